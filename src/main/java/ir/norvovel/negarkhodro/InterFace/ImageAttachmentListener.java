/*
 * Receives an attached image as an int source code, filename, Bitmap and Uri.
 */
package ir.norvovel.negarkhodro.InterFace;

import android.graphics.Bitmap;
import android.net.Uri;

public interface ImageAttachmentListener {
    void image_attachment(int from, String filename, Bitmap bitmap, Uri uri);
}
