/*
 * Single-method listener receiving an int position with its MdlapiPoll item.
 */
package ir.norvovel.negarkhodro.InterFace;

import ir.norvovel.negarkhodro.Mdl.MdlapiPoll;

public interface OnAdpPollList {
    void onClick(int position, MdlapiPoll item);
}
