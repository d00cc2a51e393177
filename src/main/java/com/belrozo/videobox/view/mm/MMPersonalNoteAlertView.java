/*
 * Shows a banner with the current user's status message and, after it, when that status clears.
 * The view starts hidden, and hidden is loaded from the notification settings at creation.
 * refreshReminder always hides the banner first and shows it only when the status is not hidden,
 * the messenger and the user's own buddy are available, personal chat is enabled and a status
 * message exists. The text is built with the expiry after " | ", then rebuilt with the expiry on
 * its own line if it wraps. onVCardInfoReady and setHidden trigger refreshes, and the more button
 * is forwarded to the listener.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.BuddyUtils;
import us.zoom.proguard.MessengerInst;
import us.zoom.proguard.NotificationSettingHelper;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TimeFormatUtil;
import us.zoom.videomeetings.R;

public class MMPersonalNoteAlertView extends LinearLayout implements View.OnClickListener {

    private TextView reminderText;
    private ImageButton moreButton;
    /**
     * User preference that suppresses the banner; refreshReminder returns early while it is true.
     */
    private boolean hidden = false;
    @Nullable
    private OnClickBtnChangeListener listener;

    private static final String TAG = "MMPersonalNoteAlertView";

    public interface OnClickBtnChangeListener {
        void onBtnClicked();
    }

    public MMPersonalNoteAlertView(Context context) {
        super(context);
        initView();
    }

    public MMPersonalNoteAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MMPersonalNoteAlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MMPersonalNoteAlertView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.zm_mm_personal_note_reminder, this);

        reminderText = findViewById(R.id.txtReminder);
        moreButton = findViewById(R.id.more_button);
        // The banner stays gone until refreshReminder finds a status message to show.
        moreButton.setOnClickListener(this);
        setVisibility(GONE);

        NotificationSettingMgr settingMgr = NotificationSettingHelper.getSettingMgr();
        if (settingMgr != null) {
            hidden = settingMgr.getHideUserSignatureBanner();
        }
    }

    private void notifyMoreClicked() {
        if (listener != null) {
            listener.onBtnClicked();
        }
    }

    /**
     * Hiding first means any early return leaves the banner gone, not showing stale text.
     */
    public void refreshReminder() {
        setVisibility(GONE);

        if (reminderText == null)
            return;

        if (getContext() == null)
            return;

        if (hidden)
            return;

        ZoomMessenger zoomMessenger = MessengerInst.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomBuddy buddy = zoomMessenger.getMyself();
        if (buddy == null) {
            return;
        }

        if (!MessengerInst.getInstance().isMyChatEnable()) {
            return;
        }

        if (BuddyUtils.hasStatusMessage(MessengerInst.getInstance(), buddy.getJid())) {
            setVisibility(VISIBLE);
            Context baseContext = getContext();

            // The accessibility text is the title and the status joined by a newline; if either is
            // missing, it is set to an empty string.
            final String cdTitle = baseContext != null ? baseContext.getString(R.string.zm_my_status_message_468926) : null;
            final SpannableStringBuilder statusMessageMM = buildSignatureText(ZoomBuddy.getSignatureData(buddy), false);
            reminderText.setText(statusMessageMM);
            if (cdTitle != null && statusMessageMM != null) {
                reminderText.setContentDescription(String.format("%s\n%s", cdTitle, statusMessageMM));
            } else {
                reminderText.setContentDescription("");
            }


            // The line count is known only after layout, so the check is posted. Text that wraps
            // onto two or more lines is rebuilt with the expiry on a new line in place of the " |
            // " separator.
            reminderText.post(() -> {
                int line = reminderText.getLineCount();

                if (line <= 1)
                    return;

                SpannableStringBuilder newStatusMessageMM = buildSignatureText(ZoomBuddy.getSignatureData(buddy), true);
                reminderText.setText(newStatusMessageMM);
            });
        }
    }

    public boolean getHidden() {
        return hidden;
    }

    @Nullable
    private SpannableStringBuilder buildSignatureText(IMProtos.SignatureData signatureData, boolean isLongStatus) {
        if (getContext() == null || signatureData == null) {
            return null;
        }

        long begin = signatureData.getBegin();
        long end = signatureData.getEnd();
        long now = System.currentTimeMillis();
        long endOfToday = TimeFormatUtil.getEndOfToday();
        long endOfToday_1 = endOfToday - 5000;
        long endOfWeek = TimeFormatUtil.getEndOfWeek();
        long endOfWeek_1 = endOfWeek - 5000;
        String endText;
        if (end == 0) {
            endText = "";
        } else if (end >= endOfToday_1 && end <= endOfToday) {
            endText = getResources().getString(R.string.zm_my_status_clear_after_today_468926);
        } else if (end >= endOfWeek_1 && end <= endOfWeek) {
            endText = getResources().getString(R.string.zm_my_status_clear_after_this_week_468926);
        } else if (begin > now) {
            endText = getResources().getString(R.string.zm_my_status_from_time_to_time_468926,
                    formatTime(begin), formatTime(end));
        } else {
            endText = getResources().getString(R.string.zm_my_status_clear_after_time_468926, formatTime(end));
        }
        SpannableStringBuilder message = new SpannableStringBuilder(signatureData.getContent());

        if (!StringUtils.isEmptyOrNull(endText)) {
            int startIndex = message.length();
            if (isLongStatus) {
                message.append(String.format("\n%s", endText));
            } else {
                message.append(String.format(" | %s", endText));
            }

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.zm_v2_chat_audio_record_title_text_color));
            int endIndex = message.length();
            // The suffix starts where the content ends; with SPAN_EXCLUSIVE_INCLUSIVE, any text
            // appended later at the end would take the same color.
            message.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        }
        return message;
    }

    /**
     * Today's times show as a short time, times one calendar day away in either direction show as
     * a relative day, and others show as a full date and time.
     */
    private String formatTime(long timestamp) {
        return TimeFormatUtil.isToday(timestamp) ?
                TimeFormatUtil.formatShortTime(timestamp) : (Math.abs(TimeFormatUtil.daysBetween(System.currentTimeMillis(), timestamp)) == 1 ?
                TimeFormatUtil.formatRelativeDayTime(getContext(), timestamp) : TimeFormatUtil.formatFullDateTime(getContext(), timestamp));
    }


    /**
     * Refreshes at once, so setting true hides the banner and setting false may show it.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        refreshReminder();
    }

    @Override
    public void onClick(View v) {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.more_button) {
            notifyMoreClicked();
        }
    }

    public void setOnClickBtnChangeListener(@Nullable OnClickBtnChangeListener onClickBtnChangeListener) {
        this.listener = onClickBtnChangeListener;
    }

    /**
     * Only the user's own jid triggers a refresh; empty or other jids are ignored.
     */
    public void onVCardInfoReady(String jid) {
        if (StringUtils.isEmptyOrNull(jid)) {
            return;
        }

        ZoomMessenger zoomMessenger = MessengerInst.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomBuddy buddy = zoomMessenger.getMyself();
        if (buddy == null) {
            return;
        }

        if (!jid.equals(buddy.getJid())) {
            return;
        }

        ZMLog.d(TAG, "Indicate_VCardInfoReady");
        refreshReminder();
    }
}
