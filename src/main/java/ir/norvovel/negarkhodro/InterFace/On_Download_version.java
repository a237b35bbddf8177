/*
 * Receives a version string plus an int is_Force flag in one call.
 */
package ir.norvovel.negarkhodro.InterFace;

public interface On_Download_version {
    void getVersion(String version,int is_Force);
}
