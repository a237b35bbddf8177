/*
 * Single-method listener receiving an int position with its MdlapiNews item.
 */
package ir.norvovel.negarkhodro.InterFace;

import ir.norvovel.negarkhodro.Mdl.MdlapiNews;

public interface OnAdpNews {
    void onClickOneNews(int position, MdlapiNews item);
}
