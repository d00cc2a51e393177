/*
 * Full-screen, no-title dialog fragment that hosts ZmWhiteboardShareDCSView and opens and closes
 * under its class-name tag. If no annotation instance exists when its view is created, it
 * dismisses itself. It closes on the back button, or after the user acts on a user whose
 * capability is not 0.
 */
package com.belrozo.annotate.share.dcs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;

import us.zoom.proguard.ConfFragmentType;
import us.zoom.videomeetings.R;

public class ZmWhiteboardShareDCSFragment extends ConfFragmentType {
    private static final String TAG_NAME = ZmWhiteboardShareDCSFragment.class.getName();

    /**
     * Finds the fragment by its class-name tag and dismisses it only if it is this type. Otherwise
     * it does nothing.
     */
    public static void dismissDialog(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG_NAME);
        if (fragment instanceof ZmWhiteboardShareDCSFragment) {
            ((ZmWhiteboardShareDCSFragment) fragment).dismiss();
        }
    }

    /**
     * The same empty bundle goes to shouldShow and becomes the fragment's arguments. showNow
     * commits at once.
     */
    public static void show(@NonNull FragmentManager manager) {
        String name = TAG_NAME;
        Bundle bundle = new Bundle();
        if (!ConfFragmentType.shouldShow(manager, name, bundle)) {
            return;
        }

        ZmWhiteboardShareDCSFragment fragment = new ZmWhiteboardShareDCSFragment();
        fragment.setArguments(bundle);
        fragment.showNow(manager, name);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int theme = R.style.ZMDialog_NoTitle;
        setStyle(DialogFragment.STYLE_NO_TITLE, theme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_whiteboard_share_dcs_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        // Dismisses before initView, so no listeners are wired when there is no annotation
        // instance.
        if (annotationInstance == null) {
            dismiss();
            return;
        }

        initView(view);
    }

    private void initView(@NonNull View root) {
        Context context = root.getContext();
        if (null == context) {
            return;
        }

        ZmWhiteboardShareDCSView zmWhiteboardShareDCSView = root.findViewById(R.id.mZmWhiteboardShareDCSView);
        if (zmWhiteboardShareDCSView != null) {
            zmWhiteboardShareDCSView.setOnItemClickListener(new ZmWhiteboardShareDCSView.OnItemClickListener() {
                @Override
                public void onClickItem(int position) {
                    // The value passed here is the item's capability, not its list position. With
                    // 0 the view shows a cannot-follow tip and the dialog stays open. Any other
                    // value closes it.
                    if (position != 0) {
                        dismiss();
                    }
                }
            });
        }

        View btnBack = root.findViewById(R.id.btnBack);
        if(btnBack != null) {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }
}
