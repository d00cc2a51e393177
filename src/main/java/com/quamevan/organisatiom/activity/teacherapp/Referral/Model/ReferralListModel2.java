/*
 * Holds one referral record as eighteen String fields, all set at once by the constructor and read
 * or changed one at a time through matching getters and setters. Nothing is checked or converted,
 * so any field can hold null or an empty string exactly as it was passed in. Implementing
 * Serializable lets an instance go through Java serialization, which works because every field is
 * a String.
 */
package com.quamevan.organisatiom.activity.teacherapp.Referral.Model;

import java.io.Serializable;

public class ReferralListModel2 implements Serializable {

    /**
     * referralID is a plain String with no uniqueness check, so two records can share one.
     */
    private String referralID;
    private String name;
    private String username;
    private String source;
    private String remarkNote;
    private String phoneNo;
    private String email;
    private String currentSchool;
    private String address;
    private String designation;
    /**
     * donation is kept as unparsed text, so a caller doing arithmetic on it must convert it first.
     */
    private String donation;
    private String referredSchoolName;
    private String refferredAddress;
    private String refferredPhone;
    private String refferredContactName;
    private String refferredNote;
    /**
     * statusName is a free String; nothing here limits it to a fixed set of values.
     */
    private String statusName;
    private String referredEmail;

    /**
     * All eighteen parameters are Strings taken in field order, so two swapped arguments still
     * compile and silently land in the wrong fields; callers must match this order exactly.
     */
    public ReferralListModel2(String referralID, String name, String username, String source, String remarkNote, String phoneNo, String email, String currentSchool, String address, String designation, String donation, String referredSchoolName, String refferredAddress, String refferredPhone, String refferredContactName, String refferredNote, String statusName, String referredEmail) {
        this.referralID = referralID;
        this.name = name;
        this.username = username;
        this.source = source;
        this.remarkNote = remarkNote;
        this.phoneNo = phoneNo;
        this.email = email;
        this.currentSchool = currentSchool;
        this.address = address;
        this.designation = designation;
        this.donation = donation;
        this.referredSchoolName = referredSchoolName;
        this.refferredAddress = refferredAddress;
        this.refferredPhone = refferredPhone;
        this.refferredContactName = refferredContactName;
        this.refferredNote = refferredNote;
        this.statusName = statusName;
        this.referredEmail = referredEmail;
    }

    /**
     * Getters return the stored reference unchanged, so a field given null at construction comes
     * back as null.
     */
    public String getReferralID() {
        return referralID;
    }

    /**
     * Setters overwrite without validation, which makes the object mutable; every holder of the
     * same instance sees the change.
     */
    public void setReferralID(String referralID) {
        this.referralID = referralID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRemarkNote() {
        return remarkNote;
    }

    public void setRemarkNote(String remarkNote) {
        this.remarkNote = remarkNote;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCurrentSchool() {
        return currentSchool;
    }

    public void setCurrentSchool(String currentSchool) {
        this.currentSchool = currentSchool;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDonation() {
        return donation;
    }

    public void setDonation(String donation) {
        this.donation = donation;
    }

    public String getReferredSchoolName() {
        return referredSchoolName;
    }

    public void setReferredSchoolName(String referredSchoolName) {
        this.referredSchoolName = referredSchoolName;
    }

    public String getRefferredAddress() {
        return refferredAddress;
    }

    public void setRefferredAddress(String refferredAddress) {
        this.refferredAddress = refferredAddress;
    }

    public String getRefferredPhone() {
        return refferredPhone;
    }

    public void setRefferredPhone(String refferredPhone) {
        this.refferredPhone = refferredPhone;
    }

    public String getRefferredContactName() {
        return refferredContactName;
    }

    public void setRefferredContactName(String refferredContactName) {
        this.refferredContactName = refferredContactName;
    }

    public String getRefferredNote() {
        return refferredNote;
    }

    public void setRefferredNote(String refferredNote) {
        this.refferredNote = refferredNote;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * referredEmail comes last in the constructor, after statusName, rather than next to the other
     * referred fields, so check its position when calling or extending the constructor.
     */
    public String getReferredEmail() {
        return referredEmail;
    }

    public void setReferredEmail(String referredEmail) {
        this.referredEmail = referredEmail;
    }
}
