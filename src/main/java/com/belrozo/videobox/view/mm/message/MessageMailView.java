/*
 * Renders one chat message row. It inflates a fixed layout, binds the message text, sender header,
 * pin label, star, unread marker, reactions and background from an MMMessageItem, and forwards
 * avatar, link and long-press events to listeners obtained from AbsMessageView. Each constructor
 * calls initViews, which inflates the layout and caches the child views. Many of those views are
 * null-checked before use. setMessageItem is the main entry point: it stores the item in the
 * shared messageItem field first, and the text colour, background, pin and link-cleanup helpers
 * then read that field. The two-argument setMessageItem rebinds and then hides header parts for
 * neighbour rows.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMMessageItemAtNameSpan;

import java.util.ArrayList;
import java.util.List;

import us.zoom.module.api.IMainService;
import us.zoom.proguard.LinkTextHelper;
import us.zoom.proguard.MessageBackgroundDrawable;
import us.zoom.proguard.EmojiHelper;
import us.zoom.proguard.ConfStatusHelper;
import us.zoom.proguard.ZoomInstance;
import us.zoom.proguard.IMessageView;
import us.zoom.proguard.AccessibilityUtil;
import us.zoom.proguard.MessageUiHelper;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.MentionMetaSpan;
import us.zoom.proguard.TimeFormatUtil;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.DimensionUtil;
import us.zoom.uicommon.widget.view.ZMTextView;
import us.zoom.videomeetings.R;

/**
 * Implements ZMTextView.OnClickLinkListener so that, once bindContent registers this view, clicks
 * on meeting URLs, deep links and meeting numbers in the message text come back here and are
 * passed on.
 */
