package ir.norvovel.negarkhodro.Wg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import ir.norvovel.negarkhodro.InterFace.ImageAttachmentListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Picks an image for an activity from the camera or the gallery and hands it to the activity's
 * ImageAttachmentListener; the activity forwards its onActivityResult here. createImage writes a
 * bitmap to a file.
 */
public class Imageutils {

    private final Activity act;
    private final ImageAttachmentListener listener;
    // The request code of the last launch, and the file the camera writes its photo to.
    private int from = -1;
    private File cameraFile;

    public Imageutils(Activity act, ImageAttachmentListener listener) {
        this.act = act;
        this.listener = listener;
    }

    /** Takes a photo; the result comes back with request code from. */
    public void launchCamera(int from) {
        this.from = from;
        // The millisecond timestamp gives each launch its own file in the cache directory, as
        // camera_<millis>.jpg.
        cameraFile = new File(act.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // The authority must be the package name plus ".provider", the name the app's FileProvider
        // is registered under. Otherwise getUriForFile throws.
        Uri out = FileProvider.getUriForFile(act, act.getPackageName() + ".provider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        // The camera app writes into this uri, so the intent must grant it write permission.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        act.startActivityForResult(intent, from);
    }

    /** Picks an image from the gallery; the result comes back with request code from. */
    public void launchGallery(int from) {
        this.from = from;
        // Clearing the camera file makes onActivityResult take the gallery's uri from data
        // instead.
        cameraFile = null;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        act.startActivityForResult(intent, from);
    }

    /** Decodes the picked or taken image and hands it to the listener. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the code of the last launch is accepted. Other codes and cancelled picks are
        // ignored.
        if (requestCode != from || resultCode != Activity.RESULT_OK)
            return;
        // A camera result carries no uri of its own, so the file it wrote is read back. A gallery
        // result with no data ends here.
        Uri uri = cameraFile != null ? Uri.fromFile(cameraFile) : data == null ? null : data.getData();
        if (uri == null)
            return;
        Bitmap bitmap;
        // A failure to open or read ends quietly without calling the listener. So does an image
        // decodeStream cannot decode, which gives null.
        try (InputStream in = act.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return;
        }
        if (bitmap != null)
            listener.image_attachment(from, uri.getLastPathSegment(), bitmap, uri);
    }

    /** Writes the bitmap as JPEG to dirPath + fileName; an existing file is kept unless replace. */
    public void createImage(Bitmap bitmap, String fileName, String dirPath, boolean replace) {
        File dir = new File(dirPath);
        // The result of mkdirs is not checked. If the folder cannot be made, opening the file
        // fails and the error is only printed.
        dir.mkdirs();
        File file = new File(dir, fileName);
        if (file.exists() && !replace)
            return;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
