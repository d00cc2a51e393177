/*
 * Renders one meeting chat message as a row. bindMessage stores the item, sets up accessibility on
 * the content layout, fills either the text view or the big-emoji view, applies the bubble
 * background, and then shows the sender's avatar and name. Sender details come from the
 * messenger's buddy lookup by jid, and fall back to the screen name carried on the message when no
 * buddy is found. When accessibility is on, a spoken summary of name, content and time is written
 * to a separate text view, and messages with links are marked important for accessibility. Link
 * taps come in through the ZMTextView listener and are passed to the main service's join-by-URL
 * call.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.module.api.IMainService;
import us.zoom.proguard.AccessibilityUtils;
import us.zoom.proguard.ChatMessageItem;
import us.zoom.proguard.EmojiUtils;
import us.zoom.proguard.LinkSpan;
import us.zoom.proguard.MessageBackgroundDrawable;
import us.zoom.proguard.MessageCallback;
import us.zoom.proguard.MessageViewHelper;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TextLayoutHelper;
import us.zoom.proguard.TimeFormatUtil;
import us.zoom.proguard.ZoomInstance;
import us.zoom.uicommon.widget.view.ZMTextView;
import us.zoom.videomeetings.R;

/**
 * Of the link callbacks, only onUrlClick does work; the others return false or do nothing.
 */
