/*
 * Shows a progress bar element from a message template: setData hides the view for null data, and
 * otherwise shows it and passes the element's progress to the inflated ProgressBar.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import us.zoom.proguard.TemplateProgressBarElement;
import us.zoom.videomeetings.R;

public class MMMessageTemplateProgressBarView extends LinearLayout {

    private ProgressBar progressBar;

    public MMMessageTemplateProgressBarView(Context context) {
        super(context);
        initView(context);
    }

    public MMMessageTemplateProgressBarView(Context context,
                                            @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MMMessageTemplateProgressBarView(Context context,
                                            @Nullable AttributeSet attrs,
                                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MMMessageTemplateProgressBarView(Context context,
                                            @Nullable AttributeSet attrs,
                                            int defStyleAttr,
                                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {

        inflate(getContext(), R.layout.zm_mm_message_template_progressbar, this);

        progressBar = findViewById(R.id.templateProgressBar);

    }

    /**
     * The value is passed through unchanged; ProgressBar clamps it to its own range, and the
     * maximum comes from the inflated layout.
     */
    public void setData(TemplateProgressBarElement itemData) {

        if (itemData == null) {
            setVisibility(GONE);
            return;
        }


        setVisibility(VISIBLE);

        progressBar.setProgress(itemData.getProgress());

    }

}
