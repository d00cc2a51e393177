/*
 * A LinearLayout that inflates a reaction panel and sends its taps to an OnSelectListener. The
 * panel holds two rows of emoji buttons, a set of feedback toggles (yes, no, slower, faster,
 * coffee) and a raise-hand toggle. init reads the usage attribute, routes every button to this
 * view's single onClick, then runs refreshSkintone, refreshBtnVisibility and updateCurrentStatus
 * in that order. The selectedId field is the shared state: onClick and updateCurrentStatus write
 * it, and refreshBtnState draws it as selected backgrounds and raise/lower hand labels.
 * refreshBtnVisibility picks which groups appear from mUsage and the conference's reaction
 * settings, and taps do nothing until setListener has been called.
 */
package com.belrozo.videobox.confapp.meeting.reactionew;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ZmConfMultiInstHelper;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.util.AudioPolicyHelper;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ReactionUiHelper;
import us.zoom.proguard.ConfUserHolder;
import us.zoom.proguard.ConfStateUtil;
import us.zoom.proguard.SignLanguageHelper;
import us.zoom.proguard.ConfContextHolder;
import us.zoom.proguard.ReactionLogger;
import us.zoom.proguard.AudioFeatureUtil;
import us.zoom.proguard.ReactionViewUtil;
import us.zoom.proguard.MyselfUtil;
import us.zoom.proguard.ReactionFeatureUtil;
import us.zoom.proguard.DimensionUtil;
import us.zoom.videomeetings.R;

/**
 * The class is its own OnClickListener, so a single dispatch on the clicked view's id handles
 * every button, and each click ends with the same UI and state refresh.
 */
