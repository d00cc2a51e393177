/*
 * Gives the receiver-info binding its concrete constructor and update logic. mapBindings fills 18
 * slots: the root LinearLayout in 0, the toolbar include in 1 (exposed as
 * studentReceiverInfoToolbar), and 16 id-bearing views in slots 2 to 17, including a
 * CircleImageView in slot 2. The toolbar is the only observed local field. mDirtyFlags bit 0 marks
 * a toolbar change and bit 1 marks a full refresh. executeBindings clears the mask and runs the
 * toolbar's binding, and invalidation, pending checks and lifecycle ownership are forwarded to
 * that include.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.BR;
import com.quamevan.organisatiom.activity.teacherapp.R;

public class ActivityReceiverInfoBindingImpl extends ActivityReceiverInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 18 slots, the same count passed to mapBindings: the root, one include and 16 views with
        // ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        // Pairs each view id with its slot. Each "LL" container is put just before the view it
        // wraps, for example pickerPhotoLL in slot 6 and pickerPhoto in slot 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.studentImage, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.studentClass, 4);
        sViewsWithIds.put(R.id.viewFullDetail, 5);
        sViewsWithIds.put(R.id.pickerPhotoLL, 6);
        sViewsWithIds.put(R.id.pickerPhoto, 7);
        sViewsWithIds.put(R.id.pickerNameLL, 8);
        sViewsWithIds.put(R.id.pickerName, 9);
        sViewsWithIds.put(R.id.relationLL, 10);
        sViewsWithIds.put(R.id.relation, 11);
        sViewsWithIds.put(R.id.pickerContactLL, 12);
        sViewsWithIds.put(R.id.contact, 13);
        sViewsWithIds.put(R.id.pickUpTimeLL, 14);
        sViewsWithIds.put(R.id.pickUpTime, 15);
        sViewsWithIds.put(R.id.presentStaffLL, 16);
        sViewsWithIds.put(R.id.presentStaff, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityReceiverInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The returned array is indexed by the slot numbers above. For example, the view with id
        // contact sits in slot 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityReceiverInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. For example, the
        // first argument is the contact TextView from slot 13, and the toolbar include from slot 1
        // comes second to last.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // The root in slot 0 is kept only here and is not passed to the superclass. Its layout tag
        // is cleared before setRootTag stores this binding on it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.studentReceiverInfoToolbar);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns the full-refresh bit 0x2, replacing a pending toolbar bit, and then invalidates the
     * toolbar before scheduling one rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        studentReceiverInfoToolbar.invalidateAll();
        requestRebind();
    }

    /**
     * True when this mask is non-zero or the toolbar include has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (studentReceiverInfoToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables are declared, so every id is reported as set and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Gives the toolbar include the same lifecycle owner as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        studentReceiverInfoToolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only localFieldId 0, the toolbar, is handled. Anything else returns false and requests no
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStudentReceiverInfoToolbar((com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-toolbar change (BR._all) sets bit 0. With a full refresh already pending, the mask
     * becomes 0x2 | 0x1 = 0x3.
     */
    private boolean onChangeStudentReceiverInfoToolbar(com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding StudentReceiverInfoToolbar, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The mask is read and zeroed under the lock, so a change that arrives mid-pass is kept for
     * the next pass. The copy goes unused because only the toolbar binding runs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(studentReceiverInfoToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): studentReceiverInfoToolbar
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
