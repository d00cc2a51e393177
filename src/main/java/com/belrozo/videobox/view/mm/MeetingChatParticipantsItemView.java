/*
 * Shows one participant row with an ellipsized name, an avatar and a presence view inflated from a
 * layout id chosen by the caller. bindBuddy stores the buddy and then calls setScreenName.
 * setScreenName reads the stored buddy to pick an extra "my notes" string for the current user and
 * a text color from the account status. The avatar is then built from the same buddy.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.PresenceStateView;

import us.zoom.proguard.MessageViewHelper;
import us.zoom.proguard.ZoomInstance;
import us.zoom.uicommon.widget.view.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MeetingChatParticipantsItemView extends LinearLayout {

    protected ZMEllipsisTextView nameTextView;
    protected AvatarView avatarView;
    protected PresenceStateView presenceStateView;

    protected TextView customMessageText;

    private ZmBuddyMetaInfo buddyInfo;
    private TextView externalUserText;

    public MeetingChatParticipantsItemView(Context context, int resourceId) {
        super(context);
        initViews(resourceId);
    }

    /**
     * In this constructor the third argument is used as the layout resource id, not as a style.
     */
    public MeetingChatParticipantsItemView(Context context,
                                           AttributeSet attrs, int defStyle) {
        super(context, attrs);
        initViews(defStyle);
    }

    public MeetingChatParticipantsItemView(Context context,
                                           AttributeSet attrs, int defStyle, int layoutID) {
        super(context, attrs, defStyle);
        initViews(layoutID);
    }

    public MeetingChatParticipantsItemView(Context context,
                                           AttributeSet attrs, int defStyle, int defStyleRes, int layoutID) {
        super(context, attrs, defStyle, defStyleRes);
        initViews(layoutID);
    }

    /**
     * presenceStateView is initialized right after lookup, so the inflated layout must contain
     * that id.
     */
    private void initViews(int resourceId) {
        View.inflate(getContext(), resourceId, this);
        nameTextView = findViewById(R.id.txtScreenName);
        avatarView = findViewById(R.id.avatarView);
        externalUserText = this.findViewById(R.id.txtExternalUser);
        customMessageText = this.findViewById(R.id.txtCustomMessage);
        presenceStateView = findViewById(R.id.presenceStateView);
        presenceStateView.initPresenceState();
    }

    /**
     * Reads the stored buddyInfo, so bindBuddy, which sets it before calling here, must run first.
     * A null name returns without changing anything.
     */
    public void setScreenName(ZoomInstance inst, CharSequence name) {
        if (name == null) {
            return;
        }

        if (nameTextView != null) {
            // A resource id of 0 means no extra string. Only the current user's own entry gets the
            // my-notes string.
            int resID = 0;
            if (buddyInfo != null && inst.isMyself(buddyInfo.getJid())) {
                resID = R.string.zm_mm_msg_my_notes_65147;
            }

            nameTextView.setEllipsisText((String) name, resID);

            // Account status 1 or 2 gets the secondary text color; any other value gets the
            // primary color.
            if (buddyInfo.getAccountStatus() == 2
                || buddyInfo.getAccountStatus() == 1) {
                nameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.zm_v2_txt_secondary));
            } else {
                nameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.zm_v2_txt_primary));
            }
        }
    }

    public void bindBuddy(ZoomInstance inst, ZmBuddyMetaInfo buddy) {
        this.buddyInfo = buddy;
        setScreenName(inst, buddyInfo.getScreenName());

        if (avatarView != null) {
            avatarView.show(MessageViewHelper.buildAvatarModel(buddyInfo));
        }
    }
}
