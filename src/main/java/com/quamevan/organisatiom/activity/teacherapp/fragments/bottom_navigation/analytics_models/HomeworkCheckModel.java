/*
 * Holds one checked entry as strings for class, section, subject and teacher, each with a getter
 * and setter.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models;

/**
 * A class, section and subject whose homework was checked.
 */
public class HomeworkCheckModel {

    private String className;
    private String section;
    private String subject;
    private String teacherName;
    /**
     * Can be set but has no getter in this class, so nothing here reads it back; the getters
     * expose the separate className, section and subject fields instead.
     */
    private String classSectionSubject;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setClassSectionSubject(String classSectionSubject) {
        this.classSectionSubject = classSectionSubject;
    }
}
