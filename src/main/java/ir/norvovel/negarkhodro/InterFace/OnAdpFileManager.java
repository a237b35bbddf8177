/*
 * Single-method listener receiving an int position with its MdlFile item.
 */
package ir.norvovel.negarkhodro.InterFace;

import ir.norvovel.negarkhodro.Mdl.MdlFile;

public interface OnAdpFileManager {
    void onClick(int position, MdlFile item);
}
