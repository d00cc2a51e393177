package com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Batch of a faculty whose classes carry subjects directly (no section level).
 */
public class BatchModelV2 {
    private String id;
    private String name;
    private ArrayList<ClassSubjectModel> classList;

    public BatchModelV2(String id, String name, List<ClassSubjectModel> classList) {
        this.id = id;
        this.name = name;
        this.classList = new ArrayList<>(classList);
    }

    public String getName() {
        return name;
    }

    public ArrayList<ClassSubjectModel> getClassList() {
        return classList;
    }
}
