/*
 * Single-method listener receiving an int position with its MdlapiDownload item.
 */
package ir.norvovel.negarkhodro.InterFace;

import ir.norvovel.negarkhodro.Mdl.MdlapiDownload;

public interface OnAdpDownload {
    void onClickOneNews(int position, MdlapiDownload item);
}
