/*
 * Immutable record of one chapter entry, filled once through the constructor; id, name, class and
 * subject name are read back through getters.
 */
package com.quamevan.organisatiom.activity.teacherapp.courseplan.model;

/**
 * A chapter of a subject in a class, as the chapter list gives it.
 */
public class ChapterListModel {
    /**
     * Row id, kept apart from chapterId; getId returns this one, not chapterId.
     */
    private final String id;
    private final String chapterId;
    private final String name;
    private final String learningHour;
    private final String classL;
    private final String subjectId;
    private final String subjectName;

    public ChapterListModel(String id, String chapterId, String name, String learningHour, String classL,
                            String subjectId, String subjectName) {
        this.id = id;
        this.chapterId = chapterId;
        this.name = name;
        this.learningHour = learningHour;
        // Class the chapter belongs to, returned as given by getClassL.
        this.classL = classL;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClassL() {
        return classL;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
