package com.quamevan.organisatiom.activity.teacherapp.assignment;

import java.io.File;
import java.util.List;

/**
 * Files ready for upload with their upload names, index-aligned.
 */
public class ImageCompressModel {
    public List<File> fileList;
    public List<String> fileNameList;

    /**
     * The lists are stored as given, not copied, so later changes by the caller show up here.
     */
    public ImageCompressModel(List<File> fileList, List<String> fileNameList) {
        this.fileList = fileList;
        this.fileNameList = fileNameList;
    }
}
