/*
 * Holds a class name and its sections as plain fields filled only through setters; no getters are
 * defined.
 */
package com.quamevan.organisatiom.activity.teacherapp.class_evaluation.model;

import java.util.List;

/**
 * A class open for evaluation with its sections.
 */
public class ClassSectionModel {
    private String class_name;
    private List<SectionModel> sectionModelList;

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setSectionModelList(List<SectionModel> sectionModelList) {
        this.sectionModelList = sectionModelList;
    }

    /**
     * Not static, so each SectionModel needs an enclosing ClassSectionModel to be created, e.g.
     * outer.new SectionModel().
     */
    public class SectionModel {
        private String id;
        private String name;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
