package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.model;

import java.io.Serializable;

/**
 * One image a student attached to a subjective answer; source changes once a teacher annotates it.
 */
public class SubjectiveImagesModel implements Serializable {
    private String source;
    private final String caption;

    public SubjectiveImagesModel(String source, String caption) {
        this.source = source;
        this.caption = caption;
    }

    public String getSource() {
        return source;
    }

    /**
     * source is the only mutable field; the caption stays as created.
     */
    public void setSource(String source) {
        this.source = source;
    }

    public String getCaption() {
        return caption;
    }
}