public class MessageMailView extends AbsMessageView
  implements IMessageView, ZMTextView.OnClickLinkListener {
  protected TextView accessibilityTextView;
  protected AvatarView avatarView;
  protected TextView bigEmojiMessageView;
  protected TextView editTimeView;
  protected TextView externalUserView;
  protected View extInfoPanel;
  protected View mailPanelView;
  protected TextView messageView;

  /**
   * Item currently shown. Its value is whatever setMessageItem last stored. When it is null, the
   * colour helpers return their defaults, the background helper returns null, and the pin and
   * link-cleanup helpers do nothing.
   */
  protected MMMessageItem messageItem;
  protected TextView newMessageView;
  protected TextView pinDesView;
  protected ReactionLabelsView reactionLabelsView;
  protected TextView screenNameView;
  protected ImageView starredView;
  protected ImageView statusImageView;
  protected ProgressBar progressBar;
  /**
   * titleLinear and titleLinearView are looked up from the same id. The first is used for margin
   * changes and the second for the visibility toggle in setStarredMessage.
   */
  protected View titleLinear;
  private ViewGroup titleLinearView;

  /**
   * All three constructors finish with initViews. An inflateLayout override in a subclass
   * therefore runs inside the super constructor, before that subclass's own field initialisers.
   */
  public MessageMailView(Context context) {
    super(context);
    initViews();
  }

  public MessageMailView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    initViews();
  }

  public MessageMailView(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    initViews();
  }

  /**
   * Works in place on the text view's current Spannable. It drops each URLSpan whose range lies
   * within a recorded mention range of messageItem. If the text is not Spannable, or the item has
   * no mention ranges, nothing changes. Example: a mention at 0..6 and a link at 2..5 means the
   * link is removed, while a link at 4..9 stays because it ends past 6.
   */
  private void clearAtNameLinkSpans(TextView readView) {
    if (readView != null) {
      if ((this.messageItem != null) && (this.messageItem.atNameSpans != null) && (this.messageItem.atNameSpans.size() > 0)) {

        Spannable spannable = null;
        if ((readView.getText() instanceof Spannable)) {
          spannable = (Spannable) readView.getText();
        }

        if ((spannable != null) && (spannable.length() > 0)) {
          // getSpans returns its own array, so removing spans inside the loop does not disturb the
          // iteration over links.
          URLSpan[] links = spannable.getSpans(0, spannable.length(), URLSpan.class);
          if ((links != null) && (links.length > 0)) {
            int size = this.messageItem.atNameSpans.size();
            for (int i = 0; i < links.length; i++) {
              URLSpan span = links[i];

              int start = spannable.getSpanStart(span);
              int end = spannable.getSpanEnd(span);

              // Links that lie inside an @-mention are dropped so the mention keeps its own handling
              for (int j = 0; j < size; j++) {
                MMMessageItemAtNameSpan atNameSpan = this.messageItem.atNameSpans.get(j);
                // The test is inclusive at both ends, so a link whose range equals the mention's
                // range exactly is removed too.
                if ((atNameSpan.start <= start) && (atNameSpan.end >= end)) {
                  spannable.removeSpan(span);
                  break;
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Builds the list of names mentioned in the text: the display name of each MentionMetaSpan,
   * followed by any mention strings parsed from the whole text that no span already covers. For
   * null or empty input it returns an empty list. bindContent only checks whether the result is
   * non-empty.
   */
  private static List<String> extractMentionTexts(CharSequence contentMessage) {
    List<String> buddlyList = new ArrayList<>();
    if (contentMessage != null && contentMessage.length() != 0) {
      List<String> mentionText = StringUtils.parseMentionList(contentMessage);
      // Copying into a SpannableStringBuilder lets getSpans run on any CharSequence. A plain
      // String yields no spans, so only the parsed list contributes.
      SpannableStringBuilder ssb = new SpannableStringBuilder(contentMessage);
      MentionMetaSpan[] metaSpans = ssb.getSpans(0, ssb.length(), MentionMetaSpan.class);
      if (metaSpans != null && metaSpans.length != 0) {
        for(int i = 0; i < metaSpans.length; ++i) {
          String displyName = metaSpans[i].getDisplayName();
          if (!StringUtils.isEmptyOrBlank(displyName)) {
            buddlyList.add(displyName);
          }

          String mentionTexts = metaSpans[i].getMentionText();
          // Removal only happens when the whole-text parse produced a list. Each token from the
          // span's own mention text is removed once, because List.remove drops only the first
          // match. Example: a parsed list of [x, y] and a span text parsing to [x] leaves [y] to
          // be appended after the display names.
          if (!StringUtils.isEmptyOrBlank(mentionTexts) && mentionText != null) {
            List<String> mentionTextSplit = StringUtils.parseMentionList((CharSequence) mentionTexts);
            if (mentionTextSplit != null && mentionTextSplit.size() > 0) {
              for(int j = 0; j < mentionTextSplit.size(); ++j) {
                mentionText.remove(mentionTextSplit.get(j));
              }
            }
          }
        }
      }

      if (mentionText != null && mentionText.size() > 0) {
        buddlyList.addAll(mentionText);
      }

      return buddlyList;
    } else {
      return buddlyList;
    }
  }

  /**
   * Fills pinDesView with who pinned the message. It uses the self string when pinnerJid equals
   * the signed-in user's jid, otherwise the pinner's screen name. The label is hidden when the
   * item is not pinned, or when the messenger, the self buddy or the pinner buddy can't be
   * resolved. The method returns without touching any view if the item or either view is missing.
   */
  private void updatePinnedLabel() {
    if (this.messageItem == null || this.pinDesView == null || this.extInfoPanel == null) {
      return;
    }
    if (this.messageItem.isPinned && !StringUtils.isEmptyOrNull(this.messageItem.pinnerJid)) {
      ZoomMessenger messenger = this.messageItem.getZoomInstance().getZoomMessenger();
      // Returning early here also skips the margin update further down.
      if (messenger == null) {
        this.pinDesView.setVisibility(View.GONE);
        return;
      }
      ZoomBuddy mySelf = messenger.getMyself();
      if (mySelf == null) {
        this.pinDesView.setVisibility(View.GONE);
        return;
      }
      if (this.messageItem.pinnerJid.equals(mySelf.getJid())) {
        this.pinDesView.setVisibility(View.VISIBLE);
        this.pinDesView.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
      } else {
        ZoomBuddy buddy = messenger.getBuddyWithJID(this.messageItem.pinnerJid);

        if (buddy != null) {
          String name = buddy.getScreenName();
          this.pinDesView.setVisibility(View.VISIBLE);
          this.pinDesView.setText(getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619, name));
        } else {
          this.pinDesView.setVisibility(View.GONE);
        }
      }
      // In compact or preview mode the extra-info panel gets the smaller left margin. This
      // assignment only happens on the pinned path, after the label text has been decided.
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.extInfoPanel.getLayoutParams();
      if (lp != null) {
        lp.leftMargin = (int) getResources().getDimension((this.messageItem.isCompactMode || this.messageItem.isPreviewMode) ? R.dimen.zm_margin_smaller_size : R.dimen.zm_margin_large_size);
        this.extInfoPanel.setLayoutParams(lp);
      }
      return;
    }

    this.pinDesView.setVisibility(View.GONE);
  }

  /**
   * A null drawable from the helper, when there is no item, clears the panel background.
   */
  private void updateMessageBackground() {
    if (this.mailPanelView != null) {
      Drawable messageDrawable = getMesageBackgroudDrawable();
      this.mailPanelView.setBackground(messageDrawable);
    }
  }

  /**
   * Picks the link colour. The action colour is the default. For the user's own messages, states
   * 8, 9 and 10 use the destructive colour and states 3, 11 and 13 use the secondary colour.
   * Received messages and other states keep the default. Example: an own message in state 11 gives
   * the secondary colour.
   */
  private int getLinkTextColor() {
    int color = R.color.zm_v2_txt_action;
    if (this.messageItem != null && this.messageItem.isFromMe) {
      if (this.messageItem.messageState != 9 && this.messageItem.messageState != 8 && this.messageItem.messageState != 10) {
        if (this.messageItem.messageState == 3 || this.messageItem.messageState == 11 || this.messageItem.messageState == 13) {
          color = R.color.zm_v2_txt_secondary;
        }
      } else {
        color = R.color.zm_v2_txt_desctructive;
      }
    }
    // Resolves the resource id to a colour int, which setLinkTextColor expects.
    return getResources().getColor(color);
  }

  /**
   * Runs only when a spoken-feedback service is on. It makes the content layout focusable and
   * clickable. When the layout emits a click accessibility event, the delegate triggers a long
   * press on the mail panel. That long press reaches the context-menu listener installed in
   * initViews.
   */
  private void setContentLayoutAccessibility(LinearLayout layout) {
    if (AccessibilityUtil.isSpokenFeedbackEnabled(getContext())) {
      layout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
      layout.setFocusable(true);
      layout.setClickable(true);
      layout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
          super.onInitializeAccessibilityEvent(host, event);
          // Other event types are only initialised by the superclass and left otherwise unchanged.
          switch (event.getEventType()) {
            case AccessibilityEvent.TYPE_VIEW_CLICKED: {
              if (MessageMailView.this.mailPanelView != null) {
                MessageMailView.this.mailPanelView.performLongClick();
              }
              break;
            }
            default:
              break;
          }
        }
      });
    }
  }

  /**
   * Shows the same context menu as a long press on the panel, anchored to mailPanelView instead of
   * the text. It returns false when the panel or the listener is missing, so the event is not
   * consumed.
   */
  @Override
  public boolean onLongClickText() {
    if (this.mailPanelView == null) {
      return false;
    }

    AbsMessageView.OnShowContextMenuListener l = getOnShowContextMenuListener();
    if (l != null) {
      return l.onShowContextMenu(this.mailPanelView, this.messageItem);
    }
    return false;
  }

  /**
   * Same as onLongClickText, but also passes the pressed emoji so the listener can build an
   * emoji-specific menu.
   */
  @Override
  public boolean onLongClickEmoji(String emoji) {
    if (this.mailPanelView == null) {
      return false;
    }

    AbsMessageView.OnShowContextMenuListener l = getOnShowContextMenuListener();
    if (l != null) {
      return l.onShowContextMenuWithEmoji(this.mailPanelView, this.messageItem, emoji);
    }
    return false;
  }

  /**
   * Subclasses can override this to inflate a different layout. initViews then looks up the same
   * ids, and any id missing from that layout leaves its field null.
   */
  protected void inflateLayout() {
    inflate(getContext(), R.layout.zm_message_mail_receive_view, this);
  }

  /**
   * Inflation must come first so the findViewById calls can find the children. The listeners are
   * attached last.
   */
  protected void initViews() {
    inflateLayout();

    this.avatarView = ((AvatarView) findViewById(R.id.avatarView));
    this.screenNameView = ((TextView) findViewById(R.id.txtScreenName));
    this.externalUserView = ((TextView) findViewById(R.id.txtExternalUser));
    this.messageView = ((TextView) findViewById(R.id.txtMessage));
    this.bigEmojiMessageView = ((TextView) findViewById(R.id.txtMessageForBigEmoji));
    this.editTimeView = ((TextView) findViewById(R.id.txtMessage_edit_time));
    this.newMessageView = ((TextView) findViewById(R.id.newMessage));
    this.starredView = ((ImageView) findViewById(R.id.zm_mm_starred));
    this.mailPanelView = findViewById(R.id.panelMailView);
    this.reactionLabelsView = findViewById(R.id.reaction_labels_view);
    this.pinDesView = ((TextView) findViewById(R.id.txtPinDes));
    this.extInfoPanel = findViewById(R.id.extInfoPanel);
    this.titleLinear = findViewById(R.id.zm_message_list_item_title_linear);
    this.accessibilityTextView = ((TextView) findViewById(R.id.accessibility_talkback_text));
    this.statusImageView = ((ImageView) findViewById(R.id.imgStatus));
    this.progressBar = findViewById(R.id.progressBar1);

    this.titleLinearView = findViewById(R.id.zm_message_list_item_title_linear);

    // Starts with the status icon hidden, until a caller sets it through setStatusImage.
    setStatusImage(false, 0);

    // The listener reads messageItem when the press happens, not when it is attached, so it always
    // reports the most recently bound item.
    if (this.mailPanelView != null)
      this.mailPanelView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          AbsMessageView.OnShowContextMenuListener l = MessageMailView.this
            .getOnShowContextMenuListener();
          if (l != null) {
            return l.onShowContextMenu(v, MessageMailView.this.messageItem);
          }
          return false;
        }
      });
    // Avatar click and long-click both forward the current item to listeners fetched at event
    // time. Without a listener, a long click returns false and is not consumed.
    if (this.avatarView != null) {
      this.avatarView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AbsMessageView.OnClickAvatarListener l = MessageMailView.this.getOnClickAvatarListener();
          if (l != null) {
            l.onClickAvatar(MessageMailView.this.messageItem);
          }
        }
      });
      this.avatarView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          AbsMessageView.OnLongClickAvatarListener l = MessageMailView.this
            .getOnLongClickAvatarListener();
          if (l != null) {
            return l.onLongClickAvatar(MessageMailView.this.messageItem);
          }
          return false;
        }
      });
    }
  }

  @Override
  public AvatarView getAvatarView() {
    return avatarView;
  }

  /**
   * Pinned or emphasised items take precedence and get the variant with first argument 5.
   * Highlighted items, selected items and preview items of previewType 1 get the variant with
   * argument 0 and the same flags. All others use the four-argument constructor. The method
   * returns null when no item is bound. It is protected so subclasses can supply another drawable.
   */
  protected Drawable getMesageBackgroudDrawable() {
    if (this.messageItem == null) {
      return null;
    }
    if (this.messageItem.isPinned || this.messageItem.isEmphasized) {
      return new MessageBackgroundDrawable(getContext(), 5,
          messageItem.isContinuous, false, true, messageItem.bubbleStyle);
    }
    if (this.messageItem.isHighlighted || (this.messageItem.isPreviewMode && this.messageItem.previewType == 1)
        || this.messageItem.isSelected) {
      return new MessageBackgroundDrawable(getContext(), 0,
          messageItem.isContinuous, false, true, messageItem.bubbleStyle);
    }
    return new MessageBackgroundDrawable(getContext(), 0, messageItem.isContinuous, true);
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
   * Same state mapping as getLinkTextColor, but the default is the primary text colour. The body
   * text and its links therefore shift together for the user's own messages in those states.
   */
  protected int getTextColor() {
    int color = R.color.zm_v2_txt_primary;
    if (this.messageItem != null && this.messageItem.isFromMe) {
      if (this.messageItem.messageState != 9 && this.messageItem.messageState != 8 && this.messageItem.messageState != 10) {
        if (this.messageItem.messageState == 3 || this.messageItem.messageState == 11 || this.messageItem.messageState == 13) {
          color = R.color.zm_v2_txt_secondary;
        }
      } else {
        color = R.color.zm_v2_txt_desctructive;
      }
    }
    return getResources().getColor(color);
  }

  public void setImgStarred(int visibility) {
    if (this.starredView != null) {
      this.starredView.setVisibility(visibility);
    }
  }

  /**
   * The item must be non-null, because its fields are read right away. The unread marker is hidden
   * first and shown again only if the session reports the message as marked unread, so a rebind
   * never keeps an earlier marker.
   */
  @Override
  public void setMessageItem(MMMessageItem messageItem) {
    this.messageItem = messageItem;

    if (this.newMessageView != null) {
      this.newMessageView.setVisibility(View.GONE);
    }

    bindContent(messageItem, messageItem.message, messageItem.lastEditTime);
    setReactionLabels(messageItem);
    updateMessageBackground();
    // This layout is fetched on each bind and passed on without a null check. Its padding is also
    // changed further down.
    LinearLayout layout = (LinearLayout) findViewById(R.id.panelMsgLayout);
    setContentLayoutAccessibility(layout);
    ZoomInstance ins = messageItem.getZoomInstance();
    ZoomMessenger zoomMessenger = ins.getZoomMessenger();
    boolean isUnReadMsg = false;
    // Star visibility is only updated when a messenger is available. Preview mode always hides the
    // star.
    if (zoomMessenger != null) {
      ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(messageItem.sessionId);
      if (zoomChatSession != null) {
        isUnReadMsg = zoomChatSession.isMessageMarkUnread(messageItem.messageId);
      }

      if (this.starredView != null) {
        if ((!messageItem.isPreviewMode) && (messageItem.isStarred)) {
          this.starredView.setVisibility(View.VISIBLE);
        } else {
          this.starredView.setVisibility(View.GONE);
        }
      }
    }

    if (isUnReadMsg && newMessageView != null) {
      newMessageView.setVisibility(View.VISIBLE);
    }

    updatePinnedLabel();
    // A continuous message that is already read collapses its header. The avatar turns INVISIBLE
    // so it keeps its space and the text stays aligned with the row above, and the top padding
    // drops to zero. An unread continuous message still shows the full header.
    if ((messageItem.isContinuous) && (!isUnReadMsg)) {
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
      layout.setPadding(layout.getPaddingLeft(), 0, layout.getPaddingRight(), layout.getPaddingBottom());
    } else {
      // The top padding is set equal to the bottom padding for rows that show a header.
      layout.setPadding(layout.getPaddingLeft(), layout.getPaddingBottom(), layout.getPaddingRight(), layout.getPaddingBottom());
      if (this.avatarView != null) {
        this.avatarView.setVisibility(View.VISIBLE);
      }
      if ((this.screenNameView != null) && (messageItem.shouldShowSenderName())) {
        // During a meeting the formatted sender name is used. The setScreenName overload is chosen
        // by the argument's declared type.
        if (ConfStatusHelper.getInstance().isInConf()) {
          setScreenName(messageItem.getFormattedSenderName());
        } else {
          setScreenName(messageItem.getSenderName());
        }
        this.screenNameView.setVisibility(View.VISIBLE);

        if (this.externalUserView != null) {
          // Only one badge is shown. Account status 1 shows the deactivated label, status 2 shows
          // the deleted label, and only after those is the external-user flag checked.
          if (messageItem.accountStatus == 1) {
            this.externalUserView.setText(R.string.zm_lbl_icon_deactivated_147326);
            this.externalUserView.setContentDescription(getContext().getString(R.string.zm_lbl_deactivated_acc_147326));
            this.externalUserView.setVisibility(View.VISIBLE);
          } else if (messageItem.accountStatus == 2) {
            this.externalUserView.setText(R.string.zm_lbl_icon_deleted_147326);
            this.externalUserView.setContentDescription(getContext().getString(R.string.zm_lbl_deleted_acc_147326));
            this.externalUserView.setVisibility(View.VISIBLE);
          } else if (messageItem.isExternalUser) {
            this.externalUserView.setText(R.string.zm_lbl_external_128508);
            this.externalUserView.setContentDescription(getContext().getString(R.string.zm_lbl_external_acc_128508));
            this.externalUserView.setVisibility(View.VISIBLE);
          } else {
            this.externalUserView.setVisibility(View.GONE);
          }
        }
        if (this.avatarView != null) {
          this.avatarView.setIsExternalUser(messageItem.isExternalUser);
        }
      } else if ((this.screenNameView != null) && (messageItem.shouldShowSelfName()) && (getContext() != null)) {
        if (ConfStatusHelper.getInstance().isInConf()) {
          setScreenName(messageItem.getFormattedSenderName());
        } else {
          setScreenName(getContext().getString(R.string.zm_lbl_content_you));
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

      // isInEditMode is true in layout preview tools, so messenger lookups are skipped there.
      if (!isInEditMode()) {
        String fromcontactid = messageItem.fromJid;
        if (zoomMessenger != null) {
          ZoomBuddy zoomBuddy = null;
          ZoomBuddy mySelf = zoomMessenger.getMyself();
          if (mySelf != null && fromcontactid != null && fromcontactid.equals(mySelf.getJid())) {
            zoomBuddy = mySelf;
         } else {
            zoomBuddy = zoomMessenger.getBuddyWithJID(fromcontactid);
          }
          // The sender meta info is built once and cached on the item. Later binds of the same
          // item reuse it to load the avatar.
          if (messageItem.senderMetaInfo == null && zoomBuddy != null) {
            messageItem.senderMetaInfo = ZmBuddyMetaInfo.fromZoomBuddy(zoomBuddy, ins);
          }
          if (messageItem.senderMetaInfo != null) {
            if (this.avatarView != null) {
              this.avatarView.loadAvatar(MessageUiHelper.toAvatarParams(messageItem.senderMetaInfo));
            }
          }
        }
      }
    }
    // Runs after every header and avatar visibility change above.
    setupReactionLabelAndAvatarView(messageItem);
  }

  public void setNewMessage(int visibility) {
    if (this.newMessageView != null) {
      this.newMessageView.setVisibility(visibility);
    }
  }

  /**
   * Reactions are hidden in preview or compact mode. Otherwise the labels are set with the current
   * reaction-click listener. A null item leaves the view untouched.
   */
  public void setReactionLabels(MMMessageItem messageItem) {
    if (messageItem == null){
      return;
    }

    if (this.reactionLabelsView != null) {
      if ((!messageItem.isPreviewMode) && (!messageItem.isCompactMode)) {
        ZoomInstance ins = messageItem.getZoomInstance();
        this.reactionLabelsView.setLabels(messageItem,
            getOnClickReactionLabelListener(),
            ins);
      } else {
        this.reactionLabelsView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Both setScreenName overloads ignore null, so the previous name text stays.
   */
  public void setScreenName(SpannableString screenName) {
    if (screenName != null && this.screenNameView != null) {
      this.screenNameView.setText(screenName);
    }
  }

  public void setScreenName(String screenName) {
    if (screenName != null && this.screenNameView != null) {
      this.screenNameView.setText(screenName);
    }
  }

  /**
   * Only toggles the title row: hidden in preview or compact mode, shown otherwise. The item must
   * be non-null.
   */
  public void setStarredMessage(MMMessageItem messageItem) {
    if (this.titleLinearView != null) {
      this.titleLinearView.setVisibility(
              messageItem.isPreviewMode || messageItem.isCompactMode ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Returns this view's screen bounds with the reaction row cut off the bottom. When that row is
   * visible, its height plus twice 4dp is subtracted. Example: top 300, height 200, a 40px
   * reaction row and 4dp equal to 8px gives a bottom of 300 + 200 - 40 - 16 = 444.
   */
  @Override
  public Rect getMessageLocationOnScreen() {
    int[] pos = new int[2];
    getLocationOnScreen(pos);
    int reactionLabelViewHeight = 0;
    if (this.reactionLabelsView == null || this.reactionLabelsView.getVisibility() == View.GONE) {
      reactionLabelViewHeight = 0;
    } else {
      reactionLabelViewHeight = this.reactionLabelsView.getHeight();
      reactionLabelViewHeight += DimensionUtil.dip2px(getContext(), 4) * 2;
    }
    return new Rect(pos[0], pos[1], pos[0] + getWidth(), pos[1] + getHeight() - reactionLabelViewHeight - 0);
  }

  /**
   * Meeting URLs are joined directly through the main service instead of going to a listener.
   */
  @Override
  public void onClickMeetingUrl(String joinmeetinginfo) {
    joinMeetingByUrl(joinmeetinginfo);
  }

  @Override
  public void onClickDeepLink(String url) {
    AbsMessageView.OnClickDeepLinkListener l = getOnClickDeepLinkListener();
    if (l != null) {
      l.onClickDeepLink(url);
    }
  }

  @Override
  public void onClickMeetingNO(String meetingNO) {
    AbsMessageView.OnClickMeetingNOListener l = getOnClickMeetingNOListener();
    if (l != null) {
      l.onClickMeetingNO(meetingNO);
    }
  }

  /**
   * If no IMainService is registered with the locator, the click has no effect.
   */
  private void joinMeetingByUrl(String url) {
    IMainService mainService = (IMainService)ServiceLocator.getInstance().getService(IMainService.class);
    if (mainService != null) {
      mainService.joinByURL(getContext(), url, true);
    }

  }

  /**
   * Sets the message text, its colours, the edit marker and the accessibility text. The text steps
   * run only when message and messageView are both non-null. The span steps at the end run
   * regardless and dereference item, which must therefore be non-null.
   */
  public void bindContent(MMMessageItem item, CharSequence message, long lastEditStamp) {
    if (message != null && this.messageView != null) {
      if (this.bigEmojiMessageView != null) {
        // Text that EmojiHelper treats as big emoji goes into its own view, and the normal message
        // view is hidden.
        if (EmojiHelper.getInstance().isBigEmojiText(message)) {
          this.bigEmojiMessageView.setText(message);
          this.bigEmojiMessageView.setVisibility(VISIBLE);
          this.messageView.setVisibility(GONE);
        } else {
          this.messageView.setText(message);
          this.bigEmojiMessageView.setVisibility(GONE);
          this.messageView.setVisibility(VISIBLE);
        }
      } else {
        this.messageView.setText(message);
      }

      // The link movement method makes spans clickable. Link callbacks reach this view only when
      // messageView is a ZMTextView.
      this.messageView.setMovementMethod(ZMTextView.ClickLinkMovementMethod.getInstance());
      this.messageView.setTextColor(getTextColor());
      this.messageView.setLinkTextColor(getLinkTextColor());
      if (this.messageView instanceof ZMTextView) {
        ZMTextView readView = (ZMTextView)this.messageView;
        readView.setOnClickLinkListener(this);
      }
      // The edit marker applies to the user's own messages only in state 7 or 2, and always to
      // received messages. It is shown only when lastEditStamp is positive. Example: a received
      // message with lastEditStamp 0 keeps the marker hidden.
      boolean isHasEditHistory = false;
      if (this.messageItem != null) {
        if (this.messageItem.isFromMe) {
          int state = this.messageItem.messageState;
          if (state == 7 || state == 2) {
            isHasEditHistory = true;
          }
        } else {
          isHasEditHistory = true;
        }
      }

      if (this.editTimeView != null) {
        if (isHasEditHistory && lastEditStamp > 0L) {
          this.editTimeView.setVisibility(View.VISIBLE);
          this.editTimeView.setText(this.getResources().getString(R.string.zm_mm_edit_message_time_19884));
        } else {
          this.editTimeView.setVisibility(View.GONE);
        }
      }

      // Builds the spoken description as "sender, text, time". During a meeting the formatted
      // sender name replaces the account name, or an empty string if it is null.
      if (AccessibilityUtil.isSpokenFeedbackEnabled(this.getContext()) && this.messageItem != null) {
        CharSequence showMessage = message;
        String textDate = TimeFormatUtil.formatMessageTime(this.getContext(), this.messageItem.messageTime);
        String accountName = this.messageItem.getAccountName();
        if (accountName == null) {
          accountName = "";
        } else {
          accountName = this.messageItem.getAccountName();
        }

        String accountName2 = accountName;
        if (ConfStatusHelper.getInstance().isInConf()) {
          if (this.messageItem.getFormattedSenderName() != null) {
            accountName2 = this.messageItem.getFormattedSenderName().toString();
          } else {
            accountName2 = "";
          }
        }

        String description = String.format("%s, %s, %s", accountName2, showMessage, textDate);
        if (this.accessibilityTextView != null) {
          this.accessibilityTextView.setText(description);
        }

        // When the text contains mentions, the panel and the message view are marked important for
        // accessibility so a screen reader can reach them.
        if (extractMentionTexts(message).size() > 0) {
          if (this.mailPanelView != null) {
            this.mailPanelView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
          }

          if (this.messageView != null) {
            this.messageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
          }
        }
      } else if (this.accessibilityTextView != null) {
        this.accessibilityTextView.setVisibility(View.GONE);
      }
    }
    // clearAtNameLinkSpans runs last. It therefore removes mention-covered URLSpans as they stand
    // after applyMessageSpans and updateLinks have processed the text.
    ZoomInstance ins = item.getZoomInstance();
    MessageUiHelper.applyMessageSpans(this.messageView, this, ins);
    LinkTextHelper.updateLinks(this.messageView);
    clearAtNameLinkSpans(this.messageView);
  }

  /**
   * Thread-area mode uses a 24dp avatar and a 40dp title indent. Otherwise it uses a 40dp avatar
   * and a 56dp indent, keeping the indent 16dp wider than the avatar. The casts assume both views
   * sit in LinearLayouts.
   */
  public void setAvatarSize(boolean isThreadAreaMode) {
    if (this.avatarView != null && this.titleLinear != null) {
      LinearLayout.LayoutParams layoutAvatarParams;
      LinearLayout.LayoutParams layoutTitleParams;
      if (isThreadAreaMode) {
        layoutAvatarParams = (LinearLayout.LayoutParams)this.avatarView.getLayoutParams();
        layoutAvatarParams.width = DimensionUtil.dip2px(getContext(), 24);
        layoutAvatarParams.height = DimensionUtil.dip2px(getContext(), 24);
        this.avatarView.setLayoutParams(layoutAvatarParams);

        layoutTitleParams = (LinearLayout.LayoutParams)this.titleLinear.getLayoutParams();
        layoutTitleParams.leftMargin = DimensionUtil.dip2px(getContext(), 40);
        this.titleLinear.setLayoutParams(layoutTitleParams);
      } else {
        layoutAvatarParams = (LinearLayout.LayoutParams)this.avatarView.getLayoutParams();
        layoutAvatarParams.width = DimensionUtil.dip2px(getContext(), 40);
        layoutAvatarParams.height = DimensionUtil.dip2px(getContext(), 40);
        this.avatarView.setLayoutParams(layoutAvatarParams);

        layoutTitleParams = (LinearLayout.LayoutParams)this.titleLinear.getLayoutParams();
        layoutTitleParams.leftMargin = DimensionUtil.dip2px(getContext(), 56);
        this.titleLinear.setLayoutParams(layoutTitleParams);
      }
    }
  }

  /**
   * Restores the default 56dp title indent and a 16dp avatar left margin. Both margins change only
   * when the title indent differs from 56dp, so repeated calls do not re-apply layout params.
   */
  @Override
  public void updateAvatarMargin() {
    if (this.titleLinear != null && this.avatarView != null) {
      LinearLayout.LayoutParams layoutTitleParams = (LinearLayout.LayoutParams)this.titleLinear.getLayoutParams();
      // Only touch the layout when the title is not already at the default indent
      if (layoutTitleParams.leftMargin != DimensionUtil.dip2px(getContext(), 56)) {
        layoutTitleParams.leftMargin = DimensionUtil.dip2px(getContext(), 56);
        this.titleLinear.setLayoutParams(layoutTitleParams);
        LinearLayout.LayoutParams layoutAvatarParams = (LinearLayout.LayoutParams)this.avatarView.getLayoutParams();
        layoutAvatarParams.leftMargin = DimensionUtil.dip2px(getContext(), 16);
        this.avatarView.setLayoutParams(layoutAvatarParams);
      }
    }
  }

  /**
   * First does a full bind. A neighbour row then hides its avatar (keeping its space), its
   * reactions and its extra-info panel. The screen name becomes INVISIBLE only if it was showing.
   */
  @Override
  public void setMessageItem(MMMessageItem item, boolean isNeighbor) {
    setMessageItem(item);
    if (isNeighbor) {
      if (this.avatarView != null) {
        this.avatarView.setVisibility(View.INVISIBLE);
      }
      if (reactionLabelsView != null) {
        this.reactionLabelsView.setVisibility(View.GONE);
      }

      if (this.extInfoPanel != null){
        this.extInfoPanel.setVisibility(View.GONE);
      }

      if (this.screenNameView != null && this.screenNameView.getVisibility() == View.VISIBLE) {
        this.screenNameView.setVisibility(View.INVISIBLE);
      }
      if (this.externalUserView != null && this.externalUserView.getVisibility() == View.VISIBLE) {
        this.externalUserView.setVisibility(View.GONE);
        this.avatarView.setIsExternalUser(false);
      }
    }


    // This runs again after the neighbour changes, so it sees the final visibilities.
    setupReactionLabelAndAvatarView(item);
  }

  /**
   * The resource is set even when the icon is hidden.
   */
  public void setStatusImage(boolean isShowStatusImage, int resId) {
    if (this.statusImageView != null) {
      this.statusImageView.setVisibility(isShowStatusImage ? View.VISIBLE : View.GONE);
      this.statusImageView.setImageResource(resId);
    }
  }
}
