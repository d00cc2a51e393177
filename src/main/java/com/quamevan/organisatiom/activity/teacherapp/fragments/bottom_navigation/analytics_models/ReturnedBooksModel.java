/*
 * Matches IssuedBooksModel field for field, but for returns: book name, student name and accession
 * number as strings with plain getters and setters. Unset fields read back as null.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models;

/**
 * A library book returned by a student.
 */
public class ReturnedBooksModel {

    private String bookName;
    private String studentName;
    private String accesssionNumber;

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getAccesssionNumber() {
        return accesssionNumber;
    }

    public void setAccesssionNumber(String accesssionNumber) {
        this.accesssionNumber = accesssionNumber;
    }
}
