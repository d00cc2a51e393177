/*
 * Shows an inline preview card for a chat deep link inside a message. bind stores the link and its
 * context and asks the deep-link manager to decode the URL. It then registers a listener on the
 * global DeepLinkV2ManagerUI. When the decode for this link arrives, the decoded session id,
 * message id and timestamp are stored, and loadPreview fills the card from the linked message or
 * from the kind of group. onGroupUpdate keeps a static pending-session map, shared by all
 * instances, and rebinds when an event concerns the decoded session. Tapping the card follows the
 * link and, through asynchronous access checks, reports the click.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrozo.videobox.deeplink.DeepLinkSessionAccessStatus;
import com.belrozo.videobox.listener.CallbackResult;
import com.belrozo.videobox.ptapp.DeepLinkV2ManagerUI;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.ThreadDataProvider;
import com.belrozo.videobox.ptapp.ThreadDataUI;
import com.belrozo.videobox.ptapp.ZMsgProtos;
import com.belrozo.videobox.ptapp.mm.DeepLinkV2Manager;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.ZMGifView;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

import us.zoom.proguard.ChatInfoRepository;
import us.zoom.proguard.ChatInfoRepositoryImpl;
import us.zoom.proguard.PreviewUpdatedEvent;
import us.zoom.proguard.ZoomInstance;
import us.zoom.proguard.MessageInfoUtil;
import us.zoom.proguard.ImageLoaderHelper;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.TimeFormatUtil;
import us.zoom.proguard.ImageDisplayManager;
import us.zoom.proguard.DeepLinkChatHelper;
import us.zoom.proguard.DimensionUtil;
import us.zoom.proguard.PathUtil;
import us.zoom.uicommon.widget.view.ZMImageButton;
import us.zoom.videomeetings.R;

public class PreviewDeepLinkView extends LinearLayout {

    /**
     * Shared by every instance: keys are group ids whose latest group action had type 4, and
     * values are always empty strings because only containsKey is read. A group leaves the map as
     * soon as any other non-null action arrives for it. loadPreview and fetchMessage both consult
     * it before previewing.
     */
    private static final ConcurrentHashMap<String, String> pendingSessions = new ConcurrentHashMap<>();

    /**
     * Child views are looked up only by bindViews. If the view is built through a constructor
     * instead of inflateView, they all stay null and isViewsReady turns bind and every render step
     * into a no-op.
     */
    private ConstraintLayout contentLayout;
    private ImageView previewTypeIcon;
    private TextView previewTypeText;
    private TextView previewTitle;
    private TextView previewSender;
    private TextView descriptionText;
    private ZMGifView imagePreview;
    private TextView fileNameText;
    private ConstraintLayout collapseLayout;
    private ZMImageButton collapseButton;

    /**
     * Session id passed to bind, kept separate from decodedSessionId. It feeds the click report's
     * message entity info and every PreviewUpdatedEvent.
     */
    private String sessionId;
    private String entityId;
    private String deepLink;
    private boolean forceRefresh;
    /**
     * The three decoded fields are written only by the decode callback and are not reset by bind.
     * Until the first decode arrives they are null and 0, so onGroupUpdate matches nothing. After
     * a rebind, the previous link's values stay in place until the new decode lands.
     */
    private String decodedSessionId = null;
    private String decodedMessageId = null;
    private long decodedTimestamp = 0;
    /**
     * Listener this view currently has registered with the global DeepLinkV2ManagerUI. bind
     * removes it before adding a replacement, so each view has at most one registered through
     * bind.
     */
    private DeepLinkV2ManagerUI.IDeepLinkV2ManagerUIDecodeListener decodeListener;

    /**
     * Assigned by every bind call, even when the child views are missing. The click handler
     * returns early while it is null.
     */
    private ZoomInstance messengerProvider;

    public PreviewDeepLinkView(Context context) {
        super(context);
    }

    public PreviewDeepLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewDeepLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout with no parent and casts its root, so the layout's root element must be
     * this class or the cast throws ClassCastException. Only this path calls bindViews.
     */
    public static PreviewDeepLinkView inflateView(Context context) {
        PreviewDeepLinkView view = (PreviewDeepLinkView) View.inflate(
                context, R.layout.zm_mm_message_preview_deeplink_item, null
        );
        view.bindViews();

        return view;
    }

    private void bindViews() {
        contentLayout = findViewById(R.id.layout);
        previewTypeIcon = findViewById(R.id.preview_type);
        previewTypeText = findViewById(R.id.preview_type_text);
        previewTitle = findViewById(R.id.preview_title);
        previewSender = findViewById(R.id.preview_sender);
        descriptionText = findViewById(R.id.description);
        imagePreview = findViewById(R.id.image_preview);
        fileNameText = findViewById(R.id.file_name);
        collapseLayout = findViewById(R.id.collapse_layout);
        collapseButton = findViewById(R.id.collapse_button);

        // If any of the ten views is missing, the method stops before hiding them and before
        // attaching either click listener.
        if (!isViewsReady()) return;

        // Initially hide the views
        contentLayout.setVisibility(GONE);
        previewTypeIcon.setVisibility(GONE);
        previewTypeText.setVisibility(GONE);
        previewTitle.setVisibility(GONE);
        previewSender.setVisibility(GONE);
        descriptionText.setVisibility(GONE);
        imagePreview.setVisibility(GONE);
        fileNameText.setVisibility(GONE);

        // collapseLayout and collapseButton are not hidden above, so the collapsed state starts as
        // the layout defines it. The click handler needs a deepLink set by bind and a non-null
        // messengerProvider. The entity protos are built at tap time from the current entityId and
        // sessionId.
        contentLayout.setOnClickListener(view -> {
            if (StringUtils.isEmptyOrNull(deepLink)) return;
            if (messengerProvider == null) return;

            ZoomMessenger zoomMessenger = messengerProvider.getZoomMessenger();
            DeepLinkV2Manager deepLinkManager = zoomMessenger != null ? zoomMessenger.getDeepLinkManager() : null;
            if (deepLinkManager != null) {
                ChatInfoRepository chatInfoRepository = new ChatInfoRepositoryImpl(messengerProvider);

                ZMsgProtos.ChatEntityInfo chatEntityInfoProto = DeepLinkChatHelper.buildChatEntityInfo(messengerProvider, entityId);
                ZMsgProtos.ChatMessageEntityInfo msgEntityInfoProto = DeepLinkChatHelper.buildChatMessageEntityInfo(messengerProvider, entityId, sessionId);

                // Check the access to the decoded session before following the link
                chatInfoRepository.checkSessionAccess(decodedSessionId, (status, data) -> {
                    // When the decode produced a message id and a non-zero timestamp, only the
                    // message-exists check decides, whatever the access status. The report's third
                    // argument is false, and it is sent only when the answer is Boolean true; the
                    // null test avoids unboxing a null.
                    if (!StringUtils.isEmptyOrNull(decodedMessageId) && decodedTimestamp != 0) {
                        chatInfoRepository.checkMessageExists(decodedSessionId, decodedMessageId, decodedTimestamp, (data1, response) -> {
                            if (data1 != null && data1) {
                                DeepLinkChatHelper.reportDeepLinkClick(messengerProvider, forceRefresh, false, chatEntityInfoProto, msgEntityInfoProto);
                            }
                        });

                    } else if (status != DeepLinkSessionAccessStatus.NotInSession && status != DeepLinkSessionAccessStatus.CheckError) {
                        // Reached when no message id or timestamp is known and the status is
                        // neither NotInSession nor CheckError. The click is reported with the
                        // third argument true unless the join-access check returns ERROR.
                        chatInfoRepository.checkJoinAccess(decodedSessionId, (data12, response) -> {
                            if (response != CallbackResult.ERROR) {
                                DeepLinkChatHelper.reportDeepLinkClick(messengerProvider, forceRefresh, true, chatEntityInfoProto, msgEntityInfoProto);
                            }
                        });
                    }
                });
                // Runs right after checkSessionAccess is called, without waiting for its callback.
                // The checks gate only the click report, never the navigation.
                deepLinkManager.followLink(this.deepLink);
            }
        });
        // Toggles collapseLayout and animates the button over 200 ms to an absolute rotation: 270
        // degrees when collapsing, 0 when expanding. Because the rotation is absolute, repeated
        // taps never accumulate.
        collapseButton.setOnClickListener(view -> {
            if (collapseLayout.getVisibility() == VISIBLE) {
                collapseLayout.setVisibility(GONE);
                collapseButton.animate().setDuration(200).rotation(270);
            } else {
                collapseLayout.setVisibility(VISIBLE);
                collapseButton.animate().setDuration(200).rotation(0);
            }
        });
    }

    /**
     * True only when all ten child views were found. Most methods below use it as their entry
     * guard.
     */
    private boolean isViewsReady() {
        return contentLayout != null && previewTypeIcon != null && previewTypeText != null && previewTitle != null &&
                previewSender != null && descriptionText != null && imagePreview != null && fileNameText != null &&
                collapseButton != null && collapseLayout != null;
    }

    /**
     * Does nothing until bind has set deepLink, or while DimensionUtil reports this view invalid.
     * Because the pending map is static, each bound instance that receives the event updates the
     * same shared entries.
     */
    public void onGroupUpdate(ZoomInstance messenger, String groupId, String msgId, boolean deleteMessage, boolean refreshGroup, GroupAction action) {
        if (StringUtils.isEmptyOrNull(deepLink) || DimensionUtil.isViewInvalid(this)) return;
        if (action != null) {
            // An action of type 4 marks the group as pending; any other non-null action clears it.
            // A null action leaves the map unchanged.
            if (action.getActionType() == 4) {
                pendingSessions.put(groupId, "");
            } else {
                pendingSessions.remove(groupId);
            }
        }

        // Only when the event's group is the decoded session. The refresh uses the group id
        // carried by the action, not the groupId parameter.
        if (refreshGroup && action != null && StringUtils.isSameString(decodedSessionId, groupId)) {
            ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
            if (zoomMessenger != null) {
                zoomMessenger.refreshGroupInfo(action.getGroupId());
            }
        }

        // Deletes the local copy only when both the session and the message id equal the decoded
        // ones.
        if (deleteMessage && StringUtils.isSameString(decodedSessionId, groupId) && StringUtils.isSameString(decodedMessageId, msgId)) {
            ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
            ZoomChatSession session = zoomMessenger != null ? zoomMessenger.getSessionById(groupId) : null;
            if (session != null) {
                session.deleteLocalMessage(msgId);
            }
        }

        // Rebinds with the stored values when the event hits the decoded session and either names
        // the linked message or carries no message id. Example: decoded "g1"/"m1" rebinds on
        // ("g1","m1") or ("g1","") but not on ("g1","m2"). Rebinding re-decodes the same URL, and
        // the preview is rebuilt from the new decode callback.
        if ((StringUtils.isSameString(decodedSessionId, groupId) && StringUtils.isSameString(decodedMessageId, msgId))
                || (StringUtils.isSameString(decodedSessionId, groupId) && StringUtils.isEmptyOrNull(msgId))) {
            bind(messenger, sessionId, deepLink, entityId, forceRefresh);
        }
    }

    public void bind(ZoomInstance messenger, String sessionId, String url, String addonEntityId, boolean forceWebauth) {
        messengerProvider = messenger;
        // messengerProvider is set before this guard, so an uninflated view still records the
        // messenger while keeping no link.
        if (!isViewsReady()) return;

        this.deepLink = url;
        this.entityId = addonEntityId;
        this.forceRefresh = forceWebauth;
        this.sessionId = sessionId;

        // The decode callback reaches the view only through a weak reference, so a pending decode
        // does not keep a detached view alive. The decoded ids are stored on the instance only
        // while it is still reachable.
        final WeakReference<PreviewDeepLinkView> viewRef = new WeakReference<>(this);
        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        DeepLinkV2Manager deepLinkV2Manager = zoomMessenger != null ? zoomMessenger.getDeepLinkManager() : null;

        // Without a deep-link manager, the fields are updated but no decode is requested, and any
        // previously registered listener stays registered.
        if (deepLinkV2Manager == null) {
            return;
        }

        // The decode result arrives later through the listener. This return value is what the
        // listener compares with srcLink to pick out this request's callback.
        final String decodedLink = deepLinkV2Manager.decodeLink(url);

        // Dropping the previous listener means a late decode of an earlier link cannot overwrite
        // the decoded fields for the new one.
        if (decodeListener != null) {
            DeepLinkV2ManagerUI.getInstance().removeDecodeListener(decodeListener);
        }
        decodeListener = createDecodeListener(viewRef, messenger, decodedLink);
        DeepLinkV2ManagerUI.getInstance().addDecodeListener(decodeListener);
    }

    /**
     * Being static, the anonymous listener holds no implicit reference to the view; it reaches the
     * view only through viewRef.
     */
    private static DeepLinkV2ManagerUI.IDeepLinkV2ManagerUIDecodeListener createDecodeListener(
            final WeakReference<PreviewDeepLinkView> viewRef, final ZoomInstance messenger, final String decodedLink) {
        return new DeepLinkV2ManagerUI.IDeepLinkV2ManagerUIDecodeListener() {
            @Override
            public void onDecodeCallback(String srcLink, String errMsg, String sid, String mid, long timestamp, int errorType) {
                // The decode listener is global and gets every decoded link, so anything that is
                // not the link decoded by the latest bind call is ignored. The listener removes
                // itself when its own link arrives, when the view is rebound, or on any decode
                // once the view is gone.
                PreviewDeepLinkView view = viewRef.get();
                if (view == null) {
                    DeepLinkV2ManagerUI.getInstance().removeDecodeListener(this);
                    return;
                }
                // Callbacks for other links leave this listener registered and waiting.
                if (!StringUtils.isSameString(srcLink, decodedLink)) return;

                DeepLinkV2ManagerUI.getInstance().removeDecodeListener(this);
                // Clears the field only if the view has not been rebound to a newer listener in
                // the meantime.
                if (view.decodeListener == this) view.decodeListener = null;

                // Stored before rendering so the click handler and onGroupUpdate can use the
                // decoded ids as soon as the card appears.
                view.decodedSessionId = sid;
                view.decodedMessageId = mid;
                view.decodedTimestamp = timestamp;

                view.loadPreview(messenger, sid, mid, timestamp);
            }
        };
    }

    /**
     * Needs a current user with a non-empty JID, a messenger, a thread data provider and a session
     * id; otherwise it leaves the card untouched. A non-empty message id takes precedence over the
     * group kind. Groups that are not rooms, public rooms and private rooms each get their own
     * layout.
     */
    private void loadPreview(ZoomInstance messenger, String sessionId, String msgId, long timestamp) {
        if (!isViewsReady()) return;

        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        ZoomGroup group = zoomMessenger != null ? zoomMessenger.getGroupById(sessionId) : null;
        ZoomBuddy myself = zoomMessenger != null ? zoomMessenger.getMyself() : null;
        ThreadDataProvider threadDataProvider = zoomMessenger != null ? zoomMessenger.getThreadDataProvider() : null;
        if (StringUtils.isEmptyOrNull(myself != null ? myself.getJid() : null)) {
            return;
        }
        if (zoomMessenger == null || threadDataProvider == null || sessionId == null) {
            return;
        }

        // Sessions with a pending join (group action type 4) can't be previewed yet
        if (pendingSessions.containsKey(sessionId) || zoomMessenger.getSessionById(sessionId) == null) {
            // Hides the whole card; see setUnknownPreview.
            setUnknownPreview(msgId);
            return;
        }

        if (!StringUtils.isEmptyOrNull(msgId)) {
            // The callback runs either immediately from the local cache or later from a
            // thread-data response. It sets the chat icon each time. A null message or one whose
            // thread is deleted shows the "no message" text instead.
            fetchMessage(messenger, sessionId, msgId, timestamp, message -> {
                previewTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.zm_deeplink_preview_type_chat));
                descriptionText.setVisibility(VISIBLE);
                previewSender.setVisibility(VISIBLE);
                if (message != null && !message.IsDeletedThread()) {
                    // The server-side time is used directly as epoch milliseconds. The sender line
                    // becomes "name (date)", where the date is Date.toString of that instant in
                    // the default time zone.
                    long timestamMessage = message.getServerSideTime();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(timestamMessage);

                    previewTypeText.setText(getResources().getString(R.string.zm_deeplink_preview_message_type_chat_380105));
                    previewSender.setText(String.format("%s (%s)",
                            message.getSenderName(),
                            calendar.getTime()));
                    // setDescription must run before setAccessibility reads descriptionText.
                    // showMessagePreview may hide the description afterwards, but the
                    // accessibility text already includes it.
                    setDescription(message);
                    setAccessibility(
                            previewTypeText.getText().toString(),
                            previewSender.getText().toString(),
                            descriptionText.getText().toString()
                    );
                } else {
                    previewTypeText.setText(R.string.zm_deeplink_preview_message_type_chat_380105);
                    previewSender.setText(R.string.zm_deeplink_preview_no_message_380105);
                    // Hides the description, image and file name so content from an earlier bind
                    // of this view does not remain visible.
                    descriptionText.setVisibility(GONE);
                    imagePreview.setVisibility(GONE);
                    fileNameText.setVisibility(GONE);
                    setAccessibility(
                            previewTypeText.getText().toString(),
                            previewSender.getText().toString()
                    );
                }
                previewTypeIcon.setVisibility(VISIBLE);
                previewTypeText.setVisibility(VISIBLE);
                contentLayout.setVisibility(VISIBLE);
            });
        } else if (group != null && !group.isRoom()) {
            // Group chat without message
            String description = "";
            // Persistent meeting groups get 4 dp of right padding on the icon, while plain groups
            // reset it to 0 so padding from an earlier bind does not persist.
            if (group.isPersistentMeetingGroup()) {
                // Persistent Meeting Group or Recurring PMG
                previewTypeIcon.setPadding(0, 0, DimensionUtil.dip2px(getContext(), 4f), 0);
                if (group.isPMCRecurringMeeting()) {
                    previewTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.zm_deeplink_preview_type_recurring_pmc));
                } else {
                    previewTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.zm_deeplink_preview_type_pmc));
                }
            } else {
                // Group chat
                previewTypeIcon.setPadding(0, 0, 0, 0);
                previewTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.zm_deeplink_preview_type_muc));
            }
            // For non-room groups the name goes into previewSender; rooms below use previewTitle
            // instead.
            previewTypeText.setText(R.string.zm_deeplink_preview_channel_type_chat_380105);
            previewSender.setText(group.getGroupName());
            previewSender.setVisibility(VISIBLE);
            String groupDesc = group.getGroupDesc();
            // An empty group description leaves descriptionText's text and visibility as they
            // already were. The accessibility text then gets an empty line.
            if (!StringUtils.isEmptyOrNull(groupDesc)) {
                descriptionText.setText(groupDesc);
                descriptionText.setVisibility(VISIBLE);
                description = groupDesc;
            }
            previewTypeIcon.setVisibility(VISIBLE);
            previewTypeText.setVisibility(VISIBLE);
            contentLayout.setVisibility(VISIBLE);

            setAccessibility(
                    previewTypeText.getText().toString(),
                    previewSender.getText().toString(),
                    description
            );
        } else if (group != null && group.isRoom() && group.isPublicRoom()) {
            // Public
            previewTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.zm_deeplink_preview_type_public));
            previewTypeText.setText(getResources().getString(R.string.zm_deeplink_preview_channel_type_public_380105));
            previewTitle.setText(group.getGroupName());
            previewTitle.setVisibility(VISIBLE);
            String description = "";
            String groupDesc = group.getGroupDesc();
            if (!StringUtils.isEmptyOrNull(groupDesc)) {
                descriptionText.setText(groupDesc);
                descriptionText.setVisibility(VISIBLE);
                description = groupDesc;
            }
            previewTypeIcon.setVisibility(VISIBLE);
            previewTypeText.setVisibility(VISIBLE);
            contentLayout.setVisibility(VISIBLE);

            setAccessibility(
                    previewTypeText.getText().toString(),
                    previewTitle.getText().toString(),
                    description
            );
        } else if (group != null && group.isRoom() && !group.isPublicRoom()) {
            // Private
            previewTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.zm_deeplink_preview_type_private));
            previewTypeText.setText(getResources().getString(StringUtils.isEmptyOrNull(msgId) ?
                    R.string.zm_deeplink_preview_channel_type_private_380105 :
                    R.string.zm_deeplink_preview_message_type_private_380105));
            previewTitle.setText(group.getGroupName());
            previewTitle.setVisibility(VISIBLE);
            String description = "";
            String groupDesc = group.getGroupDesc();
            if (!StringUtils.isEmptyOrNull(groupDesc)) {
                descriptionText.setText(groupDesc);
                descriptionText.setVisibility(VISIBLE);
                description = groupDesc;
            }
            previewTypeIcon.setVisibility(VISIBLE);
            previewTypeText.setVisibility(VISIBLE);
            contentLayout.setVisibility(VISIBLE);

            setAccessibility(
                    previewTypeText.getText().toString(),
                    previewTitle.getText().toString(),
                    description
            );
        } else {
            // Reached only when group is null, since the three branches above cover every non-null
            // group.
            setUnknownPreview(msgId);
        }
    }

    /**
     * Hides only the outer layout; the child views keep their visibility and content.
     */
    private void setUnknownPreview(String msgId) {
        if (!isViewsReady()) return;

        contentLayout.setVisibility(GONE);
    }

    /**
     * Builds the content description as the head string plus a newline, then each part followed by
     * a newline. Example: head H with parts A and B gives "H\nA\nB\n", which is set on the type
     * icon.
     */
    private void setAccessibility(String... groups) {
        if (!isViewsReady()) return;

        StringBuilder content = new StringBuilder(getResources().getString(R.string.zm_deeplink_preview_accessibility_head_380105));
        content.append("\n");
        if (groups != null) {
            for (String str : groups) {
                content.append(str).append("\n");
            }
        }
        previewTypeIcon.setContentDescription(content.toString());
    }

    private void setDescription(ZoomMessage message) {
        Context context = getContext();
        if (!isViewsReady() || context  == null || message == null) {
            return;
        }

        // scheduled meeting message
        if (message.getMessageType() == 60) {
            long fromUtcTime = 0;
            long endUtcTime = 0;
            IMProtos.ScheduleMeetingInfo scheduleMeetingInfo = message.getScheduleMeetingInfo();
            String timeText = "";
            String durationText = "";
            String topic = "";

            if (scheduleMeetingInfo != null) {
                fromUtcTime = scheduleMeetingInfo.getStartTime();
                endUtcTime = scheduleMeetingInfo.getEndTime();

                // Start and end both 0 produce the recurring-meeting text with no duration line.
                // Otherwise the start date-time is shown, followed by a duration line built from
                // the start time, end time and their span.
                if (fromUtcTime == 0 && endUtcTime == 0) {
                    timeText = getContext().getString(R.string.zm_schedule_meeting_recurring_397534);
                } else {
                    timeText = TimeFormatUtil.formatDateTime(context, fromUtcTime);
                    durationText = getContext().getString(R.string.zm_schedule_meeting_duration_311995,
                            TimeFormatUtil.formatTime(context, fromUtcTime),
                            TimeFormatUtil.formatTime(context, endUtcTime),
                            TimeFormatUtil.formatDuration(context, fromUtcTime, endUtcTime));
                }
                topic = scheduleMeetingInfo.getTopic();
            }

            // Builds the text as up to three parts: time line, duration line, then topic. The
            // first two parts each end in a newline.
            SpannableStringBuilder spannable = new SpannableStringBuilder();

            if (!StringUtils.isEmptyOrNull(timeText)) {
                spannable.append(timeText);
                spannable.append("\n");
            }
            if (!StringUtils.isEmptyOrNull(durationText)) {
                spannable.append(durationText);
                spannable.append("\n");
            }
            if (!StringUtils.isEmptyOrNull(topic)) {
                // The span start equals the builder's length before the topic is appended.
                // Example: timeText of 10 chars and durationText of 8 give start = 11 + 9 = 20,
                // and a 5-char topic is bolded over 20..25.
                int start = 0;
                if (!StringUtils.isEmptyOrNull(timeText)) {
                    start = start + timeText.length() + 1;
                }
                if (!StringUtils.isEmptyOrNull(durationText)) {
                    start = start + durationText.length() + 1;
                }
                int end = start + topic.length();
                spannable.append(topic);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // BufferType.SPANNABLE keeps the bold span on the topic.
            descriptionText.setText(spannable, TextView.BufferType.SPANNABLE);
        } else {
            // Every other message type shows its raw body.
            descriptionText.setText(message.getBody());
        }
    }

    /**
     * Receives the message, or null when the session is pending or the fetched thread data does
     * not contain it.
     */
    private interface MessageFetchCallback {

        void onResult(ZoomMessage message);
    }

    /**
     * Gets the message from the local thread data, or requests the thread data and waits for the result.
     */
    private void fetchMessage(
            ZoomInstance zoomInstance,
            String sessionId,
            String messageId,
            long timestamp,
            MessageFetchCallback callback) {

        // A null id returns without calling the callback, so the card stays as it was. The same
        // happens below when there is no thread data provider or no request result.
        if (sessionId == null || messageId == null) return;

        // Pending sessions go straight to the "no message" state, with no lookup.
        if (pendingSessions.containsKey(sessionId)) {
            callback.onResult(null);
            return;
        }

        ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
        ThreadDataProvider threadDataProvider = zoomMessenger != null ? zoomMessenger.getThreadDataProvider() : null;

        if (null == threadDataProvider) return;

        // On a local hit the callback runs before showMessagePreview, so the latter sees the
        // description the callback has just set.
        ZoomMessage mogRefMessage = threadDataProvider.getMessagePtr(sessionId, messageId);
        if (mogRefMessage != null) {
            callback.onResult(mogRefMessage);
            showMessagePreview(zoomInstance, mogRefMessage, sessionId);
            return;
        }

        // The returned result carries the request id that the listener below uses to recognise its
        // own response.
        IMProtos.ThreadDataResult threadDataResult = threadDataProvider.getThreadData(
                sessionId,
                1,
                messageId,
                timestamp,
                1
        );
        if (threadDataResult == null) return;

        // Ignores responses for other requests. The listener removes itself only when its own
        // response arrives, so it stays registered until then.
        final ThreadDataUI.SimpleThreadDataUIListener listener = new ThreadDataUI.SimpleThreadDataUIListener() {

            @Override
            public void OnGetThreadData(IMProtos.ThreadDataResult result) {
                super.OnGetThreadData(result);

                if (!StringUtils.isSameString(threadDataResult.getXmsReqId(),
                        result.getXmsReqId())) return;

                zoomInstance.getThreadDataUI().removeListener(this);
                ZoomMessage mogRefMessage = threadDataProvider.getMessagePtr(sessionId, messageId);
                // Calls back even when the message is still missing after the fetch, which yields
                // the "no message" state.
                callback.onResult(mogRefMessage);


                if (mogRefMessage != null)
                    showMessagePreview(zoomInstance, mogRefMessage, sessionId);
            }
        };
        zoomInstance.getThreadDataUI().addListener(listener);
    }

    /**
     * Posts PreviewUpdatedEvent for the session passed to bind, not for the sessionId parameter.
     * It then clears the image and file name before deciding what this message shows.
     */
    private void showMessagePreview(ZoomInstance zoomInstance, ZoomMessage message, String sessionId) {
        if (!isViewsReady()) return;

        if (!StringUtils.isEmptyOrNull(this.sessionId)) {
            EventBus.getDefault().post(new PreviewUpdatedEvent(this.sessionId));
        }

        imagePreview.setVisibility(GONE);
        fileNameText.setVisibility(GONE);
        CharSequence text = descriptionText.getText();
        // These message types, or an empty description, hide the description line.
        if (message.getMessageType() == 10 ||
                message.getMessageType() == 1 ||
                message.getMessageType() == 5 ||
                message.getMessageType() == 6 ||
                message.getMessageType() == 1 ||
                message.getMessageType() == 15 ||
                StringUtils.isTextEmpty(text)) {
            descriptionText.setVisibility(GONE);
        }

        // giphy message
        if (message.getMessageType() == 12) {
            ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
            IMProtos.GiphyMsgInfo msgInfo = zoomMessenger != null ? zoomMessenger.getGiphyInfo(message.getGiphyID()) : null;

            // Without info the method returns, leaving the description as the type checks above
            // set it.
            if (msgInfo == null) {
                return;
            }

            String bigPre = msgInfo.getBigPicPath();
            String small = msgInfo.getLocalPath();
            // The big picture path is preferred, with the local path as fallback. If neither file
            // exists, an auto-download is requested and the image stays hidden in this pass.
            if (PathUtil.isFileExist(bigPre)) {
                imagePreview.setImagePath(bigPre, null, null);
                imagePreview.setVisibility(VISIBLE);
            } else if (PathUtil.isFileExist(small)) {
                imagePreview.setImagePath(small, null, null);
                imagePreview.setVisibility(VISIBLE);
            } else {
                if (zoomMessenger != null) {
                    zoomMessenger.checkGiphyAutoDownload(getContext(), sessionId, message.getGiphyID(), false);
                }
            }

            descriptionText.setVisibility(GONE);
            return;
        }

        // A message without files ends here, so neither an image nor a file name is shown.
        List<MMZoomFile> fileList = message.getAllMMZoomFiles();
        if (fileList == null || CollectionUtil.isEmpty(fileList)) return;

        int pictureCount = 0;
        int fileCount = 0;
        String fileName = "";
        // The flag is never reset in the loop, so once one file is disallowed, it and every later
        // file are counted as files. Example: [allowed picture, disallowed file, allowed picture]
        // gives pictureCount 1, fileCount 2 and fileName set to the restriction text.
        boolean hasRetriction = false;
        int firstFileIndex = 0;
        for (MMZoomFile mmZoomFile : fileList) {
            int myChatType = message.getMessageType();
            int fileType = mmZoomFile.getFileType();
            String fileWebID = mmZoomFile.getWebID();

            if (!MessageInfoUtil.isFileAllowed(fileWebID, zoomInstance)) {
                hasRetriction = true;
            }

            // File types 5, 1 and 4 are counted as pictures unless a restriction has already been
            // seen.
            if (hasRetriction || !(fileType == 5 || fileType == 1 || fileType == 4)) {
                if (fileNameText != null) {
                    fileCount++;
                    if (fileCount == 1) {
                        // the first file gives the name
                        fileName = hasRetriction ? getContext().getString(R.string.zm_mm_retriction_disable_file_311833) : mmZoomFile.getFileName();
                    }
                }
            } else { // only for picture
                if (pictureCount == 0) {
                    // Records the file index of the first picture only; it is later used to choose
                    // the preview path.
                    firstFileIndex = (int) mmZoomFile.getFileIndex();
                }
                ++pictureCount;
            }
        }

        // Exactly one picture is shown as an image. Two or more pictures are folded into the file
        // count, so three pictures and no files show "(3 Files)".
        if (pictureCount == 1) {
            ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
            ZoomChatSession session = zoomMessenger != null ? zoomMessenger.getSessionById(sessionId) : null;
            // auto download
            if (session != null && (!message.couldReallySupport() || message.getPMCUnsupportMessageType() == 0)) {
                session.checkAutoDownloadForMessage(message.getMessageID());
            }

            if (imagePreview != null) {
                loadPicturePreview(zoomInstance, imagePreview, message, firstFileIndex);
            }
        } else {
            fileCount += pictureCount;
        }

        // show file count
        if (fileCount > 0 && fileNameText != null) {
            fileNameText.setVisibility(VISIBLE);
            if (fileCount == 1) {
                // show file name
                fileNameText.setText(fileName);
            } else {
                //show file count
                fileNameText.setText(String.format("(%d Files)", fileCount));
            }
        }
    }

    /**
     * Uses the message's picture preview path for fileIndex. If that path is empty, it falls back
     * to the attachment preview path of the file list entry at position fileIndex. It gives up
     * when the view is invalid, the message id is empty or no path is found.
     */
    private void loadPicturePreview(ZoomInstance zoomInstance, ZMGifView imageView, ZoomMessage message, int fileIndex) {
        String sessionId = message.getGroupID();
        String msgId = message.getMessageID();

        if (DimensionUtil.isViewInvalid(imageView) || StringUtils.isEmptyOrNull(msgId)) {
            return;
        }

        // The delayed retry reaches the image view only through this weak reference.
        final WeakReference<ZMGifView> viewRef = new WeakReference<>(imageView);
        String pFilePath = message.getPicturePreviewPath(fileIndex);
        if (StringUtils.isEmptyOrNull(pFilePath)) {
            List<MMZoomFile> fileList = message.getAllMMZoomFiles();
            if (fileList != null && fileList.size() > fileIndex) {
                pFilePath = fileList.get(fileIndex).getAttachmentPreviewPath();
            }
        }

        if (StringUtils.isEmptyOrNull(pFilePath)) {
            return;
        }

        // Caps the decoded image at 200 dp, converted to pixels.
        int maxSize = DimensionUtil.dip2px(getContext(), 200f);

        ImageLoaderHelper.loadImage(getContext(),
                imageView,
                pFilePath,
                maxSize,
                R.drawable.zm_image_placeholder, (imageView1, path) -> {
                    // An empty path from the loader schedules one retry on the main thread after
                    // 1000 ms. The retry re-reads the message and reloads only if the image view
                    // is still reachable and not yet visible. Each further empty result schedules
                    // another retry in the same way.
                    if (StringUtils.isEmptyOrNull(path)) {
                        // retry once the message may have its preview
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
                            ThreadDataProvider threadDataProvider = zoomMessenger != null ? zoomMessenger.getThreadDataProvider() : null;
                            ZoomMessage mogRefMessage = threadDataProvider != null ? threadDataProvider.getMessagePtr(sessionId, msgId) : null;

                            final ZMGifView view1 = viewRef.get();
                            if (mogRefMessage != null &&
                                    view1 != null &&
                                    view1.getVisibility() != VISIBLE) {
                                loadPicturePreview(zoomInstance, view1, mogRefMessage, fileIndex);
                            }
                        }, 1000);
                        return;
                    }

                    // Here this is the enclosing view, so the event carries the session id passed
                    // to bind.
                    if (!StringUtils.isEmptyOrNull(this.sessionId)) {
                        EventBus.getDefault().post(new PreviewUpdatedEvent(this.sessionId));
                    }

                    // The image is made visible only after display has been requested with the
                    // placeholder and error drawables.
                    ImageDisplayManager.getInstance().displayImage(imageView1, path, R.drawable.zm_image_placeholder, R.drawable.zm_image_download_error);
                    imageView1.setVisibility(VISIBLE);
                });
    }

}
