/*
 * Shows one student's evaluation categories as rows with an editable marks field and their full
 * and pass marks. addData copies the student's saved evaluations into a working list and fills
 * each category's marks from the student's pending submit list, falling back to the saved list.
 * Edits update the category, mirror the marks into the working list, and hand that list back to
 * the student as its submit list, so a later addData for the same student shows the edits. Marks
 * above full marks turn the field bold red and clear the static isValidSumit flag; otherwise the
 * flag is recomputed over every category.
 */
package com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.model.GEStudentsList;
import com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.model.GeneralEvaluationQuestionsModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import java.util.ArrayList;
import java.util.List;

public class GECategoryRecycleViewAdapter extends RecyclerView.Adapter<GECategoryRecycleViewAdapter.CategoryVH> {

    /**
     * Used to resolve the text and background colours applied during binding and editing.
     */
    private Context context;
    private List<GeneralEvaluationQuestionsModel.Message.SubjectList.Objective.Category> categoryList;
    private GEStudentsList.Message studentModel;
    /**
     * The single working list reused across addData calls; updateMarks passes this same instance
     * to the student via setSubmitList.
     */
    private List<GEStudentsList.GeneralEvaluation> evaluationArrayListFOrSubmit = new ArrayList<>();
    /**
     * Shared across all instances; when a row is bound or edited it is set false if any category of
     * the current list has marks above full marks.
     */
    public static Boolean isValidSumit = true;

