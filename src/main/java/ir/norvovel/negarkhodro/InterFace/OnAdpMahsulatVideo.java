/*
 * Single-method listener receiving an int position with its MdlapiMahsulatVideo item.
 */
package ir.norvovel.negarkhodro.InterFace;

import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulatVideo;

public interface OnAdpMahsulatVideo {
    void onClickOneNews(int position, MdlapiMahsulatVideo item);
}
