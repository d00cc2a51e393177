/*
 * Maps the inflated online-classes dashboard layout into the view fields of
 * ActivityOnlineClassesDashboardBinding. The static tables give 21 slots, mapBindings fills them
 * from the root, and the private constructor passes the slots to the base constructor in that
 * constructor's parameter order. The two ConstraintLayouts without ids are kept here only so their
 * tags can be cleared. The binding has no expressions: the dirty flags track just the nested
 * toolbar, and invalidateAll, onFieldChange and executeBindings all route through it.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public class ActivityOnlineClassesDashboardBindingImpl extends ActivityOnlineClassesDashboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 21 slots are the root (0), the ConstraintLayout holding the include (1), the toolbar
        // (2) and 18 views with ids (3 to 20); this must equal the 21 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // The toolbar include is a child of slot 1, not of the root, so setIncludes is keyed on
        // index 1 and the toolbar gets slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {com.quamevan.organisatiom.activity.teacherapp.R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.onlineClassToolCL, 3);
        sViewsWithIds.put(R.id.active_tool_logo, 4);
        sViewsWithIds.put(R.id.activeToolTv, 5);
        sViewsWithIds.put(R.id.activeAccountTv, 6);
        sViewsWithIds.put(R.id.change_tool_tv, 7);
        sViewsWithIds.put(R.id.routineTv, 8);
        sViewsWithIds.put(R.id.routineListRV, 9);
        sViewsWithIds.put(R.id.reportCl, 10);
        sViewsWithIds.put(R.id.reportTv, 11);
        sViewsWithIds.put(R.id.addClassLl, 12);
        sViewsWithIds.put(R.id.addClassTv, 13);
        sViewsWithIds.put(R.id.addBtnIv, 14);
        sViewsWithIds.put(R.id.clearBtnIv, 15);
        sViewsWithIds.put(R.id.routineClassListRv, 16);
        sViewsWithIds.put(R.id.addedClassListRv, 17);
        sViewsWithIds.put(R.id.infoTv, 18);
        sViewsWithIds.put(R.id.startClassBtn, 19);
        // This is the last slot, 20, so any view given an id later needs slot 21 and a larger
        // count in both places.
        sViewsWithIds.put(R.id.loadingPb, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * These are slots 0 and 1, which have no ids; they are held privately instead of being exposed
     * by the base class, and are used only to clear their tags.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ActivityOnlineClassesDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once, matching ids through sViewsWithIds and the include
        // through sIncludes; a slot with no matching view stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityOnlineClassesDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: activeAccountTv
        // comes first but is slot 6, and the toolbar comes last but is slot 2. Changing either
        // list alone pairs fields with the wrong views.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ProgressBar) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[19]
            , (com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) bindings[2]
            );
        // Both unnamed ConstraintLayouts have their marker tags cleared once mapBindings has used
        // them.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registering the toolbar as local field 0 must come before invalidateAll, so its changes
        // reach onFieldChange.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 alone means everything is pending, since no expressions exist; the lock
                // keeps this write from racing onChangeToolbar.
                mDirtyFlags = 0x2L;
        }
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
        // A pending toolbar change still reports true when this binding's own flags are clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both bindings observe with the same lifecycle owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the toolbar, local field 0, is observed; other ids return false and cause no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding Toolbar, int fieldId) {
        // fieldId 0 is BR._all, a whole-object change; changes to a single property return false
        // here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before running the toolbar means a change that arrives during the run sets
            // a flag again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports every id as accepted.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
