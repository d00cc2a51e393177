/*
 * Java wrapper for a native manager of scheduled meetings in channels. Each public method first
 * checks the handle. With a zero handle, queries return null and actions return false. Otherwise
 * the method forwards its arguments with the handle to a native method. searchMeetingAttendeesV2
 * also unpacks a ScheduleMeetingBean, and registerUICallBack links a callback's native handle to
 * this manager.
 */
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.model.ScheduleMeetingBean;
import com.belrozo.videobox.ptapp.ScheduleChannelMeetingUICallback;

import java.util.List;

import us.zoom.proguard.ZmStringUtils;

public class ScheduleChannelMeetingMgr {
    private static final String TAG = "ScheduleChannelMeetingMgr";
    /**
     * Zero means there is no native instance, and every public method tests for it before calling
     * native code.
     */
    private long mNativeHandle = 0;

    public ScheduleChannelMeetingMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public List<String> getMeetingAttendees(String groupId, long meetingNumber) {
        if (mNativeHandle == 0) {
            return null;
        }

        return getMeetingAttendeesImpl(mNativeHandle, groupId, meetingNumber);
    }

    public List<String> searchMeetingAttendees(String keyword, long meetingNumber) {
        if (mNativeHandle == 0) {
            return null;
        }

        return searchMeetingAttendeesImpl(mNativeHandle, keyword, meetingNumber);
    }

    /**
     * Null means there is no manager or no bean. An empty string means the bean lacks a session or
     * meeting id, so no native search is made.
     */
    public String searchMeetingAttendeesV2(String keyword, ScheduleMeetingBean bean) {
        if (mNativeHandle == 0) {
            return null;
        }

        if (bean == null) {
            return null;
        }

        if (ZmStringUtils.isEmptyOrNull(bean.getSessionId())
                || ZmStringUtils.isEmptyOrNull(bean.getMeetingId())) {
            return "";
        }

        // Arguments map by position onto the native parameters: session id as fromChannelId, an
        // empty meeting owner, meeting id, meeting number as meetingTimestamp, and meeting status.
        return searchMeetingAttendeesV2Impl(mNativeHandle,
                keyword,
                bean.getSessionId(),
                "",
                bean.getMeetingId(),
                bean.getMeetingNumber(),
                bean.getMeetingStatus()) ;
    }

    public boolean startMeeting(String groupId, long meetingNumber) {
        if (mNativeHandle == 0) {
            return false;
        }

        return startMeetingImpl(mNativeHandle, groupId, meetingNumber);
    }

    public boolean isUserInMeeting(String buddyJid, long meetingNumber) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isUserInMeetingImpl(mNativeHandle, buddyJid, meetingNumber);
    }

    /**
     * The buddy jid, meeting number and group id are forwarded in the order the native method
     * declares them.
     */
    public boolean joinMeeting(String buddyJid, long meetingNumber, String groupId) {
        if (mNativeHandle == 0) {
            return false;
        }

        return joinMeetingImpl(mNativeHandle, buddyJid, meetingNumber, groupId);
    }

    public void registerUICallBack(ScheduleChannelMeetingUICallback scheduleChannelMeetingMgrCallback) {
        // Registers nothing when the handle is zero or the callback is null, matching the guard in
        // MentionGroupMgr.
        if (mNativeHandle != 0 && scheduleChannelMeetingMgrCallback != null) {
            registerUICallBackImpl(mNativeHandle, scheduleChannelMeetingMgrCallback.getNativeHandle());
        }
    }

    private native List<String> getMeetingAttendeesImpl(
            long nativeHandle, String groupId, long meetingNumber);
    private native List<String> searchMeetingAttendeesImpl(
            long nativeHandle, String keyword, long meetingNumber);
    private native boolean startMeetingImpl(
            long nativeHandle, String groupId, long meetingNumber);
    private native boolean isUserInMeetingImpl(
            long nativeHandle, String buddyJid, long meetingNumber);
    private native boolean joinMeetingImpl(
            long nativeHandle, String buddyJid, long meetingNumber, String groupId);
    private native void registerUICallBackImpl(
            long nativeHandle, long scheduleChannelMeetingNativeHandle);
    private native String searchMeetingAttendeesV2Impl(
            long nativeHandle, String keyword,
            String fromChannelId,
            String fromMeetingOwner,
            String meetingId, long meetingTimestamp, long meetingStatus);
}
