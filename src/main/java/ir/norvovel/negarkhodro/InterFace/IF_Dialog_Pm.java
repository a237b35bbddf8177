/*
 * Two-button callback contract, with one no-argument hook for each button.
 */
package ir.norvovel.negarkhodro.InterFace;

public interface IF_Dialog_Pm {
    void btnOk();
    void btnNOK();
}
