/*
 * Keeps one class entry from the login data together with its faculty and batch ids, plus the
 * whole entry serialized as JSON text, so it can be parsed back later and grouped under the
 * matching faculty and batch.
 */
package com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model;

public class ClassStoreTemporary {
    private String className;
    private String facultyId;
    private String batchId;
    /**
     * Holds the text of a single JSON object, not an array; getAccessClassListV2 re-parses it with
     * new JSONObject.
     */
    private String classArray;

    public ClassStoreTemporary(String className, String facultyId, String batchId, String classArray) {
        this.className = className;
        this.facultyId = facultyId;
        this.batchId = batchId;
        this.classArray = classArray;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(String facultyId) {
        this.facultyId = facultyId;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getClassArray() {
        return classArray;
    }

    public void setClassArray(String classArray) {
        this.classArray = classArray;
    }
}
