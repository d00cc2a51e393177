/*
 * Lets the user type one category's marks for each student and checks each value against
 * `GeneralEvaluation.categoryFullMarks`. Each row's `TextWatcher` writes the typed text back into
 * that student's model object, so the caller's list holds the edits. The watcher also updates the
 * static `isValidUpload` flag, which other code can read before uploading. Rows whose `canEdit` is
 * 0 show their marks but cannot be edited.
 */
package com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.model.GECategoryStudentsList;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RVCategoryBasedFormAdapter extends RecyclerView.Adapter<RVCategoryBasedFormAdapter.ClassEvaluationVH> {
    /**
     * Kept by reference from `addStudents` and null until then; `getItemCount` returns 0 while it
     * is null.
     */
    private List<GECategoryStudentsList.Message> studentModelListByCategory;
    private Context context;
    /**
     * Static and shared by all instances. After each edit it is recomputed over all rows, so it
     * stays false while any row is still over the category's full marks.
     */
    public  static Boolean isValidUpload = true;

    /**
     * Scans every row. Marks that are empty, null or not numeric throw and are skipped, so they
     * count as within the limit. With full marks 20, the values "18", "" and "25" give false
     * because of "25".
     */
    private boolean allMarksWithinLimit() {
        for (GECategoryStudentsList.Message student : studentModelListByCategory) {
            try {
                if (Double.parseDouble(student.getMarks()) > GeneralEvaluation.categoryFullMarks) {
                    return false;
                }
            } catch (Exception ignored) {
            }
        }
        return true;
    }

    public void addStudents(List<GECategoryStudentsList.Message> studentModelListByCategory) {
        this.studentModelListByCategory = studentModelListByCategory;
        notifyDataSetChanged();
    }

    RVCategoryBasedFormAdapter(Context context) {
        this.context = context;
    }


    @Override
    public ClassEvaluationVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_width and layout_height set on the row's root in XML are
        // not applied.
        return new ClassEvaluationVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycleview_general_evaluation_category_based_form_row, null, false));
    }

    @Override
    public void onBindViewHolder(ClassEvaluationVH holder, int position) {
        try {
            GECategoryStudentsList.Message studentModel = studentModelListByCategory.get(position);
            // `canEdit` of 0 disables the field; any other value enables it. This is set on every
            // bind because holders are reused across rows.
            holder.etGEPoint.setEnabled(studentModel.getCanEdit() != 0);

            if (position % 2 == 1) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            // Shows the school id first; a non-empty roll number is then appended, e.g. "S12, Roll
            // no : 7". A null roll number throws inside the try and only the id is kept.
            holder.tvFmPm.setText(studentModel.getStudent_school_id());

            try {
                if (!studentModel.getClass_roll_no().isEmpty()) {
                    holder.tvFmPm.setText(holder.tvFmPm.getText().toString() + ", Roll no : " + studentModel.getClass_roll_no());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            holder.tvStudentName.setText((position + 1) + ". " + studentModel.getStudent_name());

            Glide.with(context).load(studentModel.getImage()).into(holder.profileImage);
            // The enrollment badge is always hidden on this screen.
            holder.enrollment_type.setVisibility(View.GONE);

            // `setText` fires the holder's `TextWatcher`. Binding therefore writes the same marks
            // back into the model and re-checks them, so stored marks above the full marks turn
            // red and clear the flag as the row appears.
            holder.etGEPoint.setText(studentModel.getMarks());
            // Moves the cursor to the end of the loaded marks.
            holder.etGEPoint.setSelection(holder.etGEPoint.getText().length());


        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();

        }
    }

    @Override
    public int getItemCount() {
        return studentModelListByCategory != null ? studentModelListByCategory.size() : 0;
    }

    class ClassEvaluationVH extends RecyclerView.ViewHolder {
        private TextView tvStudentName;
        private TextView tvFmPm;
        private EditText etGEPoint;
        private CircleImageView profileImage, enrollment_type;


        ClassEvaluationVH(View itemView) {
            super(itemView);
            etGEPoint = itemView.findViewById(R.id.etGEPoint);
            tvStudentName = itemView.findViewById(R.id.tvStudentName);
            tvFmPm = itemView.findViewById(R.id.tvFmPm);
            profileImage = itemView.findViewById(R.id.image);
            enrollment_type = itemView.findViewById(R.id.enrollment_type);

            // The watcher is attached once per holder, not per bind. It finds its row through
            // `getAdapterPosition` each time it fires, so it follows whichever student the holder
            // currently shows.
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
                        // getAdapterPosition can be NO_POSITION (-1) while the holder is detached;
                        // the resulting exception is swallowed by the catch below. The typed text
                        // is saved first, so empty or non-numeric input replaces the previous marks.
                        studentModelListByCategory.get(getAdapterPosition()).setMarks(s.toString());
                        // Parsing "" or other non-numeric text throws at this point. The colour
                        // and `isValidUpload` then keep their previous state, even though the
                        // model already holds the new text.
                        double marks = Double.parseDouble(s.toString());

                        // A value strictly greater than the category's full marks is rejected;
                        // equal is allowed. A valid edit sets the flag true only when no other row
                        // still holds too many marks.
                        if (marks > GeneralEvaluation.categoryFullMarks) {
                            // With full marks 20, typing "25" turns the text red, shows a toast
                            // and clears the flag. Deleting back to "2" runs the else branch.
                            etGEPoint.setTextColor(context.getResources().getColor(R.color.colorRed));
                            Util.CustomToast.show("Marks Higher than full Marks for " + studentModelListByCategory.get(getAdapterPosition()).getStudent_name(), Util.CustomToast.ERROR);
                            isValidUpload = false;
                        } else {
                            // The colour is reset here because a recycled holder may still show
                            // red from another row.
                            etGEPoint.setTextColor(context.getResources().getColor(R.color.black));
                            isValidUpload = allMarksWithinLimit();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        }
    }
}