public class ZmEmojiReactionSendingPanelMultiTask extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "ZmEmojiReactionSendingPanelMultiTask";

    /**
     * The usage values come from the zm_usage layout attribute. refreshBtnVisibility picks a
     * branch by them, and onVisibilityChanged only updates the clap audio icon for USAGE_TOOLBAR.
     */
    public static final int USAGE_MORE = 0;
    public static final int USAGE_TOOLBAR = 1;

    public static final int USAGE_TOOLBAR_NEW = 2;

    public static final int USAGE_TOOLBAR_NEW_FRAGMENT = 3;

    /**
     * Converted to pixels in refreshSkintone, so the raise-hand drawable is bounded to a 20 by 20
     * dp square whatever the screen density.
     */
    private static final int RAISE_HAND_DRAWABLE_SIZE_DP = 20;

    /**
     * These six buttons send numeric reaction types with a skin tone. The buttons from
     * mBtnFoldedHands on send string reaction ids instead.
     */
    private ImageView mBtnHeart;
    private ImageView mBtnJoy;
    private ImageView mBtnOpenMouth;
    private ImageView mBtnTada;
    private ImageView mBtnClap;
    private ImageView mBtnThumbup;

    private ImageView mBtnFoldedHands;
    private ImageView mBtnLoudlyCryingFace;
    private ImageView mBtnWavingHand;
    private ImageView mBtnFaceWithOpenMouth;
    private ImageView mBtnBeamSmileEye;
    private ImageView mBtnSmileSunGlass;
    private ImageView mBtnSmileWithHalo;

    private ImageView mBtnMore;

    /**
     * Its text and left compound drawable change at runtime: refreshBtnState sets the raise or
     * lower label, and refreshSkintone sets the skin-toned icon.
     */
    private TextView mBtnRaiseHand;

    /**
     * The clickable backgrounds of the feedback and raise-hand toggles carry the selected state.
     * selectedId is compared against the btnYes, btnNo and similar ids, not against these
     * backgrounds' own ids.
     */
    private View yesBg;
    private View noBg;
    private View slowerBg;
    private View fasterBg;
    private View coffeeBg;
    private View raiseHandBg;

    private View mMoreArea;
    private View emojis;
    private View emojis2;
    private View emojisParent;
    private View feedBacks;

    /**
     * Shown only while isAudible() holds; refreshBtnVisibility switches it together with the clap
     * button's content description.
     */
    private AppCompatImageView mAudioIconForClap;

    private FrameLayout mBtnFoldedHandsParent;

    /**
     * Stays null until setListener is called. While it is null, onClick returns at once and no
     * selection or refresh happens.
     */
    private OnSelectListener mListener;

    // the id of the currently selected feedback, -1 means none selected
    private int selectedId = -1;

    /**
     * Stays USAGE_MORE when there are no attributes (the one-argument constructor) or when the
     * layout leaves zm_usage unset.
     */
    private int mUsage = USAGE_MORE;

    public interface OnSelectListener {

        /**
         * For feedback (isFeedback true), reactionType 0 is what onClick sends to clear the
         * current feedback.
         */
        void onSelectVideoEmojiReaction(int reactionType, int skinTone, boolean isFeedback);

        void onSelectVideoEmojiReaction(String reactionId);

        /**
         * call once you click the "more" button
         */
        void onMoreEmojiClick();

        /**
         * call when you click on the raise hand/lower hand button
         *
         * @param isRaisingHand if true, raise hand, else lower the hand
         * @return true if the hand is raised/lowered successfully, false otherwise
         */
        boolean onRaiseHand(boolean isRaisingHand);
    }

    /**
     * No-op adapter. Its onRaiseHand returns false, and onClick only changes selectedId when that
     * call returns true, so with this class unchanged the raise-hand toggle never flips locally.
     */
    public static class SimpleOnSelectListener implements OnSelectListener {

        @Override
        public void onSelectVideoEmojiReaction(int reactionType, int skinTone, boolean isFeedback) {
        }

        @Override
        public void onSelectVideoEmojiReaction(String reactionId) {

        }

        @Override
        public void onMoreEmojiClick() {
        }

        @Override
        public boolean onRaiseHand(boolean isRaisingHand) {
            return false;
        }
    }

    /**
     * No attributes are passed here, so this constructor always leaves mUsage at USAGE_MORE.
     */
    public ZmEmojiReactionSendingPanelMultiTask(Context context) {
        super(context);
        init(context, null);
    }

    public ZmEmojiReactionSendingPanelMultiTask(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZmEmojiReactionSendingPanelMultiTask(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The layout must be inflated before any findViewById call. The three refresh calls at the end
     * need every view field already assigned.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.zm_emoji_reaction_sending_panel_multi_task, this);

        if (attrs != null) {
            // The TypedArray is recycled right after the single read, as the framework requires.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZmEmojiReactionSendingPanel);
            mUsage = typedArray.getInt(R.styleable.ZmEmojiReactionSendingPanel_zm_usage, USAGE_MORE);
            typedArray.recycle();
        }

        emojis = findViewById(R.id.emojis);
        emojis2 = findViewById(R.id.emojis2);
        emojisParent = findViewById(R.id.emojis_parent);
        mBtnHeart = findViewById(R.id.btnHeart);
        mBtnJoy = findViewById(R.id.btnJoy);
        mBtnOpenMouth = findViewById(R.id.btnOpenMouth);
        mBtnTada = findViewById(R.id.btnTada);
        mBtnClap = findViewById(R.id.btnClap);
        mBtnThumbup = findViewById(R.id.btnThumbup);
        mBtnMore = findViewById(R.id.btnMoreEmojis);
        mMoreArea = findViewById(R.id.moreArea);
        mAudioIconForClap = findViewById(R.id.audioIconForClap);

        feedBacks = findViewById(R.id.feedbacks);
        mBtnFoldedHandsParent = findViewById(R.id.btnFoldedHandsParent);
        mBtnFoldedHands = findViewById(R.id.btnFoldedHands);
        mBtnLoudlyCryingFace = findViewById(R.id.btnLoudlyCryingFace);
        mBtnWavingHand = findViewById(R.id.btnWavingHand);
        mBtnFaceWithOpenMouth = findViewById(R.id.btnFaceWithOpenMouth);
        mBtnBeamSmileEye = findViewById(R.id.btnBeamSmileEye);
        mBtnSmileSunGlass = findViewById(R.id.btnSmileWithSunglass);
        mBtnSmileWithHalo = findViewById(R.id.btnSmileWithHalo);

        //folded hands
        mBtnFoldedHands.setOnClickListener(this);
        //loudly crying face
        mBtnLoudlyCryingFace.setOnClickListener(this);
        //waving hand
        mBtnWavingHand.setOnClickListener(this);
        //face with open mouth
        mBtnFaceWithOpenMouth.setOnClickListener(this);
        //beam smile eye
        mBtnBeamSmileEye.setOnClickListener(this);
        //smile with sun glasses
        mBtnSmileSunGlass.setOnClickListener(this);
        //smile with halo
        mBtnSmileWithHalo.setOnClickListener(this);

        mBtnRaiseHand = findViewById(R.id.btnRaiseHand);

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
        // Each feedback background's description is its label put into the shared accessibility
        // button format string. refreshBtnState later rewrites the raise-hand one to match raise
        // or lower.
        if (getResources() != null) {
            //update content description
            String strYes = getResources().getString(R.string.zm_mm_lbl_yes_12050);
            yesBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,strYes));
            String strNo = getResources().getString(R.string.zm_mm_lbl_no_12050);
            noBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,strNo));
            String strSlower = getResources().getString(R.string.zm_reaction_label_slow_234726);
            slowerBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,strSlower));
            String strFaster = getResources().getString(R.string.zm_reaction_label_fast_234726);
            fasterBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,strFaster));
            String strRaiseHand = getResources().getString(R.string.zm_btn_raise_hand);
            raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,strRaiseHand));
            String strCoffee = getResources().getString(R.string.zm_reaction_label_coffee_283801);
            coffeeBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,strCoffee));
        }

        // refreshSkintone and refreshBtnVisibility do not read selectedId. updateCurrentStatus
        // runs last because it sets selectedId from the current user and then calls
        // refreshBtnState.
        refreshSkintone();
        refreshBtnVisibility();
        updateCurrentStatus();
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) {
            return;
        }

        // reactionTemp holds the value given to ReactionLogger. It stays at -1, and so nothing is
        // logged, for the string-id emojis, the more button, clearing a feedback and the
        // raise-hand toggle.
        int reactionTemp = -1;
        if (view.getId() == R.id.btnHeart) {
            reactionTemp = 97;
            // Heart, joy, open mouth and tada send a fixed skin tone of 1. Clap and thumbs-up use
            // the user's chosen tone from AudioPolicyHelper.
            mListener.onSelectVideoEmojiReaction(3, 1, false);
        } else if (view.getId() == R.id.btnJoy) {
            reactionTemp = 98;
            mListener.onSelectVideoEmojiReaction(4, 1, false);
        } else if (view.getId() == R.id.btnOpenMouth) {
            reactionTemp = 99;
            mListener.onSelectVideoEmojiReaction(5, 1, false);
        } else if (view.getId() == R.id.btnTada) {
            reactionTemp = 100;
            mListener.onSelectVideoEmojiReaction(6, 1, false);
        } else if (view.getId() == R.id.btnClap) {
            reactionTemp = 92;
            // The clap's reaction type depends on isAudible(): it is 7 when audible reactions
            // apply and 1 otherwise. For example, a host with audible reactions enabled sends (7,
            // tone, false), and a non-host sends (1, tone, false).
            mListener.onSelectVideoEmojiReaction(
                isAudible() ? 7 : 1,
                AudioPolicyHelper.getSkinTone(),
                false
            );
        } else if (view.getId() == R.id.btnThumbup) {
            reactionTemp = 90;
            mListener.onSelectVideoEmojiReaction(2, AudioPolicyHelper.getSkinTone(), false);
        } else if (view.getId() == R.id.btnFoldedHands) {
            mListener.onSelectVideoEmojiReaction("\ud83d\ude4f");
        } else if (view.getId() == R.id.btnLoudlyCryingFace) {
            mListener.onSelectVideoEmojiReaction("\ud83d\ude2d");
        } else if (view.getId() == R.id.btnWavingHand) {
            mListener.onSelectVideoEmojiReaction("\ud83d\udc4b");
        } else if (view.getId() == R.id.btnFaceWithOpenMouth) {
            mListener.onSelectVideoEmojiReaction("\ud83d\ude2e");
        } else if (view.getId() == R.id.btnBeamSmileEye) {
            mListener.onSelectVideoEmojiReaction("\ud83d\ude01");
        } else if (view.getId() == R.id.btnSmileWithSunglass) {
            mListener.onSelectVideoEmojiReaction("\ud83d\ude0e");
        } else if (view.getId() == R.id.btnSmileWithHalo) {
            mListener.onSelectVideoEmojiReaction("\ud83d\ude07");
        } else if (view.getId() == R.id.btnMoreEmojis) {
            mListener.onMoreEmojiClick();
        } else if (view.getId() == R.id.yesBg) {
            // Feedback toggles share the one selectedId. Tapping the selected toggle sends type 0
            // and clears it; tapping another sends its own type and replaces it. For example, with
            // yes selected, tapping noBg sends (3, 1, true), selectedId becomes btnNo, and
            // refreshBtnState then deselects yesBg.
            if (selectedId != R.id.btnYes) {
                mListener.onSelectVideoEmojiReaction(2, 1, true);
                reactionTemp = 84;
                selectedId = R.id.btnYes;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (view.getId() == R.id.noBg) {
            if (selectedId != R.id.btnNo) {
                mListener.onSelectVideoEmojiReaction(3, 1, true);
                reactionTemp = 85;
                selectedId = R.id.btnNo;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (view.getId() == R.id.slowerBg) {
            if (selectedId != R.id.btnSlower) {
                mListener.onSelectVideoEmojiReaction(5, 1, true);
                reactionTemp = 86;
                selectedId = R.id.btnSlower;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (view.getId() == R.id.fasterBg) {
            if (selectedId != R.id.btnFaster) {
                mListener.onSelectVideoEmojiReaction(4, 1, true);
                reactionTemp = 87;
                selectedId = R.id.btnFaster;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (view.getId() == R.id.coffeeBg) {
            if (selectedId != R.id.btnCoffee) {
                mListener.onSelectVideoEmojiReaction(9, 1, true);
                reactionTemp = 93;
                selectedId = R.id.btnCoffee;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (view.getId() == R.id.raiseHandBg) {
            // selectedId changes only when the listener reports success. For example, with coffee
            // selected, a successful onRaiseHand(true) sets btnRaiseHand, so coffeeBg shows as
            // unselected even though no clear was sent for it.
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

        // Logging happens after the listener call and only for taps that set reactionTemp.
        if (reactionTemp != -1) {
            ReactionLogger.logReaction(reactionTemp);
        }
        // The global reaction UI refresh and refreshBtnState run after every click, including the
        // more button and raise-hand attempts that failed.
        ReactionUiHelper.refreshReactionUi();

        refreshBtnState();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // onVisibilityChanged also fires when an ancestor's visibility changes. Only changes to
        // this panel itself go on to the clap check.
        if (this != changedView) {
            return;
        }
        Context context = getContext();
        // The clap audio icon is refreshed only when clap can be shown, the panel is in toolbar
        // usage, and it has just become visible.
        if (ReactionViewUtil.canShowClap(context) && mUsage == USAGE_TOOLBAR && visibility == View.VISIBLE) {
            if (mBtnClap != null) {
                ReactionViewUtil.updateClapAudioIcon(mBtnClap);
            }
        }
    }

    /**
     * Draws selectedId: at most one toggle background is selected, since each one is compared
     * against the same single value. The raise-hand label and description read lower hand when
     * raise hand is selected and raise hand otherwise.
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
                String strLowerHand = getResources().getString(R.string.zm_btn_lower_hand);
                raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,strLowerHand));
            } else {
                mBtnRaiseHand.setText(R.string.zm_btn_raise_hand);
                String strRaiseHand = getResources().getString(R.string.zm_btn_raise_hand);
                raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,strRaiseHand));
            }
        }
    }

    /**
     * The clap block runs before the null guard, so it still runs when one of the group views is
     * missing from the layout; only the group visibility part is skipped then.
     */
    public void refreshBtnVisibility() {
        if (mAudioIconForClap != null && mBtnClap != null) {
            if (isAudible()) {
                mAudioIconForClap.setVisibility(VISIBLE);
                // The audible description is the clap label wrapped in the audible suffix format
                // string, so screen readers announce that the clap plays sound.
                final String clapLabel = getResources().getString(R.string.zm_accessibility_btn_meeting_reactions_clap_122373);
                final String str = getResources()
                    .getString(R.string.zm_accessibility_btn_meeting_reactions_audible_suffix_399401,clapLabel);
                mBtnClap.setContentDescription(str);
            } else {
                mAudioIconForClap.setVisibility(GONE);
                mBtnClap.setContentDescription(
                    getResources().getString(R.string.zm_accessibility_btn_meeting_reactions_clap_122373));
            }
        }
        // Each of these views is needed by every usage branch below; if any is missing, the method
        // returns and leaves all group visibilities as they were.
        if (emojis == null || emojis2 == null || mBtnFoldedHandsParent == null || feedBacks == null || raiseHandBg == null
                || mMoreArea == null) {
            return;
        }
        // Each usage has up to three states in order: reactions disabled, limited reaction mode,
        // then full mode. A disabled state leaves only the raise-hand background visible.
        if (mUsage == USAGE_MORE) {
            if (!ConfStateUtil.isReactionEnabled()) {
                emojis.setVisibility(View.GONE);
                emojis2.setVisibility(View.GONE);
                feedBacks.setVisibility(View.GONE);
                raiseHandBg.setVisibility(View.VISIBLE);
                mMoreArea.setVisibility(View.GONE);
            } else if (ConfStateUtil.isLimitedReactionMode()) {
                //Low level show low emojis.
                emojis.setVisibility(!AudioFeatureUtil.isRestricted() && ReactionFeatureUtil.isEmojiAllowed() ? View.VISIBLE : View.GONE);
                emojis2.setVisibility(View.GONE);
                mBtnFoldedHandsParent.setVisibility(View.GONE);
                feedBacks.setVisibility(View.GONE);
                // Outside view-only meetings, raise hand is hidden while GRMgr reports isInGR. In
                // view-only meetings, it follows SignLanguageHelper, and here it also needs emoji
                // to be allowed.
                if (!ZmConfMultiInstHelper.getInstance().getSceneSetting().isViewOnlyMeeting()) {
                    GRMgr grMgr = GRMgr.getInstance();
                    raiseHandBg.setVisibility(grMgr.isInGR() ? View.GONE : View.VISIBLE);
                } else {
                    raiseHandBg.setVisibility(SignLanguageHelper.isRaiseHandAllowed() && ReactionFeatureUtil.isEmojiAllowed()
                                                          ? View.VISIBLE : View.GONE);
                }
                mMoreArea.setVisibility(View.GONE);
            } else {
                // The video emoji controller sets the rows first, then a non-null conference
                // context overrides emojis2, the folded-hands group and the more area. For
                // example, if normal reactions are enabled but isUseAllEmojis is false, emojis
                // stays visible while emojis2 and the more area are gone. With a null context,
                // mMoreArea keeps its earlier visibility.
                emojis.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNormalVideoEmojiReactionEnabled() ? View.VISIBLE : View.GONE);
                emojis2.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNormalVideoEmojiReactionEnabled() ? View.VISIBLE : View.GONE);
                mBtnFoldedHandsParent.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNormalVideoEmojiReactionEnabled() ? View.VISIBLE : View.GONE);
                feedBacks.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNVFVideoEmojiReactionEnabled() ? View.VISIBLE : View.GONE);
                raiseHandBg.setVisibility(View.VISIBLE);

                IDefaultConfContext context = ConfContextHolder.getInstance().getConfContext();
                if (context != null) {
                    emojis2.setVisibility(context.isUseAllEmojis() ? View.VISIBLE : View.GONE);
                    mBtnFoldedHandsParent.setVisibility(context.isUseAllEmojis() ? View.VISIBLE : View.GONE);
                    mMoreArea.setVisibility(context.isUseAllEmojis() ? View.VISIBLE : View.GONE);
                }
            }
        } else if (mUsage == USAGE_TOOLBAR) {
            if (!ConfStateUtil.isReactionEnabled()) {
                emojis.setVisibility(View.GONE);
                emojis2.setVisibility(View.GONE);
                feedBacks.setVisibility(View.GONE);
                raiseHandBg.setVisibility(View.VISIBLE);
                mMoreArea.setVisibility(View.GONE);
            } else {
                emojis.setVisibility(View.VISIBLE);
                emojis2.setVisibility(View.VISIBLE);
                feedBacks.setVisibility(View.GONE);
                raiseHandBg.setVisibility(View.GONE);
                mMoreArea.setVisibility(View.GONE);
            }
        } else if (mUsage == USAGE_TOOLBAR_NEW) {
            if (!ConfStateUtil.isReactionEnabled()) {
                emojis.setVisibility(View.GONE);
                emojis2.setVisibility(View.GONE);
                feedBacks.setVisibility(View.GONE);
                raiseHandBg.setVisibility(View.VISIBLE);
                mMoreArea.setVisibility(View.GONE);
            } else if (ConfStateUtil.isLimitedReactionMode()) {
                //Low level show low emojis.
                emojis.setVisibility(ReactionFeatureUtil.isEmojiAllowed() ? View.VISIBLE : View.GONE);
                emojis2.setVisibility(View.GONE);
                mBtnFoldedHandsParent.setVisibility(View.GONE);
                feedBacks.setVisibility(View.GONE);
                if (!ZmConfMultiInstHelper.getInstance().getSceneSetting().isViewOnlyMeeting()) {
                    GRMgr grMgr = GRMgr.getInstance();
                    raiseHandBg.setVisibility(grMgr.isInGR() ? View.GONE : View.VISIBLE);
                } else {
                    raiseHandBg.setVisibility(SignLanguageHelper.isRaiseHandAllowed() ? View.VISIBLE : View.GONE);
                }
                mMoreArea.setVisibility(View.GONE);
            } else {
                emojis.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNormalVideoEmojiReactionEnabled() ? View.VISIBLE : View.GONE);
                emojis2.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNormalVideoEmojiReactionEnabled() ? View.VISIBLE : View.GONE);
                mBtnFoldedHandsParent.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNormalVideoEmojiReactionEnabled() ? View.VISIBLE : View.GONE);
                feedBacks.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNVFVideoEmojiReactionEnabled() ? View.VISIBLE : View.GONE);
                raiseHandBg.setVisibility(View.VISIBLE);

                IDefaultConfContext context = ConfContextHolder.getInstance().getConfContext();
                if (context != null) {
                    emojis2.setVisibility(context.isUseAllEmojis() ? View.VISIBLE : View.GONE);
                    mBtnFoldedHandsParent.setVisibility(context.isUseAllEmojis() ? View.VISIBLE : View.GONE);
                    mMoreArea.setVisibility(context.isUseAllEmojis() ? View.VISIBLE : View.GONE);
                }
            }
        } else if (mUsage == USAGE_TOOLBAR_NEW_FRAGMENT) {
            if (!ConfStateUtil.isReactionEnabled()) {
                emojis.setVisibility(View.GONE);
                emojis2.setVisibility(View.GONE);
                feedBacks.setVisibility(View.GONE);
                raiseHandBg.setVisibility(View.VISIBLE);
                mMoreArea.setVisibility(View.GONE);
            } else if (ConfStateUtil.isLimitedReactionMode()) {
                //Low level show low emojis.
                emojis.setVisibility(ReactionFeatureUtil.isEmojiAllowed() ? View.VISIBLE : View.GONE);
                emojis2.setVisibility(View.GONE);
                mBtnFoldedHandsParent.setVisibility(View.GONE);
                feedBacks.setVisibility(View.GONE);
                if (!ZmConfMultiInstHelper.getInstance().getSceneSetting().isViewOnlyMeeting()) {
                    GRMgr grMgr = GRMgr.getInstance();
                    raiseHandBg.setVisibility(grMgr.isInGR() ? View.GONE : View.VISIBLE);
                } else {
                    raiseHandBg.setVisibility(SignLanguageHelper.isRaiseHandAllowed() ? View.VISIBLE : View.GONE);
                }
                mMoreArea.setVisibility(View.GONE);
            } else {
                emojis.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNormalVideoEmojiReactionEnabled() ? View.VISIBLE : View.GONE);
                emojis2.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNormalVideoEmojiReactionEnabled() ? View.VISIBLE : View.GONE);
                mBtnFoldedHandsParent.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNormalVideoEmojiReactionEnabled() ? View.VISIBLE : View.GONE);
                feedBacks.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNVFVideoEmojiReactionEnabled() ? View.VISIBLE : View.GONE);
                raiseHandBg.setVisibility(View.VISIBLE);

                IDefaultConfContext context = ConfContextHolder.getInstance().getConfContext();
                if (context != null) {
                    emojis2.setVisibility(context.isUseAllEmojis() ? View.VISIBLE : View.GONE);
                    mBtnFoldedHandsParent.setVisibility(context.isUseAllEmojis() ? View.VISIBLE : View.GONE);
                    mMoreArea.setVisibility(context.isUseAllEmojis() ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * The clap and thumbs-up drawables are fetched as normal reactions 1 and 2 with the user's
     * skin tone. The raise-hand drawable is given explicit bounds because setCompoundDrawables
     * uses the bounds as set on the drawable.
     */
    public void refreshSkintone() {
        int toneId = AudioPolicyHelper.getSkinTone();
        if (mBtnClap != null) {
            Drawable drawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl()
                .getNormalVideoReactionDrawable(1, toneId);
            mBtnClap.setImageDrawable(drawable);
        }

        if (mBtnThumbup != null) {
            Drawable drawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl()
                .getNormalVideoReactionDrawable(2, toneId);
            mBtnThumbup.setImageDrawable(drawable);
        }

        if (mBtnRaiseHand != null) {
            Drawable drawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl()
                .getRaiseHandVideoReactionDrawable(toneId);
            // A null raise-hand drawable leaves the button's current compound drawable as it is.
            if (drawable != null) {
                int dimensionSize = DimensionUtil.dpToPx(getContext(), RAISE_HAND_DRAWABLE_SIZE_DP);
                drawable.setBounds(0, 0, dimensionSize, dimensionSize);
                mBtnRaiseHand.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * Replaces any previous listener. Passing null makes onClick ignore every tap.
     */
    public void setListener(OnSelectListener l) {
        mListener = l;
    }

    /**
     * emojisParent follows the same visibility, but only when mMoreArea exists. A later
     * refreshBtnVisibility can overwrite the more area's visibility.
     */
    public void setMoreAreaVisibility(int visibility) {
        if (mMoreArea != null) {
            mMoreArea.setVisibility(visibility);

            if (emojisParent != null) {
                emojisParent.setVisibility(visibility);
            }
        }
    }

    /**
     * Syncs the selected feedback with the current user's feedback and raise hand state.
     */
    public void updateCurrentStatus() {
        // When there is no current user, selectedId keeps its previous value, and refreshBtnState
        // still runs at the end.
        CmmUser me = ConfUserHolder.getConfInst().getMyself();
        if (me != null) {
            final int currentStatus = me.getFeedback();
            // The selection is reset before the switch, so a feedback value with no case leaves
            // nothing selected.
            selectedId = -1;
            switch (currentStatus) {
                case 2:
                    selectedId = R.id.btnYes;
                    break;
                case 3:
                    selectedId = R.id.btnNo;
                    // The switch has no default; a feedback value not listed here (0 included)
                    // leaves the selection cleared.
                    break;
                case 5:
                    selectedId = R.id.btnSlower;
                    break;
                case 4:
                    selectedId = R.id.btnFaster;
                    break;
                case 9:
                    selectedId = R.id.btnCoffee;
                    break;
                // A feedback value of 1 selects the raise-hand toggle even before the raise-hand
                // checks below.
                case 1:
                    selectedId = R.id.btnRaiseHand;
                    break;
            }

            // the raise hand state is read from a different source in this mode
            if (ConfUserHolder.isViewOnlyUser()) {
                // The raise-hand check runs after the switch and takes priority over it. For
                // example, feedback 2 with a raised hand ends with btnRaiseHand, and the yes
                // toggle shows as unselected.
                if (SignLanguageHelper.isHandRaised()) {
                    selectedId = R.id.btnRaiseHand;
                }
            } else if (me.getRaiseHandState()) {
                selectedId = R.id.btnRaiseHand;
            }
        }
        // Runs whether or not a user was found, so the toggles always redraw from the current
        // selectedId.
        refreshBtnState();
    }

    /**
     * Four checks run in order, and each one that fails logs its reason and returns false. The
     * result is true only for a host in a conference that has audible emoji reactions enabled.
     * onClick, for the clap type, and refreshBtnVisibility, for the audio icon, both read it.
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
        if (!myself.isHost()) {
            ZMLog.d(TAG, "isAudible() return false, !myself.isHost()");
            return false;
        }
        ZMLog.d(TAG, "isAudible() return true");
        return true;
    }
}
