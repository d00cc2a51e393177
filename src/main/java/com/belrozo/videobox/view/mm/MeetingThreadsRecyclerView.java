/*
 * Adapts the shared threads list to meeting chat. It supplies the meeting messenger instance, the
 * chat-option manager and the navigation-context singletons, and it decides message ownership by
 * comparing the sender's meeting user GUID with the current meeting user's GUID.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.chat.ZmChatMultiInstHelper;
import com.belrozo.videobox.model.msg.MeetingMessengerInstance;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;

import us.zoom.proguard.ChatOption;
import us.zoom.proguard.ChatOptionManager;
import us.zoom.proguard.NavContext;
import us.zoom.proguard.NavContextHelper;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ZoomInstance;

public class MeetingThreadsRecyclerView extends MMThreadsRecyclerView {

    public MeetingThreadsRecyclerView(Context context) {
        super(context);
    }

    public MeetingThreadsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeetingThreadsRecyclerView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean isMyMessage(ZoomMessage zoomMessage) {
        // When no current meeting user exists, every message is treated as someone else's.
        CmmUser myself = ZmChatMultiInstHelper.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        return StringUtils.isEqual(zoomMessage.getMeetChatSenderUserGUID(), myself.getUserGUID());
    }

    @Override
    public ChatOption getChatOption() {
        return ChatOptionManager.getInstance();
    }

    @Override
    public ZoomInstance getMessengerInst() {
        return MeetingMessengerInstance.getInstance();
    }

    @Override
    public NavContext getNavContext() {
        return NavContextHelper.getInstance();
    }
}
