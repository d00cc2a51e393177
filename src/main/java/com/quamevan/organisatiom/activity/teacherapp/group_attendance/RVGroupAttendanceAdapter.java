/*
 * Lists a group's students in a RecyclerView with a present checkbox and an optional late
 * checkbox. Each tick is written straight back into the GAStudent.Data objects of the list the
 * caller passed. Status and late are kept as the strings "1" and "0", and the two are kept
 * consistent: marking late also marks present, and clearing present also clears late. After each
 * change the whole list is rebound. The isBind flag stops the checkbox updates made during binding
 * from being treated as user input.
 */
package com.quamevan.organisatiom.activity.teacherapp.group_attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.group_attendance.model.GAStudent;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RVGroupAttendanceAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GAStudent.Data> gaStudentList;
    private Context context;
    /**
     * Unboxed in bind, so it must not be null; when true, every row shows the late checkbox.
     */
    private Boolean lateAttendanceCheck;
    /**
     * True while onBindViewHolder applies stored states; during that time the checkbox handlers
     * ignore changes.
     */
    private Boolean isBind = true;
    private Boolean userHasLeaveReasonPermission;

    /**
     * Listens on both checkboxes of its row and passes each change, with the row's current adapter
     * position, to the matching handler.
     */
    public class VHGroupSummary extends RecyclerView.ViewHolder implements View.OnClickListener,
            CompoundButton.OnCheckedChangeListener {
        EditText homeworkContent;
        AppCompatCheckBox checkIndividual;
        AppCompatCheckBox check_late_attendance;
        RelativeLayout studentImage;
        TextView studentName;
        TextView studentDetails;
        protected CircleImageView image;
        LinearLayout ll_absent_student;

        public VHGroupSummary(View v) {
            super(v);

            homeworkContent = (EditText) v.findViewById(R.id.homework_content);
            checkIndividual = (AppCompatCheckBox) v.findViewById(R.id.check_individual);
            check_late_attendance = (AppCompatCheckBox) v.findViewById(R.id.check_late_attendance);
            studentImage = (RelativeLayout) v.findViewById(R.id.student_image);
            studentName = (TextView) v.findViewById(R.id.student_name);
            studentDetails = (TextView) v.findViewById(R.id.student_details);
            image = (CircleImageView) v.findViewById(R.id.image);
            ll_absent_student = (LinearLayout) v.findViewById(R.id.ll_absent_student);
            ll_absent_student.setOnClickListener(this);
            // The listeners are attached once here, so they also fire when bind calls setChecked;
            // isBind is what guards against that.
            checkIndividual.setOnCheckedChangeListener(this);
            check_late_attendance.setOnCheckedChangeListener(this);

        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            int id = compoundButton.getId();
            switch (id) {
                case R.id.check_individual:
                    selectIndividualCheckBoxOnCLick(checked, getAdapterPosition());
                    break;
                case R.id.check_late_attendance:
                    selectLateCheckBoxOnCLick(checked, getAdapterPosition());
                    break;
            }
        }
    }


    public RVGroupAttendanceAdapter(Context context,
                                    List<GAStudent.Data> gaStudentList, Boolean lateAttendanceCheck) {
        this.context = context;
        this.gaStudentList = gaStudentList;
        this.lateAttendanceCheck = lateAttendanceCheck;
        userHasLeaveReasonPermission = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_group_attendance_view, parent, false);
        return new RVGroupAttendanceAdapter.VHGroupSummary(v);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof RVGroupAttendanceAdapter.VHGroupSummary) {
            final RVGroupAttendanceAdapter.VHGroupSummary vh =
                    (RVGroupAttendanceAdapter.VHGroupSummary) holder;

            if (position % 2 == 0) {
                vh.ll_absent_student.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                vh.ll_absent_student.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            }
            vh.studentName.setText((position + 1) + ". " + gaStudentList.get(position).getName());
            vh.studentDetails.setText(gaStudentList.get(position).getPhone() + context.getString(R.string.classes) + gaStudentList.get(position).getClassName() + " - " + gaStudentList.get(position).getSection() + context.getString(R.string.roll) + gaStudentList.get(position).getClass_roll_no());
            Util.loadImage(context, gaStudentList.get(position).getImage(), vh.image);

            // INVISIBLE rather than GONE keeps the checkbox's space in the row layout.
            if (lateAttendanceCheck) {
                vh.check_late_attendance.setVisibility(View.VISIBLE);
            } else {
                vh.check_late_attendance.setVisibility(View.INVISIBLE);
            }

            // Suppress checkbox listeners while the stored state is applied
            isBind = true;
            // getStatus and getLate must not return null, because equalsIgnoreCase is called on
            // them; any value other than "1" shows as unchecked.
            if (gaStudentList.get(position).getStatus().equalsIgnoreCase("1")) {
                vh.checkIndividual.setChecked(true);
            } else {
                vh.checkIndividual.setChecked(false);
            }

            if (gaStudentList.get(position).getLate().equalsIgnoreCase("1")) {
                vh.check_late_attendance.setChecked(true);
            } else {
                vh.check_late_attendance.setChecked(false);
            }
            // Cleared only after both checkboxes match the model, so later taps by the user are
            // written back.
            isBind = false;
        }
    }

    @Override
    public int getItemCount() {
        return this.gaStudentList == null ? 0 : this.gaStudentList.size();
    }

    /**
     * Ignored while binding. Checking sets status "1"; unchecking sets status "0" and also late
     * "0", which keeps the rule that late is "1" only when status is "1". notifyDataSetChanged
     * then rebinds every visible row, so the late checkbox shows the cleared flag.
     */
    private void selectIndividualCheckBoxOnCLick(Boolean status, final int position) {
        if (!isBind) {
            GAStudent.Data dataItem = gaStudentList.get(position);
            if (status) {
                dataItem.setStatus("1");
            } else {
                dataItem.setStatus("0");
                dataItem.setLate("0");
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Ignored while binding. Checking sets late "1" and status "1"; unchecking clears only late.
     * For example, a row with status "0" and late "0" becomes status "1" and late "1", and the
     * rebind then ticks its present checkbox too.
     */
    private void selectLateCheckBoxOnCLick(Boolean late, final int position) {
        if (!isBind) {
            GAStudent.Data dataItem = gaStudentList.get(position);
            if (late) {
                dataItem.setLate("1");
                dataItem.setStatus("1");
            } else {
                dataItem.setLate("0");
            }
            notifyDataSetChanged();
        }
    }
}
