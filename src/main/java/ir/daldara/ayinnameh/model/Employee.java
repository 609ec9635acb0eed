package ir.daldara.ayinnameh.model;

import android.graphics.Bitmap;

// One row of a question page: a text (title or option) or the question's picture
public class Employee {
    private String title;
    private Bitmap image;
    private int qid;
    private int position;

    public Employee(String title) {
        this.title = title;
    }

    public Employee(Bitmap image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getImage() {
        return image;
    }

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
