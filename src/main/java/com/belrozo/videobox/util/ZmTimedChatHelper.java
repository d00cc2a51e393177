/*
 * Classifies a chat session as type 0, 1 (channel) or 2 (the user's own notes), then asks
 * ZoomMessenger for that type's local storage retention interval. getRetentionPeriodText formats
 * the interval as text. getRetentionHintText builds an HTML hint only when the interval is about a
 * month or less. RetentionHintRes maps the session type to a pair of string resources by enum
 * ordinal.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ZmDebugUtils;
import us.zoom.proguard.ZmMessengerProvider;
import us.zoom.proguard.ZmTimeFormatUtils;
import us.zoom.videomeetings.R;

public class ZmTimedChatHelper {

  private static final String TAG = "";

  /**
   * Lookup is by ordinal, so the order MUC, CHANNEL, NOTE must match session types 0, 1 and 2 from
   * getChatSessionType; reordering the constants changes which strings each type gets.
   */
  private enum RetentionHintRes {
    MUC(R.string.zm_mm_msg_timed_group_chat_463064, R.string.zm_mm_msg_timed_group_chat2_463064),
    CHANNEL(R.string.zm_mm_msg_timed_channel_chat_463064, R.string.zm_mm_msg_timed_channel_chat2_463064),
    // Self(Notes)
    NOTE(R.string.zm_mm_msg_timed_notes_chat_463064, R.string.zm_mm_msg_timed_notes_chat2_463064);

    /**
     * hintRes is used when editIMSettingGetOption() returns 1, and hintRes2 in every other case.
     */
    final int hintRes;
    final int hintRes2;

    RetentionHintRes(int hintRes, int hintRes2) {
      this.hintRes = hintRes;
      this.hintRes2 = hintRes2;
    }

    /**
     * Out-of-range types give null; for example, 2 gives NOTE and 3 gives null.
     */
    public static RetentionHintRes from(int type) {
      if (type < 0 || type >= values().length) {
        return null;
      }
      return RetentionHintRes.values()[type];
    }
  }

  /**
   * An empty sessionId returns 0 without touching the messenger; otherwise zoomMessenger must be
   * non-null. The self check runs before the group lookup, so a session equal to the user's own
   * jid is always type 2.
   */
  public static int getChatSessionType(ZoomMessenger zoomMessenger, String sessionId) {
    if (TextUtils.isEmpty(sessionId)) {
      return 0;
    }

    ZoomBuddy selfBuddy = zoomMessenger.getMyself();
    if (selfBuddy != null && !TextUtils.isEmpty(sessionId) && TextUtils.equals(sessionId, selfBuddy.getJid())) {
      // note
      return 2;
    }

    ZoomGroup group = zoomMessenger.getGroupById(sessionId);
    if (group != null && group.isRoom()) {
      // channel
      return 1;
    }
    return 0;
  }

  /**
   * Get retention period text like "12 months".
   */
  public static CharSequence getRetentionPeriodText(Context context, String sessionId, ZmMessengerProvider zoomCompatibilityUtils) {
    if (context == null) {
      return null;
    }
    ZoomMessenger zoomMessenger = zoomCompatibilityUtils.getZoomMessenger();
    if (zoomMessenger == null) {
      return null;
    }
    int type = getChatSessionType(zoomMessenger, sessionId);
    IMProtos.LocalStorageTimeInterval timeInterval = zoomMessenger.getLocalStorageTimeInterval(type);
    if (timeInterval == null) {
      ZMLog.w(TAG, "Can not get the retention period for type: " + type);
      return null;
    }
    return ZmTimeFormatUtils.formatRetentionPeriod(context,
        timeInterval.getYear(),
        timeInterval.getMonth(),
        timeInterval.getDay());
  }

  /**
   * Needs no context and logs nothing; it returns null only when the messenger is missing and
   * otherwise passes on whatever the messenger returns.
   */
  public static IMProtos.LocalStorageTimeInterval getRetentionInterval(String sessionId, ZmMessengerProvider zoomCompatibilityUtils) {
    ZoomMessenger zoomMessenger = zoomCompatibilityUtils.getZoomMessenger();
    if (zoomMessenger == null) {
      return null;
    }
    return zoomMessenger.getLocalStorageTimeInterval(getChatSessionType(zoomMessenger, sessionId));
  }

  /**
   * The hint text like "All Your messages will be deleted after 12 months, based on your account settings.
   * You can change it in [Your Account Settings->Edit 'Message Retention Period']. Learn more."
   */
  public static CharSequence getRetentionHintText(Context context, String sessionId, ZmMessengerProvider zoomCompatibilityUtils) {
    if (context == null) {
      return null;
    }
    ZoomMessenger zoomMessenger = zoomCompatibilityUtils.getZoomMessenger();
    if (zoomMessenger == null) {
      return null;
    }
    int type = getChatSessionType(zoomMessenger, sessionId);
    IMProtos.LocalStorageTimeInterval timeInterval = zoomMessenger.getLocalStorageTimeInterval(type);
    if (timeInterval == null) {
      ZMLog.w(TAG, "Can not get the retention period for type: " + type);
      return null;
    }

    // Show the hint only for a retention period of about one month or less
    if (timeInterval.getYear() <= 0 &&
        timeInterval.getMonth() <= 1 &&
        timeInterval.getDay() <= 30) {
      // Each field is tested on its own, so 0 years, 1 month and 30 days passes, while 0/2/0 or
      // 1/0/0 falls through to the warning and null.
      RetentionHintRes hintRes = RetentionHintRes.from(type);
      if (hintRes == null) {
        ZmDebugUtils.reportError(TAG, "Missing string resource definition for type: " + type);
        return null;
      }
      String retentionPeriod = ZmTimeFormatUtils.formatRetentionPeriod(context,
          timeInterval.getYear(),
          timeInterval.getMonth(),
          timeInterval.getDay());
      CharSequence text;
      // Option 1 selects the template with a change-settings argument between the period and the
      // learn-more text; the other template takes only the period and learn-more, and
      // Html.fromHtml parses either result as HTML.
      if (zoomMessenger.editIMSettingGetOption() == 1) {
        text = Html.fromHtml(context.getString(hintRes.hintRes, retentionPeriod,
            context.getString(R.string.zm_zoom_change_settings),
            context.getString(R.string.zm_zoom_learn_more)));
      } else {
        text = Html.fromHtml(context.getString(hintRes.hintRes2, retentionPeriod,
            context.getString(R.string.zm_zoom_learn_more)));
      }
      return text;
    }
    // A retention period too long for a hint also returns null, the same result as the failure
    // paths above.
    ZMLog.w(TAG, "Retention is long enough and there is no need to show hint for type: " +
        type + ", retention period:" + timeInterval.getYear() + "/" + timeInterval.getMonth() + "/" + timeInterval.getDay());
    return null;
  }
}
