/*
 * Renders one chat-list row that carries a meeting chat card: the sender header, the meeting's
 * date, time range and topic, a link that opens the meeting chat, a row of participant avatars
 * with a "+N" count, and lines for pins, stars and reactions. bindMessageItem is the entry point,
 * and setMessageItem delegates to it. It stores the item in messageItem, which the other update
 * methods and every click listener read later. The avatar row needs the members panel's measured
 * width, so updateAvatarStack runs both from updateMeetingInfo and after every onMeasure.
 * Starred-list and pin-history items swap the normal title row for a header inflated lazily from a
 * ViewStub.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import java.util.List;

import us.zoom.proguard.MeetingParticipant;
import us.zoom.proguard.ConfStatusHelper;
import us.zoom.proguard.MeetingChatCardInfo;
import us.zoom.proguard.MucTitleHelper;
import us.zoom.proguard.ZoomInstance;
import us.zoom.proguard.AvatarParamsHelper;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.TimeFormatUtil;
import us.zoom.proguard.DimensionUtil;
import us.zoom.uicommon.widget.view.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

/**
 * User actions are not handled here. They are forwarded to the listener getters inherited from
 * AbsMessageView, always carrying the item currently bound to this view.
 */
public class MessageMeetingChatCardView extends AbsMessageView {
   private LinearLayout avatarsPanel;
   private LinearLayout membersPanel;
   protected AvatarView avatarView;
   protected TextView externalUserView;
   protected TextView starDescView;
   protected TextView screenNameView;
   protected TextView pinDescView;
   protected TextView meetingChatView;
   protected TextView meetingDateView;
   protected TextView meetingTimeView;
   protected TextView meetingTitleView;
   private TextView moreCountView;
   private static final int MAX_AVATAR_COUNT = 10;
   /**
    * Stays null until the first starred-list or pin-history bind inflates the messageHeader
    * ViewStub; after that the same layout is reused and only made visible again.
    */
   private LinearLayout messageHeaderLayout;
   private ViewGroup titleLayout;
   private LinearLayout starredTitleLayout;
   protected View meetingChatPanel;
   protected ReactionLabelsView reactionLabelsView;
   protected ImageView starredImage;
   protected ImageView statusImage;
   /**
    * Set by bindMessageItem and read at event time by every listener installed in this class, so a
    * recycled row always reports the item it currently shows.
    */
   protected MMMessageItem messageItem;
   protected TextView newMessageView;
   protected View extInfoPanel;

   /**
    * Every constructor runs initViews, so the card layout is inflated and the child references are
    * resolved before any bind call can reach them.
    */
   public MessageMeetingChatCardView(Context context) {
      super(context);
      this.initViews();
   }

