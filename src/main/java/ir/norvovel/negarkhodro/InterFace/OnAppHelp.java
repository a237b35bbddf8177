/*
 * Two-way result callback: success delivers an MdlapiView, failure a message string.
 */
package ir.norvovel.negarkhodro.InterFace;

import ir.norvovel.negarkhodro.Mdl.MdlapiView;

public interface OnAppHelp {
    void btnOk(MdlapiView mdlapiView);

    void btnNOK(String msgResult);
}
