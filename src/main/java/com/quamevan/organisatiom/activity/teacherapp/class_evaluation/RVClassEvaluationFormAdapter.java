/*
 * Shows one editable row per evaluation area in a RecyclerView, with the area name, its full marks
 * and the obtained marks. Each edit writes the typed text straight back into the model list, which
 * getEvaluationAreaModels exposes to callers. The same edit updates the static isValidUpload flag:
 * it is set false with an error toast when the edited row exceeds its full marks, and otherwise
 * recomputed across all rows. addData swaps in a whole new list and redraws every row.
 */
package com.quamevan.organisatiom.activity.teacherapp.class_evaluation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.class_evaluation.model.EvaluationAreaModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import java.util.List;

public class RVClassEvaluationFormAdapter extends RecyclerView.Adapter<RVClassEvaluationFormAdapter.ClassEvaluationVH> {
    private List<EvaluationAreaModel> evaluationAreaModels;
    /**
     * Static, so it is shared by all adapter instances. After each edit it is recomputed over all
     * rows, so it stays false while any row is still over its full marks.
     */
    public static Boolean isValidUpload = true;

    /**
     * A row whose marks or full marks fail to parse is skipped, so empty or non-numeric input
     * counts as within the limit. Example: marks "12" against full marks "10" returns false, while
     * marks "" passes that row.
     */
    private boolean allMarksWithinLimit() {
        for (EvaluationAreaModel model : evaluationAreaModels) {
            try {
                if (Double.parseDouble(model.getMarks_obtained()) > Double.parseDouble(model.getFull_marks())) {
                    return false;
                }
            } catch (Exception ignored) {
            }
        }
        return true;
    }

    public RVClassEvaluationFormAdapter(List<EvaluationAreaModel> evaluationAreaModelList) {
        this.evaluationAreaModels = evaluationAreaModelList;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later edits change the caller's
     * list; isValidUpload is not recomputed here.
     */
    public void addData(List<EvaluationAreaModel> evaluationAreaModelList) {
        this.evaluationAreaModels = evaluationAreaModelList;
        notifyDataSetChanged();
    }

    public List<EvaluationAreaModel> getEvaluationAreaModels() {
        return evaluationAreaModels;
    }

    @NonNull
    @Override
    public ClassEvaluationVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout attributes on the row's XML root are not
        // applied to the row.
        return new ClassEvaluationVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycleview_class_evaluation_form_row, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClassEvaluationVH holder, int position) {
        holder.tvCategoryName.setText(evaluationAreaModels.get(position).getName());
        holder.tvFmPm.setText(holder.itemView.getContext().getString(R.string.full_marks)
                + evaluationAreaModels.get(position).getFull_marks());
        // setText fires the row's TextWatcher, so binding also runs the save-and-check logic below
        // for this row.
        holder.etGEPoint.setText(evaluationAreaModels.get(position).getMarks_obtained());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return evaluationAreaModels != null ? evaluationAreaModels.size() : 0;
    }

    class ClassEvaluationVH extends RecyclerView.ViewHolder {
        private EditText etGEPoint;
        private TextView tvCategoryName, tvFmPm;

        ClassEvaluationVH(final View itemView) {
            super(itemView);
            etGEPoint = (EditText) itemView.findViewById(R.id.etGEPoint);
            tvCategoryName = (TextView) itemView.findViewById(R.id.tvCategoryName);
            tvFmPm = (TextView) itemView.findViewById(R.id.tvFmPm);

            etGEPoint.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // The typed text is saved first, so empty or non-numeric input replaces
                        // the previous value in the model.
                        evaluationAreaModels.get(getAdapterPosition()).setMarks_obtained(s.toString());
                        double enteredNumber = Double.parseDouble(s.toString());
                        // Full marks must parse as a number; if they don't, the limit is not
                        // checked.
                        double areaNumber = Double.parseDouble(evaluationAreaModels.get(getAdapterPosition()).getFull_marks());
                        // Example: typing 12 against full marks 10 shows the toast and sets the
                        // flag false. Typing 8 re-checks every row, so the flag becomes true only
                        // if no other row is still over its limit.
                        if (enteredNumber > areaNumber) {
                            Util.CustomToast.show(itemView.getContext().getString(R.string.marks_high) + evaluationAreaModels.get(getAdapterPosition()).getName(), Util.CustomToast.ERROR);
                            isValidUpload = false;
                        } else {
                            isValidUpload = allMarksWithinLimit();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
