/*
 * Implements the forgot-password email binding by resolving the layout's views into fixed slots
 * once, then tracking what needs rebinding in the bit set mDirtyFlags. The static tables give each
 * id-bearing view and the included toolbar a slot number. The constructor walks the root into a
 * slot array through mapBindings and hands the cast views to the superclass. invalidateAll sets a
 * flag and schedules a rebind. onFieldChange sets the toolbar bit when the nested binding reports
 * a whole-object change, and executeBindings clears the flags and forwards the work to the
 * toolbar. The layout declares no variables, so a rebind only refreshes the toolbar.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quamevan.organisatiom.activity.teacherapp.BR;

public class ActivityForgotPasswordEmailInputBindingImpl extends ActivityForgotPasswordEmailInputBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 is the included toolbar, and 2 to 6 are the views listed
        // below. The count must match the 7 passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // Under the root in slot 0, the include tagged "toolbar" fills slot 1 and is bound from
        // the toolbar layout.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.quamevan.organisatiom.activity.teacherapp.R.layout.toolbar});
        // Each entry maps a view id to its slot. For example, R.id.email goes to slot 5, which the
        // constructor casts to EditText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.filterFL, 2);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.emailSpinner, 3);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.username_layout, 4);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.email, 5);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.next, 6);
    }

    public ActivityForgotPasswordEmailInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityForgotPasswordEmailInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, which reserves observable slot 0 for the toolbar in
        // onFieldChange. The casts follow the superclass parameter order, not slot order, so
        // bindings[5] comes first.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[5]
            , (android.widget.Spinner) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.Button) bindings[6]
            , (com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Clears the tag that marked the root for binding lookup. setRootTag below then attaches
        // this binding to the root view.
        this.main.setTag(null);
        // Registers the toolbar as a child binding, so its change notifications reach
        // onFieldChange under local field 0.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 belongs to no variable, so it marks this binding dirty without setting
                // the toolbar bit. The toolbar is invalidated directly on the next line instead.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if any of this binding's bits is set, or failing that, if the nested
            // toolbar still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables: any id and value are ignored and true is returned.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner down so the included toolbar observes with the same lifecycle as
        // this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the toolbar reserved by the field count of 1, is tracked. Any other
        // localFieldId returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding Toolbar, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and requests a rebind. Any other field
        // id returns false.
        if (fieldId == BR._all) {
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
            // The flags are cleared under the lock before the work starts, so a change that
            // arrives during execution sets a bit again and causes another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    /**
     * Starts with all 64 bits set, so the first check reports pending work. The mapping below
     * names the two bits in use.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
