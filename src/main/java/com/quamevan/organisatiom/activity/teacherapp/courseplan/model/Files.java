package com.quamevan.organisatiom.activity.teacherapp.courseplan.model;

import android.net.Uri;

import java.io.Serializable;

/**
 * One attached file: its uploaded URL, caption and type. A file picked on this device also keeps
 * its local Uri (not serialized) and the name it is uploaded under, until the upload replaces it
 * with the URL.
 */
public class Files implements Serializable {
    /**
     * The fields default to empty strings, so the getters return null only after a setter passes
     * null.
     */
    private String file = "";
    private String caption = "";
    private String type = "";
    /**
     * Because this is transient, it is dropped when the object is serialized. A copy rebuilt from
     * serial form has only the URL, caption, type and local name.
     */
    private transient Uri localFiles;
    private String localFileNames = "";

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Uri getLocalFiles() {
        return localFiles;
    }

    public void setLocalFiles(Uri localFiles) {
        this.localFiles = localFiles;
    }

    public String getLocalFileNames() {
        return localFileNames;
    }

    public void setLocalFileNames(String localFileNames) {
        this.localFileNames = localFileNames;
    }
}
