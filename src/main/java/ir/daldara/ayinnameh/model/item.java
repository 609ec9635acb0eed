/*
 * Holds what a card shows and where it leads: an image resource, a title, a page id and an
 * optional background colour resource.
 */
package ir.daldara.ayinnameh.model;

// One card on a main-screen page
public class item {
    private int imageId;
    private String title;
    private int pageid;
    private int bgColor;   // colour resource id, 0 = none
    /**
     * lock has no setter, so every card keeps its default false.
     */
    private boolean lock;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPageid() {
        return pageid;
    }

    public void setPageid(int pageid) {
        this.pageid = pageid;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public boolean isLock() {
        return lock;
    }
}
