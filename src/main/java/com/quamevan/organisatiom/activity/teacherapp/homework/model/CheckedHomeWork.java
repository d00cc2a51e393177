/*
 * Plain model for a student's checked-homework reply: a list of per-homework rows and one totals
 * object, reached through getters and setters. Every value, counts and ids included, is a String,
 * so callers parse numbers themselves. Both nested classes are inner rather than static, so each
 * instance belongs to an enclosing CheckedHomeWork.
 */
package com.quamevan.organisatiom.activity.teacherapp.homework.model;

import java.util.List;

/**
 * A student's checked homework record: each checked homework and the totals per status.
 */
public class CheckedHomeWork {

    /**
     * Null until set. Nothing here creates an empty list, so readers must allow for null.
     */
    private List<CheckedList> checkedLists;
    private TotalHomework totalHomework;

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show here too.
     */
    public List<CheckedList> getCheckedLists() {
        return checkedLists;
    }

    public void setCheckedLists(List<CheckedList> checkedLists) {
        this.checkedLists = checkedLists;
    }

    public TotalHomework getTotalHomework() {
        return totalHomework;
    }

    public void setTotalHomework(TotalHomework totalHomework) {
        this.totalHomework = totalHomework;
    }

    /**
     * Being an inner class, a CheckedList made in code needs an outer instance, as in outer.new
     * CheckedList().
     */
    public class CheckedList {
        /**
         * The fields use snake_case names with no annotations. days and status_id are strings like
         * the rest, so comparing or sorting by them needs a conversion first.
         */
        private String status, checked_by, subject, homework, homework_date, days, status_id;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getChecked_by() {
            return checked_by;
        }

        public void setChecked_by(String checked_by) {
            this.checked_by = checked_by;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getHomework() {
            return homework;
        }

        public void setHomework(String homework) {
            this.homework = homework;
        }

        public String getHomework_date() {
            return homework_date;
        }

        public void setHomework_date(String homework_date) {
            this.homework_date = homework_date;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getStatus_id() {
            return status_id;
        }

        public void setStatus_id(String status_id) {
            this.status_id = status_id;
        }
    }

    /**
     * Counts per status; total is the number of checked homework.
     */
    public class TotalHomework {
        /**
         * total is stored as given. Nothing here checks it against the sum of all_done,
         * partially_done and not_done.
         */
        private String all_done, partially_done, not_done, total;

        public String getAll_done() {
            return all_done;
        }

        public void setAll_done(String all_done) {
            this.all_done = all_done;
        }

        public String getPartially_done() {
            return partially_done;
        }

        public void setPartially_done(String partially_done) {
            this.partially_done = partially_done;
        }

        public String getNot_done() {
            return not_done;
        }

        public void setNot_done(String not_done) {
            this.not_done = not_done;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
