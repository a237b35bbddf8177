/*
 * Single-method listener receiving an int position with its AgentApiModel item.
 */
package ir.norvovel.negarkhodro.InterFace;

import ir.norvovel.negarkhodro.Mdl.AgentApiModel;

public interface OnAdpNamayandegiha {
    void onClickOneNews(int position, AgentApiModel item);
}
