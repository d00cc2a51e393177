/*
 * Binds a list of StudentModel rows into a RecyclerView, with one student_content row per list
 * entry, numbered from 1 and striped by position parity. Each row's checkbox writes its state back
 * into its model and reports through OnCheckBoxChanged, while selectAllCheckBox sets every model
 * at once, and both rebind the whole list. Tapping a row's detail area or photo opens
 * StudentProfile with that model, but only when the user's access features allow it and
 * showStudentDetail is true. The list passed to the constructor is held by reference, so checked
 * state is shared with the caller.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Label built by setHeadings from the heading parts that are not placeholder words; it keeps
     * this default text until setHeadings runs.
     */
    String displayName = "Student List";
    /**
     * showStudentDetail gates profile navigation in showStudentProfile; hasFaculty is only ever
     * switched on, by setHeadings.
     */
    boolean hasFaculty = false, showStudentDetail = true;
    boolean isFromStudent = false;
    private Context context;
    private List<StudentModel> studentModelList;
    private StudentRecyclerViewAdapter.OnCheckBoxChanged onCheckBoxChanged;
    private StudentRecyclerViewAdapter.OnFilterDialogShowClick onFilterDialogShowClick;
    /**
     * onBind is true only while onBindViewHolder pushes a model's checked state into a checkbox,
     * so the checked-change listener can tell that programmatic update from a user tap.
     */
    private boolean isGroupNotification = false, onBind;
    private final static int TYPE_ITEM = 1;
    private final static int TYPE_HEADER = 0;

    /**
     * Builds an adapter with no checkbox callback; isGroupNotification stays false, so rows show
     * the username, roll, symbol and team line.
     */
    public StudentRecyclerViewAdapter(Context context, List<StudentModel> studentModels) {
        this.context = context;
        this.studentModelList = studentModels;
        this.onFilterDialogShowClick = onFilterDialogShowClick;
        this.isFromStudent = false;
    }

    /**
     * Supplies the callback that selectIndividualCheckBox fires after each user tap on a row
     * checkbox, and isGroupNotification switches rows to the class and section line; the Boolean
     * is unboxed, so it must not be null.
     */
    public StudentRecyclerViewAdapter(Context context, List<StudentModel> studentModels, StudentRecyclerViewAdapter.OnCheckBoxChanged onCheckBoxChanged, Boolean isGroupNotification) {
        this.context = context;
        this.studentModelList = studentModels;
        this.isFromStudent = false;
        this.onCheckBoxChanged = onCheckBoxChanged;
        this.isGroupNotification = isGroupNotification;
    }

    /**
     * Turning this off makes later profile clicks do nothing even when permissions allow; no
     * rebind is needed because the flag is read at click time.
     */
    public void showStudentDetails(boolean showStudentDetail) {
        this.showStudentDetail = showStudentDetail;
    }

    /**
     * Joins, with '-', the parts that differ case-insensitively from their placeholder words, in
     * the order faculty, batch, class, section; row counts the parts added so far, so only the
     * first part has no leading dash. For example ("Science", "Batch", "10", "A") gives
     * "Science-10-A". faculty and batch may be null and are then skipped, but className and
     * section are dereferenced directly, so callers pass non-null values. If every part is a
     * placeholder, displayName ends empty.
     */
    public void setHeadings(String faculty, String batch, String className, String section) {

        int row = 0;
        displayName = "";

        if (faculty != null && (!faculty.equalsIgnoreCase("Faculty"))) {
            displayName = faculty;
            row++;
            // Set only here and never cleared, so a later call without a faculty keeps it true.
            hasFaculty = true;
        }

        if (batch != null && (!batch.equalsIgnoreCase("Batch"))) {
            if (row != 0) {
                displayName = displayName + "-" + batch;
            } else {
                displayName = batch;
            }
            row++;
        }

        if (!className.equalsIgnoreCase("Class")) {
            if (row != 0) {
                displayName = displayName + "-" + className;
            } else {
                displayName = className;
            }
            row++;
        }

        if (!section.equalsIgnoreCase("Section")) {
            if (row != 0) {
                displayName = displayName + "-" + section;
            } else {
                displayName = section;
            }
        }
    }

    /**
     * Inflates the header layout for TYPE_HEADER and the student row layout for TYPE_ITEM, and
     * throws for any other type; because getItemViewType returns TYPE_ITEM for every position,
     * only item holders are created.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;
        View view;

        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_header, parent, false);
            holder = new VHHeader(view);
        } else if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_content, parent, false);
            holder = new VHItem(view);
        } else {
            throw new RuntimeException(context.getString(R.string.no_matching_type) + viewType + context.getString(R.string.make_sure));
        }
        return holder;
    }


    /**
     * Fills a row from studentModelList at the same index, since this adapter has no header slot.
     * Any exception lands in the catch and skips the remaining steps of that bind, so the row may
     * keep values from its previous binding.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof VHItem) {
                final StudentModel studentModel = studentModelList.get(position);
                VHItem vhItem = (VHItem) holder;

                Log.d("Student Name", (position + 1) + ". " + studentModel.getName());

                // Even positions (the 1st, 3rd, ... student) get colorPrimary and odd ones get
                // white.
                if (position % 2 == 0) {
                    vhItem.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                } else {
                    vhItem.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                }

                // Both branches set the checked state inside onBind, so the listener still
                // attached from this holder's previous binding ignores it; a hidden checkbox still
                // mirrors the model.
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
                // The listener reads the holder's adapter position at tap time rather than
                // capturing position, so it still targets the right model after rows move.
                vhItem.checkIndividual.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (!onBind)
                        selectIndividualCheckBox(isChecked, holder.getAdapterPosition());
                });

                // Numbering is 1-based, so position 0 shows as "1. name".
                vhItem.studentName.setText((position + 1) + ". " + studentModel.getName());


                if(isGroupNotification){
                    vhItem.tv_class_sec.setVisibility(View.VISIBLE);
                    vhItem.tv_class_sec.setText(context.getString(R.string.clsss) + studentModel.getClasses() + " , " + context.getString(R.string.secs) + studentModel.getSection());
                }else {
                    vhItem.tv_class_sec.setVisibility(View.VISIBLE);
                    vhItem.tv_class_sec.setText("");

                    // A username is shown only if it is non-empty and is not the text "null" in
                    // any letter case.
                    if (!studentModel.getUsername().isEmpty() && !studentModel.getUsername().equalsIgnoreCase("null") && !studentModel.getUsername().equalsIgnoreCase("")) {
                        vhItem.tv_class_sec.setText(studentModel.getUsername());
                    }

                    // Appends to the text set above; when the username is skipped, the roll part
                    // starts from the empty text set for this bind.
                    if (!studentModel.getClassRollNo().isEmpty() && !studentModel.getClassRollNo().equalsIgnoreCase("null") && !studentModel.getClassRollNo().equalsIgnoreCase(""))
                        vhItem.tv_class_sec.setText(vhItem.tv_class_sec.getText().toString() +context.getString(R.string.roll) + studentModel.getClassRollNo());

                    // Symbol number and team use the same filter and append after the roll; e.g.
                    // username "ram12", roll "5", empty symbol and team "Blue" yield "ram12", the
                    // roll label, "5", then ", Team: Blue".
                    if (!studentModel.getSymbolNumber().isEmpty() && !studentModel.getSymbolNumber().equalsIgnoreCase("null") && !studentModel.getSymbolNumber().equalsIgnoreCase(""))
                        vhItem.tv_class_sec.setText(vhItem.tv_class_sec.getText().toString() + ", S:No: " + studentModel.getSymbolNumber());

                    if (!studentModel.getTeam().isEmpty() && !studentModel.getTeam().equalsIgnoreCase("null") && !studentModel.getTeam().equalsIgnoreCase(""))
                        vhItem.tv_class_sec.setText(vhItem.tv_class_sec.getText().toString() + ", Team: " + studentModel.getTeam());
                }


                // The photo is loaded before the enrollment parse, so it is set even if that parse
                // then fails.
                Util.loadImage(context, studentModel.getImage(), vhItem.image);

                // getEnrollmentType must be numeric text: 1 and 3 each pick their own indicator
                // drawable, any other number hides the indicator, and non-numeric or null text
                // throws NumberFormatException into the catch.
                if(Integer.parseInt(studentModel.getEnrollmentType()) == 1){
                    vhItem.enrollType.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.indicator_day_border).into(vhItem.enrollType);
                }else if(Integer.parseInt(studentModel.getEnrollmentType()) == 3){
                    vhItem.enrollType.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.indicator_borders).into(vhItem.enrollType);
                }else {
                    vhItem.enrollType.setVisibility(View.GONE);
                }

                // Only the value "1" shows the disabled-account label; any other value hides it.
                if(studentModel.getStudentAttendanceDisable().equalsIgnoreCase("1")){
                    vhItem.accountDisableText.setVisibility(View.VISIBLE);
                }else {
                    vhItem.accountDisableText.setVisibility(View.GONE);
                }


                // The detail area and the photo both open the profile for the holder's current
                // position.
                vhItem.llStudentDetai.setOnClickListener(v -> showStudentProfile(holder.getAdapterPosition()));
                vhItem.studentImage.setOnClickListener(v -> showStudentProfile(holder.getAdapterPosition()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One row per student, with no extra header row.
     */
    @Override
    public int getItemCount() {
        return studentModelList.size();
    }

    /**
     * Marks every model, then rebinds all rows; the rebind sets checkboxes under onBind, so no
     * per-row callback fires, and this method does not call onCheckBoxChanged itself.
     */
    public void selectAllCheckBox(boolean isChecked) {
        for (int i = 0; i < studentModelList.size(); i++) {
            studentModelList.get(i).setChecked(isChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * Runs on a user tap: stores the new state in the model, notifies the callback given to the
     * four-argument constructor, then rebinds every row.
     */
    private void selectIndividualCheckBox(boolean isChecked, int position) {
        studentModelList.get(position).setChecked(isChecked);
        onCheckBoxChanged.onCheckBoxChanged();
        notifyDataSetChanged();
    }

    /**
     * Starts StudentProfile with the model as the "student_model" extra only when the access
     * features contain "student_profile_detail" or "student_detail" and showStudentDetail is true.
     * Any exception, including List.get rejecting RecyclerView.NO_POSITION (-1) for a removed row,
     * is caught and printed.
     */
    private void showStudentProfile(int position) {
        try{
            List<String> listPermissions = AppConstants.getAccessFeatures(context);
            if(listPermissions.contains("student_profile_detail") || listPermissions.contains("student_detail")){
                if (showStudentDetail) {
                    Intent intent = new Intent(context, StudentProfile.class);
                    StudentModel model = studentModelList.get(position);
                    intent.putExtra("student_model", model);
                    context.startActivity(intent);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Every position, including 0, is reported as a student row.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Called after the user changes an individual row checkbox.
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
        TextView studentName, accountDisableText;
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
            accountDisableText = itemView.findViewById(R.id.accountDisableText);
            llStudentDetai = itemView.findViewById(R.id.llStudentDetai);
            image = itemView.findViewById(R.id.image);
            enrollType = itemView.findViewById(R.id.enrollment_type);
            tv_class_sec = itemView.findViewById(R.id.tv_class_sec);
        }
    }

    /**
     * Holder for the student_header layout; a click on its filter layout goes to
     * onFilterDialogShowClick.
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
            filterLayout.setOnClickListener(v -> onFilterDialogShowClick.onFilterDialogShowClick());
        }
    }
}
