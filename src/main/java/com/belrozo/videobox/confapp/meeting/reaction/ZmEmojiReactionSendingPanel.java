/*
 * Shows a meeting reaction panel with emoji buttons, a row of feedback toggles (yes, no, slower,
 * faster, coffee) and a raise-hand toggle, all from one inflated layout. A click goes through
 * onClick to the OnSelectListener given to setListener, may report an action code through
 * ReactionSender, and then refreshes the shared view state and the toggle highlights. The field
 * selectedId holds the one toggle that is currently selected: onClick flips it,
 * updateCurrentStatus rebuilds it from the user's conference state, and refreshBtnState paints it.
 * refreshBtnVisibility decides which groups are visible from the usage mode read from XML and from
 * conference settings, so callers re-run it and refreshSkintone when those settings change.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ZmConfMultiInstHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.util.AudioPolicyHelper;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfContextHolder;
import us.zoom.proguard.ConfStateUtil;
import us.zoom.proguard.DimensionUtil;
import us.zoom.proguard.EventTrackHelper;
import us.zoom.proguard.MeetingFeatureHelper;
import us.zoom.proguard.MyselfUtil;
import us.zoom.proguard.ReactionFeatureHelper;
import us.zoom.proguard.ReactionSender;
import us.zoom.proguard.SignLanguageHelper;
import us.zoom.proguard.ConfSessionHelper;
import us.zoom.proguard.ViewUpdateHelper;
import us.zoom.proguard.VisibilityHelper;
import us.zoom.videomeetings.R;

/**
 * All thirteen clickable views are wired to this panel in init, and one onClick method tells them
 * apart by view id.
 */
