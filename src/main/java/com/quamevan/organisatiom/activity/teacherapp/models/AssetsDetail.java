/*
 * Serializable bean for one downloadable file; its four String fields are set and read unchanged,
 * which lets it travel inside an Assets list between screens.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import java.io.Serializable;

/**
 * A downloadable file: its type (image or pdf), caption and URL.
 */
public class AssetsDetail implements Serializable {
    private String id;
    /**
     * Free text rather than an enum; the model does not restrict it to image or pdf.
     */
    private String type;
    private String caption;
    private String fileUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
