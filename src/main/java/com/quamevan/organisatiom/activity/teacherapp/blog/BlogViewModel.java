/*
 * Plain bean for a blog post: six strings with getters and setters and nothing derived.
 * BlogAdapter reads the title, author, date and image, and the whole object is handed to
 * BlogDetail.
 */
package com.quamevan.organisatiom.activity.teacherapp.blog;

import java.io.Serializable;

/**
 * A blog post as listed by blog_list; passed to BlogDetail, so Serializable.
 */
public class BlogViewModel implements Serializable {
    private String title;
    private String author;
    private String designation;
    private String description;
    /**
     * May be empty, in which case BlogAdapter hides the picture.
     */
    private String image;
    /**
     * Kept in its raw form; BlogAdapter formats it only for display.
     */
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
