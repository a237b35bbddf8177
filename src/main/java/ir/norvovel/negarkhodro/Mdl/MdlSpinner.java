package ir.norvovel.negarkhodro.Mdl;

/**
 * One row of a plain spinner (AspSpinner): the id sent to the server and the name shown.
 */
public class MdlSpinner {

    /**
     * Both fields are fixed when the row is made, so a row never changes after construction.
     */
    private final String id;
    private final String name;

    public MdlSpinner(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
