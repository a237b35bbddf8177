/*
 * Single-method listener receiving an int position with its MdlapiCategoryDownload item.
 */
package ir.norvovel.negarkhodro.InterFace;

import ir.norvovel.negarkhodro.Mdl.MdlapiCategoryDownload;

public interface OnAdpCategoryDownload {
    void onClickOneNews(int position, MdlapiCategoryDownload item);
}
