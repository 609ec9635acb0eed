/*
 * Holds one multiple-choice question: four option texts and the number of the right one. getAnswer
 * turns that number into the option's text for the reading pages. The part number and part title
 * are stored but have no getters.
 */
package ir.daldara.ayinnameh.model;

// One row of the questions table
public class Question {
    private int partid;
    private int partnumber;
    private String parttitle;
    private int qid;
    private String qTitle;
    private String a;
    private String b;
    private String c;
    private String d;
    private int correct;   // 1 = a ... 4 = d

    public int getPartid() {
        return partid;
    }

    public void setPartid(int partid) {
        this.partid = partid;
    }

    public void setPartnumber(int partnumber) {
        this.partnumber = partnumber;
    }

    public void setParttitle(String parttitle) {
        this.parttitle = parttitle;
    }

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public String getqTitle() {
        return qTitle;
    }

    public void setqTitle(String qTitle) {
        this.qTitle = qTitle;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    // The text of the option that correct names, or "" when it names none
    public String getAnswer() {
        // For example, correct 2 returns b. An unset correct stays 0 and so yields "", while an
        // option that was never set yields null even when correct names it.
        switch (correct) {
            case 1:
                return a;
            case 2:
                return b;
            case 3:
                return c;
            case 4:
                return d;
            default:
                return "";
        }
    }
}
