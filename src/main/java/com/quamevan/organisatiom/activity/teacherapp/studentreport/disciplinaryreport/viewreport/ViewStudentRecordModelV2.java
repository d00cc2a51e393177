package com.quamevan.organisatiom.activity.teacherapp.studentreport.disciplinaryreport.viewreport;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One disciplinary record of a student with its filled-in fields, each of which may carry an
 * image.
 */
class ViewStudentRecordModelV2 implements Serializable {
    /**
     * Serializable so the record can travel in an Intent. Every field, including the
     * RecordDescription entries, must stay Serializable, or passing it fails at runtime.
     */
    String teacherName;
    String date;
    String seen_date;
    String studentRemarks;
    String recordAccepted;
    ArrayList<String> sub_category;
    ArrayList<RecordDescription> description;

    /**
     * The parameter order differs from the field order: recordAccepted and studentRemarks come
     * last. Both are Strings, so swapping them still compiles.
     */
    public ViewStudentRecordModelV2(String teacherName, String date, String seen_date, ArrayList<String> sub_category,
                                    ArrayList<RecordDescription> description, String recordAccepted, String studentRemarks) {
        this.teacherName = teacherName;
        this.date = date;
        this.seen_date = seen_date;
        this.sub_category = sub_category;
        this.description = description;
        this.recordAccepted = recordAccepted;
        this.studentRemarks = studentRemarks;
    }

    /**
     * One field of the record; type "0" is text, any other type shows image as well.
     */
    public static class RecordDescription implements Serializable {
        String name;
        String value;
        String type;
        String image;

        public RecordDescription(String name, String value, String type, String image) {
            this.name = name;
            this.value = value;
            this.type = type;
            this.image = image;
        }
    }
}
