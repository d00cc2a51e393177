package com.quamevan.organisatiom.activity.teacherapp.eclassroom.model.submit;

import android.net.Uri;

import java.io.Serializable;

/**
 * One answer option of a question. type "1" is text, "0" an image (a picked file until uploaded,
 * then its URL), "2" audio; is_selected "1" marks the correct option. Serializable within
 * EditQuestionModel; a picked file is not carried along.
 */
public class AnswerModel implements Serializable {
    /**
     * Defaults make a new option a text option ("1"), not marked correct ("0"), with empty strings
     * elsewhere.
     */
    private String ansId = "";
    private String answer_text = "";
    private String is_selected = "0";
    private String image = "";
    private String type = "1";
    /**
     * Transient because Uri is not Serializable. After serialization it comes back null, and only
     * image and fileName remain.
     */
    private transient Uri filePath;
    private String fileName = "";

    public String getAnsId() {
        return ansId;
    }

    public void setAnsId(String ansId) {
        this.ansId = ansId;
    }

    public String getAnswer_text() {
        return answer_text;
    }

    public void setAnswer_text(String answer_text) {
        this.answer_text = answer_text;
    }

    public String getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Uri getFilePath() {
        return filePath;
    }

    public void setFilePath(Uri filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
