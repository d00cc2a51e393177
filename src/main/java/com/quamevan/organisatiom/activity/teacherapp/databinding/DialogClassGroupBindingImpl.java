/*
 * Builds the class/group dialog binding by mapping the view tree into a 19-slot array, with the
 * root ConstraintLayout at slot 0 and the 18 id'd views at slots 1 to 18, and then passing the
 * slots to the parent constructor. Nothing is observed and no expressions are bound. The dirty
 * flag therefore only tracks whether a first or forced pass is still due: invalidateAll sets 0x1,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.R;

public class DialogClassGroupBindingImpl extends DialogClassGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so mapBindings gets null for includes.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.configuration, 1);
        sViewsWithIds.put(R.id.closeButton, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.radio_group, 4);
        sViewsWithIds.put(R.id.classRb, 5);
        sViewsWithIds.put(R.id.groupRb, 6);
        sViewsWithIds.put(R.id.spinnersCl, 7);
        sViewsWithIds.put(R.id.classGroupCl, 8);
        sViewsWithIds.put(R.id.classSectionLl, 9);
        sViewsWithIds.put(R.id.classRl, 10);
        sViewsWithIds.put(R.id.classSp, 11);
        sViewsWithIds.put(R.id.sectionLl, 12);
        sViewsWithIds.put(R.id.sectionSp, 13);
        sViewsWithIds.put(R.id.groupLl, 14);
        sViewsWithIds.put(R.id.groupSp, 15);
        sViewsWithIds.put(R.id.subjectRl, 16);
        sViewsWithIds.put(R.id.subjectSp, 17);
        // Each number is the slot that mapBindings fills for that id, and it must match an index
        // read in the private constructor.
        sViewsWithIds.put(R.id.add_class_btn, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogClassGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the root plus 18 id'd views; a smaller count would leave no room for slot 18,
        // addClassBtn.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DialogClassGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed, which is why onFieldChange has
        // no cases. Example of the slot mapping: subjectSp, the last argument, comes from slot 17.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.Spinner) bindings[15]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.Spinner) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.Spinner) bindings[17]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind(view) can find it.
        setRootTag(root);
        // Marks the single flag so the first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x1 is the only flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored: any id and value are ignored and true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Always false, since there are no local fields whose changes could be reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, because no view is given a value here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
