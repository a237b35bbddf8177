/*
 * Single-method listener receiving an int position with its MdlapiTranslate item.
 */
package ir.norvovel.negarkhodro.InterFace;

import ir.norvovel.negarkhodro.Mdl.MdlapiTranslate;

public interface OnAdpTranslate {
    void onClickOneNews(int position, MdlapiTranslate item);
}
