/*
 * Shows one row per student for group attendance, with present, late and absent toggles that write
 * straight into the shared list of StudentGroupAttendanceBruneiModel. Each tap first flips the
 * row's checkboxes, then updates the model through selectIndividualCheckBox or selectLateCheckBox,
 * and then calls notifyDataSetChanged so every row is rebound from the models. Between them, those
 * two helpers keep late set only on present students. Tapping absent opens a dialog with four
 * fixed leave reasons, and the chosen one is stored on the model. A preference decides whether the
 * absent control and the reason text are offered.
 */
package com.quamevan.organisatiom.activity.teacherapp.brunei.attendance.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.quamevan.organisatiom.activity.teacherapp.brunei.attendance.LeaveReasonBruneiAdapter;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RVGroupAttendanceAdapterBrunei extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<StudentGroupAttendanceBruneiModel> studentModelList;
    private boolean IsLateAttendanceEnabled;
    private boolean userHasLeaveReasonPermission;

    public RVGroupAttendanceAdapterBrunei(Context context, List<StudentGroupAttendanceBruneiModel> studentModelList) {

        this.context = context;
        this.studentModelList = studentModelList;
        // Both preferences are read once, here, so a change made later is not seen until a new
        // adapter is built. The late flag's key comes from Util.generateUserSpecificKey, while the
        // leave-reason flag uses a fixed key.
        IsLateAttendanceEnabled = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(Util.generateUserSpecificKey("late_attendance_set"), false);
        userHasLeaveReasonPermission = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_leave_reason_option", false);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.attendance_content_brunei, viewGroup, false);
        return new VHItem(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VHItem) {
            final StudentGroupAttendanceBruneiModel studentModel = studentModelList.get(position);
            final VHItem item = (VHItem) holder;

            // Rows alternate colours by bound position: rows 0, 2, 4 are white and rows 1, 3, 5
            // use colorPrimary.
            if (position % 2 == 0) {
                item.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                item.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            }

            // The absent control and the reason text are hidden without the permission. The status
            // branch below may still set leaveReason back to VISIBLE for an absent student who has
            // a reason.
            if(userHasLeaveReasonPermission){
                item.absentRL.setVisibility(View.VISIBLE);
                item.leaveReason.setVisibility(View.VISIBLE);
            } else {
                item.absentRL.setVisibility(View.GONE);
                item.leaveReason.setVisibility(View.GONE);
            }

            //Showing data
            if(studentModel.isStatus()){
                item.checkIndividual.setChecked(true);
                item.check_absent.setChecked(false);
                if(studentModel.isLate()){
                    item.check_late_attendance.setChecked(true);
                }else {
                    item.check_late_attendance.setChecked(false);
                }

                item.leaveReason.setVisibility(View.GONE);
            }else {
                item.checkIndividual.setChecked(false);
                item.check_late_attendance.setChecked(false);

                // An absent student shows the absent box as checked only when the reason text is
                // non-empty, and the text is shown beside it. With an empty reason, both the
                // absent and present boxes stay unchecked.
                String getAbsentReason = studentModel.getAbsentReasonText();
                if(!getAbsentReason.equalsIgnoreCase("")){
                    item.check_absent.setChecked(true);
                    item.leaveReason.setText(getAbsentReason);
                    item.leaveReason.setVisibility(View.VISIBLE);
                }else {
                    item.check_absent.setChecked(false);
                    item.leaveReason.setVisibility(View.GONE);
                }
            }

            //Select data
            item.presentRL.setOnClickListener(view -> {
                if(item.checkIndividual.isChecked()){
                    item.checkIndividual.setChecked(false);
                    selectIndividualCheckBox(false, holder.getAdapterPosition());
                }else {
                    item.checkIndividual.setChecked(true);
                    item.check_late_attendance.setChecked(false);
                    selectIndividualCheckBox(true, holder.getAdapterPosition());
                }
            });

            // Toggles late. Checking late also checks present, to match selectLateCheckBox forcing
            // the status on. Unchecking late leaves present as it was.
            item.lateRL.setOnClickListener(v -> {
                if(item.check_late_attendance.isChecked()){
                    item.check_late_attendance.setChecked(false);
                    selectLateCheckBox(false, holder.getAdapterPosition());
                }else {
                    item.check_late_attendance.setChecked(true);
                    item.checkIndividual.setChecked(true);
                    selectLateCheckBox(true, holder.getAdapterPosition());
                }
            });

            // Absent only ever sets, never toggles off. It opens the dialog with the position
            // captured at bind time, then marks the student not present through the current
            // adapter position, which also clears late.
            item.absentRL.setOnClickListener(v -> {
                    item.check_absent.setChecked(true);
                    item.checkIndividual.setChecked(false);
                    item.check_late_attendance.setChecked(false);
                    newComplainDialog(holder.itemView, position);
                    selectIndividualCheckBox(false, holder.getAdapterPosition());
            });

            // Numbering is 1-based, so position 0 shows as "1. " followed by the name.
            item.studentName.setText((position + 1) + ". " + studentModel.getName());
            // Details read "phone, username" when a phone is present, otherwise just the username.
            if (!studentModel.getPhone().isEmpty()) {
                item.studentDetails.setText(studentModel.getPhone()+", "+studentModel.getUsername());
            } else {
                item.studentDetails.setText(studentModel.getUsername());
            }

            // The roll number is appended only when it is non-empty and not the literal text
            // "null", after the R.string.roll label.
            if(!studentModel.getClass_roll_no().isEmpty() && !studentModel.getClass_roll_no().equalsIgnoreCase("null")){
                item.studentDetails.setText(item.studentDetails.getText().toString() + context.getString(R.string.roll)+ studentModel.getClass_roll_no());
            }

            Util.loadImage(context, studentModel.getImage(), item.image);
        }
    }

    @Override
    public int getItemCount() {
        return studentModelList.size();
    }

    /**
     * Holds the row's view lookups, done once per inflated layout so that binding does no
     * findViewById calls.
     */
    class VHItem extends RecyclerView.ViewHolder {
        EditText homeworkContent;
        AppCompatCheckBox checkIndividual, check_late_attendance;
        RelativeLayout studentImage;
        TextView studentName, studentDetails;
        protected CircleImageView image;
        LinearLayout ll_absent_student;
        AppCompatCheckBox check_absent;
        TextView leaveReason;
        RelativeLayout presentRL, lateRL, absentRL;

        public VHItem(View v) {
            super(v);
            homeworkContent = v.findViewById(R.id.homework_content);
            checkIndividual = v.findViewById(R.id.check_individual);
            check_late_attendance = v.findViewById(R.id.check_late_attendance);
            studentImage = v.findViewById(R.id.student_image);
            studentName = v.findViewById(R.id.student_name);
            studentDetails = v.findViewById(R.id.student_details);
            image = v.findViewById(R.id.image);
            ll_absent_student = v.findViewById(R.id.ll_absent_student);
            check_absent = v.findViewById(R.id.check_absent);
            leaveReason = v.findViewById(R.id.leaveReason);
            presentRL = v.findViewById(R.id.presentRL);
            lateRL = v.findViewById(R.id.lateRL);
            absentRL = v.findViewById(R.id.absentRL);
        }
    }

    /**
     * Sets the present flag. Clearing it also clears late, so a student is never left late and
     * absent at once. For example, a present-and-late student unchecked here ends with
     * status=false and late=false. Every row is then rebound.
     */
    private void selectIndividualCheckBox(boolean b, int adapterPosition) {
        StudentGroupAttendanceBruneiModel studentModel = studentModelList.get(adapterPosition);
        studentModel.setStatus(b);
        if(!b){
            studentModel.setLate(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the late flag. Setting it to true forces status to true, while setting it to false
     * leaves status untouched, so the student stays present but on time.
     */
    private void selectLateCheckBox(boolean b, int adapterPosition) {
        StudentGroupAttendanceBruneiModel studentModel = studentModelList.get(adapterPosition);
        studentModel.setLate(b);
        if (b == true && !studentModel.isStatus()){
            studentModel.setStatus(true);}
        notifyDataSetChanged();
    }

    //Show complain dialog
    private void newComplainDialog(View view, int position) {
        // Builds the leave-reason dialog from brunei_attendance_leave_reason_dialog, with its own
        // RecyclerView of choices.
        AlertDialog.Builder builder  = new AlertDialog.Builder(view.getContext());
        View view_for_complain = LayoutInflater.from(view.getContext()).inflate(R.layout.brunei_attendance_leave_reason_dialog, null,false);
        builder.setView(view_for_complain);

        ImageView closeDialog = view_for_complain.findViewById(R.id.closeDialog);
        RecyclerView recyclerView = view_for_complain.findViewById(R.id.recyclerView);

        // The reason options are a fixed list of four, in this display order.
        ArrayList<String> list=new ArrayList<>();
        list.add("Sick Leave(SL)");
        list.add("Personal Leave(PL)");
        list.add("Funeral(SP)");
        list.add("Official Leave(OL)");

        // The student's current reason is passed to the reason adapter together with the options.
        String getLeaveReason = studentModelList.get(position).getAbsentReason();

        // The dialog is created before the reason adapter so that the selection callback can
        // dismiss it.
        final AlertDialog alertDialogAppreciation = builder.create();

        // When a reason is picked, it is stored on the student at the bind-time position, the
        // dialog closes, and every row is rebound.
        LeaveReasonBruneiAdapter leaveReasonBruneiAdapter = new LeaveReasonBruneiAdapter(list, getLeaveReason, new LeaveReasonBruneiAdapter.LeaveReasonBruneiInterface() {
            @Override
            public void onLeaveReasonSelected(String data) {
                studentModelList.get(position).setAbsentReason(data);
                alertDialogAppreciation.dismiss();
                notifyDataSetChanged();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(leaveReasonBruneiAdapter);

        // Closing with the icon only dismisses the dialog. The absent status already set by the
        // tap stays, with no reason stored.
        closeDialog.setOnClickListener(view1 -> {
            alertDialogAppreciation.dismiss();
        });

        // The soft keyboard is asked to be visible whenever this dialog window shows.
        alertDialogAppreciation.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alertDialogAppreciation.show();
    }
}