public class ZmEmojiReactionSendingPanel extends LinearLayout implements
        View.OnClickListener {
    private static final String TAG = "ZmEmojiReactionSendingPanel";
    /**
     * Usage modes come from the zm_usage XML attribute. refreshBtnVisibility picks a visibility
     * scheme for each mode, and onVisibilityChanged acts only in USAGE_TOOLBAR.
     */
    public static final int USAGE_MORE = 0;
    public static final int USAGE_TOOLBAR = 1;
    public static final int USAGE_TOOLBAR_NEW = 2;
    /**
     * Size in dp of the square raise-hand icon; refreshSkintone converts it to pixels before it
     * sets the drawable bounds.
     */
    private static final int RAISE_HAND_DRAWABLE_SIZE_DP = 20;

    @Nullable
    private ImageView mBtnHeart;

    @Nullable
    private ImageView mBtnJoy;

    @Nullable
    private ImageView mBtnOpenMouth;

    @Nullable
    private ImageView mBtnTada;

    @Nullable
    private ImageView mBtnClap;

    @Nullable
    private ImageView mBtnThumbup;

    @Nullable
    private ImageView mBtnMore;

    @Nullable
    private View mMoreArea;

    /**
     * Container of the emoji buttons, which refreshBtnVisibility shows or hides as a group.
     */
    @Nullable
    private View emojis;

    /**
     * Container of the feedback toggles, which refreshBtnVisibility shows or hides as a group.
     */
    @Nullable
    private View feedBacks;

    @Nullable
    private TextView mBtnRaiseHand;

    /**
     * Clickable wrapper of the raise-hand toggle. It receives clicks, the selected state and the
     * accessibility label, while mBtnRaiseHand carries the text and the icon.
     */
    @Nullable
    private View raiseHandBg;

    @Nullable
    private View yesBg;

    @Nullable
    private View noBg;

    @Nullable
    private View slowerBg;

    @Nullable
    private View fasterBg;

    @Nullable
    private View coffeeBg;

    /**
     * Marker next to the clap button, visible only while isAudible() holds.
     */
    @Nullable
    private AppCompatImageView mAudioIconForClap;

    /**
     * Id of the selected toggle (btnYes, btnNo, btnSlower, btnFaster, btnCoffee or btnRaiseHand),
     * or -1 for none. Because it is a single int, selecting one toggle deselects any other.
     */
    private int selectedId = -1;

    /**
     * Callbacks the host supplies. The panel sends no reactions itself; it only calls these.
     */
    public interface OnSelectListener {
        void onMoreEmojiClick();

        void onSelectVideoEmojiReaction(String emoji);

        /**
         * onClick passes true for clearAllReaction only from the feedback toggles and false from
         * the emoji buttons.
         */
        void onSelectVideoEmojiReaction(int videoEmojiReaction, int skintone, boolean clearAllReaction);

        /**
         * Returns whether raising or lowering took effect; onClick changes selectedId only when
         * this is true.
         */
        boolean onRaiseHand(boolean raise);
    }

    /**
     * No-op adapter. Its onRaiseHand returns false, so with this listener a raise-hand click never
     * changes the selection.
     */
    public static class SimpleOnSelectListener implements OnSelectListener {

        @Override
        public void onMoreEmojiClick() {

        }

        @Override
        public void onSelectVideoEmojiReaction(int videoEmojiReaction,
                                               int skintone, boolean clearAllReaction) {

        }

        @Override
        public boolean onRaiseHand(boolean raise) {
            return false;
        }

        @Override
        public void onSelectVideoEmojiReaction(String emoji) {

        }

    }

    /**
     * Null until setListener is called, and while it is null onClick ignores every click.
     */
    @Nullable
    private OnSelectListener mListener;

    public ZmEmojiReactionSendingPanel(Context context) {
        super(context);
        init(context, null);
    }

    public ZmEmojiReactionSendingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZmEmojiReactionSendingPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * This initializer runs after the super constructor and before init, so it does not overwrite
     * the value read in init. Panels built from code without attributes keep USAGE_MORE.
     */
    private int mUsage = USAGE_MORE;

    /**
     * Steps run in this order: inflate, read the usage, look up views, wire listeners, set
     * accessibility labels, then draw icons, visibility and toggle state.
     */
    private void init(Context context, AttributeSet attrs) {
        // inflate attaches the layout as children of this panel, which lets findViewById below
        // search it. Every listed id must exist in that layout, because the listener calls below
        // use the results without null checks.
        inflate(context, R.layout.zm_emoji_reaction_sending_panel, this);
        if (attrs != null) {
            // The default 0 equals USAGE_MORE. recycle must come after all reads from the
            // TypedArray.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZmEmojiReactionSendingPanel);
            mUsage = a.getInt(R.styleable.ZmEmojiReactionSendingPanel_zm_usage, 0);
            a.recycle();
        }
        emojis = findViewById(R.id.emojis);
        mBtnHeart = (ImageView) findViewById(R.id.btnHeart);
        mBtnJoy = (ImageView) findViewById(R.id.btnJoy);
        mBtnOpenMouth = (ImageView) findViewById(R.id.btnOpenMouth);
        mBtnTada = (ImageView) findViewById(R.id.btnTada);
        mBtnClap = (ImageView) findViewById(R.id.btnClap);
        mBtnThumbup = (ImageView) findViewById(R.id.btnThumbup);
        mBtnMore = (ImageView) findViewById(R.id.btnMoreEmojis);
        mMoreArea = findViewById(R.id.moreArea);
        mAudioIconForClap = findViewById(R.id.audioIconForClap);

        feedBacks = findViewById(R.id.feedbacks);
        mBtnRaiseHand = (TextView) findViewById(R.id.btnRaiseHand);
        yesBg = findViewById(R.id.yesBg);
        noBg = findViewById(R.id.noBg);
        slowerBg = findViewById(R.id.slowerBg);
        fasterBg = findViewById(R.id.fasterBg);
        raiseHandBg = findViewById(R.id.raiseHandBg);
        coffeeBg = findViewById(R.id.coffeeBg);

        mBtnHeart.setOnClickListener(this);
        mBtnJoy.setOnClickListener(this);
        mBtnOpenMouth.setOnClickListener(this);
        mBtnTada.setOnClickListener(this);
        mBtnClap.setOnClickListener(this);
        mBtnThumbup.setOnClickListener(this);
        mBtnMore.setOnClickListener(this);
        yesBg.setOnClickListener(this);
        noBg.setOnClickListener(this);
        slowerBg.setOnClickListener(this);
        fasterBg.setOnClickListener(this);
        raiseHandBg.setOnClickListener(this);
        coffeeBg.setOnClickListener(this);

        // Each label fills a generic button template with the toggle's name. refreshBtnState
        // rewrites raiseHandBg's label whenever the hand state changes.
        if (getResources() != null) {
            yesBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_mm_lbl_yes_12050)));
            noBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_mm_lbl_no_12050)));
            slowerBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_reaction_label_slow_234726)));
            fasterBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_reaction_label_fast_234726)));
            raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_btn_raise_hand)));
            coffeeBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_reaction_label_coffee_283801)));
        }

        // These run only after every view field is set, since each refresh reads them.
        // updateCurrentStatus comes last because it ends by calling refreshBtnState.
        refreshSkintone();
        refreshBtnVisibility();

        updateCurrentStatus();
    }

    /**
     * Replaces any earlier listener; passing null turns off click handling.
     */
    public void setListener(@Nullable OnSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * Checks in order that a conference context exists, audible emoji reactions are enabled, the
     * current user exists, and that user is host, co-host or BO moderator. The first check that
     * fails returns false and logs its reason. Each clap click and each refreshBtnVisibility call
     * re-evaluates it, so the result follows the user's current role.
     */
    private boolean isAudible() {
        IDefaultConfContext confContext = ConfContextHolder.getInstance().getConfContext();
        if (confContext == null) {
            ZMLog.d(TAG, "isAudible() return false, confContext == null");
            return false;
        }

        if (!confContext.isEmojiAudibleReactionEnabled()) {
            ZMLog.d(TAG, "isAudible() return false, !confContext.isEmojiAudibleReactionEnabled()");
            return false;
        }

        CmmUser myself = MyselfUtil.getMyself();
        if (myself == null) {
            ZMLog.d(TAG, "isAudible() return false, myself == null");
            return false;
        }

        if (!myself.isHostCoHost() && !myself.isBOModerator()) {
            ZMLog.d(TAG, "isAudible() return false, !myself.isHostCoHost() && !myself.isBOModerator()");
            return false;
        }

        ZMLog.d(TAG, "isAudible() return true");
        return true;
    }

    /**
     * Each branch calls the listener with a reaction code and, in most cases, sets action to a
     * report code; the codes are passed on as they stand. When a listener is set, the trailing
     * refresh runs for every click.
     */
    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // -1 means nothing is reported. The more button, the raise-hand toggle and every clearing
        // click leave it unchanged.
        int action = -1;
        if (v.getId() == R.id.btnHeart) {
            action = 97;
            // Heart, joy, open-mouth and tada pass a fixed 1 as the second argument. Clap and
            // thumbs-up instead pass AudioPolicyHelper.getCallPolicy(), the same value
            // refreshSkintone uses to draw their icons.
            mListener.onSelectVideoEmojiReaction(3, 1, false);
            EventTrackHelper.trackEvent(222,19);
        } else if (v.getId() == R.id.btnJoy) {
            action = 98;
            mListener.onSelectVideoEmojiReaction(4, 1, false);
            EventTrackHelper.trackEvent(256,19);
        } else if (v.getId() == R.id.btnOpenMouth) {
            action = 99;
            mListener.onSelectVideoEmojiReaction(5, 1, false);
        } else if (v.getId() == R.id.btnTada) {
            action = 100;
            mListener.onSelectVideoEmojiReaction(6, 1, false);
            EventTrackHelper.trackEvent(527,19);
        } else if (v.getId() == R.id.btnClap) {
            action = 92;
            // For example, an ordinary attendee sends code 1 and a host sends code 7, while the
            // reported action stays 92 in both cases.
            int emoji = 1;
            // hosts and moderators send the audible clap
            if (isAudible()) {
                emoji = 7;
            }
            mListener.onSelectVideoEmojiReaction(emoji, AudioPolicyHelper.getCallPolicy(), false);
            EventTrackHelper.trackEvent(112,19);
        } else if (v.getId() == R.id.btnThumbup) {
            action = 90;
            mListener.onSelectVideoEmojiReaction(2, AudioPolicyHelper.getCallPolicy(), false);
            EventTrackHelper.trackEvent(538,19);
        } else if (v.getId() == R.id.btnMoreEmojis) {
            mListener.onMoreEmojiClick();
        } else if (v.getId() == R.id.yesBg) {
            // Toggle pattern: the first click on yes sends (2, 1, true) and selects btnYes, and a
            // second click sends (0, 1, true) and clears it. Clicking no while yes is selected
            // sends (3, 1, true) and moves the selection to btnNo. The codes 2, 3, 4, 5 and 9 sent
            // here match the feedback values that updateCurrentStatus maps back to buttons.
            if (selectedId != R.id.btnYes) {
                action = 84;
                mListener.onSelectVideoEmojiReaction(2, 1, true);
                selectedId = R.id.btnYes;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (v.getId() == R.id.noBg) {
            if (selectedId != R.id.btnNo) {
                action = 85;
                mListener.onSelectVideoEmojiReaction(3, 1, true);
                selectedId = R.id.btnNo;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (v.getId() == R.id.slowerBg) {
            if (selectedId != R.id.btnSlower) {
                action = 86;
                mListener.onSelectVideoEmojiReaction(5, 1, true);
                selectedId = R.id.btnSlower;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (v.getId() == R.id.fasterBg) {
            if (selectedId != R.id.btnFaster) {
                action = 87;
                mListener.onSelectVideoEmojiReaction(4, 1, true);
                selectedId = R.id.btnFaster;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (v.getId() == R.id.coffeeBg) {
            if (selectedId != R.id.btnCoffee) {
                action = 93;
                mListener.onSelectVideoEmojiReaction(9, 1, true);
                selectedId = R.id.btnCoffee;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (v.getId() == R.id.raiseHandBg) {
            // Unlike the feedback toggles, this selection follows the listener's result. If
            // onRaiseHand(true) returns false, selectedId keeps its old value and the toggle stays
            // unhighlighted.
            if (selectedId == R.id.btnRaiseHand) {
                if (mListener.onRaiseHand(false)) {
                    selectedId = -1;
                }
            } else {
                if (mListener.onRaiseHand(true)) {
                    selectedId = R.id.btnRaiseHand;
                }
            }
        }

        if (action != -1) {
            ReactionSender.report(action);
        }
        // Runs for every handled click, including the more button and unmatched ids, so the
        // highlights always match selectedId afterwards.
        ViewUpdateHelper.refresh();
        refreshBtnState();
    }

    /**
     * This callback also fires when an ancestor's visibility changes, so the identity check limits
     * it to the panel itself. When VisibilityHelper is enabled for the context and a toolbar panel
     * becomes visible, focus moves to the clap button.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (this == changedView) {
            if (VisibilityHelper.isEnabled(getContext())) {
                if (mUsage == USAGE_TOOLBAR && visibility == View.VISIBLE) {
                    if (mBtnClap != null) {
                        VisibilityHelper.focus(mBtnClap);
                    }
                }
            }
        }
    }

    /**
     * Copies selectedId onto the views, leaving one toggle or none selected. It also switches the
     * raise-hand text and accessibility label between raise and lower.
     */
    public void refreshBtnState() {
        if (yesBg != null) {
            yesBg.setSelected(selectedId == R.id.btnYes);
        }
        if (noBg != null) {
            noBg.setSelected(selectedId == R.id.btnNo);
        }
        if (slowerBg != null) {
            slowerBg.setSelected(selectedId == R.id.btnSlower);
        }
        if (fasterBg != null) {
            fasterBg.setSelected(selectedId == R.id.btnFaster);
        }
        if (coffeeBg != null) {
            coffeeBg.setSelected(selectedId == R.id.btnCoffee);
        }
        if (raiseHandBg != null) {
            raiseHandBg.setSelected(selectedId == R.id.btnRaiseHand);
        }
        if (mBtnRaiseHand != null && getResources() != null) {
            if (selectedId == R.id.btnRaiseHand) {
                mBtnRaiseHand.setText(R.string.zm_btn_lower_hand);
                raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                        getResources().getString(R.string.zm_btn_lower_hand)));
            } else {
                mBtnRaiseHand.setText(R.string.zm_btn_raise_hand);
                raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                        getResources().getString(R.string.zm_btn_raise_hand)));
            }
        }
    }

    /**
     * Handles two parts in turn: first the clap button's audible marker and label, then group
     * visibility for each usage mode. In all three modes, when ConfStateUtil.isReactionAllowed()
     * is false, raise-hand is the only group shown. A mUsage outside the three constants leaves
     * group visibility unchanged.
     */
    public void refreshBtnVisibility() {

        if (mAudioIconForClap != null && mBtnClap != null) {
            boolean isAudible = isAudible();
            if (isAudible) {
                mAudioIconForClap.setVisibility(View.VISIBLE);

                // The audible label wraps the plain clap label in a suffix template.
                String clapLabel = getResources().getString(R.string.zm_accessibility_btn_meeting_reactions_clap_122373);
                String clapContentDescription = getResources().getString(R.string.zm_accessibility_btn_meeting_reactions_audible_suffix_399401, clapLabel);
                mBtnClap.setContentDescription(clapContentDescription);
            } else {
                mAudioIconForClap.setVisibility(View.GONE);

                mBtnClap.setContentDescription(getResources().getString(R.string.zm_accessibility_btn_meeting_reactions_clap_122373));
            }
        }

        // The group logic needs all four containers and is skipped when any of them is missing.
        if (emojis != null && feedBacks != null && raiseHandBg != null && mMoreArea != null) {
            if (mUsage == USAGE_MORE) {
                if (!ConfStateUtil.isReactionAllowed()) {
                    emojis.setVisibility(GONE);
                    feedBacks.setVisibility(GONE);
                    raiseHandBg.setVisibility(VISIBLE);
                    mMoreArea.setVisibility(GONE);
                } else {
                    // Limited mode hides the feedback row and the more area. The emoji row needs
                    // an unrestricted meeting and ReactionFeatureHelper enabled. In a view-only
                    // meeting, raise-hand needs SignLanguageHelper.isRaiseHandAllowed() plus
                    // ReactionFeatureHelper; otherwise it is hidden while GRMgr reports isInGR.
                    if (ConfStateUtil.isLimitedReactionMode()) {
                        emojis.setVisibility(!MeetingFeatureHelper.isRestricted() && ReactionFeatureHelper.isEnabled() ? VISIBLE : GONE);
                        feedBacks.setVisibility(GONE);
                        if (ZmConfMultiInstHelper.getInstance().getSceneSetting().isViewOnlyMeeting()) {
                            raiseHandBg.setVisibility(SignLanguageHelper.isRaiseHandAllowed() && ReactionFeatureHelper.isEnabled() ? VISIBLE : GONE);
                        } else {
                            raiseHandBg.setVisibility(GRMgr.getInstance().isInGR() ? GONE : VISIBLE);
                        }
                        mMoreArea.setVisibility(GONE);
                    } else {
                        // Full mode: the emoji and feedback rows follow the video emoji
                        // controller's flags, raise-hand is shown, and the more area follows
                        // isUseAllEmojis.
                        emojis.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNormalVideoEmojiReactionEnabled() ? VISIBLE : GONE);
                        feedBacks.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNVFVideoEmojiReactionEnabled() ? VISIBLE : GONE);
                        raiseHandBg.setVisibility(VISIBLE);
                        // Without a conference context, mMoreArea keeps whatever visibility it
                        // already had.
                        IDefaultConfContext confContext = ConfContextHolder.getInstance().getConfContext();
                        if (confContext != null) {
                            mMoreArea.setVisibility(confContext.isUseAllEmojis() ? VISIBLE : GONE);
                        }

                    }
                }
            } else if (mUsage == USAGE_TOOLBAR) {
                if (!ConfStateUtil.isReactionAllowed()) {
                    emojis.setVisibility(GONE);
                    feedBacks.setVisibility(GONE);
                    raiseHandBg.setVisibility(VISIBLE);
                    mMoreArea.setVisibility(GONE);
                } else {
                    // When reactions are allowed, toolbar mode shows only the emoji row and hides
                    // raise-hand, the opposite of the case where reactions are not allowed.
                    emojis.setVisibility(VISIBLE);
                    feedBacks.setVisibility(GONE);
                    raiseHandBg.setVisibility(GONE);
                    mMoreArea.setVisibility(GONE);
                }
            } else if (mUsage == USAGE_TOOLBAR_NEW) {
                if (!ConfStateUtil.isReactionAllowed()) {
                    emojis.setVisibility(GONE);
                    feedBacks.setVisibility(GONE);
                    raiseHandBg.setVisibility(VISIBLE);
                    mMoreArea.setVisibility(GONE);
                } else {
                    // Same as USAGE_MORE except that the emoji row ignores
                    // MeetingFeatureHelper.isRestricted() and the view-only raise-hand ignores
                    // ReactionFeatureHelper. For example, a restricted meeting with the feature
                    // enabled shows the emoji row here but not in USAGE_MORE.
                    if (ConfStateUtil.isLimitedReactionMode()) {
                        emojis.setVisibility(ReactionFeatureHelper.isEnabled() ? VISIBLE : GONE);
                        feedBacks.setVisibility(GONE);
                        if (ZmConfMultiInstHelper.getInstance().getSceneSetting().isViewOnlyMeeting()) {
                            raiseHandBg.setVisibility(SignLanguageHelper.isRaiseHandAllowed() ? VISIBLE : GONE);
                        } else {
                            raiseHandBg.setVisibility(GRMgr.getInstance().isInGR() ? GONE : VISIBLE);
                        }
                        mMoreArea.setVisibility(GONE);
                    } else {
                        emojis.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNormalVideoEmojiReactionEnabled() ? VISIBLE : GONE);
                        feedBacks.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNVFVideoEmojiReactionEnabled() ? VISIBLE : GONE);
                        raiseHandBg.setVisibility(VISIBLE);
                        IDefaultConfContext confContext = ConfContextHolder.getInstance().getConfContext();
                        if (confContext != null) {
                            mMoreArea.setVisibility(confContext.isUseAllEmojis() ? VISIBLE : GONE);
                        }
                    }
                }

            }
        }
    }


    /**
     * Redraws the clap, thumbs-up and raise-hand icons for the value from getCallPolicy, so call
     * it again when that value changes. Codes 1 and 2 match the codes onClick sends for a plain
     * clap and for thumbs-up. The other emoji buttons keep their layout images.
     */
    public void refreshSkintone() {
        int curSkintone = AudioPolicyHelper.getCallPolicy();
        if (mBtnClap != null) {
            Drawable drawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNormalVideoReactionDrawable(1, curSkintone);
            mBtnClap.setImageDrawable(drawable);
        }
        if (mBtnThumbup != null) {
            Drawable drawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNormalVideoReactionDrawable(2, curSkintone);
            mBtnThumbup.setImageDrawable(drawable);
        }
        if (mBtnRaiseHand != null) {
            Drawable drawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getRaiseHandVideoReactionDrawable(curSkintone);
            // A null drawable leaves the current icon in place. setCompoundDrawables uses each
            // drawable's existing bounds, so the bounds must be set to the square size first.
            if (drawable != null) {
                int size = DimensionUtil.dip2px(getContext(), RAISE_HAND_DRAWABLE_SIZE_DP);
                drawable.setBounds(0, 0, size, size);
                mBtnRaiseHand.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * Rebuilds selectedId from the current user and then repaints. The user comes from
     * ConfSessionHelper, whereas isAudible reads it from MyselfUtil.
     */
    public void updateCurrentStatus() {
        CmmUser myself = ConfSessionHelper.getInstance().getMyself();
        if (myself != null) {
            // A feedback value not listed below, such as 7, leaves selectedId as it was.
            int feedback = myself.getFeedback();
            // map the current feedback code to its button
            switch (feedback) {
                case 0:
                    selectedId = -1;
                    break;
                case 5:
                    selectedId = R.id.btnSlower;
                    break;
                case 4:
                    selectedId = R.id.btnFaster;
                    break;
                case 3:
                    selectedId = R.id.btnNo;
                    break;
                case 2:
                    selectedId = R.id.btnYes;
                    break;
                case 9:
                    selectedId = R.id.btnCoffee;
                    break;
                case 1:
                    selectedId = R.id.btnRaiseHand;
                    break;
            }

            // A raised hand overrides feedback: with feedback 2 and a raised hand the result is
            // btnRaiseHand, so yes shows unselected. In view-only mode the hand state comes from
            // SignLanguageHelper instead of the user object.
            if (ConfSessionHelper.isViewOnlyMode()) {
                if (SignLanguageHelper.isHandRaised()) {
                    selectedId = R.id.btnRaiseHand;
                }
            } else if (myself.getRaiseHandState()) {
                selectedId = R.id.btnRaiseHand;
            }
        }


        // Runs even when there is no current user; in that case selectedId keeps its previous
        // value and is only repainted.
        refreshBtnState();

    }

}
