/*
 * A chat-list row for a message whose file attachment the receiving side may not download. It
 * shows a restriction notice instead of the file, along with the sender's avatar, name and account
 * badge, unread, star and pin markers, and reaction labels. setMessageItem is the entry point: it
 * stores the item in a field that every click listener reads later, then fills the row from the
 * session's messenger and file manager. For starred-list or pinned-list items, setStarredMessage
 * swaps the plain sender line for a header inflated lazily from a ViewStub, with its own avatar,
 * time, star or pin button and options button. bindMessageItem calls setMessageItem first and can
 * then hide sender details for grouped actions.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.ReactionLabelsView;

import java.util.List;

import us.zoom.proguard.ConfStatusHelper;
import us.zoom.proguard.MucNameListHelper;
import us.zoom.proguard.ZoomInstance;
import us.zoom.proguard.BuddyAvatarHelper;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TimeFormatUtil;
import us.zoom.proguard.DimensionUtil;
import us.zoom.uicommon.widget.view.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

/**
 * Inherits listener getters and setupReactionLabelAndAvatarView from AbsMessageView; every child
 * view is looked up once in initViews and reused on each later bind.
 */
public class MMFileRestrictionReceiverDisableView extends AbsMessageView {
    @Nullable
    protected AvatarView avatarView;
    @Nullable
    protected TextView screenNameView;
    @Nullable
    protected ReactionLabelsView reactionLabelView;
    @Nullable
    protected TextView newMessageView;
    @Nullable
    protected ImageView starredIcon;

    /**
     * The last item passed to setMessageItem. The long-click, avatar, star and options listeners
     * read it when they fire, so they always act on the most recent binding, and they pass null if
     * nothing has been bound yet.
     */
    private MMMessageItem messageItem;

    private TextView starDescView;
    private TextView pinDescView;
    /**
     * Starts null and is filled on the first starred or pinned bind by inflating the messageHeader
     * stub; later binds reuse it and only make it visible again.
     */
    private LinearLayout messageHeaderLayout;
    
    private View panelMsgLayout;

    @Nullable
    private TextView externalUserView;

    /**
     * Shows one of two restriction messages. The choice is made per bind from the download check
     * on the first attachment that resolves to a file.
     */
    private TextView errorView;

    /**
     * Its left margin is changed in updatePinnedInfo, and it is hidden entirely for grouped
     * actions in bindMessageItem.
     */
    private View extInfoPanel;

    /**
     * All three constructors end in initViews, so the layout is inflated and the views are found
     * however the view is created.
     */
    public MMFileRestrictionReceiverDisableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MMFileRestrictionReceiverDisableView(Context context) {
        super(context);
        initViews();
    }

