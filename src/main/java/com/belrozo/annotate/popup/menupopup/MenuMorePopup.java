/*
 * Builds the "more" actions popup for whiteboard annotations and turns taps on its rows into
 * actions. The constructor registers this popup as the click handler for each row found in the
 * layout supplied by getLayoutId. onClick sends copy, paste, duplicate, the four layering moves
 * and delete to the current annotation instance's UI controller. The group row and the delete
 * notice go to the self listener instead. Callers adjust the group row afterwards with
 * setMultiState for visibility and setCurrentGroupState for its label. Every click on a non-null
 * view ends by dismissing the popup, even one whose id matches no row.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.popup.BaseToolbarPopup;

import us.zoom.videomeetings.R;

public class MenuMorePopup extends BaseToolbarPopup implements View.OnClickListener {

    private OnMorePopupListener mListener;
    /**
     * Receives the events this popup reports to its owner rather than to the controller, namely
     * group toggling and deletion; while it is null those events are simply dropped.
     */
    private OnMorePopupSelfListener mPopupSelfListener;

    public interface OnMorePopupListener {
        void onClickCopy();

        void onClickPaste();

        void onClickDuplicate();

        void onClickBringForward();

        void onClickBringToFront();

        void onClickSendBackward();

        void onClickSendToBack();

        void onClickDelete();
    }

    public interface OnMorePopupSelfListener {
        void onGroupChange();

        void onDelete();
    }

    public void setListener(OnMorePopupListener listener) {
        mListener = listener;
    }

    public void setPopupSelfListener(OnMorePopupSelfListener listener) {
        this.mPopupSelfListener = listener;
    }

    /**
     * Shows the group row only when isMulti is true; GONE also removes the row's space from the
     * layout. Nothing happens if the content view or the row is absent.
     */
    public void setMultiState(boolean isMulti) {
        View contentView = getContentView();
        if (contentView != null) {
            View groupView = contentView.findViewById(R.id.tvGroup);
            if (groupView != null) {
                groupView.setVisibility(isMulti ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Picks the row label from two accessibility strings: true shows the ungroup text and false
     * shows the group text. It requires the layout to contain the tvGroup row.
     */
    public void setCurrentGroupState(boolean isUnGroup) {
        View contentView = getContentView();
        if (contentView != null) {
            TextView tvGroup = (TextView) contentView.findViewById(R.id.tvGroup);
            if (isUnGroup) {
                tvGroup.setText(contentView.getContext().getString(
                        R.string.zm_whiteboard_accessibility_ungroup_289013));
            } else {
                tvGroup.setText(
                        contentView.getContext().getString(R.string.zm_whiteboard_accessibility_group_289013));
            }
        }
    }

    /**
     * The base class supplies the content view from getLayoutId. Each row is wired only if it
     * exists, so a layout without some rows still works. With no content view the constructor
     * returns early and no row gets a click handler.
     */
    public MenuMorePopup(Context context) {
        super(context);
        View contentView = getContentView();
        if (contentView == null) {
            return;
        }
        // initial contentView
        View tvCopy = contentView.findViewById(R.id.tvCopy);
        if (tvCopy != null) {
            tvCopy.setOnClickListener(this);
        }

        View tvPaste = contentView.findViewById(R.id.tvPaste);
        if (tvPaste != null) {
            tvPaste.setOnClickListener(this);
        }

        View tvDuplicate = contentView.findViewById(R.id.tvDuplicate);
        if (tvDuplicate != null) {
            tvDuplicate.setOnClickListener(this);
        }

        View tvGroup = contentView.findViewById(R.id.tvGroup);
        if (tvGroup != null) {
            tvGroup.setOnClickListener(this);
        }

        View tvBringForward = contentView.findViewById(R.id.tvBringForward);
        if (tvBringForward != null) {
            tvBringForward.setOnClickListener(this);
        }

        View tvBrintToFront = contentView.findViewById(R.id.tvBringToFront);
        if (tvBrintToFront != null) {
            tvBrintToFront.setOnClickListener(this);
        }

        View tvSendBackward = contentView.findViewById(R.id.tvSendBackward);
        if (tvSendBackward != null) {
            tvSendBackward.setOnClickListener(this);
        }

        View tvSendToBack = contentView.findViewById(R.id.tvSendToBack);
        if (tvSendToBack != null) {
            tvSendToBack.setOnClickListener(this);
        }

        View tvDelete = contentView.findViewById(R.id.tvDelete);
        if (tvDelete != null) {
            tvDelete.setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_menu_popup_more;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        int id = v.getId();
        // Fetched once per click and may be null; in that case controller actions are skipped, but
        // the popup is still dismissed.
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();

        if (id == R.id.tvCopy) {
            if (annotationInstance != null) {
                annotationInstance.getAnnoUIControllerMgr().copy();
            }
        } else if (id == R.id.tvPaste) {
            if (annotationInstance != null) {
                annotationInstance.getAnnoUIControllerMgr().paste();
            }
        } else if (id == R.id.tvDuplicate) {
            if (annotationInstance != null) {
                annotationInstance.getAnnoUIControllerMgr().duplicate();
            }
        } else if (id == R.id.tvGroup) {
            // Grouping does not go through the controller here; the owner performs it and can
            // refresh the label through setCurrentGroupState.
            if (mPopupSelfListener != null) {
                mPopupSelfListener.onGroupChange();
            }
        } else if (id == R.id.tvBringForward) {
            if (annotationInstance != null) {
                annotationInstance.getAnnoUIControllerMgr().bringForward();
            }
        } else if (id == R.id.tvBringToFront) {
            if (annotationInstance != null) {
                annotationInstance.getAnnoUIControllerMgr().bringToFront();
            }
        } else if (id == R.id.tvSendBackward) {
            if (annotationInstance != null) {
                annotationInstance.getAnnoUIControllerMgr().sendBackward();
            }
        } else if (id == R.id.tvSendToBack) {
            if (annotationInstance != null) {
                annotationInstance.getAnnoUIControllerMgr().sendToBack();
            }
        } else if (id == R.id.tvDelete) {
            if (annotationInstance != null) {
                annotationInstance.getAnnoUIControllerMgr().delete();
            }
            // Runs after the controller's delete call has been issued, so the owner is notified of
            // a delete that was already requested.
            if (mPopupSelfListener != null) {
                mPopupSelfListener.onDelete();
            }
        }
        // Placed after every branch so that any tap closes the menu.
        dismiss();
    }
}
