/*
 * Immutable holder for one answer option of an objective question, filled once through the
 * constructor and read through getters only. Serializable, so Java serialization can carry it
 * along with the question it belongs to.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer;

import java.io.Serializable;

/**
 * One option of an objective question: type "1" text, "0" image, "2" audio (image holds the URL).
 */
public class MCQObjectiveAnswer implements Serializable {
    /**
     * Each field is final and set once in the constructor; nothing in the class changes them
     * afterwards.
     */
    private final String id, name, type, image;

    public MCQObjectiveAnswer(String id, String questionId, String name, String selected, String type, String image) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }
}
