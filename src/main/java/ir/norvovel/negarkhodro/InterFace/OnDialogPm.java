/*
 * Two callbacks, one for ok and one for not ok, each receiving a ButtonTanin.
 */
package ir.norvovel.negarkhodro.InterFace;

import ir.norvovel.negarkhodro.Wg.ButtonTanin;

public interface OnDialogPm {
    void onClickOk(ButtonTanin buttonTanin);

    void onClickNok(ButtonTanin buttonTanin);
}
