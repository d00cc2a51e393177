/*
 * Renders one chat-list row for an app invitation card: sender name and avatar, unread and star
 * markers, the invite text, the app's name and icon, a button that opens the app, reaction labels
 * and a pinned-by line. The constructors call initViews, which inflates the layout, looks up the
 * child views and attaches long-click and avatar listeners. setMessageItem or bindMessageItem then
 * fills these views from an MMMessageItem and ends with setStarredMessage. In starred or
 * pin-history lists, setStarredMessage swaps the row title for a header that setOtherInfo inflates
 * once from a ViewStub and reuses. The messageItem field holds the last bound item, and the
 * listeners read it when they fire.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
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

import us.zoom.module.api.IMainService;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.module.api.zapp.IZmZappService;
import us.zoom.module.data.types.ZappProcessType;
import us.zoom.proguard.ConfStatusHelper;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.IconPathCallback;
import us.zoom.proguard.MucNameListFormatter;
import us.zoom.proguard.ZoomInstance;
import us.zoom.proguard.AddrBookItemConverter;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TimeFormatUtil;
import us.zoom.proguard.ImageLoaderHelper;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.DimensionUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.view.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MessageZAppCardView extends AbsMessageView {
  private ViewGroup titleLayout;
  protected TextView newMessage;
  protected ImageView statusImage;
  protected TextView screenName;
  protected AvatarView avatarView;
  protected ConstraintLayout textMessagePanel;
  protected TextView externalUserText;
  /**
   * Stays null until setOtherInfo first inflates the messageHeader ViewStub. After that the same
   * header is made visible again instead of being inflated a second time.
   */
  private LinearLayout headerLayout;
  protected ImageView starredImage;
  private TextView starDescription;
  protected TextView pinDescription;
  protected View extInfoPanel;
  protected ReactionLabelsView reactionLabelsView;
  /**
   * Holds the item from the latest bindMessageItem call. The listeners added in initViews read
   * this field when they fire, so they act on whichever item is bound at click time.
   */
  protected MMMessageItem messageItem;
  protected TextView zappInviteText;
  protected ImageView zappIcon;
  protected Button zappButton;
  protected TextView zappNameText;
  protected ProgressBar progressBar;

  public MessageZAppCardView(Context context) {
    super(context);
    initViews();
  }

  public MessageZAppCardView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }
  public MessageZAppCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  /**
   * Inflates the card layout with this view as the root, so the children become descendants of
   * this view. initViews calls it before any findViewById. A layout lacking one of the ids leaves
   * that field null, and the null checks below then skip the view.
   */
  protected void inflateCardView() {
    View.inflate(getContext(), R.layout.zm_zapp_card_view, MessageZAppCardView.this);
  }

  protected void initViews() {
    inflateCardView();
    avatarView = (AvatarView) findViewById(R.id.avatarView);
    screenName = (TextView) findViewById(R.id.txtScreenName);
    newMessage = (TextView) findViewById(R.id.newMessage);
    starredImage = (ImageView) findViewById(R.id.zm_mm_starred);
    reactionLabelsView = (ReactionLabelsView) findViewById(R.id.reaction_labels_view);
    statusImage = (ImageView) findViewById(R.id.imgStatus);
    pinDescription = (TextView) findViewById(R.id.txtPinDes);
    extInfoPanel = findViewById(R.id.extInfoPanel);
    titleLayout = (ViewGroup) findViewById(R.id.zm_message_list_item_title_linear);
    starDescription = (TextView) findViewById(R.id.txtStarDes);
    externalUserText = (TextView) findViewById(R.id.txtExternalUser);
    textMessagePanel = (ConstraintLayout) findViewById(R.id.panel_textMessage);

    zappInviteText = (TextView) findViewById(R.id.zm_zapp_invite_text);
    zappIcon = (ImageView) findViewById(R.id.zm_zapp_icon);
    zappNameText = (TextView) findViewById(R.id.zm_zapp_name);
    zappButton = (Button) findViewById(R.id.zm_zapp_button);

    progressBar = (ProgressBar) findViewById(R.id.progressBar1);

    // Hides the status image until a caller passes a resource through setStatusIcon.
    setStatusIcon(false, 0);
    if (progressBar != null) {
      progressBar.setVisibility(GONE);
    }

    if (textMessagePanel != null) {
      // The listener is looked up on every long-press rather than captured here, so a listener
      // registered after construction still receives the event. If none is set, false is returned
      // and the long-press is not consumed.
      textMessagePanel.setOnLongClickListener(v -> {
        OnShowContextMenuListener listener = getOnShowContextMenuListener();
        if (listener != null) {
          return listener.onShowContextMenu(v, messageItem);
        }
        return false;
      });
    }

    if (avatarView != null) {
      avatarView.setOnClickListener(v -> {
        OnClickAvatarListener listener = getOnClickAvatarListener();
        if (listener != null) {
          listener.onClickAvatar(messageItem);
        }
      });
      // Returns the avatar listener's result so that it decides whether the long-press is
      // consumed. With no listener, false lets the press fall through.
      avatarView.setOnLongClickListener(view -> {
        OnLongClickAvatarListener listener = getOnLongClickAvatarListener();
        if (listener != null) {
          return listener.onLongClickAvatar(messageItem);
        }
        return false;
      });
    }

    if (progressBar != null) {
      progressBar.setVisibility(GONE);
    }
  }

  @Nullable
  @Override
  public AvatarView getAvatarView() {
    return avatarView;
  }

  @Override
  @Nullable
  public MMMessageItem getMessageItem() {
    return messageItem;
  }

  @Nullable
  @Override
  public ReactionLabelsView getReactionLabelView() {
    return reactionLabelsView;
  }

  public void setImgStarred(int visibility) {
    if (starredImage != null) {
      starredImage.setVisibility(visibility);
    }
  }

  @Override
  public void setMessageItem(@Nullable MMMessageItem messageItem) {
    bindMessageItem(messageItem, false);
  }

  public void setNewMessage(int visibility) {
    if (newMessage != null) {
      newMessage.setVisibility(visibility);
    }
  }

  /**
   * Returns without change for a null item or a layout without a reaction view. In starred and
   * pin-history lists the labels are hidden; otherwise the item is bound with the current reaction
   * click listener and the item's messenger instance.
   */
  public void setReactionLabels(@Nullable MMMessageItem messageItem) {
    if (messageItem == null) {
      return;
    }

    if (reactionLabelsView == null) {
      return;
    }
    if (messageItem.isInStarredList || messageItem.isInPinHistory) {
      reactionLabelsView.setVisibility(View.GONE);
      return;
    }
    ZoomInstance zoomInstance = messageItem.getMessengerInstance();
    reactionLabelsView.bindReactionLabels(messageItem, getOnClickReactionLabelListener(), zoomInstance);
  }

  public void setScreenName(String screenName) {
    if (screenName != null && this.screenName != null) {
      this.screenName.setText(screenName);
    }
  }

  public void setScreenName(SpannableString screenName) {
    if (screenName != null && this.screenName != null) {
      this.screenName.setText(screenName);
    }
  }

  /**
   * Hides the normal title row in starred or pin-history lists, where setOtherInfo draws the
   * header instead. Outside those lists only the title row is made visible, and the header is left
   * as it was.
   */
  public void setStarredMessage(@Nullable MMMessageItem item) {
    if (titleLayout != null) {
      titleLayout.setVisibility(item.isInStarredList || item.isInPinHistory ? View.GONE : View.VISIBLE);
    }
    if (item.isInStarredList || item.isInPinHistory) {
      setOtherInfo(item);
    }
  }

  public void setZAppIcon(int res) {
    if (zappIcon == null) {
      return;
    }
    zappIcon.setImageResource(res);
  }

  public void setZAppInviteTxt(int resid) {
    if (zappInviteText == null) {
      return;
    }
    zappInviteText.setText(resid);
  }

  public void setZAppName(int resid) {
    if (zappNameText == null) {
      return;
    }
    zappNameText.setText(resid);
  }

  @Override
  public Rect getMessageLocationOnScreen() {
    // Returns the row's on-screen rectangle minus the reaction strip at the bottom. Example: at
    // (10,100) with size 300x400, labels 60px high and 4dp equal to 8px, the strip is 60+16=76px,
    // giving Rect(10,100,310,424).
    int[] location = new int[2];
    getLocationOnScreen(location);

    int statusViewHeight = 0;
    if (reactionLabelsView != null && reactionLabelsView.getVisibility() != View.GONE) {
      // The reaction height is only subtracted while the labels take space; a GONE view
      // contributes nothing. The 4dp is counted twice, once above and once below the labels.
      statusViewHeight = reactionLabelsView.getHeight() + DimensionUtil.dip2px(getContext(), 4) * 2;
    }

    return new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight() - statusViewHeight - 0);
  }

  /**
   * Fills the starred or pinned header: author, time, the star or pin button and a description
   * line. It returns early without a messenger or a signed-in user. Its lambdas capture the
   * parameter rather than the field, so they act on the item bound at this call.
   */
  private void setOtherInfo(@Nullable MMMessageItem messageItem) {
    ZoomInstance zoomInstance = messageItem.getMessengerInstance();
    ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
    if(zoomMessenger == null){
      return;
    }
    ZoomBuddy zoomBuddy = zoomMessenger.getMyself();
    if (zoomBuddy == null) {
      return;
    }
    // Shows the localized "you" label when the sender's jid matches the signed-in user; otherwise
    // it uses the item's sender name.
    String displayName = StringUtils.isSame(zoomBuddy.getJid(), messageItem.senderJid) ? getContext().getString(R.string.zm_lbl_content_you) : messageItem.getSenderName();

    if (starDescription != null) {
      // A thread message shows the from-thread label, even when it also has replies. Otherwise a
      // positive reply count picks the plural string. For example, a count of 3 passes 3 both as
      // the quantity and as the format argument. A zero count hides the line.
      if (messageItem.isFromThread) {
        starDescription.setText(R.string.zm_lbl_from_thread_88133);
        starDescription.setVisibility(View.VISIBLE);
      } else {
        if (messageItem.commentReplyCount > 0) {
          starDescription.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_439129, (int) messageItem.commentReplyCount, (int) messageItem.commentReplyCount));
          starDescription.setVisibility(View.VISIBLE);
        } else {
          starDescription.setVisibility(View.GONE);
        }
      }
    }

    // On the first call the stub is inflated and replaces itself in the layout, so a later
    // findViewById for it returns null. Keeping headerLayout avoids a second lookup, and later
    // calls only set it visible.
    if (headerLayout == null) {
      ViewStub stub = (ViewStub) findViewById(R.id.messageHeader);
      if (stub != null) {
        headerLayout = (LinearLayout) stub.inflate();
      }
    } else {
      headerLayout.setVisibility(View.VISIBLE);
    }

    // The row avatar is hidden because the header carries its own avatar, which is filled below.
    if (avatarView != null) {
      avatarView.setVisibility(View.GONE);
    }

    if (headerLayout == null) {
      return;
    }
    AvatarView avatarView = (AvatarView) headerLayout.findViewById(R.id.avatarView);
    ZMEllipsisTextView txtTitle = headerLayout.findViewById(R.id.txtTitle);
    ZMEllipsisTextView txtTime = headerLayout.findViewById(R.id.txtTime);
    ImageButton btnStarred = headerLayout.findViewById(R.id.btnStarred);
    TextView postBy = headerLayout.findViewById(R.id.prefix_posted_by);
    String jid = messageItem.senderJid;
    // The cached self buddy is reused when the sender is the current user. Any other jid,
    // including null, is resolved through getBuddyWithJID.
    if (jid == null || !jid.equals(zoomBuddy.getJid())) {
      zoomBuddy = zoomMessenger.getBuddyWithJID(jid);
    }
    // Buddy meta info is cached on the item and built only once. Later binds of the same item
    // reuse it, even if the buddy record has changed.
    if (messageItem.buddyMetaInfo == null && zoomBuddy != null) {
      messageItem.buddyMetaInfo = ZmBuddyMetaInfo.fromZoomBuddy(zoomBuddy, zoomInstance);
    }
    ZmBuddyMetaInfo buddyMetaInfo = messageItem.buddyMetaInfo;
    if (buddyMetaInfo != null && avatarView != null) {
      avatarView.bindAvatar(AddrBookItemConverter.fromBuddyMetaInfo(buddyMetaInfo));
    }
    txtTitle.setText(displayName);
    txtTime.setText(TimeFormatUtil.formatMessageTime(getContext(), messageItem.messageTime));
    // In the starred list the button reflects the item's isStarred flag. In the pin-history branch
    // below it shows only when the item is pinned.
    if (messageItem.isInStarredList) {
      if (messageItem.isStarred) {
        btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
        btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
      } else {
        btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
        btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
      }
      // The icon and description are flipped at once from the item's current isStarred value,
      // before the star listener is notified. The listener therefore still sees the item's flag
      // unchanged by this view.
      btnStarred.setOnClickListener(v -> {
        if (messageItem.isStarred) {
          ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
          v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
        } else {
          ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
          v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
        }
        OnClickStarListener onClickStarListener = getOnClickStarListener();
        if (onClickStarListener != null) {
          onClickStarListener.onClickStar(messageItem);
        }
      });

      // For one-to-one chats only the "posted by" prefix is shown. For group chats the prefix is
      // hidden and the time line is rewritten to name the group.
      if (messageItem.showSessionInfo) {
        if (!messageItem.isGroupMessage) {
          if(postBy != null) {
            postBy.setVisibility(View.VISIBLE);
          }
        } else {
          if(postBy != null) {
            postBy.setVisibility(View.GONE);
          }
          ZoomChatSession sessionById = zoomMessenger.getSessionById(messageItem.sessionId);
          if (sessionById != null) {
            ZoomGroup group = sessionById.getSessionGroup();
            if (group != null) {
              // Asks for up to 3 topic display names. The format string keeps a literal "%s" so
              // that MucNameListFormatter can insert the names into txtTime. With no names, the
              // group name is used instead.
              IMProtos.MucNameList nameList = group.getChatTopicDisplayNameList(true, 3);
              if (nameList != null && nameList.getMembersCount() > 0) {
                String keyword = getContext().getString(R.string.zm_mm_starred_message_post_in_220002, TimeFormatUtil.formatMessageTime(getContext(), messageItem.messageTime), "%s");
                List<String> keywordList = nameList.getMembersList();
                MucNameListFormatter.format(nameList, nameList.getMembersCount(), txtTime, keywordList, false, keyword);
              } else {
                txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002, TimeFormatUtil.formatMessageTime(getContext(), messageItem.messageTime), group.getGroupName()));
              }
            }
          }
        }
      }
    } else if (messageItem.isInPinHistory) {
      // A pin-history entry that is no longer pinned hides the button. The click handler is still
      // attached, and it forwards to the same star listener used by the starred list.
      if (messageItem.isPinned) {
        btnStarred.setVisibility(View.VISIBLE);
        btnStarred.setImageResource(R.drawable.zm_mm_pinned_icon_on);
        btnStarred.setContentDescription(getContext().getString(R.string.zm_btn_unpin_196619));
      } else {
        btnStarred.setVisibility(View.GONE);
      }
      btnStarred.setOnClickListener(v -> {
        OnClickStarListener onClickStarListener = getOnClickStarListener();
        if (onClickStarListener != null) {
          onClickStarListener.onClickStar(messageItem);
        }
      });
    }
    // The more-options button is wired in every branch, so it works for both starred and pinned
    // headers.
    headerLayout.findViewById(R.id.btnMoreOpts).setOnClickListener(v -> {
      OnClickMoreOptionsListener listener = getOnClickMoreOptionsListener();
      if (listener != null) {
        listener.onClickMoreOptions(messageItem);
      }
    });
  }

  /**
   * Applies both visibility and image on each call, so the image resource is replaced even when
   * the icon is being hidden.
   */
  public void setStatusIcon(boolean isShow, int statusIconResource) {
    if (statusImage != null) {
      statusImage.setVisibility(isShow ? View.VISIBLE : View.GONE);
      statusImage.setImageResource(statusIconResource);
    }
  }

  /**
   * Resizes the avatar and shifts the title to keep the same 16dp gap. A 24dp avatar gets a 40dp
   * left margin, and a 40dp avatar gets a 56dp margin.
   */
  public void setSmallAvatar(boolean isSmall) {
    if (avatarView == null) {
      return;
    }
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) avatarView.getLayoutParams();
    if (isSmall) {
      params.width = DimensionUtil.dip2px(getContext(), 24);
      params.height = DimensionUtil.dip2px(getContext(), 24);
      avatarView.setLayoutParams(params);
      if (titleLayout != null) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        lp.leftMargin = DimensionUtil.dip2px(getContext(), 40);
        titleLayout.setLayoutParams(lp);
      }
    } else {
      params.width = DimensionUtil.dip2px(getContext(), 40);
      params.height = DimensionUtil.dip2px(getContext(), 40);
      avatarView.setLayoutParams(params);
      if (titleLayout != null) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        lp.leftMargin = DimensionUtil.dip2px(getContext(), 56);
        titleLayout.setLayoutParams(lp);
      }
    }
  }

  /**
   * Fills every part of the row from the item in a fixed order. First come the name and the unread
   * and star markers, then the app card, the reactions and pin line, the continuous-message
   * collapse, the avatar and the loading overrides. The starred or pinned header switch runs last.
   */
  @Override
  public void bindMessageItem(@Nullable MMMessageItem messageItem, boolean isShowImageLoadingView) {
    this.messageItem = messageItem;

    Resources resources = getResources();
    boolean isMessageMarkUnread = false;
    // The item is stored before this check, so listeners still see it even when binding stops
    // here.
    if (resources == null) {
      return;
    }

    // This first name is provisional. For rows that are not collapsed, the branch further down
    // replaces it with the screen name or the meeting display name.
    if (messageItem.isIncomingMessage()) {
      setScreenName(messageItem.getSenderName());
    } else {
      setScreenName(resources.getString(R.string.zm_lbl_content_you));
    }

    ZoomInstance zoomInstance = messageItem.getMessengerInstance();
    ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
    // The unread flag comes from the chat session. Without a messenger or session it stays false,
    // so the row is neither marked new nor kept expanded for that reason.
    if (zoomMessenger != null) {
      ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(messageItem.sessionId);
      if (zoomChatSession != null) {
        isMessageMarkUnread = zoomChatSession.isMessageMarkUnread(messageItem.messageId);
      }
    }

    // set starred message icon
    if (!messageItem.isInStarredList && messageItem.isStarred) {
      // The inline star icon is shown only outside the starred list, where the header's star
      // button takes its place.
      setImgStarred(View.VISIBLE);
    } else {
      setImgStarred(View.GONE);
    }

    if (isMessageMarkUnread) {
      setNewMessage(View.VISIBLE);
    } else {
      setNewMessage(View.GONE);
    }
    // Looked up once and captured by the button's click lambda below. Click time therefore uses
    // this instance, while the zapp and meeting services are fetched again on each click.
    IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);


    // set Zapp card
    if (messageItem.zappInfo != null) {
      // invite text
      if (zappInviteText != null) {
        // Incoming invites name the sender's screen name and the app's display name. Outgoing ones
        // use a fixed sender string.
        String inviteTxt = null;
        if (messageItem.isIncomingMessage()) {
          inviteTxt = resources.getString(R.string.zm_zapp_action_chat_invite_receiver_341906,
              messageItem.getSenderScreenName(), messageItem.zappInfo.getZappDisplayName());
        } else {
          inviteTxt = resources.getString(R.string.zm_zapp_action_chat_invite_sender_341906);
        }
        // When the main service exists, whatever text its makeErrorMessage returns is appended to
        // the invite text, and the same combined string is also the accessibility description.
        if (mainService != null) {
          inviteTxt = StringBuilderFactory.create(inviteTxt)
              .append(mainService.makeErrorMessage(resources)).toString();
        }
        zappInviteText.setText(inviteTxt);
        zappInviteText.setContentDescription(inviteTxt);
      }

      // When the main service reports that the app entry is hidden, the icon, name and button are
      // hidden and no click handler or icon load is set up. With no main service at all, the
      // visible branch runs.
      if (mainService != null && !mainService.isShowZappEntry()) {
        if (zappIcon != null) {
          zappIcon.setVisibility(View.GONE);
        }
        if (zappButton != null) {
          zappButton.setVisibility(View.GONE);
        }
        if (zappNameText != null) {
          zappNameText.setVisibility(View.GONE);
        }
      } else {

        if (zappNameText != null) {
          zappNameText.setText(messageItem.zappInfo.getZappDisplayName());
          zappNameText.setContentDescription(messageItem.zappInfo.getZappDisplayName());
        }
        if (zappIcon != null) {
          zappIcon.setContentDescription(messageItem.zappInfo.getZappDisplayName());
        }

        // button text
        if (zappButton != null) {
          zappButton.setText(resources.getString(R.string.zm_zapp_action_chat_invite_view_341906));
          // Each bind replaces the click handler. setZAppButton can later swap both the text and
          // the handler.
          zappButton.setOnClickListener(clickView -> {
            Context context = getContext();
            IZmZappService zappService = ServiceLocator.getInstance().getService(IZmZappService.class);
            IZmMeetingService meetingService = ServiceLocator.getInstance().getService(IZmMeetingService.class);

            // Services and the entry flag are checked again on every click, because they can
            // change after the bind. Any missing one makes the click do nothing.
            if (zappService == null || mainService == null || !mainService.isShowZappEntry()
                || meetingService == null) {
              return;
            }

            // Only a ZMActivity context opens the app. Inside a meeting the app is shown in the
            // meeting process; otherwise the main zapp fragment opens through SimpleActivity with
            // arguments for the PT process.
            if (context instanceof ZMActivity) {
              if (ConfStatusHelper.getInstance().isInConf()) {
                Bundle bundle = zappService
                    .getZappOpenSpecificAppArguments(ZappProcessType.PROCESS_CONF,
                        messageItem.zappInfo.getZappAppId(), messageItem.zappInfo.getZappDisplayName());
                // With multitasking on, the current activity stays open. Without it, the activity
                // is finished, but only when showZappInConf reports success, so a failed launch
                // leaves the user where they were.
                if (meetingService.isMultitaskEnabled()) {
                  zappService.showZappInConf(bundle);
                } else {
                  boolean success = zappService.showZappInConf(bundle);
                  if (success) {
                    ((ZMActivity) context).finish();
                  }
                }
              } else {
                Bundle bundle = zappService
                    .getZappOpenSpecificAppArguments(ZappProcessType.PROCESS_PT,
                        messageItem.zappInfo.getZappAppId(), messageItem.zappInfo.getZappDisplayName());
                SimpleActivity.show(((ZMActivity) context), zappService.getMainZappFragmentClass(),
                    bundle, -1, 3, false, 1);
              }
            }
          });
        }
        // Icon paths are fetched asynchronously and need a FragmentActivity context. When the path
        // arrives, the image loader fills zappIcon and shows the download-error drawable on
        // failure.
        if (mainService != null && mainService.isShowZappEntry()) {
          IZmZappService zappService = ServiceLocator.getInstance().getService(IZmZappService.class);
          if (zappService != null) {
            Context context = getContext();
            if (context instanceof FragmentActivity) {
              zappService.getZappIconPath((FragmentActivity) context,
                  messageItem.zappInfo.getZappAppId(), new IconPathCallback() {
                    @Override
                    public void onIconPathReady(String path) {
                      ImageLoaderHelper.getInstance().loadImage(zappIcon, path, 0, R.drawable.zm_image_download_error);
                    }
                  });
            }
          }
        }
      }
    }

    // set reaction labels
    setReactionLabels(messageItem);
    // Runs after setReactionLabels and reads the messageItem field that was set at the start of
    // this method.
    updatePinnedView();

    // hide sender info for continuous messages
    LinearLayout panelMsgLayout = findViewById(R.id.panelMsgLayout);
    // A continuous message from the same sender hides the avatar (INVISIBLE, so it keeps its
    // width) and the name. An unread message always shows sender info, even when it is continuous.
    if (messageItem.isContinuousMessage && !isMessageMarkUnread) {
      if (avatarView != null) {
        avatarView.setVisibility(View.INVISIBLE);
        avatarView.setIsExternalUser(false);
      }
      if (screenName != null) {
        screenName.setVisibility(View.GONE);
      }
      if (externalUserText != null) {
        externalUserText.setVisibility(View.GONE);
      }
      // Collapsed rows drop the top padding so that they sit close to the previous message.
      panelMsgLayout.setPadding(panelMsgLayout.getPaddingLeft(), 0,
          panelMsgLayout.getPaddingRight(), panelMsgLayout.getPaddingBottom());
    } else {
      // Full rows copy the bottom padding to the top. For example, a bottom padding of 8px yields
      // 8px above and below.
      panelMsgLayout.setPadding(panelMsgLayout.getPaddingLeft(), panelMsgLayout.getPaddingBottom(),
          panelMsgLayout.getPaddingRight(), panelMsgLayout.getPaddingBottom());
      if (avatarView != null) {
        avatarView.setVisibility(View.VISIBLE);
      }
      // Incoming messages show the meeting display name while in a meeting, and the sender's
      // screen name otherwise. Self messages below use the meeting name or the localized "you"
      // label.
      if (screenName != null && messageItem.isIncomingMessage()) {
        if (ConfStatusHelper.getInstance().isInConf()) {
          setScreenName(messageItem.getConfDisplayName());
        } else {
          setScreenName(messageItem.getSenderScreenName());
        }
        screenName.setVisibility(View.VISIBLE);
        if (externalUserText != null) {
          // The label checks run in order and the first match wins. accountStatus 1 selects the
          // deactivated label and 2 the deleted label. If neither matches, the external-user flag
          // is checked and then the room flag; if none match, the label is hidden.
          if (messageItem.accountStatus == 1) {
            externalUserText.setText(R.string.zm_lbl_icon_deactivated_147326);
            externalUserText.setContentDescription(getContext().getString(R.string.zm_lbl_deactivated_acc_147326));
            externalUserText.setVisibility(View.VISIBLE);
          } else if (messageItem.accountStatus == 2) {
            externalUserText.setText(R.string.zm_lbl_icon_deleted_147326);
            externalUserText.setContentDescription(getContext().getString(R.string.zm_lbl_deleted_acc_147326));
            externalUserText.setVisibility(View.VISIBLE);
          } else if (messageItem.isExternalUser) {
            externalUserText.setText(R.string.zm_lbl_external_128508);
            externalUserText.setContentDescription(getContext().getString(R.string.zm_lbl_external_acc_128508));
            externalUserText.setVisibility(View.VISIBLE);
          } else if (messageItem.isZoomRoom) {
            externalUserText.setText(R.string.zm_lbl_zoom_room_194181);
            externalUserText.setContentDescription(getContext().getString(R.string.zm_lbl_zoom_room_194181));
            externalUserText.setVisibility(View.VISIBLE);
          } else {
            externalUserText.setVisibility(View.GONE);
          }
          avatarView.setIsExternalUser(messageItem.isExternalUser);
        }
      } else if (screenName != null && messageItem.isSelfMessage() && getContext() != null) {
        if (ConfStatusHelper.getInstance().isInConf()) {
          setScreenName(messageItem.getConfDisplayName());
        } else {
          setScreenName(getContext().getString(R.string.zm_lbl_content_you));
        }
        screenName.setVisibility(View.VISIBLE);
      } else {
        if (screenName != null) {
          screenName.setVisibility(View.GONE);
        }
        if (externalUserText != null) {
          externalUserText.setVisibility(View.GONE);
          avatarView.setIsExternalUser(false);
        }
      }

      //avatar view
      if (!this.isInEditMode()) {
        // Skipped in the layout editor, where no messenger exists. The lookup repeats the
        // setOtherInfo pattern: the self buddy is used when the jids match, otherwise the buddy is
        // resolved by jid, and the meta info is cached on the item.
        String jid = messageItem.senderJid;
        if (zoomMessenger != null) {
          ZoomBuddy buddy = zoomMessenger.getMyself();
          if (buddy == null || jid == null || !jid.equals(buddy.getJid())) {
            buddy = zoomMessenger.getBuddyWithJID(jid);
          }
          if (messageItem.buddyMetaInfo == null && buddy != null) {
            messageItem.buddyMetaInfo = ZmBuddyMetaInfo.fromZoomBuddy(buddy, zoomInstance);
          }

          ZmBuddyMetaInfo info = messageItem.buddyMetaInfo;
          if (info != null && avatarView != null) {
            avatarView.bindAvatar(AddrBookItemConverter.fromBuddyMetaInfo(info));
          }
        }
      }
    }

    // Applied after the sender section, so while images load these views stay hidden whatever that
    // section decided.
    if (isShowImageLoadingView) {
      if (avatarView != null) {
        avatarView.setVisibility(View.INVISIBLE);
      }
      if (reactionLabelsView != null) {
        reactionLabelsView.setVisibility(View.GONE);
      }
      if (extInfoPanel != null) {
        extInfoPanel.setVisibility(GONE);
      }
      if (screenName != null) {
        screenName.setVisibility(View.INVISIBLE);
      }
      if (externalUserText != null && externalUserText.getVisibility() == View.VISIBLE) {
        externalUserText.setVisibility(View.GONE);
        if (avatarView != null) {
          avatarView.setIsExternalUser(false);
        }
      }
    }

    // Runs after everything else so that starred and pin-history rows hide the normal title and
    // show the header.
    setStarredMessage(messageItem);
    setupReactionLabelAndAvatarView(messageItem);
  }

  /**
   * Shows who pinned the message. It returns without change when the item or either view is
   * missing, and hides the line when the item is not pinned, has no pinner jid, or the messenger
   * or self buddy is unavailable.
   */
  private void updatePinnedView() {
    if (messageItem == null || pinDescription == null || extInfoPanel == null) {
      return;
    }

    if (!messageItem.isPinned || StringUtils.isEmptyOrNull(messageItem.pinnerJid)) {
      pinDescription.setVisibility(View.GONE);
      return;
    }

    ZoomMessenger zoomMessenger = messageItem.getMessengerInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      pinDescription.setVisibility(View.GONE);
      return;
    }
    ZoomBuddy myself = zoomMessenger.getMyself();
    if (myself == null) {
      pinDescription.setVisibility(View.GONE);
      return;
    }
    // A pin by the current user uses the self string. Otherwise the pinner's screen name is
    // inserted, and the line is hidden if the pinner's buddy cannot be found.
    if (messageItem.pinnerJid.equals(myself.getJid())) {
      pinDescription.setVisibility(View.VISIBLE);
      pinDescription.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
    } else {
      ZoomBuddy pinnedBuddy = zoomMessenger.getBuddyWithJID(messageItem.pinnerJid);
      if (pinnedBuddy != null) {
        pinDescription.setVisibility(View.VISIBLE);
        pinDescription.setText(getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619, pinnedBuddy.getScreenName()));
      } else {
        pinDescription.setVisibility(View.GONE);
      }
    }

    // Reached only after the pinner has been checked. The extra-info panel gets a smaller left
    // margin in starred and pin-history lists, where the row avatar is hidden, and the large
    // margin elsewhere.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) extInfoPanel.getLayoutParams();
    if (layoutParams != null) {
      layoutParams.leftMargin = (int) getResources().getDimension(messageItem.isInPinHistory || messageItem.isInStarredList ? R.dimen.zm_margin_smaller_size : R.dimen.zm_margin_large_size);
      extInfoPanel.setLayoutParams(layoutParams);
    }
  }

  /**
   * Replaces the button text. The listener is replaced only when one is passed, so null keeps
   * whichever handler bindMessageItem or an earlier call set.
   */
  public void setZAppButton(int resid, OnClickListener listener) {
    if (zappButton == null) {
      return;
    }
    zappButton.setText(resid);
    if (listener != null) {
      zappButton.setOnClickListener(listener);
    }
  }
}
