/*
 * Holds one record for the key/value display path: teacher, date, seen date, sub-category names, a
 * list of key/value description entries, and the acceptance and student remarks strings. Both it
 * and the nested RecordDescription are Serializable, so a whole record can be placed in a Bundle;
 * ViewRecordDetailDialog reads one from its "records" argument. The fields are package-private and
 * are read directly by the fragment and the dialog.
 */
package com.quamevan.organisatiom.activity.teacherapp.studentreport.disciplinaryreport.viewreport;

import java.io.Serializable;
import java.util.ArrayList;

class ViewStudentRecordModel implements Serializable {
    String teacherName;
    String date;
    String seen_date;
    String studentRemarks;
    String recordAccepted;
    ArrayList<String> sub_category;
    ArrayList<RecordDescription> description;

    public ViewStudentRecordModel(String teacherName, String date, String seen_date, ArrayList<String> sub_category, ArrayList<RecordDescription> description, String recordAccepted, String studentRemarks) {
        this.teacherName = teacherName;
        this.date = date;
        this.seen_date = seen_date;
        this.sub_category = sub_category;
        this.description = description;
        this.recordAccepted = recordAccepted;
        this.studentRemarks = studentRemarks;
    }

    /**
     * This shorter constructor leaves recordAccepted and studentRemarks null.
     */
    public ViewStudentRecordModel(String teacherName, String date, String seen_date, ArrayList<String> sub_category, ArrayList<RecordDescription> description) {
        this.teacherName = teacherName;
        this.date = date;
        this.seen_date = seen_date;
        this.sub_category = sub_category;
        this.description = description;
    }

    /**
     * One key/value entry of a record's description. ViewRecordRvAdapter reads it through the
     * getters and shows one row per entry.
     */
    public static class RecordDescription implements Serializable{
        String key;
        String value;

        public RecordDescription(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

}
