/*
 * Serializable container that groups daily report entries under a date string: each instance holds
 * one date and a list of per-grade groups, and each group holds a grade string and its list of
 * DailyReportDetailModal entries. Lists are stored and returned by reference, with no copying or
 * null checks.
 */
package com.quamevan.organisatiom.activity.teacherapp.dailyreport.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class DailyReportByDateRangeModal implements Serializable {

    private String date;
    private ArrayList<DailyReportsCLassListModal> cLassListModalArrayList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<DailyReportsCLassListModal> getcLassListModalArrayList() {
        return cLassListModalArrayList;
    }

    public void setcLassListModalArrayList(ArrayList<DailyReportsCLassListModal> cLassListModalArrayList) {
        this.cLassListModalArrayList = cLassListModalArrayList;
    }
    /**
     * A non-static inner class, so each group keeps a reference to its enclosing
     * DailyReportByDateRangeModal and can only be created through an instance of it.
     */
    public class DailyReportsCLassListModal implements Serializable {

        private String grade;
        private ArrayList<DailyReportDetailModal> reportDetails;

        public ArrayList<DailyReportDetailModal> getReportDetails() {
            return reportDetails;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setReportDetails(ArrayList<DailyReportDetailModal> reportDetails) {
            this.reportDetails = reportDetails;
        }
    }
}
