/*
 * Single-method listener receiving an int position with its MdlapiCategoryLearn item.
 */
package ir.norvovel.negarkhodro.InterFace;

import ir.norvovel.negarkhodro.Mdl.MdlapiCategoryLearn;

public interface OnAdpCategoryLearn {
    void onClickOneNews(int position, MdlapiCategoryLearn item);
}
