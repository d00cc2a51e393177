/*
 * Shows one attendance row per student and turns taps on each row's present, late and absent areas
 * into changes on the shared StudentModel list. A tap sets the row's check boxes at once, writes
 * the present, late or absence-code state to the model, then calls notifyDataSetChanged and
 * UpdateAttendance.onUpdateAttendance. Absence is stored as a code string from "0" to "4";
 * choosing absent opens a dialog backed by LeaveReasonBruneiAdapter, whose callback writes the
 * picked code back and refreshes the list. onBindViewHolder rebuilds every row from the model, so
 * the model, not the widgets, holds the state.
 */
package com.quamevan.organisatiom.activity.teacherapp.brunei.attendance;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.StudentProfile;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.UpdateAttendance;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AttendanceRecyclerViewAdapterBrunei  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference and changed in place by the click handlers and the dialog callback, so the
     * changes are visible to whoever passed the list in.
     */
    private List<StudentModel> studentModelList;
    private boolean onBind;
    private UpdateAttendance updateAttendance;
    private OnCheckBoxClickedListener onCheckBoxClickedListener;
    private boolean IsLateAttendanceEnabled;
    private boolean userHasLeaveReasonPermission;
    public AttendanceRecyclerViewAdapterBrunei(Context context, List<StudentModel> studentModelList, UpdateAttendance updateAttendance, OnCheckBoxClickedListener onCheckBoxClickedListener){
        this.context = context;
        this.studentModelList = studentModelList;
        this.updateAttendance = updateAttendance;
        this.onCheckBoxClickedListener = onCheckBoxClickedListener;
        this.IsLateAttendanceEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Util.generateUserSpecificKey("late_attendance_set"),false);
        // Both flags are read once, when the adapter is built; a later preference change takes
        // effect only in a new adapter. The leave-reason flag defaults to false, which hides the
        // absent area.
        this.userHasLeaveReasonPermission = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_leave_reason_option",false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.attendance_content_brunei, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VHItem) {
            final StudentModel studentModel = studentModelList.get(position);
            VHItem vhItem = (VHItem) holder;


            // Rows alternate colours: even positions are white and odd ones colorPrimary, so the
            // first row (position 0) is white.
            if (position % 2 == 0) {
                vhItem.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                vhItem.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            }

            // This sets leaveReason visible only as a default; the state checks below may hide it
            // again.
            if (userHasLeaveReasonPermission){
                vhItem.absentRL.setVisibility(View.VISIBLE);
                vhItem.leaveReason.setVisibility(View.VISIBLE);
            }else {
                vhItem.absentRL.setVisibility(View.GONE);
                vhItem.leaveReason.setVisibility(View.GONE);
            }

            // A present row clears the absent box and hides the reason label. Late is shown only
            // for present students, since selectLateCheckBox marks a late student present and
            // selectIndividualCheckBox clears late when present is removed.
            if (studentModel.isChecked()) {
                vhItem.checkIndividual.setChecked(true);
                vhItem.check_absent.setChecked(false);
                vhItem.check_late_attendance.setChecked(studentModel.isLate());
                vhItem.leaveReason.setVisibility(View.GONE);

            } else {
                vhItem.checkIndividual.setChecked(false);
                vhItem.check_late_attendance.setChecked(false);
                // Codes 1 to 4 follow the order of the four reasons in newComplainDialog, because
                // LeaveReasonBruneiAdapter reports position + 1. For example, the second reason,
                // Personal Leave, gives "2" and shows R.string.pl. Any other code, including "0",
                // counts as not absent.
                if (studentModel.getAbsentReason().equalsIgnoreCase("1")){
                    vhItem.check_absent.setChecked(true);
                    vhItem.leaveReason.setText(R.string.sl);
                    vhItem.leaveReason.setVisibility(View.VISIBLE);
                }else if (studentModel.getAbsentReason().equalsIgnoreCase("2")){
                    vhItem.check_absent.setChecked(true);
                    vhItem.leaveReason.setText(R.string.pl);
                    vhItem.leaveReason.setVisibility(View.VISIBLE);
                }else if (studentModel.getAbsentReason().equalsIgnoreCase("3")){
                    vhItem.check_absent.setChecked(true);
                    vhItem.leaveReason.setText(R.string.funeralleave);
                    vhItem.leaveReason.setVisibility(View.VISIBLE);
                }else if (studentModel.getAbsentReason().equalsIgnoreCase("4")){
                    vhItem.check_absent.setChecked(true);
                    vhItem.leaveReason.setText(R.string.ol);
                    vhItem.leaveReason.setVisibility(View.VISIBLE);
                }else {
                    vhItem.check_absent.setChecked(false);
                    vhItem.leaveReason.setVisibility(View.GONE);
                }

            }

            // Present clears any absence code first, then flips the present box and stores the new
            // state through selectIndividualCheckBox. Turning present on also unticks late, and
            // turning it off clears late in the model.
            vhItem.presentRL.setOnClickListener(v -> {
                studentModelList.get(position).setAbsentReason("0");
                vhItem.check_absent.setChecked(false);
                if (vhItem.checkIndividual.isChecked()) {
                    vhItem.checkIndividual.setChecked(false);
                    selectIndividualCheckBox(false, holder.getAdapterPosition());
                } else {
                    vhItem.checkIndividual.setChecked(true);
                    vhItem.check_late_attendance.setChecked(false);
                    selectIndividualCheckBox(true, holder.getAdapterPosition());
                }
            });

            // Turning late on clears the absence code and ticks present as well, matching
            // selectLateCheckBox, which forces the checked flag. Turning late off leaves present
            // as it was.
            vhItem.lateRL.setOnClickListener(v -> {
                if (vhItem.check_late_attendance.isChecked()) {
                    vhItem.check_late_attendance.setChecked(false);
                    selectLateCheckBox(false, holder.getAdapterPosition());
                } else {
                    studentModelList.get(position).setAbsentReason("0");
                    vhItem.check_absent.setChecked(false);
                    vhItem.check_late_attendance.setChecked(true);
                    vhItem.checkIndividual.setChecked(true);
                    selectLateCheckBox(true, holder.getAdapterPosition());
                }
            });

            // Absent always clears present and late. If the student is already absent, the code is
            // reset to "0". Otherwise the box is ticked and the reason dialog opens, but the code
            // is written only when a reason is picked. In both cases
            // selectIndividualCheckBox(false) stores not-present and rebinds, so if the dialog is
            // closed without a choice the row shows neither present nor absent.
            vhItem.absentRL.setOnClickListener(v -> {
                vhItem.checkIndividual.setChecked(false);
                vhItem.check_late_attendance.setChecked(false);
                if (vhItem.check_absent.isChecked()) {
                    studentModelList.get(position).setAbsentReason("0");
                    vhItem.check_absent.setChecked(false);
                } else {
                    vhItem.check_absent.setChecked(true);
                    newComplainDialog(holder.itemView,position);

                }
                selectIndividualCheckBox(false, holder.getAdapterPosition());
            });

            // The numbering starts at 1, so position 0 shows "1. " before the name.
            vhItem.studentName.setText((position + 1) + ". " + studentModel.getName());

            // The details text is built up in steps: phone and username, then the roll number and
            // symbol number are appended when present. For example, phone "98", username "ab" and
            // roll "5" give "98, ab, Roll no : 5". The literal string "null" counts as missing.
            if (!studentModel.getPhone().isEmpty()) {
                vhItem.studentDetails.setText(studentModel.getPhone() + ", " + studentModel.getUsername());
            } else {
                vhItem.studentDetails.setText(studentModel.getUsername());
            }

            if (!studentModel.getClassRollNo().isEmpty() && !studentModel.getClassRollNo().equalsIgnoreCase("null")) {
                vhItem.studentDetails.setText(vhItem.studentDetails.getText().toString() + ", Roll no : " + studentModel.getClassRollNo());
            }

            if (!studentModel.getSymbolNumber().isEmpty() && !studentModel.getSymbolNumber().equalsIgnoreCase("null") && !studentModel.getSymbolNumber().equalsIgnoreCase("")) {
                vhItem.studentDetails.setText(vhItem.studentDetails.getText().toString() + ", S:No: " + studentModel.getSymbolNumber());
            }

            Util.loadImage(context,studentModel.getImage(),vhItem.image);

        }
    }

    @Override
    public int getItemCount() {
        return studentModelList.size();
    }

    /**
     * Un-marking present also clears late, so the model never holds a late student who is not
     * present. Every row is then rebound and the host is told to recount.
     */
    private void selectIndividualCheckBox(boolean isSelected, int position) {
        StudentModel studentModel = studentModelList.get(position);

        studentModel.setChecked(isSelected);
        if (!isSelected){
            studentModel.setLate(false);
        }

        notifyDataSetChanged();

        updateAttendance.onUpdateAttendance();
    }

    /**
     * Setting late forces present on; clearing late leaves present unchanged.
     */
    private void selectLateCheckBox(boolean isSelected, int position) {
        StudentModel studentModel = studentModelList.get(position);
        studentModel.setLate(isSelected);
        if (isSelected && !studentModel.isChecked()){
            studentModel.setChecked(true);
        }
        notifyDataSetChanged();
        updateAttendance.onUpdateAttendance();
    }

    private void selectIndividualCheckBoxOnCLick(CheckBox checkBox, int position) {
        StudentModel studentModel = studentModelList.get(position);

        if (studentModel.isChecked()) {
            studentModel.setChecked(false);
            checkBox.setChecked(false);
        } else {
            studentModel.setChecked(true);
            checkBox.setChecked(true);
        }

        notifyDataSetChanged();

        updateAttendance.onUpdateAttendance();
    }

    private void showStudentProfile(int position) {
        Intent intent = new Intent(context, StudentProfile.class);
        intent.putExtra("student_model", studentModelList.get(position));

        context.startActivity(intent);
    }

    public interface OnCheckBoxClickedListener {
        void onCheckBoxClicked();
    }

    /**
     * Looks up the row's widgets once per inflated view so that each bind reuses them.
     * onBindViewHolder replaces the click listeners set here on the three tap areas.
     */
    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        EditText homeworkContent;
        AppCompatCheckBox checkIndividual,check_late_attendance;
        RelativeLayout studentImage;
        TextView studentName;
        TextView studentDetails;
        protected CircleImageView image;
        LinearLayout ll_absent_student;
        AppCompatCheckBox check_absent;
        TextView leaveReason;
        RelativeLayout presentRL,lateRL,absentRL;



        public VHItem(View itemView) {
            super(itemView);
            homeworkContent = itemView.findViewById(R.id.homework_content);
            checkIndividual = itemView.findViewById(R.id.check_individual);
            check_late_attendance = itemView.findViewById(R.id.check_late_attendance);
            studentImage = itemView.findViewById(R.id.student_image);
            studentName = itemView.findViewById(R.id.student_name);
            studentDetails = itemView.findViewById(R.id.student_details);
            image = (CircleImageView) itemView.findViewById(R.id.image);
            ll_absent_student = (LinearLayout) itemView.findViewById(R.id.ll_absent_student);
            check_absent = itemView.findViewById(R.id.check_absent);
            leaveReason = itemView.findViewById(R.id.leaveReason);
            presentRL = itemView.findViewById(R.id.presentRL);
            presentRL.setOnClickListener(this);
            lateRL = itemView.findViewById(R.id.lateRL);
            lateRL.setOnClickListener(this);
            absentRL = itemView.findViewById(R.id.absentRL);
            absentRL.setOnClickListener(this);
            ll_absent_student.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

    /**
     * Shows the four leave reasons with the student's current code ticked. Picking one stores its
     * 1-based code in the model, dismisses the dialog and rebinds the list; this path does not
     * call onUpdateAttendance.
     */
    private void newComplainDialog(View aView, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(aView.getContext());
        View view = LayoutInflater.from(aView.getContext()).inflate(R.layout.brunei_attendance_leave_reason_dialog, null, false);
        builder.setView(view);

        ImageView closeDialog = view.findViewById(R.id.closeDialog);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        // The list order fixes the codes: index 0 (sick) becomes "1", up to index 3 (official),
        // which becomes "4". These are the codes onBindViewHolder reads back.
        ArrayList<String> list = new ArrayList<>();
        list.add("Sick Leave(SL)");
        list.add("Personal Leave(PL)");
        list.add("Bereavement(SP)");
        list.add("Official Leave(OL)");

        String absentReason = studentModelList.get(position).getAbsentReason();

        // The dialog is created before the adapter so that the selection callback can dismiss it.
        AlertDialog alertDialogAppreciation =builder.create();
        LeaveReasonBruneiAdapter adapter = new LeaveReasonBruneiAdapter(list, absentReason, new LeaveReasonBruneiAdapter.LeaveReasonBruneiInterface() {
            @Override
            public void onLeaveReasonSelected(String leaveReason) {
                studentModelList.get(position).setAbsentReason(leaveReason);
                alertDialogAppreciation.dismiss();
                notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(aView.getContext()));
        recyclerView.setAdapter(adapter);

        closeDialog.setOnClickListener(view1 -> {
            alertDialogAppreciation.dismiss();
        });

        alertDialogAppreciation.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alertDialogAppreciation.show();
    }

}
