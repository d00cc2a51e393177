/*
 * Builds the leave panel shown inside a GR by inflating its own layout. The back-stage button is
 * visible only when GRMgr reports that the user can join through the entrance. Clicking back stage
 * joins the GR. Clicking leave runs the normal leave action when the context is a ZMActivity.
 * After a click on either button, the leave-meeting UI is hidden.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmGRLeavePanel extends ZmLeaveBasePanel implements View.OnClickListener {
    private Button backStageButton;
    private Button leaveButton;

    public ZmGRLeavePanel(Context context) {
        this(context, null);
    }

    public ZmGRLeavePanel(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmGRLeavePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context) {
        // The layout is inflated into this view, so both buttons can be found either on this or on
        // the returned view.
        View paneView = LayoutInflater.from(context).inflate(R.layout.zm_fragment_gr_leave_meeting, this);
        leaveButton = findViewById(R.id.btnGRLeaveMeeting);
        backStageButton = paneView.findViewById(R.id.btnBackStage);
        backStageButton.setOnClickListener(this);
        leaveButton.setOnClickListener(this);
        // Must run after the lookup above, because refreshBackStage dereferences backStageButton.
        refreshBackStage();
    }

    @Override
    public void onClick(View view) {
        if (view == backStageButton) {
            // join back stage
            GRMgr.getInstance().joinGR();
        } else if (view == leaveButton) {
            Context context = getContext();
            // The leave action needs a ZMActivity, so with any other context the leave click only
            // hides the leave UI.
            if (context instanceof ZMActivity) {
                ZmAssignHostMgr.getInstance().leaveMeetingWithBtnAction(
                        (ZMActivity) context,
                        LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN);
            }
        }
        // Runs after either button click, so the leave UI closes even when the leave action was
        // skipped.
        ZMConfComponentMgr.getInstance().hideLeaveMeetingUI();
    }

    @Override
    public void refreshBackStage() {
        boolean canIJoinViaEntrance = GRMgr.getInstance().canIJoinViaEntrance();
        if (canIJoinViaEntrance) {
            // show back stage entrance in the GR
            backStageButton.setVisibility(VISIBLE);
        } else {
            backStageButton.setVisibility(GONE);
        }
    }
}
