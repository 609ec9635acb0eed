package ir.daldara.ayinnameh.model;

// moshakhasat javab be har yek az sowalate karbar
public class Answer {
    private int keyID;
    private int qid;
    private int AnswerId;   //shomare javabe entekhab shode


    public int getKeyID() {
        return keyID;
    }

    public void setKeyID(int keyID) {
        this.keyID = keyID;
    }

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public int getAnswerId() {
        return AnswerId;
    }

    public void setAnswerId(int answerId) {
        AnswerId = answerId;
    }
}
