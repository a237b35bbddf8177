/*
 * Stand-in for me.jessyan.progressmanager.body.ProgressInfo (JessYanCoding ProgressManager), which
 * no registry here serves: the state of one transfer, updated in place as it runs.
 */
package me.jessyan.progressmanager.body;

public class ProgressInfo {
    private final long id;
    private volatile long contentLength;
    private volatile long currentBytes;
    private volatile boolean finish;

    public ProgressInfo(long id) {
        this.id = id;
    }

    /** Transfers started later have larger ids. */
    public long getId() {
        return id;
    }

    /** Whole percent of the body read so far; 0 while the length is unknown. */
    public int getPercent() {
        if (contentLength <= 0) return 0;
        return (int) (currentBytes * 100 / contentLength);
    }

    public boolean isFinish() {
        return finish;
    }

    /** Called by ProgressManager as the body is read. */
    public void update(long currentBytes, long contentLength, boolean finish) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.finish = finish;
    }

}
