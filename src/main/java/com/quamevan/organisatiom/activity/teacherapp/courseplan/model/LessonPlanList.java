/*
 * Holds one lesson plan as a serializable bean that points at a course plan through the
 * coursePlanId string. It also carries attached Files, link strings and teaching-method id
 * strings. Unlike CoursePlanList, its constructor sets from as well, so every field is filled at
 * construction. The accessors do no checking, and toString builds a one-line dump for logging.
 * Serializing an instance also serializes the files list, so that only succeeds when the Files
 * elements are serializable.
 */
package com.quamevan.organisatiom.activity.teacherapp.courseplan.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LessonPlanList implements Serializable {
    String id;
    /**
     * This is a plain string with no reference object, and nothing here checks that a course plan
     * with this id exists.
     */
    String coursePlanId;
    String classL;
    String section;
    String subject;
    String chapter;
    String description;
    String expectedOutcomes;
    /**
     * Minutes and date are unparsed text, the same as in CoursePlanList.
     */
    String teachingMinutes;
    String teachingDate;
    String addedBy;
    String addedById;
    String from;
    ArrayList<String> websiteLinks;
    /**
     * The elements use the Files type from this package, and the list is stored by reference, like
     * the two other lists.
     */
    ArrayList<Files> files;
    /**
     * This holds ids only; nothing here resolves them to teaching-method objects.
     */
    ArrayList<String> teachingMethodsId;

    /**
     * There are sixteen positional arguments, most of them String, so a swapped pair compiles
     * silently; note that addedById sits before the three lists and from comes last.
     */
    public LessonPlanList(String id, String coursePlanId, String classL, String section, String subject,
                          String chapter, String description, String expectedOutcomes,
                          String teachingMinutes, String teachingDate, String addedBy,
                          String addedById, ArrayList<String> websiteLinks, ArrayList<Files> files,
                          ArrayList<String> teachingMethodsId, String from) {
        this.id = id;
        this.coursePlanId = coursePlanId;
        this.classL = classL;
        this.section = section;
        this.subject = subject;
        this.chapter = chapter;
        this.description = description;
        this.expectedOutcomes = expectedOutcomes;
        this.teachingMinutes = teachingMinutes;
        this.teachingDate = teachingDate;
        this.addedBy = addedBy;
        this.websiteLinks = websiteLinks;
        this.files = files;
        this.teachingMethodsId = teachingMethodsId;
        this.from = from;
        this.addedById = addedById;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoursePlanId() {
        return coursePlanId;
    }

    public void setCoursePlanId(String coursePlanId) {
        this.coursePlanId = coursePlanId;
    }

    public String getClassL() {
        return classL;
    }

    public void setClassL(String classL) {
        this.classL = classL;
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

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExpectedOutcomes() {
        return expectedOutcomes;
    }

    public void setExpectedOutcomes(String expectedOutcomes) {
        this.expectedOutcomes = expectedOutcomes;
    }

    public String getTeachingMinutes() {
        return teachingMinutes;
    }

    public void setTeachingMinutes(String teachingMinutes) {
        this.teachingMinutes = teachingMinutes;
    }

    public String getTeachingDate() {
        return teachingDate;
    }

    public void setTeachingDate(String teachingDate) {
        this.teachingDate = teachingDate;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public ArrayList<String> getWebsiteLinks() {
        return websiteLinks;
    }

    public void setWebsiteLinks(ArrayList<String> websiteLinks) {
        this.websiteLinks = websiteLinks;
    }

    /**
     * This returns the live list, so callers that edit it change this plan's attachments.
     */
    public ArrayList<Files> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<Files> files) {
        this.files = files;
    }

    /**
     * This also returns the live list, so callers share it.
     */
    public ArrayList<String> getTeachingMethodsId() {
        return teachingMethodsId;
    }

    public void setTeachingMethodsId(ArrayList<String> teachingMethodsId) {
        this.teachingMethodsId = teachingMethodsId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getAddedById() {
        return addedById;
    }

    public void setAddedById(String addedById) {
        this.addedById = addedById;
    }

    /**
     * The string lists every field except from and addedById. Nulls print inside quotes: for
     * example, id "7" with chapter null gives LessonPlanList{id='7', ..., chapter='null', ...}.
     * The lists print through ArrayList.toString, so each Files element appears through its own
     * toString.
     */
    @Override
    public String toString() {
        return "LessonPlanList{" +
                "id='" + id + '\'' +
                ", coursePlanId='" + coursePlanId + '\'' +
                ", classL='" + classL + '\'' +
                ", section='" + section + '\'' +
                ", subject='" + subject + '\'' +
                ", chapter='" + chapter + '\'' +
                ", description='" + description + '\'' +
                ", expectedOutcomes='" + expectedOutcomes + '\'' +
                ", teachingMinutes='" + teachingMinutes + '\'' +
                ", teachingDate='" + teachingDate + '\'' +
                ", addedBy='" + addedBy + '\'' +
                ", websiteLinks=" + websiteLinks +
                ", files=" + files +
                ", teachingMethodsId=" + teachingMethodsId +
                '}';
    }
}
