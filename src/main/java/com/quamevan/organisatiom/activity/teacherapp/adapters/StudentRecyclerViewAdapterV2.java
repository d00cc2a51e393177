/*
 * Shows a student list in a RecyclerView with a header row at position 0 followed by one row per
 * StudentModel, so each list index is the adapter position minus one. The header has a select-all
 * checkbox and a status text that toggles it; both routes mark every model through
 * selectAllCheckBox. Row checkboxes update a single model. Each such change is reported through
 * OnCheckBoxChanged and the list is rebound. Tapping a row's detail area or photo opens
 * StudentProfile with that model. The model list is held by reference, so checked state is shared
 * with the caller.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.quamevan.organisatiom.activity.teacherapp.activities.StudentProfile;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudentRecyclerViewAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<StudentModel> studentModelList;
    private StudentRecyclerViewAdapterV2.OnCheckBoxChanged onCheckBoxChanged;
    /**
     * Set only through initFilterSpinner and called by the header's filter layout click.
     */
    private StudentRecyclerViewAdapterV2.OnFilterDialogShowClick onFilterDialogShowClick;
    /**
     * onBind is true only while onBindViewHolder pushes a model's checked state into a row
     * checkbox, so that update is not mistaken for a user tap.
     */
    private boolean isGroupNotification = false, onBind;
    private final static int TYPE_ITEM = 1;
    private final static int TYPE_HEADER = 0;

    /**
     * The Boolean is unboxed, so it must not be null; the callback is invoked directly by the
     * header and row checkbox listeners.
     */
    public StudentRecyclerViewAdapterV2(Context context, List<StudentModel> studentModels, StudentRecyclerViewAdapterV2.OnCheckBoxChanged onCheckBoxChanged, Boolean isGroupNotification) {
        this.context = context;
        this.studentModelList = studentModels;
        this.onCheckBoxChanged = onCheckBoxChanged;
        this.isGroupNotification = isGroupNotification;
    }

    /**
     * Stores the callback for the filter layout, which VHHeader hides as soon as it is created.
     */
    public void initFilterSpinner(StudentRecyclerViewAdapterV2.OnFilterDialogShowClick onFilterDialogShowClick) {
        this.onFilterDialogShowClick = onFilterDialogShowClick;
    }

    /**
     * getItemViewType returns TYPE_HEADER for position 0 alone, so the header layout is inflated
     * only for that slot; any unknown type throws.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;

        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_header, parent, false);
            holder = new StudentRecyclerViewAdapterV2.VHHeader(view);
        } else if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_content, parent, false);
            holder = new StudentRecyclerViewAdapterV2.VHItem(view);
        } else {
            throw new RuntimeException(context.getString(R.string.no_matching_type) + viewType + context.getString(R.string.make_sure));
        }
        return holder;
    }


    /**
     * Binds the header at position 0, or the student row at position n from list index n - 1.
     * Exceptions are caught and printed, which skips the rest of that bind.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof StudentRecyclerViewAdapterV2.VHHeader) {
                VHHeader vhHeader = (VHHeader) holder;
                // With an empty list getItemCount is 1 and the header keeps its inflated state,
                // which avoids get(0) on an empty list; otherwise the first student's checkbox
                // visibility decides whether the select-all controls show.
                if (studentModelList.size() > 0) {
                    final StudentModel studentModel = studentModelList.get(position);

                    vhHeader.header.setText(context.getString(R.string.student_list));
                    vhHeader.header.setTypeface(vhHeader.header.getTypeface(), Typeface.ITALIC);

                    if (studentModel.getCheckBoxVisibility()) {
                        vhHeader.checkAll.setVisibility(View.VISIBLE);

                        // Tapping the status text reports a change and flips checkAll, whose
                        // listener below then marks every model and updates the status label.
                        vhHeader.status.setOnClickListener(v -> {
                            onCheckBoxChanged.onCheckBoxChanged();
                            if (vhHeader.checkAll.isChecked()) {
                                vhHeader.checkAll.setChecked(false);
                            } else {
                                vhHeader.checkAll.setChecked(true);
                            }
                        });

                        // When checked, the status shows clear_all; when unchecked, it shows
                        // select_all. selectAllCheckBox rebinds the whole list, including this
                        // header.
                        vhHeader.checkAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            selectAllCheckBox(isChecked);
                            onCheckBoxChanged.onCheckBoxChanged();
                            if (isChecked) {
                                vhHeader.status.setText(context.getString(R.string.clear_all));
                            } else {
                                vhHeader.status.setText(context.getString(R.string.select_all));
                            }
                        });
                        vhHeader.checkAllIndicator.setVisibility(View.VISIBLE);
                    } else {
                        vhHeader.checkAll.setVisibility(View.GONE);
                        vhHeader.checkAllIndicator.setVisibility(View.GONE);
                    }
                }
            } else if (holder instanceof VHItem) {
                // Position 1 maps to index 0 because the header occupies position 0.
                final StudentModel studentModel = studentModelList.get(position - 1);
                StudentRecyclerViewAdapterV2.VHItem vhItem = (StudentRecyclerViewAdapterV2.VHItem) holder;

                // Parity counts the header, so the first student (position 1) is white and the
                // second is colorPrimary.
                if (position % 2 == 0) {
                    vhItem.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                } else {
                    vhItem.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                }

                // The checked state is set inside onBind, so the listener left from this holder's
                // previous binding ignores it.
                if (studentModel.getCheckBoxVisibility()) {
                    vhItem.checkIndividual.setVisibility(View.VISIBLE);
                    vhItem.checkIndividualIndicator.setVisibility(View.VISIBLE);
                    onBind = true;
                    vhItem.checkIndividual.setChecked(studentModel.isChecked());
                    onBind = false;
                } else {
                    vhItem.checkIndividual.setVisibility(View.GONE);
                    vhItem.checkIndividualIndicator.setVisibility(View.GONE);
                    onBind = true;
                    vhItem.checkIndividual.setChecked(studentModel.isChecked());
                    onBind = false;
                }
                // At tap time, selectIndividualCheckBox converts the holder's current adapter
                // position back into a list index.
                vhItem.checkIndividual.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (!onBind)
                        selectIndividualCheckBox(isChecked, holder.getAdapterPosition());
                });

                // The adapter position already equals the 1-based student number; e.g. position 1
                // shows "1. name".
                vhItem.studentName.setText(position + ". " + studentModel.getName());


                if(isGroupNotification){
                    vhItem.tv_class_sec.setText(context.getString(R.string.classes) + studentModel.getClasses() + " , " + context.getString(R.string.section) + studentModel.getSection());
                }else {

                    // Text is set in both branches, clearing what a recycled view showed before
                    // the roll number is appended.
                    if (!studentModel.getUsername().isEmpty())
                        vhItem.tv_class_sec.setText(studentModel.getUsername());
                    else
                        vhItem.tv_class_sec.setText("");

                    if (!studentModel.getClassRollNo().isEmpty())
                        vhItem.tv_class_sec.setText(vhItem.tv_class_sec.getText().toString() + context.getString(R.string.roll) + studentModel.getClassRollNo());
                }


                Util.loadImage(context, studentModel.getImage(), vhItem.image);

                // Enrollment type must be numeric text: 1 and 3 each pick an indicator drawable,
                // any other number hides it, and non-numeric text throws into the catch.
                if(Integer.parseInt(studentModel.getEnrollmentType()) == 1){
                    vhItem.enrollType.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.indicator_day_border).into(vhItem.enrollType);
                }else if(Integer.parseInt(studentModel.getEnrollmentType()) == 3){
                    vhItem.enrollType.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.indicator_borders).into(vhItem.enrollType);
                }else {
                    vhItem.enrollType.setVisibility(View.GONE);
                }

                vhItem.llStudentDetai.setOnClickListener(v -> showStudentProfile(holder.getAdapterPosition()));
                vhItem.studentImage.setOnClickListener(v -> showStudentProfile(holder.getAdapterPosition()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header row.
        return studentModelList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * Marks all models and rebinds; it does not call onCheckBoxChanged, which the checkAll
     * listener calls right after it.
     */
    public void selectAllCheckBox(boolean isChecked) {
        for (int i = 0; i < studentModelList.size(); i++) {
            studentModelList.get(i).setChecked(isChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * position is an adapter position, so the model sits at position - 1; e.g. a tap on position 3
     * changes index 2.
     */
    private void selectIndividualCheckBox(boolean isChecked, int position) {
        studentModelList.get(position - 1).setChecked(isChecked);
        onCheckBoxChanged.onCheckBoxChanged();
        notifyDataSetChanged();
    }

    /**
     * Opens the profile with no permission check, mapping the adapter position to list index
     * position - 1 and passing the model as the "student_model" extra.
     */
    private void showStudentProfile(int position) {
        Intent intent = new Intent(context, StudentProfile.class);
        StudentModel model = studentModelList.get(position - 1);
        intent.putExtra("student_model", model);
        context.startActivity(intent);
    }


    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Called after a row checkbox or the select-all controls change.
     */
    public interface OnCheckBoxChanged {
        void onCheckBoxChanged();
    }

    public interface OnFilterDialogShowClick {
        void onFilterDialogShowClick();
    }

    /**
     * Holds the views of one student_content row, looked up once per inflated view and reused
     * across bindings.
     */
    class VHItem extends RecyclerView.ViewHolder {
        EditText homeworkContent;
        AppCompatCheckBox checkIndividual;
        View checkIndividualIndicator;
        RelativeLayout studentImage;
        TextView studentName;
        private CircleImageView image, enrollType;
        private TextView tv_class_sec;
        private LinearLayout llStudentDetai;

        public VHItem(View itemView) {
            super(itemView);
            homeworkContent = itemView.findViewById(R.id.homework_content);
            checkIndividual = itemView.findViewById(R.id.check_individual);
            checkIndividualIndicator = itemView.findViewById(R.id.check_individual_indicator);
            studentImage = itemView.findViewById(R.id.student_image);
            studentName = itemView.findViewById(R.id.student_name);
            llStudentDetai = itemView.findViewById(R.id.llStudentDetai);
            image = itemView.findViewById(R.id.image);
            enrollType = itemView.findViewById(R.id.enrollment_type);
            tv_class_sec = itemView.findViewById(R.id.tv_class_sec);
        }
    }

    /**
     * Holder for the student_header layout; its filter layout is hidden on creation, so the click
     * listener only fires if the layout is shown again.
     */
    private class VHHeader extends RecyclerView.ViewHolder {
        AppCompatCheckBox checkAll;
        View checkAllIndicator;
        TextView status, header;
        LinearLayout filterLayout;

        VHHeader(View itemView) {
            super(itemView);
            checkAll = itemView.findViewById(R.id.check_all);
            checkAllIndicator = itemView.findViewById(R.id.check_all_indicator);
            status = itemView.findViewById(R.id.status);
            header = itemView.findViewById(R.id.header);
            filterLayout = itemView.findViewById(R.id.filterLayout);
            filterLayout.setVisibility(View.GONE);
            filterLayout.setOnClickListener(v -> onFilterDialogShowClick.onFilterDialogShowClick());
        }
    }
}
