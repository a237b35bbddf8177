/*
 * Single-method listener receiving an int position with its MdlapiNotification item.
 */
package ir.norvovel.negarkhodro.InterFace;

import ir.norvovel.negarkhodro.Mdl.MdlapiNotification;

public interface OnAdpNotification {
    void onClickOneNews(int position, MdlapiNotification item);
}
