package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * A homework or daily report for one class, section and date, as posted and as kept in the
 * offline queues (stored with Gson, so field names are the stored keys). homework holds the JSON
 * text of the per-subject entries.
 */
public class AddHomeworkModel {

    /**
     * Gson uses field names as stored keys. Renaming a field makes entries already queued lose
     * that value when read back.
     */
    private String classes;
    private String section;
    private String date;
    private String notification;
    private String homework;
    /**
     * Never null, so the offline senders can call isEmpty() on it.
     */
    private String subjectForDailyReport = "";

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getHomework() {
        return homework;
    }

    public void setHomework(String homework) {
        this.homework = homework;
    }

    public String getSubjectForDailyReport() {
        // The setter, or a stored null read back by Gson, can still leave the field null, so null
        // is returned as "".
        return subjectForDailyReport == null ? "" : subjectForDailyReport;
    }

    public void setSubjectForDailyReport(String subjectForDailyReport) {
        this.subjectForDailyReport = subjectForDailyReport;
    }
}
