/*
 * Single-method listener receiving an int position with its MdlapiMahsulatCatalog item.
 */
package ir.norvovel.negarkhodro.InterFace;

import ir.norvovel.negarkhodro.Mdl.MdlapiMahsulatCatalog;

public interface OnAdpMahsulatCatalog {
    void onClickOneNews(int position, MdlapiMahsulatCatalog item);
}
