package ir.norvovel.negarkhodro.Mdl;

/**
 * One row of the file picker: the file or folder name, its icon (a drawable id) and its type,
 * "FILE" or "FOLDER".
 */
public class MdlFile {
    /**
     * The icon is a drawable resource id, not an image. Until setIcon is called it stays 0, and
     * name and type stay null until set.
     */
    private String name;
    private int icon;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
