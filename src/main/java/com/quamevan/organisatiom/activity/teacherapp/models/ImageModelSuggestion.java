/*
 * Pairs a file reference with its caption, both strings that stay null until set; with only String
 * fields, the Serializable instance serializes whole.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import java.io.Serializable;

/**
 * A file attached to a complaint, with its caption.
 */
public class ImageModelSuggestion implements Serializable {
    private String file;
    private String caption;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
