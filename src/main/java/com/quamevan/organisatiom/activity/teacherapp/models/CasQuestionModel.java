/*
 * Declares an empty class with no fields or methods, only the implicit default constructor.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

public class CasQuestionModel {
}
