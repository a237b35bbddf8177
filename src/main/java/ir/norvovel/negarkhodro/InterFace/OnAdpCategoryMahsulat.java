/*
 * Single-method listener receiving an int position with its MdlapiCategoryMahsulat item.
 */
package ir.norvovel.negarkhodro.InterFace;

import ir.norvovel.negarkhodro.Mdl.MdlapiCategoryMahsulat;

public interface OnAdpCategoryMahsulat {
    void onClickOneNews(int position, MdlapiCategoryMahsulat item);
}
