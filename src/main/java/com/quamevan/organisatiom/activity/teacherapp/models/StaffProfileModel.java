/*
 * Maps the profile reply through Gson: a status plus a single Message object, not a list as in the
 * other staff-detail replies. The message holds contact fields and the classes and subjects the
 * staff member may access. Each ClassSection pairs one class name with a list of sections; the
 * JSON key class maps to class_ because class is a Java keyword.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the staff-detail request of type "profile".
 */
public class StaffProfileModel {
    private String status;
    private Message message;

    public String getStatus() {
        return status;
    }

    public Message getMessage() {
        return message;
    }

    public static class Message {
        /**
         * These six keys match their JSON names, so no annotation is needed.
         */
        private String name, image, address, phone, email, position;
        @SerializedName("access_class_section")
        private List<ClassSection> accessClassSection;
        @SerializedName("access_subject")
        private List<String> accessSubject;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getPosition() {
            return position;
        }

        public List<ClassSection> getAccessClassSection() {
            return accessClassSection;
        }

        public List<String> getAccessSubject() {
            return accessSubject;
        }
    }

    /**
     * Static and separate from Message, so Gson builds it without an outer instance.
     */
    public static class ClassSection {
        @SerializedName("class")
        private String class_;
        /**
         * Several sections per class; a class without this key gets a null list.
         */
        private List<String> section;

        public String getClass_() {
            return class_;
        }

        public List<String> getSection() {
            return section;
        }
    }
}
