/*
 * Shows a collapsed system message that expands to reveal the consolidated messages behind it.
 * Clicking the message text toggles between "view more" and "view less", and the text,
 * accessibility description and arrow icon change together. Expanding clears the history view,
 * then loadHistoryMessages rebuilds it from the item's consolidated message ids. The toggle reacts
 * only while a consolidation click listener is registered, and history loading needs an item
 * stored first by setMessageItem or bindMessageItem.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.proguard.MessageTextClickListener;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.ZoomInstance;
import us.zoom.uicommon.widget.view.ZMTextView;
import us.zoom.videomeetings.R;

public class MessageSystemConsolidationView extends AbsMessageView implements ZMTextView.OnClickLinkListener, MessageTextClickListener {
  protected TextView messageTextView;
  private MMMessageItem messageItem;
  private TextView historyTextView;
  private ImageView historyArrow;

  @Override
  public void setMessageItem(MMMessageItem message) {
    messageItem = message;
    setMessage(message.message);
  }

  /**
   * Only stores the item; the boolean argument is not read.
   */
  @Override
  public void bindMessageItem(MMMessageItem message, boolean isMessageFromMe) {
    messageItem = message;
  }

  @Override
  public Rect getMessageLocationOnScreen() {
    return null;
  }

  @Override
  public AvatarView getAvatarView() {
    return null;
  }

  @Override
  public MMMessageItem getMessageItem() {
    return null;
  }

  @Override
  public ReactionLabelsView getReactionLabelView() {
    return null;
  }

  @Override
  public boolean isLinkClickable() {
    return false;
  }

  @Override
  public void onClickDeepLink(String url) {

  }

  public MessageSystemConsolidationView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initViews();
  }

  public MessageSystemConsolidationView(Context context) {
    super(context);

    initViews();
  }

  /**
   * Lookups are used without null checks, so the inflated layout must contain all three ids. The
   * accessibility description starts in the "view more" state.
   */
  private void initViews() {
    inflateLayout();
    messageTextView = findViewById(R.id.txtMessage);
    historyTextView = findViewById(R.id.systemTextMessages);
    historyArrow = findViewById(R.id.historyArrow);
    messageTextView.setContentDescription(
        getResources().getString(R.string.zm_accessibility_button_99142,
            getResources().getString(R.string.zm_msg_view_more_history_466159)));
    messageTextView.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {

        if (getOnClickSystemConsolidationListener() != null) {

          // The state is read from the current text: exact equality with the "view more" string
          // means collapsed, and any other text means expanded.
          if (messageTextView.getText().toString().equals(
              getResources().getString(R.string.zm_msg_view_more_history_466159))) {
            historyTextView.setVisibility(VISIBLE);
            String text = getResources().getString(R.string.zm_msg_view_less_history_466159);
            messageTextView.setText(text);
            messageTextView.setContentDescription(
                getResources().getString(R.string.zm_accessibility_button_99142,
                    text));
            historyArrow.setImageResource(R.drawable.zm_ic_chevron_up);

            // Cleared before loading, so a second expansion does not append onto the previous
            // history; as a result, the appended output begins with a blank-line separator.
            historyTextView.setText(null);
            loadHistoryMessages();
          } else {
            historyTextView.setVisibility(GONE);
            String text = getResources().getString(R.string.zm_msg_view_more_history_466159);
            messageTextView.setText(text);
            messageTextView.setContentDescription(
                getResources().getString(R.string.zm_accessibility_button_99142,
                    text));
            historyArrow.setImageResource(R.drawable.zm_ic_chevron_down);
          }
        }
      }
    });
  }

  private void setMessage(CharSequence msg) {

  }

  @Override
  public void onClickLink(String link) {
    // currently do nothing
  }

  @Override
  public boolean onLongClickLink(String link) {
    // currently do nothing
    return false;
  }

  @Override
  public void onClickUrl(String url) {
    // currently do nothing
  }

  /**
   * Returns silently when no item, messenger or chat session is available.
   */
  public void loadHistoryMessages() {
    if (messageItem == null) {
      return;
    }

    ZoomInstance zoomInstance = messageItem.getZoomInstance();
    ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }
    ZoomChatSession session = zoomMessenger.getSessionById(messageItem.sessionId);
    if (session == null) {
      return;
    }
    for (String i : messageItem.consolidatedMessageIds) {
      ZoomMessage zm = session.getMessageById(i);

      MMFileContentMgr zoomFileContentMgr = zoomInstance.getZoomFileContentMgr();
      MMMessageItem historyItem = MMMessageItem.create(zoomInstance, messageItem.getChatContext(), getContext(), zoomMessenger, zm, new MMMessageItem.ItemParams()
          .setSessionId(session.getSessionId())
          .setFileContentMgr(zoomFileContentMgr));
      // Ids whose message cannot be turned into an item are skipped.
      if (historyItem == null) {
        continue;
      }
      // While the text still reads "view more", each item replaces the history text, so only the
      // last one remains. In the expanded state, which the click handler sets before calling here,
      // each item is appended after a blank line.
      if (messageTextView.getText().toString().equals(
          getResources().getString(R.string.zm_msg_view_more_history_466159))) {
        historyTextView.setText(historyItem.message);
      } else {
        messageTextView.setSingleLine(false);
        historyTextView.append(
            StringBuilderFactory.create("\n\n").append((Object) historyItem.message).toString());
      }
    }

  }

  /**
   * initViews calls this before any lookup, so an overriding layout must supply the same ids.
   */
  protected void inflateLayout() {
    inflate(getContext(), R.layout.zm_mm_message_system_consolidation, this);
  }
}
