/*
 * Contract for dialog content: supplies an int view reference and configures a given Dialog.
 */
package ir.norvovel.negarkhodro.InterFace;

import android.app.Dialog;

public interface IF_Dialog {
    int getView();

    void controlPage(Dialog dialog);
}
