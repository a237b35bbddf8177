/*
 * Single-method listener receiving an int position with its MdlapiAllBuy item.
 */
package ir.norvovel.negarkhodro.InterFace;

import ir.norvovel.negarkhodro.Mdl.MdlapiAllBuy;

public interface OnAdpAllBuy {
    void onClickOneNews(int position, MdlapiAllBuy item);
}
