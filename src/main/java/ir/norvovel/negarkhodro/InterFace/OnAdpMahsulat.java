/*
 * Single-method listener receiving an int position with its MdlapiMahsulat item.
 */
package ir.norvovel.negarkhodro.InterFace;

import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulat;

public interface OnAdpMahsulat {
    void onClickOneNews(int position, MdlapiMahsulat item);
}
