/*
 * Holds one feed entry as six strings, each set on its own; ActorAdapter reads the title and
 * description of each entry for its rows.
 */
package ir.daldara.ayinnameh;

// One message from the messages feed; dob holds its link
public class Actors {
    /**
     * Only titel, description and dob have getters; name, vizhe and image can be set but not read
     * back from outside the class.
     */
    private String name;
    private String description;
    private String titel;
    private String vizhe;
    private String dob;
    private String image;

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitel() {
        return titel;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public void setVizhe(String vizhe) {
        this.vizhe = vizhe;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
