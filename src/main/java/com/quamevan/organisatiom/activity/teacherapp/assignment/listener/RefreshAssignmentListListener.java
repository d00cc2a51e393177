/*
 * Callback contract for updating one assignment-list row, by position, after a submit or a cancel.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment.listener;

public interface RefreshAssignmentListListener {

     void refreshAssignmentListOnSubmit(int position, String homeworkName, String date, String assignment_title);

     void refreshAssignmentListOnCancel(int position);

}
