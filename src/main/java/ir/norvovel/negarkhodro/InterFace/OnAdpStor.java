/*
 * Four-callback listener in which each method receives an int position and an MdlapiStor item, so
 * implementers must handle the minus, plus, delete and whole-item actions separately.
 */
package ir.norvovel.negarkhodro.InterFace;

import ir.norvovel.negarkhodro.Mdl.MdlapiStor;

public interface OnAdpStor {
    void onClickMines(int position, MdlapiStor item);
    void onClickPlus(int position, MdlapiStor item);
    void onClickDelete(int position, MdlapiStor item);
    void onClickOneNews(int position, MdlapiStor item);
}