public class MeetingChatMessageItemView extends LinearLayout
    implements ZMTextView.OnClickLinkListener, MessageCallback {

    protected LinearLayout panelTextMessage;
    protected TextView messageText;
    protected AvatarView avatarView;
    protected TextView screenNameText;

    protected TextView externalUserText;
    protected TextView bigEmojiText;
    protected TextView talkbackText;

    /**
     * Holds the message from the last bindMessage call; bindMessageText returns early while it is
     * null.
     */
    private ChatMessageItem messageItem;

    public MeetingChatMessageItemView(Context context) {
        super(context);
        initViews();
    }

    public MeetingChatMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MeetingChatMessageItemView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public MeetingChatMessageItemView(Context context, AttributeSet attrs,
                                      int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Every constructor calls this. It inflates the fixed layout into this view and caches the
     * child views. A lookup yields null when the layout has no such id, which is why later code
     * null-checks each cached view.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.zm_meeting_chat_message_item_view, this);

        panelTextMessage = this.findViewById(R.id.panel_textMessage);
        messageText = this.findViewById(R.id.txtMessage);
        avatarView = this.findViewById(R.id.avatarView);
        screenNameText = this.findViewById(R.id.txtScreenName);
        externalUserText = this.findViewById(R.id.txtExternalUser);
        bigEmojiText = this.findViewById(R.id.txtMessageForBigEmoji);
        talkbackText = this.findViewById(R.id.accessibility_talkback_text);
    }

    /**
     * Order matters here: messageItem must be set before bindMessageText runs, because that method
     * reads it and returns early when it is null.
     */
    public void bindMessage(ZoomInstance inst, ChatMessageItem item) {
        messageItem = item;
        LinearLayout txtMessageLayout = findViewById(R.id.panelMsgLayout);
        setContentLayoutAccessibility(txtMessageLayout);

        bindMessageText(inst, messageItem.content);

        applyBackground();

        boolean isMyMsg = inst.isMyself(messageItem.jid);
        ZmBuddyMetaInfo buddyInfo = inst.getMessenger().getBuddyByJid(messageItem.jid);
        // Own messages show the localized "you" label. Other messages use the buddy's screen name,
        // or the name stored on the message when the lookup returns null.
        String screenName = isMyMsg ? getContext().getString(R.string.zm_lbl_content_you)
            : (buddyInfo == null ? messageItem.screenName : buddyInfo.getScreenName());

        if (avatarView != null) {
            avatarView.setVisibility(View.VISIBLE);
            AvatarView.AvatarParams avatarModel;
            // With no buddy found, the avatar is built from the message's own screen name and jid
            // instead of from buddy data.
            if (buddyInfo == null) {
                avatarModel = new AvatarView.AvatarParams(0, true);
                avatarModel.setNameAndJid(messageItem.screenName, messageItem.jid);
            } else {
                avatarModel = MessageViewHelper.buildAvatarModel(buddyInfo);
            }
            avatarView.show(avatarModel);
        }
        // An empty name leaves the name view exactly as it was, including its text and visibility.
        if (!StringUtils.isEmpty(screenName) && screenNameText != null) {
            screenNameText.setText(screenName);
            screenNameText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Subclasses can override this to change the drawable that applyBackground puts on the message
     * panel.
     */
    protected Drawable getMesageBackgroudDrawable() {
        return new MessageBackgroundDrawable(getContext(), 0, false, true);
    }

    private void applyBackground() {
        if (panelTextMessage != null) {
            panelTextMessage.setBackground(getMesageBackgroudDrawable());
        }
    }

    /**
     * Does nothing unless accessibility is enabled. When it is, the layout becomes focusable,
     * clickable and important for accessibility. A click event initialized on the layout is turned
     * into a long click on the message panel, so an accessibility click reaches the panel's
     * long-click action.
     */
    private void setContentLayoutAccessibility(LinearLayout layout) {
        if (AccessibilityUtils.isAccessibilityEnabled(getContext())) {
            layout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            layout.setFocusable(true);
            layout.setClickable(true);

            layout.setAccessibilityDelegate(new View.AccessibilityDelegate() {

                @Override
                public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                    super.onInitializeAccessibilityEvent(host, event);

                    // long click on msg content layout when it is clicked
                    if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                        if (panelTextMessage != null) {
                            panelTextMessage.performLongClick();
                        }
                    }
                }
            });
        }
    }

    /**
     * Big-emoji content goes to its own view and hides the normal text. Otherwise the normal text
     * is shown and the emoji view is hidden. The emoji check only runs when the layout has the
     * emoji view.
     */
    private void bindMessageText(ZoomInstance inst, CharSequence data) {
        if (messageItem == null) {
            return;
        }
        if (data != null && messageText != null) {
            if (bigEmojiText != null) {
                if (EmojiUtils.getInstance().isBigEmoji(data)) {
                    bigEmojiText.setText(data);
                    bigEmojiText.setVisibility(View.VISIBLE);
                    messageText.setVisibility(View.GONE);
                } else {
                    messageText.setText(data);
                    bigEmojiText.setVisibility(View.GONE);
                    messageText.setVisibility(View.VISIBLE);
                }
            } else {
                messageText.setText(data);
            }

            // The link movement method makes spans in the text clickable, and the listener routes
            // those clicks to onUrlClick.
            messageText.setMovementMethod(ZMTextView.ClickLinkMovementMethod.getInstance());
            if (messageText instanceof ZMTextView) {
                ((ZMTextView)messageText).setOnClickLinkListener(this);
            }
            if (AccessibilityUtils.isAccessibilityEnabled(getContext())) {
                String time = TimeFormatUtil.formatTime(getContext(), messageItem.time);
                ZmBuddyMetaInfo buddy = inst.getMessenger().getBuddyByJid(messageItem.jid);
                String name = buddy == null ? messageItem.screenName : buddy.getScreenName();
                // For example, a name "Ann", the text "hi" and a formatted time T give the spoken
                // summary "Ann, hi, T".
                String content = String.format("%s, %s, %s", name, data, time);
                if (talkbackText != null) {
                    talkbackText.setText(content);
                }
                // messages containing links stay reachable for accessibility services
                int linkSize = extractLinks(data).size();
                // Only the count of links is used. A message with no links leaves the importance
                // flags unchanged.
                if (linkSize > 0) {
                    if (panelTextMessage != null) {
                        panelTextMessage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    }
                    messageText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
            } else {
                // With accessibility off, the spoken-summary view is hidden so it takes no space.
                if (talkbackText != null) {
                    talkbackText.setVisibility(View.GONE);
                }
            }
        }
        // This also runs when data or messageText is null, since it sits outside the data check.
        MessageViewHelper.bindView(messageText, this, inst);
        TextLayoutHelper.refresh(messageText);
    }

    @Override
    public boolean interceptLinkClick() {
        return false;
    }

    /**
     * Merges URLs from LinkSpan objects with URLs found in the plain text, and drops text URLs
     * that lie inside a span's own text so they are not counted twice. Example: a span with URL A
     * whose text contains B, plus plain URL C. getLinks returns [B, C]; A is added, B is removed,
     * then C is appended, giving [A, C]. Null or empty input gives an empty list.
     */
    private static List<String> extractLinks(CharSequence input) {
        List<String> links = new ArrayList<>();
        if (input == null || input.length() == 0) {
            return links;
        }

        List<String> urls = StringUtils.getLinks(input);

        // Copying into a SpannableStringBuilder lets getSpans run on any CharSequence; plain input
        // simply has no spans.
        SpannableStringBuilder s = new SpannableStringBuilder(input);
        LinkSpan[] spans = s.getSpans(0, s.length(), LinkSpan.class);
        if (spans == null || spans.length == 0) {
            if (urls != null && urls.size() > 0) {
                links.addAll(urls);
            }
        } else {
            for (int i = 0; i < spans.length; i++) {
                String url = spans[i].getUrl();
                if (!StringUtils.isEmpty(url)) {
                    links.add(url);
                }
                String text = spans[i].getText();
                if (!StringUtils.isEmpty(text) && urls != null) {
                    List<String> urlsfromSpan = StringUtils.getLinks(text);
                    if (urlsfromSpan != null && urlsfromSpan.size() > 0) {
                        for (int j = 0; j < urlsfromSpan.size(); ++j) {
                            // List.remove drops only the first equal entry. If a URL appears twice
                            // in the text but once inside a span, one copy stays in the list.
                            urls.remove(urlsfromSpan.get(j));
                        }
                    }
                }
            }
            if (urls != null && urls.size() > 0) {
                links.addAll(urls);
            }
        }
        return links;
    }

    @Override
    public void onUrlClick(String url) {
        openUrl(url);
    }

    /**
     * If the main service is not registered, the tap does nothing.
     */
    private void openUrl(String url) {
        IMainService mainService = ServiceLocator.getInstance().get(IMainService.class);
        if (mainService != null) {
            mainService.joinByURL(getContext(), url, true);
        }
    }

    @Override
    public void onCopyLink(String url) {
    }

    @Override
    public boolean onLinkLongClick(String s) {
        return false;
    }

    @Override
    public void onLinkSelected(String s) {
        // Not implement
    }
}
