/*
 * Mutable bean for one complaint or appreciation entry. Nine String fields and a seen flag hold
 * the entry, its sender, date, type, message and reply count, while a separate list carries its
 * ImageModelSuggestion entries. Values are stored and returned as given, with no checks.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A complaint (suggestion) or appreciation from a parent, with its reply count.
 */
public class ComplainFeedbackModel {
    private String id;
    private String name;
    private String section;
    private String addedBy;
    private String added_date;
    /**
     * Free text; the model does not limit the type to complaint or appreciation.
     */
    private String complainType;
    private String complainMessage;
    /**
     * A single image string kept alongside the image list below; the two are set separately, and
     * nothing keeps them in step.
     */
    private String image;
    /**
     * The reply count is text, so a caller must parse it before doing arithmetic with it.
     */
    private String replyCount;
    /**
     * Starts as an empty ArrayList, so the getter returns a non-null list unless the setter is
     * given null; the getter hands out this list itself, not a copy.
     */
    private List<ImageModelSuggestion> imageModelSuggestionList = new ArrayList<>();
    /**
     * Primitive boolean, false in a new instance until setSeen(true) is called.
     */
    private boolean seen;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public String getComplainType() {
        return complainType;
    }

    public void setComplainType(String complainType) {
        this.complainType = complainType;
    }

    public String getComplainMessage() {
        return complainMessage;
    }

    public void setComplainMessage(String complainMessage) {
        this.complainMessage = complainMessage;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public List<ImageModelSuggestion> getImageModelSuggestionList() {
        return imageModelSuggestionList;
    }

    public void setImageModelSuggestionList(List<ImageModelSuggestion> imageModelSuggestionList) {
        this.imageModelSuggestionList = imageModelSuggestionList;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }
}
