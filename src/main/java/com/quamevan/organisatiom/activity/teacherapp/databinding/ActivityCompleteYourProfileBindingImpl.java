/*
 * Builds the concrete profile-completion binding. A static table maps each view id and the toolbar
 * include to a slot, mapBindings fills an array from the inflated tree, and the constructor hands
 * those slots to the parent's fields by index. The layout has no expressions of its own, so a
 * binding pass only clears the local dirty mask and runs the toolbar's pending bindings.
 * Invalidation, pending checks and the lifecycle owner all cascade to the toolbar child, and a
 * change reported by the toolbar sets bit 0x1 so this binding is rebound too.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.BR;

public class ActivityCompleteYourProfileBindingImpl extends ActivityCompleteYourProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: slot 0 is the root LinearLayout, slot 1 the toolbar include, and slots 2
        // to 13 the views with ids listed below. This count must match the 14 passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The include sits under the root (index 0), is inflated from R.layout.toolbar, and its
        // binding is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.quamevan.organisatiom.activity.teacherapp.R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.circular_progress_bar, 2);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.progress_count, 3);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.profile_title, 4);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.next_profile_title, 5);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.previous_profile_title, 6);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.information_layout, 7);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.information_image, 8);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.close, 9);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.back, 10);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.next, 11);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.recycler_view, 12);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.submit, 13);
    }

    public ActivityCompleteYourProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the slot array that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityCompleteYourProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, local id 0, which onFieldChange routes to the
        // toolbar. Each cast takes its slot from the tables above; for example, back comes from
        // bindings[10] because R.id.back was put at 10.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[10]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.Button) bindings[13]
            , (com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) bindings[1]
            );
        // Clears the root's tag that was read while mapping, so it does not stay on the view.
        this.main.setTag(null);
        // Registers the toolbar binding as a child so that changes it reports are forwarded here.
        setContainedBinding(this.toolbar);
        // Tags the root view with this binding so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns flag 1 (0x2) rather than ORing it in, replacing the all-ones start
                // value; any nonzero mask means a rebind is pending.
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated separately because its dirty mask lives in its own binding.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, so callers waiting on this binding
        // also wait for the child.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // The layout declares no variables.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id and value are accepted and discarded.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the toolbar observe lifecycle-aware data with the same
        // owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the toolbar, is observed; any other id returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            // BR._all signals that the whole toolbar binding changed; setting 0x1 makes
            // hasPendingBindings return true. Other field ids return false and leave the mask
            // unchanged.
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
        synchronized(this) {
            // The mask is cleared before the work starts, so changes arriving during the pass set
            // new bits and trigger another pass. With no expressions here, the only work is
            // running the toolbar's bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
