/*
 * Read-only, four-level model of a date-wise homework listing: a status string plus a list of
 * GradeHomework groups. Each group holds a grade, date, section and a list of GradeHomeworkDetail
 * records, and each record carries its own list of Images. There are only getters and no
 * constructor arguments, so every field stays null unless something fills it by reflection, such
 * as a deserializer. The list getters return the stored list itself, not a copy, so changes made
 * through them alter the model.
 */
package com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model;

import java.io.Serializable;
import java.util.List;

public class DateWiseHomeworkLIstModelV2 implements Serializable {
    private String status;
    private  List<GradeHomework> message;

    public String getStatus() {
        return status;
    }

    public List<GradeHomework> getMessage() {
        return message;
    }

    /**
     * Non-static inner class, so each GradeHomework keeps a reference to its enclosing list model,
     * and serializing a group also serializes that outer object.
     */
    public class GradeHomework implements Serializable{
        private String grade, date, section;
        private List<GradeHomeworkDetail> detail;

        public String getSection() {
            return section;
        }

        public String getDate() {
            return date;
        }

        public String getGrade() {
            return grade;
        }

        public List<GradeHomeworkDetail> getDetail() {
            return detail;
        }


        public class GradeHomeworkDetail implements Serializable{
            /**
             * All values, including points, days and can_edit, are Strings, so callers compare or
             * parse text. grade, section and date also exist on the detail, separate from the
             * values on its GradeHomework.
             */
            private String homework, date, homework_id, points, grade, section, days, title, group_id, subject, can_edit;
            private List<Images> images;


            public String getTitle() {
                return title;
            }

            public String getGrade() {
                return grade;
            }

            public String getSection() {
                return section;
            }

            public String getDate() {
                return date;
            }

            public String getGroup_id() {
                return group_id;
            }

            public String getPoints() {
                return points;
            }

            public String getSubject() {
                return subject;
            }

            public String getHomework() {
                return homework;
            }

            public String getDays() {
                return days;
            }

            public String getHomework_id() {
                return homework_id;
            }

            public List<Images> getImages() {
                return images;
            }

            public String getCan_edit() {
                return can_edit;
            }

            /**
             * Innermost level: hw_id, id, caption and image are plain strings with getters only,
             * held in the detail's images list, which may be null when unset.
             */
            public class Images implements Serializable{
                private String hw_id, caption, id, image;

                public String getHw_id() {
                    return hw_id;
                }

                public String getId() {
                    return id;
                }

                public String getCaption() {
                    return caption;
                }

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
