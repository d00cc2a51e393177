/*
 * Serializable record of one student's row in an exam's results. Every field, marks included, is a
 * String, so serialization needs nothing beyond the class itself. The attended list sends
 * parentsUserId and examId on to the evaluation screen. The missed list checks smsMobileNo and
 * passes the whole object to the call sheet. No logic runs here: values are only stored and
 * returned.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.studentlist;

import java.io.Serializable;

public class ECRStudentModel implements Serializable {

    String studentId;
    /**
     * The attended list sends this value, not studentId, under the "student_id" extra.
     */
    String parentsUserId;
    String studentName;
    /**
     * A null or empty value makes the missed list show a warning instead of opening the call
     * sheet.
     */
    String smsMobileNo;
    /**
     * Totals and parts are stored separately as given. Nothing here sums subjectiveMarks and
     * objectiveMarks, so the total is not derived from them.
     */
    String totalMarksObtained;
    String subjectiveMarks;
    String objectiveMarks;
    /**
     * Forwarded by the attended list under the "exam_detail_id" extra.
     */
    String examId;

    /**
     * Eight String parameters in a row, so callers must keep this exact order, since swapped
     * arguments still compile.
     */
    public ECRStudentModel(String studentId, String parentsUserId, String studentName, String smsMobileNo, String totalMarksObtained, String subjectiveMarks, String objectiveMarks, String examId) {
        this.studentId = studentId;
        this.parentsUserId = parentsUserId;
        this.studentName = studentName;
        this.smsMobileNo = smsMobileNo;
        this.totalMarksObtained = totalMarksObtained;
        this.subjectiveMarks = subjectiveMarks;
        this.objectiveMarks = objectiveMarks;
        this.examId = examId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getParentsUserId() {
        return parentsUserId;
    }

    public void setParentsUserId(String parentsUserId) {
        this.parentsUserId = parentsUserId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getSmsMobileNo() {
        return smsMobileNo;
    }

    public void setSmsMobileNo(String smsMobileNo) {
        this.smsMobileNo = smsMobileNo;
    }

    public String getTotalMarksObtained() {
        return totalMarksObtained;
    }

    public void setTotalMarksObtained(String totalMarksObtained) {
        this.totalMarksObtained = totalMarksObtained;
    }

    public String getSubjectiveMarks() {
        return subjectiveMarks;
    }

    public void setSubjectiveMarks(String subjectiveMarks) {
        this.subjectiveMarks = subjectiveMarks;
    }

    public String getObjectiveMarks() {
        return objectiveMarks;
    }

    public void setObjectiveMarks(String objectiveMarks) {
        this.objectiveMarks = objectiveMarks;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }
}