    public MMFileRestrictionReceiverDisableView(Context context, AttributeSet attrs,
                                                int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Subclasses can override this to inflate a different layout, but initViews still looks up the
     * same ids and later code dereferences several of them without null checks.
     */
    protected void inflateLayout() {
        inflate(getContext(), R.layout.zm_mm_file_restriction_in_receiver_disable, this);
    }

    /**
     * Inflation must come before every findViewById call, because the ids only exist once the
     * layout is attached to this view.
     */
    protected void initViews() {
        inflateLayout();
        avatarView = findViewById(R.id.avatarView);
        screenNameView = findViewById(R.id.txtScreenName);
        starDescView = findViewById(R.id.txtStarDes);
        pinDescView = findViewById(R.id.txtPinDes);
        extInfoPanel = findViewById(R.id.extInfoPanel);
        errorView = findViewById(R.id.errorTxt);

        externalUserView = findViewById(R.id.txtExternalUser);
        
        panelMsgLayout = findViewById(R.id.panelMsgLayout);
        // reaction labels shown under the message
        reactionLabelView = findViewById(R.id.reaction_labels_view);

        newMessageView = findViewById(R.id.newMessage);
        starredIcon = findViewById(R.id.zm_mm_starred);
        // Long-pressing the message panel asks the host listener to show a context menu for the
        // bound item. It returns false when no listener is set, so the event is not consumed.
        if (panelMsgLayout != null) {
            panelMsgLayout.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    OnShowContextMenuListener listener = getOnShowContextMenuListener();
                    if (listener != null) {
                        return listener.onShowContextMenu(v, messageItem);
                    }
                    return false;
                }
            });
        }

        // The avatar listeners are only attached when the layout has an avatar. Both forward the
        // bound item and leave the action itself to the host.
        if (avatarView != null) {
            avatarView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnClickAvatarListener listener = getOnClickAvatarListener();
                    if (listener != null) {
                        listener.onClickAvatar(messageItem);
                    }
                }
            });

            avatarView.setOnLongClickListener(new AvatarView.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    OnLongClickAvatarListener listener = getOnLongClickAvatarListener();
                    if (listener != null) {
                        return listener.onLongClickAvatar(messageItem);
                    }
                    return false;
                }
            });
        }
    }

    @NonNull
    @Override
    public AvatarView getAvatarView() {
        return avatarView;
    }

    @Nullable
    @Override
    public MMMessageItem getMessageItem() {
        return messageItem;
    }

    @Nullable
    @Override
    public ReactionLabelsView getReactionLabelView() {
        return reactionLabelView;
    }

    /**
     * Binding order matters: the item is stored first because updatePinnedInfo and the listeners
     * read the field, and sender visibility is set before setStarredMessage, which may hide the
     * name again for list items.
     */
    @Override
    public void setMessageItem(@NonNull MMMessageItem messageItem) {
        this.messageItem = messageItem;
        ZoomInstance zoomInstance = messageItem.getZoomInstance();
        // Only the first attachment that resolves to a file decides the error text. If none
        // resolves, or there is no file manager, errorView keeps whatever text it had before.
        if (zoomInstance.getZoomFileContentMgr() != null) {
            if (messageItem.fileIds != null) {
                for (ZoomMessage.FileID fileID : messageItem.fileIds) {
                    MMZoomFile file = zoomInstance.getMMZoomFile(messageItem.sessionId, messageItem.messageId, fileID.fileIndex, fileID.fileWebID);
                    if (file == null) {
                        continue;
                    } else {
                        // The check is made with only the file's web id. A result of 5 selects the
                        // other-user string and any other result selects the generic one; for
                        // example, 5 gives zm_mm_retriction_other_user_disable_file_311833.
                        int allowDownloadErr = zoomInstance.isFileAllowDownloadInChat(null, null, 0L, file.getWebID());
                        errorView.setText(allowDownloadErr == 5 ? R.string.zm_mm_retriction_other_user_disable_file_311833 : R.string.zm_mm_retriction_disable_file_311833);
                        break;
                    }
                }
            }
        }
        // The unread badge stays hidden when the messenger or the session cannot be found, because
        // the flag keeps its default of false.
        boolean isMessageMarkUnread = false;
        ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(messageItem.sessionId);
            if (zoomChatSession != null) {
                isMessageMarkUnread = zoomChatSession.isMessageMarkUnread(messageItem.messageId);
            }
        }
        if (isMessageMarkUnread) {
            newMessageView.setVisibility(View.VISIBLE);
        } else {
            newMessageView.setVisibility(View.GONE);
        }
        // The inline star icon is shown only in normal chat rows. Inside the starred list the
        // header's star button shows the state instead.
        if (!messageItem.isStarredListItem && messageItem.isStarred) {
            starredIcon.setVisibility(View.VISIBLE);
        } else {
            starredIcon.setVisibility(View.GONE);
        }

        // This is the same panel that initViews stored as panelMsgLayout, fetched again as a
        // LinearLayout so its padding can be changed.
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.panelMsgLayout);
        // Called here, after the field is set, because it reads messageItem rather than taking a
        // parameter.
        updatePinnedInfo();
        // With sender info hidden, the avatar becomes INVISIBLE rather than GONE so it keeps its
        // width and the message stays aligned with the rows around it.
        if (messageItem.hideSenderInfo) {
            avatarView.setVisibility(View.INVISIBLE);
            if (screenNameView != null) {
                screenNameView.setVisibility(View.GONE);
            }
            // reset messageLayout's top padding
            linearLayout.setPadding(linearLayout.getPaddingLeft(), 0, linearLayout.getPaddingRight(), linearLayout.getPaddingBottom());
            if (externalUserView != null) {
                externalUserView.setVisibility(View.GONE);
                avatarView.setIsExternalUser(false);
            }
        } else {
            // When sender info is shown, the top padding is set equal to the current bottom
            // padding; for example, a bottom padding of 8 gives a top padding of 8, while the
            // hidden branch above forces it to 0.
            linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout.getPaddingBottom(), linearLayout.getPaddingRight(), linearLayout.getPaddingBottom());
            avatarView.setVisibility(View.VISIBLE);
            if (screenNameView != null) {
                // The name and badge appear only for group messages that ask for a screen name.
                // Every other path hides the badge and clears the avatar's external-user flag so
                // an earlier binding's state does not linger.
                if (messageItem.shouldShowScreenName()) {
                    if (messageItem.isGroupMessage) {
                        // The global conference helper decides between the alternate and the
                        // normal screen name.
                        if (ConfStatusHelper.getInstance().useAltScreenName()) {
                            setScreenName(messageItem.getAltScreenName());
                        } else {
                            setScreenName(messageItem.getScreenName());
                        }
                        screenNameView.setVisibility(View.VISIBLE);
                        // set external user flag.
                        if (externalUserView != null) {
                            // check the user status first
                            int externalUserStatus = messageItem.accountStatus;
                            // The account status is checked before the external flag, so a
                            // deactivated (1) or deleted (2) account label wins over the external
                            // and room labels. For example, status 2 with isExternalUser true
                            // still shows the deleted icon.
                            if (externalUserStatus == 1) {
                                externalUserView.setText(R.string.zm_lbl_icon_deactivated_147326);
                                externalUserView.setContentDescription(getContext().getString(R.string.zm_lbl_deactivated_acc_147326));
                                externalUserView.setVisibility(View.VISIBLE);
                            } else if (externalUserStatus == 2) {
                                externalUserView.setText(R.string.zm_lbl_icon_deleted_147326);
                                externalUserView.setContentDescription(getContext().getString(R.string.zm_lbl_deleted_acc_147326));
                                externalUserView.setVisibility(View.VISIBLE);
                            } else if (messageItem.isExternalUser) {
                                externalUserView.setText(R.string.zm_lbl_external_128508);
                                externalUserView.setContentDescription(getContext().getString(R.string.zm_lbl_external_acc_128508));
                                externalUserView.setVisibility(View.VISIBLE);
                            } else if (messageItem.isZoomRoom) {
                                externalUserView.setText(R.string.zm_lbl_zoom_room_194181);
                                externalUserView.setContentDescription(getContext().getString(R.string.zm_lbl_zoom_room_194181));
                                externalUserView.setVisibility(View.VISIBLE);
                            } else {
                                externalUserView.setVisibility(View.GONE);
                            }
                            // The avatar's external marker follows only isExternalUser, even when
                            // the badge text shows an account status.
                            avatarView.setIsExternalUser(messageItem.isExternalUser);
                        }
                    } else {
                        screenNameView.setVisibility(View.GONE);
                        // set external user flag.
                        if (externalUserView != null) {
                            externalUserView.setVisibility(View.GONE);
                            avatarView.setIsExternalUser(false);
                        }
                    }
                } else {
                    screenNameView.setVisibility(View.GONE);
                    // set external user flag.
                    if (externalUserView != null) {
                        externalUserView.setVisibility(View.GONE);
                        avatarView.setIsExternalUser(false);
                    }
                }
            } else {
                // set external user flag.
                if (externalUserView != null) {
                    externalUserView.setVisibility(View.GONE);
                    avatarView.setIsExternalUser(false);
                }
            }
            // update avatar view by the data in {@link ZoomMessenger}
            if (!isInEditMode()) {
                // The sender is looked up as the current user when the jid matches getMyself(),
                // and otherwise as a buddy by jid, which may return null.
                String buddyJid = messageItem.fromJid;
                if (zoomMessenger != null) {
                    ZoomBuddy buddy = zoomMessenger.getMyself();
                    if (buddy == null || buddyJid == null || !buddyJid.equals(buddy.getJid())) {
                        buddy = zoomMessenger.getBuddyWithJID(buddyJid);
                    }
                    // The buddy meta info is built once and cached on the item, so later binds of
                    // the same item skip the conversion and reuse it.
                    if (messageItem.fromBuddyMetaInfo == null && buddy != null) {
                        messageItem.fromBuddyMetaInfo = ZmBuddyMetaInfo.fromZoomBuddy(buddy, zoomInstance);
                    }
                    if (messageItem.fromBuddyMetaInfo != null) {
                        avatarView.setAvatar(BuddyAvatarHelper.createAvatarParams(messageItem.fromBuddyMetaInfo));
                    } else {
                        // With no meta info, the avatar falls back to parameters built from the
                        // sender name and jid alone.
                        avatarView.setAvatar(new AvatarView.ParamsBuilder(0, true).setNameAndJid(messageItem.getSenderName(), messageItem.fromJid));
                    }
                }
            }
        }
        // These run last so that list-item and reaction settings override the sender-area
        // visibility set above.
        setReactionLabels(messageItem);
        setStarredMessage(messageItem);
        setupReactionLabelAndAvatarView(messageItem);
    }

    /**
     * A null item leaves the labels unchanged. Starred-list items never show reactions; otherwise
     * the labels are rebuilt from the item with the host's click listener.
     */
    public void setReactionLabels(MMMessageItem messageItem) {
        if (messageItem == null) {
            return;
        }
        if (reactionLabelView != null) {
            if (messageItem.isStarredListItem) {
                reactionLabelView.setVisibility(View.GONE);
                return;
            }
            ZoomInstance zoomInstance = messageItem.getZoomInstance();
            reactionLabelView.bindReactions(messageItem, getOnClickReactionLabelListener(), zoomInstance);
        }
    }

    /**
     * Null names are ignored, so the view keeps its previous text rather than being cleared.
     */
    public void setScreenName(String screenName) {
        if (screenName != null && screenNameView != null) {
            screenNameView.setText(screenName);
        }
    }

    public void setScreenName(SpannableString screenName) {
        if (screenName != null && screenNameView != null) {
            screenNameView.setText(screenName);
        }
    }

    /**
     * For starred or pinned list items, the inline name and badge are hidden because the inflated
     * header shows the sender instead.
     */
    public void setStarredMessage(MMMessageItem messageItem) {
        if (messageItem.isStarredListItem
                || messageItem.isPinnedListItem) {
            screenNameView.setVisibility(View.GONE);
            if (externalUserView != null) {
                externalUserView.setVisibility(GONE);
            }
            setOtherInfo(messageItem);
        } else {
            starDescView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early, with the header untouched, when there is no messenger or no current user. In
     * that case the main avatar also stays as setMessageItem left it.
     */
    private void setOtherInfo(final MMMessageItem messageItem) {
        ZoomInstance zoomInstance = messageItem.getZoomInstance();
        ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }

        String displayName;
        // The title says the localized "you" for the current user's own messages and the sender
        // name for everyone else.
        if (StringUtils.isSameString(myself.getJid(), messageItem.fromJid)) {
            displayName = getContext().getString(R.string.zm_lbl_content_you);
        } else {
            displayName = messageItem.getSenderName();
        }

        // A thread origin takes priority over a reply count. For example, a message with
        // commentReplyCount 3 that is not from a thread shows the plural reply title for 3.
        if (messageItem.isFromThread) {
            starDescView.setText(R.string.zm_lbl_from_thread_88133);
            starDescView.setVisibility(View.VISIBLE);//show starDescView AS thread comments title
        } else if (messageItem.commentReplyCount > 0) {
            starDescView.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_439129, (int)messageItem.commentReplyCount, (int) messageItem.commentReplyCount));
            starDescView.setVisibility(View.VISIBLE);//show starDescView AS thread comments title
        } else {
            starDescView.setVisibility(View.GONE);
        }

        // A ViewStub can be inflated only once and is replaced in the hierarchy, so the inflated
        // layout is cached in the field and only made visible on later binds.
        if (messageHeaderLayout == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.messageHeader);
            if (stub != null) {
                messageHeaderLayout = (LinearLayout) stub.inflate();
            }
        } else {
            messageHeaderLayout.setVisibility(View.VISIBLE);
        }

        // The main avatar is removed from layout because the header carries its own avatar.
        avatarView.setVisibility(View.GONE);

        // If the stub is missing and nothing was cached, there is no header to fill, so the method
        // stops here.
        if (messageHeaderLayout == null) {
            return;
        }

        AvatarView headerAvatarView = (AvatarView)messageHeaderLayout.findViewById(R.id.avatarView);
        TextView txtTitle = (ZMEllipsisTextView)messageHeaderLayout.findViewById(R.id.txtTitle);
        ZMEllipsisTextView txtTime =
                (ZMEllipsisTextView)messageHeaderLayout.findViewById(R.id.txtTime);
        ImageButton btnStarred =
                (ImageButton)messageHeaderLayout.findViewById(R.id.btnStarred);
        TextView postedByView = messageHeaderLayout.findViewById(R.id.prefix_posted_by);
        // The variable myself is reused to hold the sender. It stays the current user only when
        // fromJid equals the current user's jid.
        if (messageItem.fromJid == null || !messageItem.fromJid.equals(myself.getJid())) {
            myself = zoomMessenger.getBuddyWithJID(messageItem.fromJid);
        }
        // The meta info cache is shared with setMessageItem, so whichever runs first creates it.
        if (messageItem.fromBuddyMetaInfo == null && myself != null) {
            messageItem.fromBuddyMetaInfo = ZmBuddyMetaInfo.fromZoomBuddy(myself, zoomInstance);
        }
        if (messageItem.fromBuddyMetaInfo != null && headerAvatarView != null) {
            headerAvatarView.setAvatar(BuddyAvatarHelper.createAvatarParams(messageItem.fromBuddyMetaInfo));
        }
        txtTitle.setText(displayName);
        // update subtitle of star message
        txtTime.setText(TimeFormatUtil.formatMessageTime(getContext(), messageItem.messageTime));
        // The icon shows the star state at bind time. The click handler flips the icon at once,
        // based on the old isStarred value, and leaves the change itself to the star listener.
        if (messageItem.isStarredListItem) {
            if (messageItem.isStarred) {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);;
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
            } else {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
            }
            btnStarred.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (messageItem.isStarred) {
                        ((ImageButton)v).setImageResource(R.drawable.zm_mm_starred_icon_off);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                    } else {
                        ((ImageButton)v).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                    }
                    OnClickStarListener l = getOnClickStarListener();
                    if (l != null) {
                        l.onClickStar(messageItem);
                    }
                }
            });
            // For one-to-one chats only the "posted by" prefix is shown. For group chats the time
            // line is replaced with the time plus where the message was posted.
            if (messageItem.isShowChannelInfo) {
                if (!messageItem.isGroupMessage) {
                    if (postedByView != null) {
                        postedByView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (postedByView != null) {
                        postedByView.setVisibility(View.GONE);
                    }
                    ZoomChatSession session = zoomMessenger.getSessionById(messageItem.sessionId);
                    if (session != null) {
                        ZoomGroup sessionGroup = session.getSessionGroup();
                        if (sessionGroup != null) {
                            // When the group has topic member names, the time is formatted into
                            // the template and "%s" is passed as a literal argument. The resulting
                            // string still contains "%s" for MucNameListHelper to fill with the
                            // names.
                            IMProtos.MucNameList nameList = sessionGroup.getChatTopicDisplayNameList(true, 3);
                            if (nameList != null && nameList.getMembersCount() > 0) {
                                String template = getContext().getString(R.string.zm_mm_starred_message_post_in_220002, TimeFormatUtil.formatMessageTime(getContext(), messageItem.messageTime), "%s");
                                List<String> nameArrs = nameList.getMembersList();
                                MucNameListHelper.showMemberNames(nameList, nameList.getMembersCount(), txtTime, nameArrs, false, template);
                            } else {
                                // Without member names, the group name is inserted directly into
                                // the same posted-in string.
                                txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002, TimeFormatUtil.formatMessageTime(getContext(), messageItem.messageTime), sessionGroup.getGroupName()));
                            }
                        }
                    }
                }
            }
        } else if (messageItem.isPinnedListItem) {
            // In the pinned list, the button appears only while the item is pinned, and it always
            // shows the unpin icon.
            if (messageItem.isPinned) {
                btnStarred.setVisibility(View.VISIBLE);
                btnStarred.setImageResource(R.drawable.zm_mm_pinned_icon_on);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_btn_unpin_196619));
            } else {
                btnStarred.setVisibility(View.GONE);
            }

            // pinned message: the button is handled by the star listener
            btnStarred.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnClickStarListener l = getOnClickStarListener();
                    if (l != null) {
                        l.onClickStar(messageItem);
                    }
                }
            });
        }
        // This check runs after both branches, so hideStarButton overrides any visibility set
        // above.
        if (messageItem.hideStarButton) {
            btnStarred.setVisibility(View.GONE);
        }
        // The options button is looked up without a null check, so the header layout must contain
        // btnMoreOpts.
        View optionsButton = messageHeaderLayout.findViewById(R.id.btnMoreOpts);
        optionsButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                OnClickMoreOptionsListener moreOptionsListener = getOnClickMoreOptionsListener();
                if (moreOptionsListener != null) {
                    moreOptionsListener.onClickMoreOptions(messageItem);
                }
            }
        });
    }

    /**
     * Grouped actions hide the avatar (INVISIBLE, so it keeps its space), the reactions, the name,
     * the info panel and the badge. These hides run after setMessageItem so they override what it
     * showed.
     */
    @Override
    public void bindMessageItem(@NonNull MMMessageItem msgItem, boolean isGroupActions) {
        setMessageItem(msgItem);
        if (isGroupActions) {
            avatarView.setVisibility(View.INVISIBLE);
            reactionLabelView.setVisibility(View.GONE);
            if (screenNameView != null && screenNameView.getVisibility() == View.VISIBLE) {
                screenNameView.setVisibility(View.GONE);
            }
            extInfoPanel.setVisibility(GONE);
            if (externalUserView != null && externalUserView.getVisibility() == View.VISIBLE) {
                externalUserView.setVisibility(View.GONE);
                avatarView.setIsExternalUser(false);
            }
        }
        // Runs again after the grouped-action hides so the reaction and avatar arrangement matches
        // the final visibility.
        setupReactionLabelAndAvatarView(msgItem);
    }

    /**
     * The pin line is shown only when the item is pinned, has a pinner jid, and the pinner
     * resolves to the current user or a known buddy. Every early return hides it and skips the
     * margin change below.
     */
    private void updatePinnedInfo() {
        if (!messageItem.isPinned
                || StringUtils.isEmptyOrNull(messageItem.pinnerJid)) {
            pinDescView.setVisibility(View.GONE);
            return;
        }
        ZoomInstance zoomInstance = messageItem.getZoomInstance();
        ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
        if (zoomMessenger == null) {
            pinDescView.setVisibility(View.GONE);
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            pinDescView.setVisibility(View.GONE);
            return;
        }
        // A pin by the current user uses the self string. A pin by someone else puts that buddy's
        // screen name into the pinned-by template.
        if (messageItem.pinnerJid.equals(myself.getJid())) {
            pinDescView.setVisibility(View.VISIBLE);
            pinDescView.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
        } else {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(messageItem.pinnerJid);
            if (buddy != null) {
                pinDescView.setVisibility(View.VISIBLE);
                pinDescView.setText(getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619, buddy.getScreenName()));
            } else {
                pinDescView.setVisibility(View.GONE);
            }
        }
        // List items get the smaller left margin and chat rows the larger one, because list items
        // have no side avatar indenting the content.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)extInfoPanel.getLayoutParams();
        if (lp != null) {
            if (messageItem.isPinnedListItem || messageItem.isStarredListItem) {
                lp.leftMargin = (int) (getResources().getDimension(R.dimen.zm_margin_smaller_size));
            } else {
                lp.leftMargin = (int) (getResources().getDimension(R.dimen.zm_margin_large_size));
            }
            extInfoPanel.setLayoutParams(lp);
        }
    }

    /**
     * Returns the message's bounds on screen, excluding the reaction labels.
     */
    @Nullable
    @Override
    public Rect getMessageLocationOnScreen() {
        // The rectangle starts at the view's screen position but is shortened by the reaction area
        // when it is visible. For example, at (10, 100), size 300×200, reactions 40 px tall and 4
        // dp = 8 px, the padding is 40 + 16 = 56, giving the rectangle (10, 100, 310, 244).
        int[] location = new int[2];
        getLocationOnScreen(location);
        int paddingTop = 0;
        if (reactionLabelView != null && reactionLabelView.getVisibility() != GONE) {
            // The cast to int applies to the dp conversion before the doubling, so the 4 dp gap is
            // rounded down once and then counted twice.
            paddingTop = reactionLabelView.getHeight() + (int) DimensionUtil.dip2px(getContext(), 4.0f)*2;
        }
        // msg view with no reaction labels
        Rect r = new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight() - paddingTop);
        return r;
    }
}
