/*
 * Binds the support ticket detail layout, whose views cover basic detail, status history, assignee
 * history, attachments and remarks, plus an included toolbar. The static tables give the root, the
 * toolbar and 33 id'd views fixed slots in a 35-entry array. mapBindings fills that array in one
 * pass over the root, and the private constructor casts each slot in the parent's parameter order.
 * The toolbar binding, stored as ticketDetailToolbar, is the single observed field: invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to it. mDirtyFlags,
 * locked on this, records pending work.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.BR;
import com.quamevan.organisatiom.activity.teacherapp.R;

public class ActivitySupportTicketDetailBindingImpl extends ActivitySupportTicketDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 35 slots: 0 is the root LinearLayout, 1 the included toolbar and 2 to 34 the
        // id'd views. The count passed to mapBindings must match.
        sIncludes = new ViewDataBinding.IncludedLayouts(35);
        // The include sits inside slot 0 and is inflated from R.layout.toolbar into slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        // Each section uses a run of slots for a LinearLayout, an arrow RelativeLayout and
        // ImageView, then its content. For example, status history uses slots 16 to 19, with
        // statusRv as a RecyclerView in slot 19.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.basicDetailLL, 2);
        sViewsWithIds.put(R.id.basic_detail_arrow_Rl, 3);
        sViewsWithIds.put(R.id.basicDetailArrow, 4);
        sViewsWithIds.put(R.id.basicDetailLayoutDataLL, 5);
        sViewsWithIds.put(R.id.ticketId, 6);
        sViewsWithIds.put(R.id.ticketTitle, 7);
        sViewsWithIds.put(R.id.description, 8);
        sViewsWithIds.put(R.id.problemType, 9);
        sViewsWithIds.put(R.id.priorityFlag, 10);
        sViewsWithIds.put(R.id.priority, 11);
        sViewsWithIds.put(R.id.status, 12);
        sViewsWithIds.put(R.id.pbType, 13);
        sViewsWithIds.put(R.id.ticketAssignedTo, 14);
        sViewsWithIds.put(R.id.ticketAssignedDate, 15);
        sViewsWithIds.put(R.id.statusHistoryLL, 16);
        sViewsWithIds.put(R.id.status_history_arrow_Rl, 17);
        sViewsWithIds.put(R.id.statusHistoryArrow, 18);
        sViewsWithIds.put(R.id.statusRv, 19);
        sViewsWithIds.put(R.id.assigneeHistoryLL, 20);
        sViewsWithIds.put(R.id.assignee_history_arrow_Rl, 21);
        sViewsWithIds.put(R.id.assigneeHistoryArrow, 22);
        sViewsWithIds.put(R.id.assigneeRv, 23);
        // Slots 24, 29 and 34 hold the noAssignee, noAttachments and noRemarks TextViews, each
        // placed right after its section's RecyclerView.
        sViewsWithIds.put(R.id.noAssignee, 24);
        sViewsWithIds.put(R.id.attachmentLL, 25);
        sViewsWithIds.put(R.id.attachment_arrow_Rl, 26);
        sViewsWithIds.put(R.id.attachmentArrow, 27);
        sViewsWithIds.put(R.id.attachmentRv, 28);
        sViewsWithIds.put(R.id.noAttachments, 29);
        sViewsWithIds.put(R.id.remarksLL, 30);
        sViewsWithIds.put(R.id.remarks_arrow_Rl, 31);
        sViewsWithIds.put(R.id.remarksArrow, 32);
        sViewsWithIds.put(R.id.remarksRv, 33);
        sViewsWithIds.put(R.id.noRemarks, 34);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySupportTicketDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ActivitySupportTicketDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor, not slot order. The first is slot 22 cast
        // to ImageView, and the last two are slots 6 and 7, the ticket id and title TextViews. A
        // slot cast to the wrong type throws ClassCastException while the binding is built.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 0 is cast to LinearLayout, so the layout's outer view must be one.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes ticketDetailToolbar send its rebind requests through this binding.
        setContainedBinding(this.ticketDetailToolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2), replacing the initial all-ones value, so
                // hasPendingBindings reports true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated too, because its work runs from executeBindings.
        ticketDetailToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (ticketDetailToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist in this layout, so any id returns true and nothing is stored.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the same owner lets observers in the toolbar follow this screen's lifecycle.
        ticketDetailToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar binding; any other id reports no change.
                return onChangeTicketDetailToolbar((com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTicketDetailToolbar(com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding TicketDetailToolbar, int fieldId) {
        switch (fieldId) {
            // Only BR._all sets flag 0; other field ids return false and schedule no rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock lets a change during the bind set new
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings, which is the only binding work this layout has.
        executeBindingsOn(ticketDetailToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ticketDetailToolbar
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
