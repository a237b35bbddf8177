/*
 * Single-method listener receiving an int position with its MdlapiReport item.
 */
package ir.norvovel.negarkhodro.InterFace;

import ir.norvovel.negarkhodro.Mdl.MdlapiReport;

public interface OnAdpReport {
    void onClickOneNews(int position, MdlapiReport item);
}
