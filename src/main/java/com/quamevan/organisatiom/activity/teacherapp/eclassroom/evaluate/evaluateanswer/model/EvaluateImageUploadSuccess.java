package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.model;

/**
 * EventBus event: the annotated image at position (an index into the answer's attachments, as
 * text) was uploaded and now lives at filePath.
 */
public class EvaluateImageUploadSuccess {
    private final String position;
    private final String filePath;

    /**
     * position is the attachment index made text with String.valueOf. For example, the first image
     * is "0"; read it back with Integer.parseInt.
     */
    public EvaluateImageUploadSuccess(String position, String filePath) {
        this.position = position;
        this.filePath = filePath;
    }

    public String getPosition() {
        return position;
    }

    public String getFilePath() {
        return filePath;
    }
}
