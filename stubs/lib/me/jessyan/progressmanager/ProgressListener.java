/*
 * Stand-in for me.jessyan.progressmanager.ProgressListener (JessYanCoding ProgressManager), which
 * no registry here serves: the callbacks a download's progress is reported to.
 */
package me.jessyan.progressmanager;

import me.jessyan.progressmanager.body.ProgressInfo;

public interface ProgressListener {
    /** Called on the main thread as bytes arrive; the same ProgressInfo is updated for one transfer. */
    void onProgress(ProgressInfo progressInfo);

    /** Called on the main thread when the transfer with this id fails. */
    void onError(long id, Exception e);
}
