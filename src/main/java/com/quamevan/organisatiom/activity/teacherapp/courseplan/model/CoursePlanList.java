/*
 * Holds one course plan as a Java-serializable bean: every value is a String, plus a list of link
 * strings. The constructor fills every field except from, which stays null until setFrom is
 * called. The getters and setters only read and replace fields and do no checking or conversion.
 * Java serialization works here because every field type (String and ArrayList of String) is
 * serializable.
 */
package com.quamevan.organisatiom.activity.teacherapp.courseplan.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CoursePlanList implements Serializable {
    String id;
    String classL;
    String subject;
    String code;
    /**
     * Credits are kept as text, and nothing in this class parses them or checks that they are
     * numeric.
     */
    String credits;
    String description;
    String expectedOutcomes;
    /**
     * Minutes and date are free-form strings, so any format rules are up to whoever builds or
     * reads the object.
     */
    String teachingMinutes;
    String teachingDate;
    String addedBy;
    String addedById;
    /**
     * The constructor never assigns this, so a newly built plan has from == null until setFrom is
     * called.
     */
    String from;
    /**
     * The list is held by reference: the constructor and setter store the caller's list, so later
     * changes made through either side show in both.
     */
    ArrayList<String> websiteLinks;

    /**
     * The order of the twelve positional String arguments matters because the compiler cannot
     * catch two swapped Strings; note that addedById comes after addedBy and websiteLinks comes
     * last.
     */
    public CoursePlanList(String id, String classL, String subject, String code, String credits,
                          String description, String expectedOutcomes, String teachingMinutes, String teachingDate,
                          String addedBy, String addedById, ArrayList<String> websiteLinks) {
        this.id = id;
        this.classL = classL;
        this.subject = subject;
        this.code = code;
        this.credits = credits;
        this.description = description;
        this.expectedOutcomes = expectedOutcomes;
        this.teachingMinutes = teachingMinutes;
        this.teachingDate = teachingDate;
        this.addedBy = addedBy;
        this.websiteLinks = websiteLinks;
        this.addedById = addedById;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassL() {
        return classL;
    }

    public void setClassL(String classL) {
        this.classL = classL;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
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

    /**
     * This returns the stored list itself, not a copy, so adding to it changes this plan's links.
     */
    public ArrayList<String> getWebsiteLinks() {
        return websiteLinks;
    }

    public void setWebsiteLinks(ArrayList<String> websiteLinks) {
        this.websiteLinks = websiteLinks;
    }

    public String getAddedById() {
        return addedById;
    }

    public void setAddedById(String addedById) {
        this.addedById = addedById;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