   public MessageMeetingChatCardView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initViews();
   }

   public MessageMeetingChatCardView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initViews();
   }

   @Override
   public AvatarView getAvatarView() {
      return this.avatarView;
   }

   @Override
   public MMMessageItem getMessageItem() {
      return this.messageItem;
   }

   @Override
   public ReactionLabelsView getReactionLabelView() {
      return this.reactionLabelsView;
   }

   /**
    * Fits as many 28 dp participant avatars as the members panel's width allows, at most 10, and
    * shows the rest of participantCount as a "+N" label. It returns early when there is no item,
    * panel, card or participant list, when the panel is not shown, or when the panel has not been
    * measured yet. A skipped call is retried from onMeasure once the width is known.
    */
   private void updateAvatarStack() {
      if (this.messageItem != null && this.avatarsPanel != null) {
         LinearLayout membersPanel = this.membersPanel;
         if (membersPanel != null) {
            // isShown is false unless this panel and all of its ancestors are visible and
            // attached, so a hidden stack is left untouched.
            if (!membersPanel.isShown()) {
               return;
            }

            ZoomInstance zoomInstance = this.messageItem.getZoomInstance();
            MeetingChatCardInfo cardInfo = this.messageItem.getMeetingChatCardInfo();
            if (cardInfo != null && !CollectionUtil.isEmpty(cardInfo.participants)) {
               int measuredWidth = this.membersPanel.getMeasuredWidth();
               // A width of zero means no measure pass has run yet, which is the case when
               // updateMeetingInfo calls this during a bind.
               if (measuredWidth <= 0) {
                  return;
               }

               int slotWidth = DimensionUtil.dip2px(this.getContext(), 28.0F);
               // Integer division. At one pixel per dp, a 280 px panel with 28 px slots gives 10
               // slots.
               int slots = measuredWidth / slotWidth;
               int avatarCount;
               // When there are more slots than cardInfo.messageCount, one slot is held back;
               // otherwise every slot may hold an avatar. Either way the count is capped by the
               // list size and by 10. Example: 10 slots, messageCount 5 and 12 participants give
               // min(10, min(9, 12)) = 9.
               if (slots > cardInfo.messageCount) {
                  avatarCount = Math.min(10, Math.min(slots - 1, cardInfo.participants.size()));
               } else {
                  avatarCount = Math.min(10, Math.min(slots, cardInfo.participants.size()));
               }

               // moreCount is based on participantCount, not on the list size, so participants
               // missing from the list still count toward the label width measured below.
               int moreCount = cardInfo.participantCount - avatarCount;
               TextView moreCountView = this.moreCountView;
               // Without a paint the label cannot be measured, and no avatars are dropped for it.
               if (moreCountView != null && moreCountView.getPaint() != null) {
                  float textWidth = this.moreCountView.getPaint().measureText("+" + moreCount);
                  float padding = DimensionUtil.dip2px(this.getContext(), 16.0F);

                  // drop avatars until the avatars and the "+N" label fit into the panel
                  int removed;
                  // Each pass takes away one 28 px slot until avatars, text and 16 dp padding fit.
                  // Example at one pixel per dp: width 280, 9 avatars, "+6" text 14 px plus
                  // padding 16 gives 252 + 30 = 282 > 280, so one avatar is removed; 224 + 30 =
                  // 254 fits, leaving 8.
                  for (removed = 0; (float)(avatarCount * slotWidth) + (textWidth + padding) - (float)(removed * slotWidth) > (float)measuredWidth; ++removed) {
                  }

                  avatarCount -= removed;
               }

               // The tag holds the cardInfo last drawn, and the check compares identity, not
               // contents. When the same object already has the right number of child views,
               // rebinding is skipped, so the repeated onMeasure calls cost nothing. The last child
               // must also be visible, so hidden children never count as shown.
               if (membersPanel.getTag() == cardInfo && this.avatarsPanel.getChildCount() == avatarCount
                  && (avatarCount == 0 || this.avatarsPanel.getChildAt(avatarCount - 1).getVisibility() == View.VISIBLE)) {
                  return;
               }

               // Every existing child is hidden first, and the loop below shows only the first
               // avatarCount again. Surplus children stay GONE instead of being removed, so a
               // later wider layout can reuse them.
               int childIndex;
               for (childIndex = 0; childIndex < this.avatarsPanel.getChildCount(); childIndex++) {
                  this.avatarsPanel.getChildAt(childIndex).setVisibility(View.GONE);
               }

               int avatarSize = DimensionUtil.dip2px(this.getContext(), 24.0F);

               // Children are reused by index. A new one is created only when the panel has fewer
               // children than needed, sized 24 dp square with a 4 dp right margin.
               for (int index = 0; index < avatarCount; index++) {
                  AvatarView avatar;
                  if (this.avatarsPanel.getChildCount() <= index) {
                     avatar = new AvatarView(this.getContext());
                     LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                     params.rightMargin = DimensionUtil.dip2px(this.getContext(), 4.0F);
                     this.avatarsPanel.addView(avatar, params);
                  } else {
                     avatar = (AvatarView)this.avatarsPanel.getChildAt(index);
                     avatar.setVisibility(View.VISIBLE);
                  }

                  MeetingParticipant participant = cardInfo.participants.get(index);
                  // The repository record is preferred. When the jid is unknown there, a minimal
                  // ZmBuddyMetaInfo is built from the participant's jid and screen name, so an
                  // avatar can still be drawn.
                  ZmBuddyMetaInfo buddyByJid = zoomInstance.getBuddyRepository().getBuddyByJid(participant.jid);
                  ZmBuddyMetaInfo buddyInfo = buddyByJid;
                  if (buddyByJid == null) {
                     buddyInfo = new ZmBuddyMetaInfo(zoomInstance);
                     buddyInfo.setJid(participant.jid);
                     buddyInfo.setScreenName(participant.screenName);
                  }

                  avatar.setAvatar(AvatarParamsHelper.fromBuddy(buddyInfo));
               }

               // Storing the card as the tag is what lets the identity check above skip the next
               // rebind for the same object.
               this.membersPanel.setTag(cardInfo);
               LinearLayout panel = this.membersPanel;
               // The accessibility description gives the full participantCount, not just the
               // number of avatars drawn.
               panel.setContentDescription(
                  this.getResources().getString(R.string.zm_lbl_meeting_chat_total_participants_in_meeting_377277, cardInfo.participantCount)
               );
               TextView countView = this.moreCountView;
               if (countView != null) {
                  // remaining is recomputed from the trimmed avatarCount, so avatars dropped for
                  // width move into the label: 15 participants with 8 avatars reads "+7". Zero or
                  // less hides the label.
                  int remaining = cardInfo.participantCount - avatarCount;
                  if (remaining > 0) {
                     countView.setText("+" + remaining);
                     this.moreCountView.setVisibility(View.VISIBLE);
                  } else {
                     countView.setVisibility(View.GONE);
                  }
               }
            }
         }
      }
   }

   /**
    * Inflates the layout, then resolves each child by id. Any lookup may return null, which is why
    * later uses check the field first. The click handlers installed here read messageItem when the
    * event fires, not when they are installed.
    */
   protected void initViews() {
      // Inflation must come first because the findViewById calls below search the children it
      // adds. inflateCardLayout is protected, so a subclass may supply another layout, which needs
      // the same ids.
      this.inflateCardLayout();
      this.avatarView = (AvatarView)this.findViewById(R.id.avatarView);
      this.screenNameView = (TextView)this.findViewById(R.id.txtScreenName);
      this.newMessageView = (TextView)this.findViewById(R.id.newMessage);
      this.starredImage = (ImageView)this.findViewById(R.id.zm_mm_starred);
      this.meetingChatPanel = this.findViewById(R.id.panelMeetingChat);
      this.meetingDateView = (TextView)this.findViewById(R.id.txtMeetingDate);
      this.meetingTimeView = (TextView)this.findViewById(R.id.txtMeetingTime);
      this.meetingTitleView = (TextView)this.findViewById(R.id.txtMeetingTitle);
      this.avatarsPanel = (LinearLayout)this.findViewById(R.id.panelAvatars);
      this.membersPanel = (LinearLayout)this.findViewById(R.id.panelMembers);
      this.moreCountView = (TextView)this.findViewById(R.id.txtMoreCount);
      this.meetingChatView = (TextView)this.findViewById(R.id.viewMeetingChat);
      this.reactionLabelsView = (ReactionLabelsView)this.findViewById(R.id.reaction_labels_view);
      this.statusImage = (ImageView)this.findViewById(R.id.imgStatus);
      this.pinDescView = (TextView)this.findViewById(R.id.txtPinDes);
      this.extInfoPanel = this.findViewById(R.id.extInfoPanel);
      this.titleLayout = (ViewGroup)this.findViewById(R.id.zm_message_list_item_title_linear);
      this.starredTitleLayout = (LinearLayout)this.findViewById(R.id.zm_starred_message_list_item_title_linear);
      this.starDescView = (TextView)this.findViewById(R.id.txtStarDes);
      this.externalUserView = (TextView)this.findViewById(R.id.txtExternalUser);
      // The status icon starts hidden with no image until a caller sets one.
      this.setStatusIcon(false, 0);
      if (this.meetingChatPanel != null) {
         this.meetingChatPanel.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View view) {
               AbsMessageView.OnShowContextMenuListener listener = MessageMeetingChatCardView.this.getOnShowContextMenuListener();
               // Returning false when no listener is set leaves the long click unconsumed, so it
               // can propagate.
               return listener != null ? listener.onShowContextMenu(view, MessageMeetingChatCardView.this.messageItem) : false;
            }
         });
      }

      if (this.membersPanel != null) {
         this.membersPanel.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
               AbsMessageView.OnClickMessageListener listener = MessageMeetingChatCardView.this.getOnClickMessageListener();
               if (listener != null) {
                  listener.onClickMeetingChatMembers(MessageMeetingChatCardView.this.messageItem);
               }
            }
         });
      }

      if (this.avatarView != null) {
         this.avatarView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
               AbsMessageView.OnClickAvatarListener listener = MessageMeetingChatCardView.this.getOnClickAvatarListener();
               if (listener != null) {
                  listener.onClickAvatar(MessageMeetingChatCardView.this.messageItem);
               }
            }
         });
         this.avatarView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
               boolean handled = false;
               AbsMessageView.OnLongClickAvatarListener listener = MessageMeetingChatCardView.this.getOnLongClickAvatarListener();
               if (listener != null) {
                  handled = listener.onLongClickAvatar(MessageMeetingChatCardView.this.messageItem);
               }

               return handled;
            }
         });
      }

      this.titleLayout = (ViewGroup)this.findViewById(R.id.zm_message_list_item_title_linear);
   }

   /**
    * Measuring first gives membersPanel its width, which updateAvatarStack reads; before
    * super.onMeasure it would see the previous width or zero.
    */
   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      this.updateAvatarStack();
   }

   /**
    * Takes a View visibility constant; bindMessageItem passes 0 (VISIBLE) or 8 (GONE).
    */
   public void setImgStarred(int visibility) {
      if (this.starredImage != null) {
         this.starredImage.setVisibility(visibility);
      }
   }

   /**
    * Binds with the sender header allowed, i.e. hideHeader false.
    */
   @Override
   public void setMessageItem(MMMessageItem item) {
      this.bindMessageItem(item, false);
   }

   public void setNewMessage(int visibility) {
      if (this.newMessageView != null) {
         this.newMessageView.setVisibility(visibility);
      }
   }

   /**
    * Reactions are hidden for starred-list and pin-history items; any other item is handed to
    * ReactionLabelsView with this view's reaction click listener. A null item changes nothing.
    */
   public void setReactionLabels(MMMessageItem item) {
      if (item != null) {
         if (this.reactionLabelsView != null) {
            if (item.isStarredListItem || item.isPinHistoryItem) {
               this.reactionLabelsView.setVisibility(View.GONE);
               return;
            }

            ZoomInstance zoomInstance = item.getZoomInstance();
            this.reactionLabelsView.bindReactionLabels(item, this.getOnClickReactionLabelListener(), zoomInstance);
         }
      }
   }

   /**
    * Null text is ignored, so the previously shown name stays in place.
    */
   public void setScreenName(String screenName) {
      if (screenName != null) {
         if (this.screenNameView != null) {
            this.screenNameView.setText(screenName);
         }
      }
   }

   public void setScreenName(SpannableString screenName) {
      if (screenName != null) {
         if (this.screenNameView != null) {
            this.screenNameView.setText(screenName);
         }
      }
   }

   /**
    * Starred-list and pin-history items hide the normal title row (8 is View.GONE, 0 is
    * View.VISIBLE) and get their header from setOtherInfo instead. item must be non-null.
    */
   public void setStarredMessage(MMMessageItem item) {
      if (this.titleLayout != null) {
         this.titleLayout.setVisibility(item.isStarredListItem ? 8 : (item.isPinHistoryItem ? 8 : 0));
      }

      if (item.isStarredListItem || item.isPinHistoryItem) {
         this.setOtherInfo(item);
      }
   }

   /**
    * Returns the card's screen bounds minus the reaction row at the bottom. The height cut is the
    * reaction height plus 4 dp above and 4 dp below. Example at 2 px per dp: top 500, height 200
    * and reactions 40 px give 40 + 16 = 56, so the Rect spans 500 to 644.
    */
   @Override
   public Rect getMessageLocationOnScreen() {
      int[] location = new int[2];
      this.getLocationOnScreen(location);
      int reactionHeight;
      if (this.reactionLabelsView != null && this.reactionLabelsView.getVisibility() != View.GONE) {
         int height = this.reactionLabelsView.getHeight();
         reactionHeight = DimensionUtil.dip2px(this.getContext(), 4.0F) * 2 + height;
      } else {
         reactionHeight = 0;
      }

      return new Rect(location[0], location[1], this.getWidth() + location[0], this.getHeight() + location[1] - reactionHeight);
   }

   /**
    * Binds the sender name, star and unread markers, meeting details, reactions and pin line, then
    * decides how much of the sender header shows. item must be non-null. Order matters: hideHeader
    * and setStarredMessage run last, so their visibility choices override the earlier ones.
    */
   @Override
   public void bindMessageItem(MMMessageItem item, boolean hideHeader) {
      this.messageItem = item;
      Resources resources = this.getResources();
      if (resources != null) {
         // Provisional name only. The header branch below may replace it with the display name or
         // the full name.
         if (item.isIncoming()) {
            this.setScreenName(item.getSenderName());
         } else {
            this.setScreenName(resources.getString(R.string.zm_lbl_content_you));
         }

         ZoomInstance zoomInstance = this.messageItem.getZoomInstance();
         ZoomMessenger messenger = zoomInstance.getZoomMessenger();
         boolean markedUnread = false;
         boolean isUnread;
         // Unread is true only when a messenger exists, a session for item.sessionId is found, and
         // that session reports the message key as marked unread.
         if (messenger != null) {
            ZoomChatSession session = messenger.getSessionById(item.sessionId);
            isUnread = markedUnread;
            if (session != null) {
               isUnread = session.isMessageMarkUnread(item.messageKey);
            }
         } else {
            isUnread = false;
         }

         // The inline star is not used inside the starred list itself, where setOtherInfo shows a
         // star button in the header instead.
         if (!item.isStarredListItem && item.isStarred) {
            this.setImgStarred(0);
         } else {
            this.setImgStarred(8);
         }

         if (isUnread) {
            this.setNewMessage(0);
         } else {
            this.setNewMessage(8);
         }

         this.updateMeetingInfo();
         this.setReactionLabels(item);
         this.updatePinnedInfo();
         // The top padding of panelMsgLayout follows the header: zero when the header is
         // collapsed, otherwise equal to its own bottom padding.
         LinearLayout msgLayout = (LinearLayout)this.findViewById(R.id.panelMsgLayout);
         // A continuous message from the same sender collapses its header unless it is marked
         // unread, in which case the full header is drawn. The avatar becomes INVISIBLE rather
         // than GONE so the message column keeps its indent.
         if (item.isContinuousMessage && !isUnread) {
            if (this.avatarView != null) {
               this.avatarView.setVisibility(View.INVISIBLE);
               this.avatarView.setIsExternalUser(false);
            }

            if (this.screenNameView != null) {
               this.screenNameView.setVisibility(View.GONE);
            }

            if (this.externalUserView != null) {
               this.externalUserView.setVisibility(View.GONE);
            }

            msgLayout.setPadding(msgLayout.getPaddingLeft(), 0, msgLayout.getPaddingRight(), msgLayout.getPaddingBottom());
         } else {
            msgLayout.setPadding(msgLayout.getPaddingLeft(), msgLayout.getPaddingBottom(), msgLayout.getPaddingRight(), msgLayout.getPaddingBottom());
            if (this.avatarView != null) {
               this.avatarView.setVisibility(View.VISIBLE);
            }

            // For incoming messages the name follows ConfStatusHelper's full-name setting. At most
            // one badge is then chosen, checked in order: accountStatus, external user, room,
            // otherwise none.
            if (this.screenNameView != null && item.isIncoming()) {
               if (ConfStatusHelper.getInstance().shouldShowFullName()) {
                  this.setScreenName(item.getFullDisplayName());
               } else {
                  this.setScreenName(item.getDisplayName());
               }

               if (this.screenNameView != null) {
                  this.screenNameView.setVisibility(View.VISIBLE);
               }

               if (this.externalUserView != null) {
                  // accountStatus 1 shows the deactivated label and 2 the deleted label. Both take
                  // priority over the external and room flags, although setIsExternalUser below
                  // still follows isExternalUser.
                  if (item.accountStatus == 1) {
                     this.externalUserView.setText(R.string.zm_lbl_icon_deactivated_147326);
                     this.externalUserView.setContentDescription(this.getContext().getString(R.string.zm_lbl_deactivated_acc_147326));
                     this.externalUserView.setVisibility(View.VISIBLE);
                  } else if (item.accountStatus == 2) {
                     this.externalUserView.setText(R.string.zm_lbl_icon_deleted_147326);
                     this.externalUserView.setContentDescription(this.getContext().getString(R.string.zm_lbl_deleted_acc_147326));
                     this.externalUserView.setVisibility(View.VISIBLE);
                  } else if (item.isExternalUser) {
                     this.externalUserView.setText(R.string.zm_lbl_external_128508);
                     this.externalUserView.setContentDescription(this.getContext().getString(R.string.zm_lbl_external_acc_128508));
                     this.externalUserView.setVisibility(View.VISIBLE);
                  } else if (item.isZoomRoom) {
                     this.externalUserView.setText(R.string.zm_lbl_zoom_room_194181);
                     this.externalUserView.setContentDescription(this.getContext().getString(R.string.zm_lbl_zoom_room_194181));
                     this.externalUserView.setVisibility(View.VISIBLE);
                  } else {
                     this.externalUserView.setVisibility(View.GONE);
                  }

                  this.avatarView.setIsExternalUser(item.isExternalUser);
               }
            } else if (this.screenNameView != null && item.isSentBySelf() && this.getContext() != null) {
               if (ConfStatusHelper.getInstance().shouldShowFullName()) {
                  this.setScreenName(item.getFullDisplayName());
               } else {
                  this.setScreenName(this.getContext().getString(R.string.zm_lbl_content_you));
               }

               this.screenNameView.setVisibility(View.VISIBLE);
            } else {
               if (this.screenNameView != null) {
                  this.screenNameView.setVisibility(View.GONE);
               }

               if (this.externalUserView != null) {
                  this.externalUserView.setVisibility(View.GONE);
                  this.avatarView.setIsExternalUser(false);
               }
            }

            // isInEditMode is true inside layout preview tools, where the messenger lookups are
            // skipped.
            if (!this.isInEditMode()) {
               String senderJid = item.senderJid;
               if (messenger != null) {
                  ZoomBuddy myself = messenger.getMyself();
                  ZoomBuddy sender;
                  // The own user is matched by jid and used directly. Any other sender is looked
                  // up by jid and may come back null.
                  if (myself != null && senderJid != null && senderJid.equals(myself.getJid())) {
                     sender = myself;
                  } else {
                     sender = messenger.getBuddyWithJID(senderJid);
                  }

                  // The converted buddy info is stored on the item, so later binds of the same
                  // item reuse it. An existing value is never replaced here.
                  if (item.senderBuddyInfo == null && sender != null) {
                     item.senderBuddyInfo = ZmBuddyMetaInfo.fromZoomBuddy(sender, zoomInstance);
                  }

                  if (item.senderBuddyInfo != null && this.avatarView != null) {
                     this.avatarView.setAvatar(AvatarParamsHelper.fromBuddy(item.senderBuddyInfo));
                  }
               }
            }
         }

         // hideHeader overrides the choices above. The avatar and name keep their space
         // (INVISIBLE), while reactions, the pin panel and any visible badge are removed.
         if (hideHeader) {
            if (this.avatarView != null) {
               this.avatarView.setVisibility(View.INVISIBLE);
            }

            if (this.reactionLabelsView != null) {
               this.reactionLabelsView.setVisibility(View.GONE);
            }

            if (this.extInfoPanel != null) {
               this.extInfoPanel.setVisibility(View.GONE);
            }

            if (this.screenNameView != null) {
               this.screenNameView.setVisibility(View.INVISIBLE);
            }

            if (this.externalUserView != null && this.externalUserView.getVisibility() == View.VISIBLE) {
               this.externalUserView.setVisibility(View.GONE);
               if (this.avatarView != null) {
                  this.avatarView.setIsExternalUser(false);
               }
            }
         }

         // This runs after hideHeader, so a starred-list or pin-history item still gets its own
         // header from setOtherInfo.
         this.setStarredMessage(item);
         this.setupReactionLabelAndAvatarView(item);
      }
   }

   /**
    * Attaches the card layout as children of this view. Subclasses may override this to use
    * another layout.
    */
   protected void inflateCardLayout() {
      inflate(this.getContext(), R.layout.zm_message_meeting_chat_card_item, this);
   }

   /**
    * visible picks VISIBLE or GONE. resId is applied in both cases, and initViews passes 0 so the
    * icon starts hidden.
    */
   public void setStatusIcon(boolean visible, int resId) {
      if (this.statusImage != null) {
         int visibility;
         if (visible) {
            visibility = View.VISIBLE;
         } else {
            visibility = View.GONE;
         }

         this.statusImage.setVisibility(visibility);
         this.statusImage.setImageResource(resId);
      }
   }

   /**
    * Shows who pinned the message. The line appears only when the item is pinned with a non-empty
    * pinnerJid and the pinner can be resolved: the own user gets the pinned-by-self text, others
    * their screen name, and an unknown pinner hides the line.
    */
   private void updatePinnedInfo() {
      if (this.messageItem != null) {
         if (this.pinDescView != null) {
            if (this.extInfoPanel != null) {
               if (this.messageItem.isPinned && !StringUtils.isEmptyOrNull(this.messageItem.pinnerJid)) {
                  ZoomMessenger messenger = this.messageItem.getZoomInstance().getZoomMessenger();
                  // Returning here also skips the margin update below, so the panel keeps its
                  // previous margin.
                  if (messenger == null) {
                     this.pinDescView.setVisibility(View.GONE);
                     return;
                  }

                  ZoomBuddy myself = messenger.getMyself();
                  if (myself == null) {
                     this.pinDescView.setVisibility(View.GONE);
                     return;
                  }

                  if (this.messageItem.pinnerJid.equals(myself.getJid())) {
                     this.pinDescView.setVisibility(View.VISIBLE);
                     this.pinDescView.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
                  } else {
                     ZoomBuddy pinner = messenger.getBuddyWithJID(this.messageItem.pinnerJid);
                     if (pinner != null) {
                        this.pinDescView.setVisibility(View.VISIBLE);
                        this.pinDescView.setText(this.getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619, pinner.getScreenName()));
                     } else {
                        this.pinDescView.setVisibility(View.GONE);
                     }
                  }

                  // Starred-list and pin-history items get the smaller left margin, ordinary chat
                  // items the large one. The cast requires extInfoPanel to sit inside a
                  // LinearLayout.
                  LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.extInfoPanel.getLayoutParams();
                  if (layoutParams != null) {
                     Resources resources = this.getResources();
                     int marginRes;
                     if (!this.messageItem.isPinHistoryItem && !this.messageItem.isStarredListItem) {
                        marginRes = R.dimen.zm_margin_large_size;
                     } else {
                        marginRes = R.dimen.zm_margin_smaller_size;
                     }

                     layoutParams.leftMargin = (int)resources.getDimension(marginRes);
                     this.extInfoPanel.setLayoutParams(layoutParams);
                  }
               } else {
                  this.pinDescView.setVisibility(View.GONE);
               }
            }
         }
      }
   }

   /**
    * Fills in the date, the time range with duration, the topic and the open-chat link from the
    * card info, then rebuilds the avatar stack. Nothing changes when the item or its card info is
    * null.
    */
   public void updateMeetingInfo() {
      if (this.messageItem != null) {
         final MeetingChatCardInfo cardInfo = this.messageItem.getMeetingChatCardInfo();
         if (cardInfo != null) {
            if (this.meetingDateView != null) {
               this.meetingDateView.setText(TimeFormatUtil.formatDate(this.getContext(), cardInfo.startTime));
            }

            if (this.meetingTimeView != null) {
               String startTime = TimeFormatUtil.formatTime(this.getContext(), cardInfo.startTime);
               String endTime = TimeFormatUtil.formatTime(this.getContext(), cardInfo.endTime);
               String duration = TimeFormatUtil.formatDuration(this.getContext(), cardInfo.startTime, cardInfo.endTime);
               // The format string receives start time, end time and duration, in that order.
               this.meetingTimeView.setText(this.getContext().getString(R.string.zm_schedule_meeting_duration_311995, startTime, endTime, duration));
            }

            if (this.meetingTitleView != null) {
               this.meetingTitleView.setText(cardInfo.topic);
            }

            if (this.meetingChatView != null) {
               // A card with chat messages gets primary text, a 16 dp open icon on the right and a
               // click listener. A card with none gets secondary text, no icon and a cleared
               // listener, so a recycled row cannot open an earlier meeting's chat.
               if (cardInfo.messageCount > 0) {
                  this.meetingChatView.setText(this.getResources().getString(R.string.zm_lbl_meeting_chat_card_view_meeting_card_377277));
                  this.meetingChatView.setTextColor(this.getResources().getColor(R.color.zm_v2_txt_primary_color));
                  Drawable openIcon = ContextCompat.getDrawable(this.getContext(), R.drawable.zm_ic_meeting_chat_card_open);
                  if (openIcon != null) {
                     int iconSize = DimensionUtil.dip2px(this.getContext(), 16.0F);
                     openIcon.setBounds(0, 0, iconSize, iconSize);
                     this.meetingChatView.setCompoundDrawables(null, null, openIcon, null);
                  }

                  // The listener keeps this cardInfo for the meeting id but reads messageItem at
                  // click time. The view event is logged before onClickMeetingChat, and only when
                  // a listener is set.
                  this.meetingChatView.setOnClickListener(new OnClickListener() {
                     public void onClick(View view) {
                        AbsMessageView.OnClickMessageListener listener = MessageMeetingChatCardView.this.getOnClickMessageListener();
                        if (listener != null) {
                           String meetingId = cardInfo.meetingId;
                           String messageId = MessageMeetingChatCardView.this.messageItem.messageId;
                           String sessionId = MessageMeetingChatCardView.this.messageItem.sessionId;
                           MessageMeetingChatCardView cardView = MessageMeetingChatCardView.this;
                           String chatType = cardView.getChatTypeLabel(cardView.messageItem.getZoomInstance(), MessageMeetingChatCardView.this.messageItem.isGroupMessage, MessageMeetingChatCardView.this.messageItem.sessionId);
                           ZoomLogEventTracking.eventTrackViewMeetingChat(meetingId, messageId, sessionId, chatType);
                           listener.onClickMeetingChat(MessageMeetingChatCardView.this.messageItem);
                        }
                     }
                  });
               } else {
                  this.meetingChatView.setText(this.getResources().getString(R.string.zm_lbl_meeting_chat_card_no_meeting_chat_available_377277));
                  this.meetingChatView.setTextColor(this.getResources().getColor(R.color.zm_v2_txt_secondary_color));
                  this.meetingChatView.setCompoundDrawables(null, null, null, null);
                  this.meetingChatView.setOnClickListener(null);
               }
            }

            // Runs here as well as from onMeasure. If the panel has not been measured yet, this
            // call returns early and the next measure pass fills the stack.
            this.updateAvatarStack();
         }
      }
   }

   /**
    * Builds the header for starred-list and pin-history items in place of the normal title row.
    * Nothing happens without a messenger or an own user.
    */
   private void setOtherInfo(final MMMessageItem item) {
      ZoomInstance zoomInstance = item.getZoomInstance();
      ZoomMessenger messenger = zoomInstance.getZoomMessenger();
      if (messenger != null) {
         ZoomBuddy myself = messenger.getMyself();
         if (myself != null) {
            String title;
            // The title is "you" when the sender jid matches the own user's jid, otherwise the
            // sender name.
            if (StringUtils.isSameString(myself.getJid(), item.senderJid)) {
               title = this.getContext().getString(R.string.zm_lbl_content_you);
            } else {
               title = item.getSenderName();
            }

            if (this.starDescView != null) {
               // Thread replies show the from-thread label. Otherwise a positive commentCount
               // shows a plural reply count, cast from long to int, and anything else hides the
               // line.
               if (item.isThreadReply) {
                  this.starDescView.setText(R.string.zm_lbl_from_thread_88133);
                  this.starDescView.setVisibility(View.VISIBLE);
               } else if (item.commentCount > 0L) {
                  TextView descView = this.starDescView;
                  Resources resources = this.getResources();
                  int pluralRes = R.plurals.zm_lbl_comment_reply_title_439129;
                  int count = (int)item.commentCount;
                  descView.setText(resources.getQuantityString(pluralRes, count, count));
                  this.starDescView.setVisibility(View.VISIBLE);
               } else {
                  this.starDescView.setVisibility(View.GONE);
               }
            }

            // ViewStub.inflate can run only once, so the inflated header is kept in
            // messageHeaderLayout and later calls just make it visible again.
            if (this.messageHeaderLayout == null) {
               ViewStub headerStub = (ViewStub)this.findViewById(R.id.messageHeader);
               if (headerStub != null) {
                  this.messageHeaderLayout = (LinearLayout)headerStub.inflate();
               }
            } else {
               this.messageHeaderLayout.setVisibility(View.VISIBLE);
            }

            // The main avatar is removed because the header carries its own avatar.
            if (this.avatarView != null) {
               this.avatarView.setVisibility(View.GONE);
            }

            LinearLayout headerLayout = this.messageHeaderLayout;
            if (headerLayout != null) {
               AvatarView headerAvatar = (AvatarView)headerLayout.findViewById(R.id.avatarView);
               ZMEllipsisTextView titleView = (ZMEllipsisTextView)this.messageHeaderLayout.findViewById(R.id.txtTitle);
               ZMEllipsisTextView timeView = (ZMEllipsisTextView)this.messageHeaderLayout.findViewById(R.id.txtTime);
               ImageButton actionButton = (ImageButton)this.messageHeaderLayout.findViewById(R.id.btnStarred);
               TextView postedByView = (TextView)this.messageHeaderLayout.findViewById(R.id.prefix_posted_by);
               String senderJid = item.senderJid;
               ZoomBuddy sender = myself;
               // Same sender resolution as in bindMessageItem: the own user is used directly, and
               // anyone else is looked up by jid and may be null.
               if (senderJid == null || !senderJid.equals(myself.getJid())) {
                  sender = messenger.getBuddyWithJID(senderJid);
               }

               if (item.senderBuddyInfo == null && sender != null) {
                  item.senderBuddyInfo = ZmBuddyMetaInfo.fromZoomBuddy(sender, zoomInstance);
               }

               if (item.senderBuddyInfo != null) {
                  if (headerAvatar != null) {
                     headerAvatar.setAvatar(AvatarParamsHelper.fromBuddy(item.senderBuddyInfo));
                  }
               }

               // titleView, timeView and actionButton are used without null checks, so the header
               // layout must contain all three.
               titleView.setText(title);
               timeView.setText(TimeFormatUtil.formatMessageTime(this.getContext(), item.messageTime));
               // In the starred list the button is a star toggle whose icon and description follow
               // item.isStarred at bind time.
               if (item.isStarredListItem) {
                  if (item.isStarred) {
                     actionButton.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                     actionButton.setContentDescription(this.getContext().getString(R.string.zm_mm_unstar_message_65147));
                  } else {
                     actionButton.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                     actionButton.setContentDescription(this.getContext().getString(R.string.zm_mm_star_message_65147));
                  }

                  actionButton.setOnClickListener(new OnClickListener() {
                     public void onClick(View view) {
                        // The icon flips according to item.isStarred as it is at click time. The
                        // item itself is not changed here, and the listener is called afterwards.
                        if (item.isStarred) {
                           ((ImageButton)view).setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                           view.setContentDescription(MessageMeetingChatCardView.this.getContext().getString(R.string.zm_mm_star_message_65147));
                        } else {
                           ((ImageButton)view).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                           view.setContentDescription(MessageMeetingChatCardView.this.getContext().getString(R.string.zm_mm_unstar_message_65147));
                        }

                        AbsMessageView.OnClickStarListener listener = MessageMeetingChatCardView.this.getOnClickStarListener();
                        if (listener != null) {
                           listener.onClickStar(item);
                        }
                     }
                  });
                  // With showPostInfo, one-to-one chats show the posted-by prefix. Group chats
                  // hide the prefix and replace the time text with a posted-in line for the group.
                  if (item.showPostInfo) {
                     if (!item.isGroupMessage) {
                        if (postedByView != null) {
                           postedByView.setVisibility(View.VISIBLE);
                        }
                     } else {
                        if (postedByView != null) {
                           postedByView.setVisibility(View.GONE);
                        }

                        ZoomChatSession session = messenger.getSessionById(item.sessionId);
                        if (session != null) {
                           ZoomGroup group = session.getSessionGroup();
                           if (group != null) {
                              // Member names are used when the list is non-empty. The format gets
                              // a literal "%s" as its second argument, leaving that placeholder in
                              // the text passed with the names to MucTitleHelper.applyMemberNames.
                              // Otherwise the group name is formatted in directly.
                              IMProtos.MucNameList nameList = group.getChatTopicDisplayNameList(true, 3);
                              if (nameList != null && nameList.getMembersCount() > 0) {
                                 String postedIn = this.getContext().getString(R.string.zm_mm_starred_message_post_in_220002, TimeFormatUtil.formatMessageTime(this.getContext(), item.messageTime), "%s");
                                 List<String> members = nameList.getMembersList();
                                 MucTitleHelper.applyMemberNames(nameList, nameList.getMembersCount(), timeView, members, false, postedIn);
                              } else {
                                 String postedIn = this.getContext().getString(R.string.zm_mm_starred_message_post_in_220002, TimeFormatUtil.formatMessageTime(this.getContext(), item.messageTime), group.getGroupName());
                                 timeView.setText(postedIn);
                              }
                           }
                        }
                     }
                  }
               } else if (item.isPinHistoryItem) {
                  // In pin history the button appears only for pinned items, as an unpin action.
                  // Its clicks go to the same OnClickStarListener used for starring.
                  if (item.isPinned) {
                     actionButton.setVisibility(View.VISIBLE);
                     actionButton.setImageResource(R.drawable.zm_mm_pinned_icon_on);
                     actionButton.setContentDescription(this.getContext().getString(R.string.zm_btn_unpin_196619));
                  } else {
                     actionButton.setVisibility(View.GONE);
                  }

                  actionButton.setOnClickListener(new OnClickListener() {
                     public void onClick(View view) {
                        AbsMessageView.OnClickStarListener listener = MessageMeetingChatCardView.this.getOnClickStarListener();
                        if (listener != null) {
                           listener.onClickStar(item);
                        }
                     }
                  });
               }

               // btnMoreOpts is used without a null check and forwards the item to the
               // more-options listener for both kinds of list.
               this.messageHeaderLayout.findViewById(R.id.btnMoreOpts).setOnClickListener(new OnClickListener() {
                  public void onClick(View view) {
                     AbsMessageView.OnClickMoreOptionsListener listener = MessageMeetingChatCardView.this.getOnClickMoreOptionsListener();
                     if (listener != null) {
                        listener.onClickMoreOptions(item);
                     }
                  }
               });
            }
         }
      }
   }

   // session type label reported with the view-meeting-chat event
   private String getChatTypeLabel(ZoomInstance zoomInstance, boolean isGroup, String sessionId) {
      // Group sessions are "MUC" when they are not rooms and "Channel" otherwise; one-to-one
      // sessions are "Chat". isNonRoomGroup returns false for a group it cannot find, so an
      // unknown group is labelled "Channel".
      String label;
      if (isGroup) {
         if (this.isNonRoomGroup(zoomInstance, sessionId)) {
            label = "MUC";
         } else {
            label = "Channel";
         }
      } else {
         label = "Chat";
      }

      return label;
   }

   /**
    * True only when a messenger exists, the group is found by groupId and it is not a room. Every
    * other case yields false.
    */
   private boolean isNonRoomGroup(ZoomInstance zoomInstance, String groupId) {
      ZoomMessenger messenger = zoomInstance.getZoomMessenger();
      boolean notFound = false;
      boolean result;
      if (messenger == null) {
         result = notFound;
      } else {
         ZoomGroup group = messenger.getGroupById(groupId);
         result = notFound;
         if (group != null) {
            result = !group.isRoom();
         }
      }

      return result;
   }
}
