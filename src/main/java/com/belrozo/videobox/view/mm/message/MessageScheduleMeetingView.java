/*
 * Renders one chat message that carries a scheduled-meeting card. It inflates a fixed layout,
 * caches the child views, and forwards long-clicks and avatar clicks to listeners from the base
 * class, passing whichever item is bound when the event fires. bindMessageItem is the entry point,
 * and setMessageItem simply calls it. It stores the item first, then fills the screen name,
 * starred and unread markers, pin line and avatar, and hands the item to the embedded meeting
 * card. Items shown in the starred or pin-history lists then switch to a header built by
 * setOtherInfo. That header is inflated from a stub once and reused on later binds.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import java.util.List;

import us.zoom.proguard.AvatarParamsHelper;
import us.zoom.proguard.ConfStatusHelper;
import us.zoom.proguard.DimensionUtil;
import us.zoom.proguard.MessageBubbleDrawable;
import us.zoom.proguard.MucNameFormatter;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TimeFormatUtil;
import us.zoom.proguard.ZoomInstance;
import us.zoom.uicommon.widget.view.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MessageScheduleMeetingView extends AbsMessageView {
   protected MMScheduleMeetingView scheduleMeetingView;
   protected RelativeLayout messagePanel;
   protected TextView screenNameView;
   protected ImageView starredImage;
   protected AvatarView avatarView;
   private ViewGroup avatarPanel;
   protected View newMessageView;
   protected ReactionLabelsView reactionLabelView;
   protected TextView pinDescView;
   protected View extInfoPanel;
   private TextView starDescView;
   private ViewGroup starredPanel;
   /**
    * Null until setOtherInfo first inflates the header stub; after that the same inflated layout
    * is kept and only made visible again.
    */
   private LinearLayout headerLayout;
   /**
    * Item from the latest bind, null before the first one. Listeners and touch checks read this
    * field when an event fires instead of capturing it, so rebinding a recycled view redirects
    * every callback to the new item.
    */
   protected MMMessageItem messageItem;

   public MessageScheduleMeetingView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initViews();
   }

   public MessageScheduleMeetingView(Context context, AttributeSet attrs, int defStyleAttr, ZoomInstance zoomInstance) {
      super(context, attrs, defStyleAttr);
      this.initViews();
   }

   public MessageScheduleMeetingView(Context context) {
      super(context);
      this.initViews();
   }

   /**
    * Any lookup returns null if the layout lacks that id, which is why later code null-checks most
    * of these fields before use.
    */
   protected void initViews() {
      inflate(this.getContext(), R.layout.zm_message_schedule_meeting, this);
      this.scheduleMeetingView = this.findViewById(R.id.panelMeetingInfo);
      this.messagePanel = this.findViewById(R.id.panelMessage);
      this.screenNameView = this.findViewById(R.id.txtScreenName);
      this.starredImage = this.findViewById(R.id.zm_mm_starred);
      this.avatarView = this.findViewById(R.id.avatarView);
      this.avatarPanel = this.findViewById(R.id.panelAvatar);
      this.newMessageView = this.findViewById(R.id.newMessage);
      this.reactionLabelView = this.findViewById(R.id.reaction_labels_view);
      this.pinDescView = this.findViewById(R.id.txtPinDes);
      this.extInfoPanel = this.findViewById(R.id.extInfoPanel);
      this.starDescView = this.findViewById(R.id.txtStarDes);
      if (this.messagePanel != null) {
         this.messagePanel.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View view) {
               OnShowContextMenuListener listener = MessageScheduleMeetingView.this.getOnShowContextMenuListener();
               // Returns false when no listener is registered, so the long-press is not consumed
               // and normal handling continues.
               return listener != null ? listener.onShowContextMenu(view, MessageScheduleMeetingView.this.messageItem) : false;
            }
         });
      }

      if (this.avatarView != null) {
         this.avatarView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
               OnClickAvatarListener listener = MessageScheduleMeetingView.this.getOnClickAvatarListener();
               if (listener != null) {
                  listener.onClickAvatar(MessageScheduleMeetingView.this.messageItem);
               }

            }
         });
         this.avatarView.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View view) {
               OnLongClickAvatarListener listener = MessageScheduleMeetingView.this.getOnLongClickAvatarListener();
               // Same rule as the panel long-press: with no listener the event is reported
               // unhandled.
               return listener != null ? listener.onLongClickAvatar(MessageScheduleMeetingView.this.messageItem) : false;
            }
         });
      }

   }

   public boolean dispatchTouchEvent(MotionEvent event) {
      // Filtering applies only when the bound item's meeting status equals exactly 16. No bound
      // item, no meeting info or any other status dispatches normally.
      if (this.messageItem != null && this.messageItem.scheduleMeetingInfo != null && this.messageItem.scheduleMeetingInfo.getStatus() == 16L) {
         // Only touches inside the action view pass through; everything else is swallowed.
         if (this.scheduleMeetingView != null) {
            View action = this.scheduleMeetingView.getAction();
            if (action != null) {
               float rawX = event.getRawX();
               float rawY = event.getRawY();
               int[] location = new int[2];
               action.getLocationOnScreen(location);
               int width = action.getWidth();
               int height = action.getHeight();
               // The bounds are inclusive, so a touch exactly on an edge counts as inside.
               // Example: action at screen (100, 400), 200x80: (150, 450) is dispatched, while
               // (350, 450) or (150, 481) is consumed.
               return rawX < (float)location[0] || rawX > (float)(location[0] + width) || rawY < (float)location[1] || rawY > (float)(location[1] + height) ? true : super.dispatchTouchEvent(event);
            }
         }
         // Reached when the card or its action view is absent; the event is still reported as
         // handled, so nothing in this message receives it.
         return true;
      } else {
         return super.dispatchTouchEvent(event);
      }
   }

   public AvatarView getAvatarView() {
      return this.avatarView;
   }

   /**
    * Pinned or highlighted items get a new bubble drawable whose side follows incoming and whose
    * border follows showBorder. All other items use the plain preview resource. With no bound item
    * it returns null, and setting that as the background clears it.
    */
   protected Drawable getMesageBackgroudDrawable() {
      if (this.messageItem == null) {
         return null;
      } else {
         return (Drawable)(!this.messageItem.isPinned && !this.messageItem.isHighlighted ? this.getResources().getDrawable(R.drawable.zm_msg_preview_bg) : new MessageBubbleDrawable(this.getContext(), 5, this.messageItem.incoming, false, true, this.messageItem.showBorder, true, 3, 3));
      }
   }

   public MMMessageItem getMessageItem() {
      return this.messageItem;
   }

   public ReactionLabelsView getReactionLabelView() {
      return this.reactionLabelView;
   }

   /**
    * Takes a View visibility constant; bindMessageItem passes the raw values 0 (VISIBLE) and 8
    * (GONE).
    */
   public void setImgStarred(int visibility) {
      if (this.starredImage != null) {
         this.starredImage.setVisibility(visibility);
      }

   }

   /**
    * Binds with the screen name left visible.
    */
   public void setMessageItem(MMMessageItem item) {
      bindMessageItem(item, false);
   }

   public void setNewMessage(int visibility) {
      if (this.newMessageView != null) {
         this.newMessageView.setVisibility(visibility);
      }

   }

   /**
    * Reactions are hidden in the starred and pin-history lists and when the meeting status has bit
    * 16 set (for example 16 or 48). Otherwise they are bound with the base class's reaction click
    * listener and the item's own instance. A null item or missing label view changes nothing.
    */
   public void setReactionLabels(MMMessageItem item) {
      if (item != null) {
         if (this.reactionLabelView != null) {
            if (!item.isInStarredList && !item.isInPinHistory && (item.scheduleMeetingInfo == null || (item.scheduleMeetingInfo.getStatus() & 16L) != 16L)) {
               ZoomInstance zoomInstance = item.getZoomInstance();
               this.reactionLabelView.bindReactions(item, this.getOnClickReactionLabelListener(), zoomInstance);
            } else {
               this.reactionLabelView.setVisibility(View.GONE);
            }
         }

      }
   }

   /**
    * Null text leaves the previous name in place rather than clearing it, so a recycled view can
    * keep an old name.
    */
   public void setScreenName(SpannableString screenName) {
      if (screenName != null && this.screenNameView != null) {
         this.screenNameView.setText(screenName);
      }

   }

   /**
    * Starred-list and pin-history items get the list header from setOtherInfo. Other items show
    * the starred panel, if present, and hide the star description. item must not be null.
    */
   public void setStarredMessage(MMMessageItem item) {
      if (item.isInStarredList || item.isInPinHistory) {
         if (this.starredPanel != null) {
            this.starredPanel.setVisibility(View.GONE);
         }

         this.setOtherInfo(item);
      } else {
         if (this.starredPanel != null) {
            this.starredPanel.setVisibility(View.VISIBLE);
         }

         if (this.starDescView != null) {
            this.starDescView.setVisibility(View.GONE);
         }
      }

   }

   public void setScreenName(String screenName) {
      if (screenName != null && this.screenNameView != null) {
         this.screenNameView.setText(screenName);
      }

   }

   /**
    * Builds the list-style header: description line, avatar, title, time, a star or pin button and
    * a more-options button. With no messenger or no signed-in user nothing changes. With no chat
    * session the header is shown and the side avatar hidden, but nothing in the header is filled.
    */
   private void setOtherInfo(final MMMessageItem item) {
      ZoomInstance zoomInstance = item.getZoomInstance();
      ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
      if (zoomMessenger != null) {
         ZoomBuddy buddy = zoomMessenger.getMyself();
         if (buddy != null) {
            String senderName;
            // The sender label is the localized "you" when the sender id matches the signed-in
            // user, otherwise the item's own sender name.
            if (StringUtils.isSame(buddy.getJid(), item.fromJid)) {
               senderName = this.getContext().getString(R.string.zm_lbl_content_you);
            } else {
               senderName = item.getSenderName();
            }

            if (this.starDescView != null) {
               // Thread origin takes precedence over the reply count. For commentCount 3 the
               // plural form for 3 is formatted with 3; a count of 0 or less hides the line.
               if (item.isFromThread) {
                  this.starDescView.setText(R.string.zm_lbl_from_thread_88133);
                  this.starDescView.setVisibility(View.VISIBLE);
               } else if (item.commentCount > 0) {
                  this.starDescView.setText(this.getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_439129, (int)item.commentCount, new Object[]{(int)item.commentCount}));
                  this.starDescView.setVisibility(View.VISIBLE);
               } else {
                  this.starDescView.setVisibility(View.GONE);
               }
            }

            // A ViewStub can be inflated only once because it replaces itself in the hierarchy.
            // The inflated layout is therefore cached, and later binds just make it visible again.
            if (this.headerLayout == null) {
               ViewStub headerStub = this.findViewById(R.id.messageHeader);
               if (headerStub != null) {
                  this.headerLayout = (LinearLayout)headerStub.inflate();
               }
            } else {
               this.headerLayout.setVisibility(View.VISIBLE);
            }

            // The header carries its own avatar, so the side avatar panel is hidden.
            if (this.avatarPanel != null) {
               this.avatarPanel.setVisibility(View.GONE);
            }

            if (this.headerLayout != null) {
               AvatarView headerAvatar = this.headerLayout.findViewById(R.id.avatarView);
               ZMEllipsisTextView titleView = this.headerLayout.findViewById(R.id.txtTitle);
               ZMEllipsisTextView timeView = this.headerLayout.findViewById(R.id.txtTime);
               ImageButton starButton = this.headerLayout.findViewById(R.id.btnStarred);
               TextView postedByPrefix = this.headerLayout.findViewById(R.id.prefix_posted_by);
               ZoomChatSession session = zoomMessenger.getSessionById(item.sessionId);
               if (session == null) {
                  return;
               }

               session.isGroup();
               String fromJid = item.fromJid;
               // Starts from the signed-in user and looks up the sender by id only when the sender
               // is someone else. If that lookup yields null, no sender metadata is built.
               if (fromJid == null || !fromJid.equals(buddy.getJid())) {
                  buddy = zoomMessenger.getBuddyWithJID(fromJid);
               }

               // Sender metadata is cached on the item, so it is built at most once per item and
               // shared with the avatar step in bindMessageItem.
               if (item.fromBuddyInfo == null && buddy != null) {
                  item.fromBuddyInfo = ZmBuddyMetaInfo.fromZoomBuddy(buddy, zoomInstance);
               }

               if (item.fromBuddyInfo != null && headerAvatar != null) {
                  headerAvatar.setAvatar(AvatarParamsHelper.buildAvatarParams(item.fromBuddyInfo));
               }

               CharSequence title;
               // Own messages show "you" outside a conference and the sender name inside one, the
               // same rule bindMessageItem uses for the screen name.
               if (item.isSelfSent()) {
                  title = this.getContext().getString(R.string.zm_lbl_content_you);
                  if (ConfStatusHelper.getInstance().isInConference()) {
                     title = item.getSenderName();
                  }
               } else {
                  title = senderName;
               }

               // The title and time views are used without null checks, so the header layout must
               // define both ids.
               titleView.setText(title);
               timeView.setText(TimeFormatUtil.formatTime(this.getContext(), item.messageTime));
               // In the starred list the button shows the current starred state. A click flips the
               // icon and description at once based on item.isStarred, then calls the listener;
               // this class never changes the item's flag itself.
               if (item.isInStarredList) {
                  if (item.isStarred) {
                     starButton.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                     starButton.setContentDescription(this.getContext().getString(R.string.zm_mm_unstar_message_65147));
                  } else {
                     starButton.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                     starButton.setContentDescription(this.getContext().getString(R.string.zm_mm_star_message_65147));
                  }

                  starButton.setOnClickListener(new OnClickListener() {
                     public void onClick(View view) {
                        if (item.isStarred) {
                           ((ImageButton)view).setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                           view.setContentDescription(MessageScheduleMeetingView.this.getContext().getString(R.string.zm_mm_star_message_65147));
                        } else {
                           ((ImageButton)view).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                           view.setContentDescription(MessageScheduleMeetingView.this.getContext().getString(R.string.zm_mm_unstar_message_65147));
                        }

                        OnClickStarListener listener = MessageScheduleMeetingView.this.getOnClickStarListener();
                        if (listener != null) {
                           listener.onClickStar(item);
                        }

                     }
                  });
                  // A direct chat only shows the "posted by" prefix. A group hides the prefix and
                  // rewrites the time line as a "posted in" string, made from the time plus either
                  // the topic member names or the group name.
                  if (item.showPostedIn) {
                     if (!item.isGroupMessage) {
                        if (postedByPrefix != null) {
                           postedByPrefix.setVisibility(View.VISIBLE);
                        }
                     } else {
                        if (postedByPrefix != null) {
                           postedByPrefix.setVisibility(View.GONE);
                        }

                        ZoomGroup sessionGroup = session.getSessionGroup();
                        if (sessionGroup != null) {
                           IMProtos.MucNameList topicNameList = sessionGroup.getChatTopicDisplayNameList(true, 3);
                           if (topicNameList != null && topicNameList.getMembersCount() > 0) {
                              // The literal "%s" goes in as the second argument, so the formatted
                              // result still holds a %s placeholder. That result is then passed to
                              // MucNameFormatter as the format for the member names.
                              String postedInFormat = this.getContext().getString(R.string.zm_mm_starred_message_post_in_220002, new Object[]{TimeFormatUtil.formatTime(this.getContext(), item.messageTime), "%s"});
                              List<String> membersList = topicNameList.getMembersList();
                              MucNameFormatter.setTopicMembersText(topicNameList, topicNameList.getMembersCount(), timeView, membersList, false, postedInFormat);
                           } else {
                              timeView.setText(this.getContext().getString(R.string.zm_mm_starred_message_post_in_220002, new Object[]{TimeFormatUtil.formatTime(this.getContext(), item.messageTime), sessionGroup.getGroupName()}));
                           }
                        }
                     }
                  }
               } else if (item.isInPinHistory) {
                  // Only a pinned item shows the button, as an unpin control. Its click only
                  // forwards to the star listener, so any state change or redraw has to come from
                  // the listener side.
                  if (item.isPinned) {
                     starButton.setVisibility(View.VISIBLE);
                     starButton.setImageResource(R.drawable.zm_mm_pinned_icon_on);
                     starButton.setContentDescription(this.getContext().getString(R.string.zm_btn_unpin_196619));
                  } else {
                     starButton.setVisibility(View.GONE);
                  }

                  starButton.setOnClickListener(new OnClickListener() {
                     public void onClick(View view) {
                        OnClickStarListener listener = MessageScheduleMeetingView.this.getOnClickStarListener();
                        if (listener != null) {
                           listener.onClickStar(item);
                        }

                     }
                  });
               }

               // isStarButtonHidden overrides the visibility set by both branches above.
               if (item.isStarButtonHidden) {
                  starButton.setVisibility(View.GONE);
               }

               // btnMoreOpts is used without a null check, so the header layout must contain it.
               this.headerLayout.findViewById(R.id.btnMoreOpts).setOnClickListener(new OnClickListener() {
                  public void onClick(View view) {
                     OnClickMoreOptionsListener listener = MessageScheduleMeetingView.this.getOnClickMoreOptionsListener();
                     if (listener != null) {
                        listener.onClickMoreOptions(item);
                     }

                  }
               });

            }
         }
      }
   }

   private void updateBackground() {
      if (this.messagePanel != null) {
         // Below API 16 setBackground does not exist, so the older setBackgroundDrawable is used
         // there.
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.messagePanel.setBackgroundDrawable(this.getMesageBackgroudDrawable());
         } else {
            this.messagePanel.setBackground(this.getMesageBackgroudDrawable());
         }

      }
   }

   /**
    * messageItem is replaced before anything else, even when the item has no messenger owner and
    * nothing is rendered. Touch filtering and callbacks therefore already see the new item.
    */
   @Override
   public void bindMessageItem(MMMessageItem item, boolean hideScreenName) {
      this.messageItem = item;
      if (item.getMessengerOwner() != null) {
         ZoomInstance zoomInstance = item.getZoomInstance();
         if (this.getResources() != null) {
            // In a conference, both incoming and own messages use the display screen name. Outside
            // one, incoming messages use the plain screen name and own messages the localized
            // "you".
            if (item.isIncomingMessage()) {
               if (ConfStatusHelper.getInstance().isInConference()) {
                  this.setScreenName(item.getDisplayScreenName());
               } else {
                  this.setScreenName(item.getScreenName());
               }
            } else if (ConfStatusHelper.getInstance().isInConference()) {
               this.setScreenName(item.getDisplayScreenName());
            } else {
               this.setScreenName(this.getContext().getString(R.string.zm_lbl_content_you));
            }

            // Unread marking stays false unless the messenger and the session both exist and the
            // session reports this message id as marked unread.
            boolean markUnreadDefault = false;
            ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
            boolean messageMarkUnread = markUnreadDefault;
            if (zoomMessenger != null) {
               ZoomChatSession session = zoomMessenger.getSessionById(item.sessionId);
               messageMarkUnread = markUnreadDefault;
               if (session != null) {
                  messageMarkUnread = session.isMessageMarkUnread(item.messageId);
               }
            }

            // The inline star is suppressed inside the starred list, where the header button shows
            // the state instead.
            if (!item.isInStarredList && item.isStarred) {
               this.setImgStarred(0);
            } else {
               this.setImgStarred(8);
            }

            if (messageMarkUnread) {
               this.setNewMessage(0);
            } else {
               this.setNewMessage(8);
            }

            // The card is given the current item and schedule action listener on every bind, so a
            // recycled view does not keep the previous meeting or callback.
            if (this.scheduleMeetingView != null) {
               this.scheduleMeetingView.setMmMessageItem(this.messageItem);
               this.scheduleMeetingView.setMmScheduleMeetingCallback(this.getOnScheduleActionListener());
            }

            // All three steps read the messageItem field, which is why it is assigned at the top
            // of this method.
            this.updateBackground();
            this.setReactionLabels(item);
            this.updatePinStatus();
            // Skipped in the layout editor preview.
            if (!this.isInEditMode()) {
               String fromJid = item.fromJid;
               if (zoomMessenger != null) {
                  ZoomBuddy buddy = zoomMessenger.getMyself();
                  // Unlike setOtherInfo, a missing signed-in user here also leads to a lookup by
                  // sender id.
                  if (buddy == null || fromJid == null || !fromJid.equals(buddy.getJid())) {
                     buddy = zoomMessenger.getBuddyWithJID(fromJid);
                  }

                  if (item.fromBuddyInfo == null && buddy != null) {
                     item.fromBuddyInfo = ZmBuddyMetaInfo.fromZoomBuddy(buddy, zoomInstance);
                  }

                  if (item.fromBuddyInfo != null && this.avatarView != null) {
                     this.avatarView.setAvatar(AvatarParamsHelper.buildAvatarParams(item.fromBuddyInfo));
                  }
               }
            }

            // INVISIBLE keeps the name's layout space, so hiding it does not shift the bubble.
            if (hideScreenName && this.screenNameView != null) {
               this.screenNameView.setVisibility(View.INVISIBLE);
            }

            // Switches to the list header only for items in the starred list or pin history.
            this.setStarredMessage(item);
            this.setupReactionLabelAndAvatarView(this.messageItem);
         }
      }
   }

   /**
    * Shows who pinned the message. The text reads "pinned by you" when the pinner id matches the
    * signed-in user, "pinned by <name>" when the pinner is found as a buddy, and the line is
    * hidden otherwise. Without both the description view and the extra-info panel, the method does
    * nothing.
    */
   private void updatePinStatus() {
      if (this.messageItem != null) {
         if (this.pinDescView != null && this.extInfoPanel != null) {
            if (this.messageItem.isPinned && !StringUtils.isEmpty(this.messageItem.pinnedByJid)) {
               ZoomMessenger zoomMessenger = this.messageItem.getZoomInstance().getZoomMessenger();
               if (zoomMessenger == null) {
                  this.pinDescView.setVisibility(View.GONE);
               } else {
                  ZoomBuddy myself = zoomMessenger.getMyself();
                  if (myself == null) {
                     this.pinDescView.setVisibility(View.GONE);
                  } else {
                     if (this.messageItem.pinnedByJid.equals(myself.getJid())) {
                        this.pinDescView.setVisibility(View.VISIBLE);
                        this.pinDescView.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
                     } else {
                        ZoomBuddy pinnedBy = zoomMessenger.getBuddyWithJID(this.messageItem.pinnedByJid);
                        if (pinnedBy != null) {
                           this.pinDescView.setVisibility(View.VISIBLE);
                           this.pinDescView.setText(this.getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619, new Object[]{pinnedBy.getScreenName()}));
                        } else {
                           this.pinDescView.setVisibility(View.GONE);
                        }
                     }

                     // The margin is adjusted only when the signed-in user is known, and the cast
                     // requires the panel to sit in a LinearLayout. Starred or pin-history items
                     // get the smaller left margin; messages in the chat itself get the large one.
                     LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.extInfoPanel.getLayoutParams();
                     if (layoutParams != null) {
                        Resources resources = this.getResources();
                        boolean useSmallMargin;
                        if (!this.messageItem.isInPinHistory && !this.messageItem.isInStarredList) {
                           useSmallMargin = false;
                        } else {
                           useSmallMargin = true;
                        }

                        layoutParams.leftMargin = (int)resources.getDimension(useSmallMargin ? R.dimen.zm_margin_smaller_size : R.dimen.zm_margin_large_size);
                        this.extInfoPanel.setLayoutParams(layoutParams);
                     }
                  }
               }
            } else {
               // Unpinned items, and pinned items with an empty pinner id, hide the line.
               this.pinDescView.setVisibility(View.GONE);
            }
         }

      }
   }

   /**
    * Returns this view's on-screen rectangle without the reaction strip whenever that strip is not
    * GONE. The strip's height plus 4 dp on each side is cut from the bottom. Example: view at (0,
    * 500), 1080x300, with reactions 60 px high at density 2.0: 60 + 8*2 = 76, so the result is (0,
    * 500, 1080, 724).
    */
   public Rect getMessageLocationOnScreen() {
      int reactionHeight = 0;
      int[] location = new int[2];
      this.getLocationOnScreen(location);
      if (this.reactionLabelView != null && this.reactionLabelView.getVisibility() != View.GONE) {
         reactionHeight = this.reactionLabelView.getHeight() + DimensionUtil.dip2px(this.getContext(), 4.0F) * 2;
      }

      int left = location[0];
      int top = location[1];
      int x = location[0];
      int width = this.getWidth();
      int y = location[1];
      return new Rect(left, top, x + width, y + this.getHeight() - reactionHeight - 0);
   }
}