    /**
     * categoryList stays null until addData runs, so the list shows no rows before then.
     */
    public GECategoryRecycleViewAdapter(Context context) {
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    public void addData(List<GeneralEvaluationQuestionsModel.Message.SubjectList.Objective.Category> categoryList,
                        GEStudentsList.Message studentModel) {
        this.categoryList = categoryList;
        this.studentModel = studentModel;

        // The working list restarts from the student's saved evaluations on every addData.
        evaluationArrayListFOrSubmit.clear();
        evaluationArrayListFOrSubmit.addAll(studentModel.getGeneralEvaluationList());

        List<GEStudentsList.GeneralEvaluation> updateList = new ArrayList<>();
        // A non-null submit list holds the edits made earlier, so it takes priority over the saved
        // evaluations.
        if (studentModel.getSubmitList() != null)
            updateList = studentModel.getSubmitList();
        else
            updateList = studentModel.getGeneralEvaluationList();

        if (categoryList != null)
            for (GeneralEvaluationQuestionsModel.Message.SubjectList.Objective.Category category : categoryList) {
                // Each category is reset to blank first, so a category without a matching
                // evaluation shows empty; if several evaluations match the same id, the last one
                // wins.
                category.setObtainedMarks("");
                for (GEStudentsList.GeneralEvaluation evaluation : updateList) {
                    if (category.getCategory_id().equalsIgnoreCase(evaluation.getCategory_id())) {
                        category.setObtainedMarks(evaluation.getMarks());
                    }
                }
            }
        notifyDataSetChanged();
    }

    @Override
    public CategoryVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycleview_general_evaluation_category_list_row, viewGroup, false);
        return new CategoryVH(view);
    }

    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForColorStateLists", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull CategoryVH categoryVH, int position) {

        // Editing is disabled for non-editable students and enabled otherwise.
        if (studentModel.getCanEdit() == 0) {
            categoryVH.etGEPoint.setEnabled(false);
        } else {
            categoryVH.etGEPoint.setEnabled(true);
        }

        GeneralEvaluationQuestionsModel.Message.SubjectList.Objective.Category category = categoryList.get(position);
        // setText also fires the row's TextWatcher, so binding a category with marks writes those
        // marks back through updateMarks.
        categoryVH.etGEPoint.setText(category.getObtainedMarks());
        categoryVH.tvCategoryName.setText(category.getCategory_name());
        // For example, full marks 10 and pass marks 4 show "F.M : 10 , P.M : 4".
        categoryVH.etFmPm.setText("F.M : "+category.getFull_marks() +" , P.M : "+category.getPass_marks());

        Util.showDebug(categoryList.get(position).getCategory_name() +":"+ category.getObtainedMarks());

        try {
            // Marks above full marks are shown in bold red and flag the form invalid; e.g. 12 with
            // full marks 10 sets isValidSumit false, 8 sets it true unless another row is over
            // its full marks. Blank marks leave the flag
            // unchanged, and unparsable numbers are caught and ignored.
            if (!category.getObtainedMarks().equalsIgnoreCase("")) {
                if (Double.parseDouble(category.getObtainedMarks()) > Double.parseDouble(categoryList.get(position).getFull_marks())) {
                    categoryVH.etGEPoint.setTextColor(context.getResources().getColor(R.color.colorRed));
                    categoryVH.etGEPoint.setTypeface(categoryVH.etGEPoint.getTypeface(), Typeface.BOLD);
                    isValidSumit = false;
                }else{
                    isValidSumit = allMarksValid();
                    categoryVH.etGEPoint.setTextColor(context.getResources().getColor(R.color.black));
                    categoryVH.etGEPoint.setTypeface(categoryVH.etGEPoint.getTypeface(), Typeface.NORMAL);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Even positions get colorPrimary and odd positions white, giving alternating row colours.
        if (position % 2 == 0) {
            categoryVH.parent.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            categoryVH.parent.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until addData supplies a category list.
        return categoryList == null ? 0 : categoryList.size();
    }

    /**
     * The TextWatcher is attached once per holder and looks up the category by the holder's
     * current position, so a reused holder writes into whichever category it shows now.
     */
    class CategoryVH extends RecyclerView.ViewHolder {
        LinearLayout parent;
        TextView tvCategoryName, etFmPm;
        EditText etGEPoint;

        CategoryVH(@NonNull View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
            etFmPm = itemView.findViewById(R.id.tvFmPm);
            parent = itemView.findViewById(R.id.parent);
            etGEPoint = itemView.findViewById(R.id.etGEPoint);

            etGEPoint.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    GeneralEvaluationQuestionsModel.Message.SubjectList.Objective.Category categoryObject =
                            categoryList.get(getAdapterPosition());
                    try {
                        // Parsing comes first so that empty or non-numeric text skips this store; a
                        // non-empty invalid value shows an error toast, while an empty field clears
                        // the stored marks.
                        double marks = Double.parseDouble(s.toString());
                        double fmMarks = Double.parseDouble(categoryObject.getFull_marks());
                        categoryObject.setObtainedMarks(s.toString());
                        // Mirrors the accepted text into the working list and the student's submit
                        // list, including values above full marks.
                        updateMarks(categoryObject.getCategory_id(), categoryObject.getObtainedMarks());

                        // For example, 12 against full marks 10 shows an error toast and marks the
                        // form invalid.
                        if (marks > fmMarks) {
                            Util.CustomToast.show("Marks Higher than full Marks.", Util.CustomToast.ERROR);
                            etGEPoint.setTextColor(context.getResources().getColor(R.color.colorRed));
                            etGEPoint.setTypeface(etGEPoint.getTypeface(), Typeface.BOLD);
                            isValidSumit = false;
                        } else {
                            isValidSumit = allMarksValid();
                            etGEPoint.setTextColor(context.getResources().getColor(R.color.black));
                            etGEPoint.setTypeface(etGEPoint.getTypeface(), Typeface.NORMAL);
                        }
                    } catch (Exception e) {
                        if (!s.toString().isEmpty())
                            Util.CustomToast.somethingWentWrongToast();
                        else if (!"".equals(categoryObject.getObtainedMarks())) {
                            // Clearing happens only when marks were stored before, so repeated
                            // empty text causes no further updates.
                            categoryObject.setObtainedMarks("");
                            updateMarks(categoryObject.getCategory_id(), "");
                            isValidSumit = allMarksValid();
                        }
                    }

                }
            });
        }
    }

    /**
     * Scans every category; blank and unparsable marks are skipped, so marks 8/10 and 11/10 give
     * false, while 8/10 and blank give true.
     */
    private boolean allMarksValid() {
        for (GeneralEvaluationQuestionsModel.Message.SubjectList.Objective.Category c : categoryList) {
            try {
                if (!c.getObtainedMarks().isEmpty()
                        && Double.parseDouble(c.getObtainedMarks()) > Double.parseDouble(c.getFull_marks()))
                    return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Updates the first evaluation whose category id matches, ignoring case, or appends a new one
     * holding only that id and the marks; an empty string is stored like any other value.
     */
    private void updateMarks(String catId, String marks) {

        Boolean isAddnew = true;

        for (GEStudentsList.GeneralEvaluation evaluation : evaluationArrayListFOrSubmit) {
            if (evaluation.getCategory_id().equalsIgnoreCase(catId)) {
                evaluation.setMarks(marks);
                isAddnew = false;
                break;
            }
        }

        if (isAddnew) {
            GEStudentsList.GeneralEvaluation geneone = new GEStudentsList.GeneralEvaluation();
            geneone.setCategory_id(catId);
            geneone.setMarks(marks);
            evaluationArrayListFOrSubmit.add(geneone);
        }
        // Hands the whole working list to the student, so addData prefers these values the next
        // time it runs for that student.
        studentModel.setSubmitList(evaluationArrayListFOrSubmit);
    }
}
