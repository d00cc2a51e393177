package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * One remark of the school's list for selective remarks; students store its id.
 */
public class SelectiveRemark {
    /**
     * Students store this id in place of the text, so it must stay stable.
     */
    private int id;
    private String remark;

    /**
     * Both fields are fixed here; there are no setters.
     */
    public SelectiveRemark(int id, String remark) {
        this.id = id;
        this.remark = remark;
    }

    public int getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }
}
