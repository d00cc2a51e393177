/*
 * Wires the support-ticket base layout to its typed fields. A four-slot table covers the root
 * LinearLayout, the included toolbar, the tab layout and the view pager, and the constructor
 * resolves the slots once. A 64-bit dirty mask records pending work. The toolbar binding is the
 * only observed child, so invalidation, pending checks, the lifecycle owner and execution pass
 * through to it. No variables exist, so a rebind clears the mask and runs the toolbar's bindings.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.BR;
import com.quamevan.organisatiom.activity.teacherapp.R;

public class ActivitySupportTicketBaseBindingImpl extends ActivitySupportTicketBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root, 1 the toolbar include, 2 the tab layout and 3 the view pager.
        // This must equal the 4 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.quamevan.organisatiom.activity.teacherapp.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayoutSupportTicket, 2);
        sViewsWithIds.put(R.id.viewPagerForSupportTicket, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySupportTicketBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySupportTicketBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the toolbar as the single observed local field. The indices here must match
        // the slots registered above.
        super(bindingComponent, root, 1
            , (com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        // The root is held only in this class. Its tag is cleared once mapBindings has found the
        // views.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the toolbar to this binding, so its rebind requests run through here.
        setContainedBinding(this.supportTicketToolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment keeps only flag 1 and drops a pending toolbar bit. The toolbar
                // gets its own invalidateAll right after.
                mDirtyFlags = 0x2L;
        }
        supportTicketToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending toolbar work also makes this binding pending.
        if (supportTicketToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        supportTicketToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSupportTicketToolbar((com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSupportTicketToolbar(com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding SupportTicketToolbar, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                // Only BR._all marks bit 0x1 and returns true. Other field ids are ignored.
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
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is reset before the toolbar executes, so changes during that call set new
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(supportTicketToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): supportTicketToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
