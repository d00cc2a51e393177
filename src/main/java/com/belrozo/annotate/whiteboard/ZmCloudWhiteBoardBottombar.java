/*
 * Bottom whiteboard toolbar with zoom-out, zoom-in and percentage controls, and a label showing
 * the current scale. Construction inflates the layout, wires clicks to this view, resolves a view
 * model from the host activity and shows 100%. Attaching to a window registers live data
 * observers. The show and hide observers toggle this bar's visibility only when the value is 3,
 * and the scale observer rewrites the label. Each click first posts a finish-text-note-edit
 * signal, then calls the annotation UI controller, and detaching hands cleanup to the same live
 * data manager.
 */
package com.belrozo.annotate.whiteboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.HashMap;
import java.util.Map;

import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.ConfLiveData;
import us.zoom.proguard.DimensionUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmCloudWhiteBoardBottombar extends ConstraintLayout implements View.OnClickListener {

    private TextView tvPercentage;

    protected ZmAnnoViewModel mViewModel;

    /**
     * Created once per view and final, so the observers added in onAttachedToWindow and the
     * cleanup in onDetachedFromWindow go through the same manager instance.
     */
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    public ZmCloudWhiteBoardBottombar(Context context) {
        this(context, null);
    }

    public ZmCloudWhiteBoardBottombar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmCloudWhiteBoardBottombar(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ZmCloudWhiteBoardBottombar(Context context, AttributeSet attrs,
                                      int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // With a null context nothing is inflated and tvPercentage stays null, so later label
        // updates and percentage clicks have no effect.
        if (context == null) {
            return;
        }

        inflate(context, R.layout.zm_whiteboard_bottombar, this);
        setBackground(ContextCompat.getDrawable(context, R.drawable.zm_whiteboard_common_toolbar_bg));
        // Runs during construction, before any attach, so mViewModel is already set or left null
        // when reigisterViewModel checks it.
        initViewModel();
        View view = findViewById(R.id.zoomout);
        if (view != null) {
            view.setOnClickListener(this);
        }
        view = findViewById(R.id.zoomin);
        if (view != null) {
            view.setOnClickListener(this);
        }

        tvPercentage = (TextView) findViewById(R.id.percentage);
        if (tvPercentage != null) {
            tvPercentage.setOnClickListener(this);
        }

        // Sets a starting label until the scale observer delivers a value.
        updateScale(100);
    }

    private void initViewModel() {
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        // mViewModel is assigned only when the host is a ZMActivity; otherwise it stays null and
        // reigisterViewModel returns without adding observers.
        if (activity instanceof ZMActivity) {
            mViewModel = CloudDocViewModels.getViewModel((ViewModelStoreOwner) activity);
        }
    }

    private void onShowHideScaleMenu(boolean show) {
        if (getContext() == null) {
            return;
        }

        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void onUpdateScaleFactor(int scalePercent) {
        updateScale(scalePercent);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observers are registered on every attach, matched by unInitLiveDatas on every detach.
        reigisterViewModel();
    }

    private void reigisterViewModel() {
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        if (activity == null || mViewModel == null) {
            return;
        }

        // The raw Observer value type lets each entry keep its own generic parameter in one map.
        Map<ZmAnnoLiveDataType, Observer> hashMap = new HashMap<>();
        hashMap.put(ZmAnnoLiveDataType.AnnoNewShowWnd,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        if (integer == null) {
                            return;
                        }
                        // Values other than 3 are ignored, so this bar reacts only to that one
                        // value.
                        if (integer.equals(3)) {
                            onShowHideScaleMenu(true);
                        }
                    }
                });
        hashMap.put(ZmAnnoLiveDataType.AnnoNewHideWnd, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == null) {
                    return;
                }
                if (integer.equals(3)) {
                    onShowHideScaleMenu(false);
                }
            }
        });
        hashMap.put(ZmAnnoLiveDataType.AnnoNewUpdateScaleFactor, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == null) {
                    return;
                }
                // Null values are dropped above, so the unboxing here cannot fail.
                onUpdateScaleFactor(integer);
            }
        });

        mLiveDataImpl.addObservers(activity, activity, mViewModel, true, hashMap);
    }

    private void toFinishEdit() {
        // Reads the view model through AnnoUtil rather than mViewModel, so the edit is still
        // finished when this view has no view model of its own.
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel == null) {
            return;
        }
        ConfLiveData liveData = viewModel.getAnnoNewFinishTextNoteEdit();
        if (liveData != null) {
            liveData.setValue(new Pair<>(true, true));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // If there is no instance, the edit is still finished but no zoom change is made.
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        int id = view.getId();
        if (id == R.id.zoomout) {
            toFinishEdit();
            if (instance != null) {
                instance.getAnnoUIControllerMgr().zoomOut();
            }
        } else if (id == R.id.zoomin) {
            toFinishEdit();
            if (instance != null) {
                instance.getAnnoUIControllerMgr().zoomIn();
            }
        } else if (id == R.id.percentage) {
            // Tapping the percentage label resets the scale instead of stepping it.
            toFinishEdit();
            if (instance != null) {
                instance.getAnnoUIControllerMgr().resetScale();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLiveDataImpl.unInitLiveDatas();
    }

    private void updateScale(int scale) {
        if (tvPercentage != null) {
            // The doubled percent sign prints a literal percent, so a scale of 150 shows as
            // "150%".
            tvPercentage.setText(String.format("%s%%", scale));
        }
    }

}
