/*
 * Concrete binding for activity_canteen. The static tables tell mapBindings how to fill a 13-slot
 * array from the inflated tree: slot 0 is the root CoordinatorLayout, slot 1 the app bar, slot 2
 * the included toolbar binding, and slots 3 to 12 the views found by id. The constructor hands
 * those slots to the base class, registers the toolbar as a contained binding and calls
 * invalidateAll. After that, each rebind clears the dirty flags and runs the toolbar's own
 * bindings. No variables are bound here; the only state is the dirty-flag word.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;

public class ActivityCanteenBindingImpl extends ActivityCanteenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // Index 1, the app bar, holds one include of the toolbar layout, and that include's
        // binding goes into slot 2.
        sIncludes.setIncludes(1, new String[]{"toolbar"}, new int[]{2}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot its view takes in the bindings array, matching the casts in the
        // private constructor. For example, R.id.close goes to slot 8 and is read back as
        // (ImageView) bindings[8].
        sViewsWithIds.put(R.id.canteenTabLayout, 3);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 4);
        sViewsWithIds.put(R.id.canteenViewPager, 5);
        sViewsWithIds.put(R.id.llBottomSheet, 6);
        sViewsWithIds.put(R.id.pendingData, 7);
        sViewsWithIds.put(R.id.close, 8);
        sViewsWithIds.put(R.id.radio_group, 9);
        sViewsWithIds.put(R.id.rbRemainingAttendance, 10);
        sViewsWithIds.put(R.id.rbWaitingUpload, 11);
        sViewsWithIds.put(R.id.bottomSheetViewPager, 12);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;
    // bit 0: canteenToolBar changed, bit 1: full invalidation
    private long mDirtyFlags = -1L;

    public ActivityCanteenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityCanteenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: a single observable slot, id 0, which onFieldChange uses
        // for the toolbar binding.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[1]
                , (ViewPager2) bindings[12]
                , (TabLayout) bindings[3]
                , (ToolbarBinding) bindings[2]
                , (ViewPager2) bindings[5]
                , (ImageView) bindings[8]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[7]
                , (RadioGroup) bindings[9]
                , (RadioButton) bindings[10]
                , (RadioButton) bindings[11]
                , (SwipeRefreshLayout) bindings[4]
        );
        // Clears the tags that were used to locate these views while mapping bindings.
        this.appBarLayout.setTag(null);
        // Registers the toolbar as a child binding so that its changes reach this binding.
        setContainedBinding(this.canteenToolBar);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any earlier bits with only the full-invalidation bit; bit 0 need not be
            // kept because a full rebind covers it.
            mDirtyFlags = 0x2L;
        }
        // Cascades to the child so its views are refreshed in the same pass.
        canteenToolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, so a caller that flushes bindings sees
        // both levels.
        if (canteenToolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes with the same lifecycle owner as this one.
        canteenToolBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0, the toolbar, is the only observed slot; any other id returns false,
        // which means no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeCanteenToolBar((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCanteenToolBar(ToolbarBinding CanteenToolBar, int fieldId) {
        // Only fieldId 0 sets bit 0 and reports a change; every other field id is ignored.
        switch (fieldId) {
            case 0: {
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
            // The flags are cleared before the child runs, so a change that arrives during
            // execution sets them again instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(canteenToolBar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

}
