/*
 * Callback pair for a referral card being tapped or removed.
 */
package com.quamevan.organisatiom.activity.teacherapp.Referral;

public interface ReferralCallBack {
    void onReferralCardClicked();
    void onReferralRemovedClicked();
}
