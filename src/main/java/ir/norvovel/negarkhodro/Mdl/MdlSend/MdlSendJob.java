/*
 * Holds one job-title string, set only by the constructor.
 */
package ir.norvovel.negarkhodro.Mdl.MdlSend;

public class MdlSendJob {
    String JobTitles;

    public MdlSendJob( String JobTitles) {
        this.JobTitles = JobTitles;
    }
}
