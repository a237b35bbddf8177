/*
 * Single-method listener receiving an int position with its MdlapiLearn item.
 */
package ir.norvovel.negarkhodro.InterFace;

import ir.norvovel.negarkhodro.Mdl.MdlapiLearn;

public interface OnAdpLearn {
    void onClickOneNews(int position, MdlapiLearn item);
}
