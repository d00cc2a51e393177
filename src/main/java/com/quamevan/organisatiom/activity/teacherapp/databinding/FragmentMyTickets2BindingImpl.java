/*
 * Concrete binding for fragment_my_tickets2. The static tables tell mapBindings which slot of a
 * 15-entry array each view lands in, and the private constructor casts those slots into the base
 * fields. The layout has no variables, so the only binding work is forwarding to the included
 * placeholder binding. mDirtyFlags is guarded by the object lock: invalidateAll and placeholder
 * change callbacks set it, requestRebind schedules executeBindings, and executeBindings clears it
 * and runs the placeholder's bindings.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.quamevan.organisatiom.activity.teacherapp.BR;
import com.quamevan.organisatiom.activity.teacherapp.R;

public class FragmentMyTickets2BindingImpl extends FragmentMyTickets2Binding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Size 15 matches the array length passed to mapBindings. The view in slot 1, the
        // RelativeLayout, holds one include whose binding goes into slot 2.
        sIncludes = new IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"no_data_placeholder"},
            new int[] {2},
            new int[] {R.layout.no_data_placeholder});
        // Maps each view id to its slot. For example, apply_filter maps to 12, which the
        // constructor casts to Button and passes as applyFilter. Slots 0, 1 and 2 do not appear
        // here; they are the root, the RelativeLayout and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ticket_filter_Layout, 3);
        sViewsWithIds.put(R.id.search_ticket, 4);
        sViewsWithIds.put(R.id.ticketStatusLL, 5);
        sViewsWithIds.put(R.id.ticketStatusSpinner, 6);
        sViewsWithIds.put(R.id.ticketPriorityLL, 7);
        sViewsWithIds.put(R.id.ticketPrioritySpinner, 8);
        sViewsWithIds.put(R.id.start_date_ticket, 9);
        sViewsWithIds.put(R.id.end_date_ticket, 10);
        sViewsWithIds.put(R.id.cancel_filter, 11);
        sViewsWithIds.put(R.id.apply_filter, 12);
        sViewsWithIds.put(R.id.ticket_filter, 13);
        sViewsWithIds.put(R.id.ticket_recyclerview, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public FragmentMyTickets2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns the 15-slot array, where each
        // slot holds either a view or an included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentMyTickets2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, the included placeholder, seen as id 0 in onFieldChange. Slots
        // are passed in the base constructor's parameter order, not slot order, so slot 12 becomes
        // applyFilter and slot 11 becomes cancelFilter.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (com.quamevan.organisatiom.activity.teacherapp.databinding.NoDataPlaceholderBinding) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Spinner) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Spinner) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that was used to locate this view during mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links the placeholder as a contained binding, so its rebind requests are routed through
        // this binding instead of being scheduled on their own.
        setContainedBinding(this.noTicketPlaceholder);
        // Stores this binding on the root view, so a later bind on that view returns it.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x2 and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the whole-binding flag in the mapping below. Any nonzero value
                // makes hasPendingBindings return true.
                mDirtyFlags = 0x2L;
        }
        // The placeholder is marked dirty before requestRebind, so the scheduled pass finds both
        // bindings pending.
        noTicketPlaceholder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with clean own flags, a dirty placeholder still counts; own flags of 0 plus a dirty
        // placeholder give true.
        if (noTicketPlaceholder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the placeholder follows the same lifecycle as this binding.
        noTicketPlaceholder.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the placeholder; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeNoTicketPlaceholder((com.quamevan.organisatiom.activity.teacherapp.databinding.NoDataPlaceholderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoTicketPlaceholder(com.quamevan.organisatiom.activity.teacherapp.databinding.NoDataPlaceholderBinding NoTicketPlaceholder, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) sets flag 0x1 and asks for a rebind; specific
            // field ids return false.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the value is ignored and true is returned for every
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset under the lock before the work, so a change arriving during the pass
            // sets them again and is not lost.
            mDirtyFlags = 0;
        }
        // Runs the placeholder's pending bindings as part of this pass.
        executeBindingsOn(noTicketPlaceholder);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noTicketPlaceholder
        flag 1 (0x2L): null
    flag mapping end*/
}
