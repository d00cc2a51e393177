/*
 * A frame layout that inflates a notice row with a close button and a clickable question text, and
 * hides itself once dismissed by setting the closed flag in LegalNoticeSettings. Clicking the
 * question also dismisses the panel and then, inside a ZMActivity, opens LegalNoticeQuestionDialog
 * with the pair of string ids from CloudDocViewModels.getLegalNoticeStringIds. updateDescription
 * puts the first of those ids on the question text and its accessibility label.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.LegalNoticeSettings;
import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.LegalNoticeQuestionDialog;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmBaseLegalNoticeCloudDocumentPanel extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "ZmBaseLegalNoticeCloudDocumentPanel";

    @Nullable
    protected View closeButton;

    @Nullable
    protected TextView questionView;

    public ZmBaseLegalNoticeCloudDocumentPanel(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Shown when hasCloudDocument is false or the notice is not yet closed; hidden only when both
     * a cloud document exists and the closed flag is set.
     */
    public static boolean shouldShowPanel() {
        return !CloudDocViewModels.hasCloudDocument() || !LegalNoticeSettings.getInstance().isNoticeClosed();
    }

    public ZmBaseLegalNoticeCloudDocumentPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmBaseLegalNoticeCloudDocumentPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(@NonNull Context context) {
        View root = View.inflate(context, R.layout.zm_layout_legal_notice_question_annotation, this);

        // In the layout editor the panel stops after inflation, so no listeners, visibility or
        // static lookups run there.
        if (isInEditMode()) {
            return;
        }
        setVisibility(shouldShowPanel() ? View.VISIBLE : View.GONE);

        closeButton = root.findViewById(R.id.btnClose);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        questionView = root.findViewById(R.id.tvLegalNoticeQuestion);
        if (questionView != null) {
            questionView.setOnClickListener(this);
        }

        updateDescription();
    }

    /**
     * The flag is written before hiding, so later shouldShowPanel calls, including from panels
     * built afterwards, keep it gone while a cloud document exists.
     */
    public void dismiss() {
        LegalNoticeSettings.getInstance().setNoticeClosed(true);
        setVisibility(GONE);
    }

    /**
     * Dismisses first, so the panel is gone even when the context is not a ZMActivity or an id is
     * 0 and no dialog opens. The literal 6 is passed to the dialog as is.
     */
    public void onQuestionClick() {
        dismiss();
        Context context = getContext();
        if (context instanceof ZMActivity) {
            ZMActivity activity = (ZMActivity) context;
            int[] error = CloudDocViewModels.getLegalNoticeStringIds();
            if (error[0] != 0 && error[1] != 0) {
                LegalNoticeQuestionDialog.show(activity.getSupportFragmentManager(), 6, error[0], error[1]);
            }
        }
    }

    public void updateDescription() {
        if (questionView == null) {
            return;
        }
        // Index 0 is the question text id; a 0 there leaves the inflated text and content
        // description untouched.
        int[] error = CloudDocViewModels.getLegalNoticeStringIds();
        if (error[0] == 0) {
            return;
        }
        questionView.setText(error[0]);
        // The accessibility label is the resolved question string wrapped in the
        // zm_accessibility_button_99142 format.
        CharSequence description = getResources().getString(R.string.zm_accessibility_button_99142, getResources().getString(error[0]));
        questionView.setContentDescription(description);
    }

    @Override
    public void onClick(View v) {
        // Compared by identity against the two fields; clicks from any other view do nothing.
        if (v == closeButton) {
            dismiss();
        } else if (v == questionView) {
            onQuestionClick();
        }
    }
}
