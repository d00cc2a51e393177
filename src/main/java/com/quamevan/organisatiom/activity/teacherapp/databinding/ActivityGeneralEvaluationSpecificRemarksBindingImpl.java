/*
 * Implements the specific-remarks binding by mapping the layout once into 24 slots and passing the
 * cast views to the abstract parent. Its root is a LinearLayout that is kept in a private field,
 * since the parent declares no field for it. The only child binding is the included toolbar,
 * geSpecificRemarksToolbar, which is registered so that its changes set bit 0x1 through
 * onFieldChange. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * apply to this binding and then to the toolbar. The layout has no variables, so executing
 * bindings only clears the flags and forwards to the toolbar.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quamevan.organisatiom.activity.teacherapp.BR;

public class ActivityGeneralEvaluationSpecificRemarksBindingImpl extends ActivityGeneralEvaluationSpecificRemarksBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 24 slots: 0 is the root LinearLayout, 1 is the included toolbar, and 2 to 23 are the
        // id-bearing views listed below. The size must equal the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        // The include tagged "toolbar" under root slot 0 is bound into slot 1 from the toolbar
        // layout.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.quamevan.organisatiom.activity.teacherapp.R.layout.toolbar});
        // Maps each view id to a slot. For example, R.id.category_spinner goes to slot 21, which
        // the constructor casts to Spinner and passes as categorySpinner.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.rl_selectingView, 2);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.reSelectTextView, 3);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.classSectionExamSelectView, 4);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.subject_parent, 5);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.exam_type, 6);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.facultyBatchLL, 7);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.spFaculty, 8);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.spBatch, 9);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.grade, 10);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.section, 11);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.date, 12);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.subject_spinner_new, 13);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.submit, 14);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.questionSelector, 15);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.selected_class, 16);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.subject_spinner, 17);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.objectiveSpinner, 18);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.rl_sub_objective_spinner, 19);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.rv_sub_category, 20);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.category_spinner, 21);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.rvStudentList, 22);
        sViewsWithIds.put(com.quamevan.organisatiom.activity.teacherapp.R.id.submit_marks, 23);
    }
    /**
     * The root LinearLayout from slot 0. It is kept here only so its tag can be cleared, because
     * the parent binding has no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityGeneralEvaluationSpecificRemarksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the 24-element array by slot. The private
        // constructor then unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityGeneralEvaluationSpecificRemarksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observable slot 0 for the toolbar. The arguments follow the parent's
        // parameter order, so slot 21 comes first and slot 23 comes last for submitMarks.
        super(bindingComponent, root, 1
            , (android.widget.Spinner) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) bindings[1]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.Spinner) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.Spinner) bindings[17]
            , (android.widget.Spinner) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[23]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag that mapBindings used to find this layout. setRootTag below then
        // stores this binding on the root view.
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child binding, so its notifications arrive at onFieldChange
        // as local field 0.
        setContainedBinding(this.geSpecificRemarksToolbar);
        setRootTag(root);
        // Starts with the flags set, so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is tied to no variable and only marks this binding dirty. The toolbar is
                // invalidated on its own in the next step.
                mDirtyFlags = 0x2L;
        }
        geSpecificRemarksToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own flags under the lock first. The toolbar's pending state is
            // only consulted when they are clear.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (geSpecificRemarksToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so any id and value are ignored and true is returned.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the included toolbar observes with this binding's
        // lifecycle.
        geSpecificRemarksToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed. Any other id returns false and does not
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeGeSpecificRemarksToolbar((com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGeSpecificRemarksToolbar(com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBinding GeSpecificRemarksToolbar, int fieldId) {
        // A whole-object change (BR._all) sets the toolbar bit 0x1 and returns true. Any other
        // field id returns false.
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
            // The flags are reset under the lock before the toolbar is executed, so a change made
            // during that pass sets a bit again and schedules another.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings now instead of waiting for its own frame callback.
        executeBindingsOn(geSpecificRemarksToolbar);
    }
    /**
     * Starts with every bit set. Per the mapping, bit 0 tracks the toolbar and bit 1 tracks no
     * variable.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): geSpecificRemarksToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
