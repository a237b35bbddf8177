package ir.norvovel.negarkhodro.Mdl;

/**
 * One row of a multi-select spinner (AspSpinnerSelect): an id, the shown name and whether it is
 * chosen.
 */
public class MdlSpinnerSelect {

    private String id;
    private String name;
    /**
     * Only select changes after construction; id and name keep the values given to the
     * constructor.
     */
    private boolean select;

    public MdlSpinnerSelect(String id, String name, boolean select) {
        this.id = id;
        this.name = name;
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Changes this row only; any other selected rows keep their state.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
