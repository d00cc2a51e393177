/*
 * Holds one student's exam result row: identity fields, roll, symbol and registration numbers,
 * section, gender, a practical-field flag and one nested Result with the marks for a subject.
 * Result is a non-static inner class, so an instance can only be created through an existing
 * ResultModel.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

public class ResultModel {

    private String classRollNo;
    /**
     * Defaults to false until setShowPracticalField is called.
     */
    private boolean showPracticalField;
    private String studentId;
    private String studentName;
    private String studentSchoolId;
    private String enrollType;
    private String result_symbol_number;
    private String school_registration_no;
    /**
     * Holds one Result per row, so each row carries the marks of a single subject.
     */
    private Result result;
    private String section;
    private String gender;

    public String getGender() {
        // Returns "" when no gender is set and the lowercased value otherwise, so "Male" comes
        // back as "male"; toLowerCase uses the default locale.
        return gender == null? "" : gender.toLowerCase();
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getClassRollNo() {
        return classRollNo;
    }

    public void setClassRollNo(String classRollNo) {
        this.classRollNo = classRollNo;
    }

    public boolean isShowPracticalField() {
        return showPracticalField;
    }

    public void setShowPracticalField(boolean showPracticalField) {
        this.showPracticalField = showPracticalField;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }


    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentSchoolId() {
        return studentSchoolId;
    }

    public void setStudentSchoolId(String studentSchoolId) {
        this.studentSchoolId = studentSchoolId;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public String getResult_symbol_number() {
        return result_symbol_number;
    }

    public void setResult_symbol_number(String result_symbol_number) {
        this.result_symbol_number = result_symbol_number;
    }

    public String getSchool_registration_no() {
        return school_registration_no;
    }

    public void setSchool_registration_no(String school_registration_no) {
        this.school_registration_no = school_registration_no;
    }

    /**
     * Because it is not static, each Result keeps a reference to its enclosing ResultModel and is
     * created as outer.new Result(). The marks, casMarks and practicalMarks are separate Strings,
     * and no total is computed here.
     */
    public class Result {

        private String subject;

        private String marks;

        private String casMarks;

        private String practicalMarks;



        public String getPracticalMarks() {
            return practicalMarks;
        }

        public void setPracticalMarks(String practicalMarks) {
            this.practicalMarks = practicalMarks;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getMarks() {
            return marks;
        }

        public void setMarks(String marks) {
            this.marks = marks;
        }

        public String getCasMarks() {
            return casMarks;
        }

        public void setCasMarks(String casMarks) {
            this.casMarks = casMarks;
        }
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
