/*
 * Lists the students of a general evaluation, one row each, and opens a profile dialog when a
 * row's details or photo is tapped. Every row shows a number and name, the school id with section
 * and roll number, a photo and an enrollment badge. The host `GeneralEvaluation` activity supplies
 * colours, the Glide context, the `Bundle` for the dialog and the fragment manager. The caller
 * replaces the data with `addStudentList`. Every position is reported as an item row, so the
 * header holder is never created and list indexes match adapter positions.
 */
package com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.dialog.GECustomDialog;
import com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.model.GEStudentsList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GeneralEvaluationStudentBasedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list so `getItemCount` returns 0 before any data arrives;
     * `addStudentList` then keeps the caller's list by reference.
     */
    private List<GEStudentsList.Message> studentModelList;
    private GeneralEvaluation context;
    private boolean onBind;

    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    private static final int TYPE_ITEM = 1;

    public GeneralEvaluationStudentBasedRecyclerViewAdapter(GeneralEvaluation context) {
        this.context = context;
        this.studentModelList = new ArrayList<>();
    }

    /**
     * Swaps the whole list and redraws all rows, with no per-item change events.
     */
    public void addStudentList(List<GEStudentsList.Message> studentModelList) {
        this.studentModelList = studentModelList;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from `getItemViewType`, and any value other than the two constants
        // throws.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_header, parent, false);
            return new VHHeader(view);
        } else if (viewType == TYPE_ITEM) {
            View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_content, parent, false);
            return new VHItem(view2);
        }
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof VHHeader) {
                // header rows have nothing to bind
            } else if (holder instanceof VHItem) {
                // Adapter positions index the list directly because no header row is ever
                // inserted.
                final GEStudentsList.Message studentModel = studentModelList.get(position);
                final VHItem VHitem = (VHItem) holder;


                // The selection check box and its indicator are hidden on every bind, so a
                // recycled row never shows them.
                VHitem.checkIndividual.setVisibility(View.GONE);
                VHitem.checkIndividualIndicator.setVisibility(View.GONE);

                // Alternates row colours: position 0 is white, position 1 is `colorPrimary`,
                // position 2 is white again.
                if (position % 2 == 1) {
                    VHitem.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));


                } else {
                    VHitem.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                }

                // Shows one-based numbering: position 0 becomes "1. " followed by the name.
                VHitem.studentName.setText((position + 1) + ". " + studentModel.getStudent_name());
                VHitem.tv_class_sec.setText(studentModel.getStudent_school_id() + ", Sec: " + studentModel.getSection());

                try {
                    if (!studentModel.getClass_roll_no().isEmpty()) {
                        // Appends to the text set just above. For example "S12, Sec: A" becomes
                        // "S12, Sec: A, Roll no : 7, Sec: A". A null roll number throws inside
                        // this try, and the row keeps the id and section only.
                        VHitem.tv_class_sec.setText(VHitem.tv_class_sec.getText().toString() + ", Roll no : " + studentModel.getClass_roll_no() + ", Sec: " + studentModel.getSection());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                Glide.with(context).load(studentModel.getImage()).into(VHitem.image);

                // Code 1 shows the day badge and code 3 shows the other border badge; any other
                // code hides the badge. The badge is set on every bind because a recycled row may
                // have shown it before.
                if (Integer.parseInt(studentModel.getEnrollment_type()) == 1) {
                    VHitem.enrollType.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.indicator_day_border).into(VHitem.enrollType);
                } else if (Integer.parseInt(studentModel.getEnrollment_type()) == 3) {
                    VHitem.enrollType.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.indicator_borders).into(VHitem.enrollType);
                } else {
                    VHitem.enrollType.setVisibility(View.GONE);
                }

                // open the student's profile dialog
                VHitem.llStudentDetai.setOnClickListener(v -> {
                    // The position is read when the tap happens, not captured at bind time, so the
                    // dialog gets the row's current index even if the list has shifted since
                    // binding.
                    showStudentProfile(holder.getAdapterPosition());
                });
                VHitem.studentImage.setOnClickListener(v -> {
                    showStudentProfile(holder.getAdapterPosition());
                });



            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return studentModelList.size();
    }

    /**
     * Builds the profile dialog. It takes the host's `Bundle` from `getObjective`, adds this
     * student under "student_object" (the key `GECustomDialog` reads) and shows the dialog with
     * the tag "profileDetail". The dismiss listener set here is what closes the dialog after a
     * submit.
     */
    private void showStudentProfile(int adapterPosition) {
        try {
            GECustomDialog dialogFragment = new GECustomDialog();
            Bundle args = context.getObjective();
            args.putSerializable("student_object", studentModelList.get(adapterPosition));
            dialogFragment.setArguments(args);
            dialogFragment.setDismissListener(() -> {
                dialogFragment.dismiss();
            });
            // Showing a fragment after the activity has saved its state throws
            // `IllegalStateException`, which the catch below turns into a logged stack trace.
            dialogFragment.show(context.getSupportFragmentManager(), "profileDetail");
        } catch (IllegalStateException  e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every position is an item row, so `onCreateViewHolder` only ever takes the `TYPE_ITEM`
        // branch.
        return TYPE_ITEM;
    }



    /**
     * Looks up every child view once, when the holder is created, so binding does not search the
     * view tree again.
     */
    class VHItem extends RecyclerView.ViewHolder {
        EditText homeworkContent;
        AppCompatCheckBox checkIndividual;
        View checkIndividualIndicator;
        RelativeLayout studentImage;
        TextView studentName;
        private LinearLayout llStudentDetai;
        private CircleImageView image,enrollType;
        private TextView tv_class_sec;

        public VHItem(View itemView) {
            super(itemView);
            homeworkContent = (EditText) itemView.findViewById(R.id.homework_content);
            checkIndividual = (AppCompatCheckBox) itemView.findViewById(R.id.check_individual);
            checkIndividualIndicator = itemView.findViewById(R.id.check_individual_indicator);
            studentImage = itemView.findViewById(R.id.student_image);
            studentName = (TextView) itemView.findViewById(R.id.student_name);
            llStudentDetai = itemView.findViewById(R.id.llStudentDetai);
            image = itemView.findViewById(R.id.image);
            enrollType = itemView.findViewById(R.id.enrollment_type);
            tv_class_sec = itemView.findViewById(R.id.tv_class_sec);
        }
    }

    /**
     * Holds the views of the `student_header` layout.
     */
    private class VHHeader extends RecyclerView.ViewHolder {
        AppCompatCheckBox checkAll;
        View checkAllIndicator;
        TextView status;

        VHHeader(View itemView) {
            super(itemView);
            checkAll = (AppCompatCheckBox) itemView.findViewById(R.id.check_all);
            checkAllIndicator = itemView.findViewById(R.id.check_all_indicator);
            status = (TextView) itemView.findViewById(R.id.status);
        }

    }
}
