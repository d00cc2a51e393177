/*
 * Concrete binding for activity_ccaattendance_base, built on a 4-slot array: slot 0 is the root
 * LinearLayout, slot 1 the included toolbar binding, and slots 2 and 3 the tab layout and view
 * pager. The toolbar is the one observed field, and its changes set bit 0 of the dirty flags.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each handle this
 * binding's own flags and then pass through to the toolbar.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;

public class ActivityCcaattendanceBaseBindingImpl extends ActivityCcaattendanceBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The root itself, index 0, holds the toolbar include, and that include's binding goes
        // into slot 1.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // These ids map to slots 2 and 3, matching the TabLayout and ViewPager casts in the
        // private constructor.
        sViewsWithIds.put(R.id.tabLayoutAttendance, 2);
        sViewsWithIds.put(R.id.viewPagerForAttendance, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // bit 0: ccaToolbar changed, bit 1: full invalidation
    private long mDirtyFlags = -1L;

    public ActivityCcaattendanceBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityCcaattendanceBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers only the toolbar slot, id 0.
        super(bindingComponent, root, 1
                , (ToolbarBinding) bindings[1]
                , (TabLayout) bindings[2]
                , (ViewPager) bindings[3]
        );
        // Registers the toolbar as a child binding so its changes propagate up.
        setContainedBinding(this.ccaToolbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // Cascades so the toolbar's views refresh in the same pass.
        ccaToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the toolbar also makes this binding report pending work.
        if (ccaToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        ccaToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0, the toolbar, is the only observed field; any other id returns false.
                return onChangeCcaToolbar((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCcaToolbar(ToolbarBinding CcaToolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                // Locked on the instance, like every other access to mDirtyFlags.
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
            // Cleared before the child runs, so a change arriving during execution marks the
            // binding dirty again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(ccaToolbar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

}
