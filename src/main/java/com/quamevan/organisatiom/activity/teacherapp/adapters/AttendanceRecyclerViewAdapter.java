/*
 * Binds each student record to a row with present and late checkboxes, contact details, photo, a
 * disabled-account label and removable remark chips. Checkbox changes and row taps write back into
 * the shared StudentModel list, redraw every row and then call updateAttendance.onUpdateAttendance
 * so the host can react. Presence and lateness are kept in step: clearing present also clears
 * late, and checking late also sets present. The onBind flag keeps the checkbox listeners quiet
 * while binding sets their state. Remark options come from setRemarkList, are picked in a bottom
 * sheet, are stored in the student's key map and are shown as chips.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.attendance.RemarksRvAdapter;
import com.quamevan.organisatiom.activity.teacherapp.attendance.model.Remark;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.UpdateAttendance;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttendanceRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<StudentModel> studentModelList;
    private final UpdateAttendance updateAttendance;
    private final OnCheckBoxClickedListener onCheckBoxClickedListener;
    /**
     * Taken from the constructor and never changed afterwards; it decides whether each row shows
     * the late checkbox.
     */
    private boolean IsLateAttendanceEnabled = false;
    private final boolean isAttendanceRemarkEnabled;
    /**
     * True only between the two assignments in onBindViewHolder, while checkbox states are set
     * from the model.
     */
    private boolean onBind;
    /**
     * Options listed in the remarks bottom sheet; stays empty until setRemarkList is called.
     */
    private List<Remark> remarks = new ArrayList<>();

    public AttendanceRecyclerViewAdapter(Context context, List<StudentModel> studentModelList, UpdateAttendance updateAttendance, OnCheckBoxClickedListener onCheckBoxClickedListener, Boolean isLateAttendanceEnabled, Boolean isAttendanceRemarkEnabled) {
        this.context = context;
        this.studentModelList = studentModelList;
        this.updateAttendance = updateAttendance;
        this.onCheckBoxClickedListener = onCheckBoxClickedListener;
        IsLateAttendanceEnabled = isLateAttendanceEnabled;
        this.isAttendanceRemarkEnabled = isAttendanceRemarkEnabled;
    }

    /**
     * Only swaps the reference and does not redraw rows; bottom sheets opened after this call list
     * the new remarks.
     */
    public void setRemarkList(List<Remark> remarks) {
        this.remarks = remarks;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_content, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            StudentModel studentModel = studentModelList.get(position);
            VHItem vhItem = (VHItem) holder;

            // Rows alternate colours by position: 0 is white, 1 is colorPrimary, 2 is white again.
            if (position % 2 == 0) {
                vhItem.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                vhItem.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            }
            vhItem.check_present.setVisibility(View.VISIBLE);

            // A recycled holder still carries the listeners from its previous binding, and
            // setChecked fires them when the state changes; the flag stops those calls from
            // writing this model's values back into the list.
            onBind = true;
            vhItem.check_present.setChecked(studentModel.isChecked());
            if (IsLateAttendanceEnabled) {
                vhItem.check_late_attendance.setVisibility(View.VISIBLE);
            } else {
                vhItem.check_late_attendance.setVisibility(View.GONE);
            }
            if (isAttendanceRemarkEnabled) {
                vhItem.llAttendanceRemarks.setVisibility(View.VISIBLE);
            } else {
                vhItem.llAttendanceRemarks.setVisibility(View.GONE);
            }
            vhItem.check_late_attendance.setChecked(studentModel.isLate());
            Log.d("TAG", "studentModel: " + studentModel.isLate());
            onBind = false;

            // The listeners read the holder's adapter position when they fire rather than the
            // bound position, so they act on whatever row the holder shows at that moment.
            vhItem.check_present.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (!onBind) {
                    selectPresentCheckBox(isChecked, holder.getAdapterPosition());
                }
            });

            vhItem.check_late_attendance.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (!onBind) {
                    selectLateCheckBox(isChecked, holder.getAbsoluteAdapterPosition());
                }
            });

            // Numbering is one-based, so position 0 shows "1. " followed by the name.
            vhItem.studentName.setText((position + 1) + ". " + studentModel.getName());

            // getPhone, getClassRollNo and getSymbolNumber must not return null, because isEmpty
            // is called on them directly. An empty phone leaves only the username, and the roll
            // and symbol parts are then appended to it.
            if (!studentModel.getPhone().isEmpty()) {
                vhItem.studentDetails.setText(studentModel.getPhone() + ", " + studentModel.getUsername());

            } else {
                vhItem.studentDetails.setText(studentModel.getUsername());
            }
            // The literal text "null", in any letter case, counts as missing, the same as an empty
            // roll number.
            if (!studentModel.getClassRollNo().isEmpty() && !studentModel.getClassRollNo().equalsIgnoreCase("null")) {
                vhItem.studentDetails.setText(vhItem.studentDetails.getText().toString() + context.getString(R.string.roll) + studentModel.getClassRollNo());
            }
            if (!studentModel.getSymbolNumber().isEmpty() && !studentModel.getSymbolNumber().equalsIgnoreCase("null") && !studentModel.getSymbolNumber().equalsIgnoreCase("")) {
                vhItem.studentDetails.setText(vhItem.studentDetails.getText().toString() + ", S:No: " + studentModel.getSymbolNumber());
            }
            Util.loadImage(context, studentModel.getImage(), vhItem.image);

            // Only the exact value "1" (case ignored) shows the disabled label; null or any other
            // value hides it.
            if (studentModel.getStudentAttendanceDisable() != null) {
                if (studentModel.getStudentAttendanceDisable().equalsIgnoreCase("1")) {
                    vhItem.accountDisableText.setVisibility(View.VISIBLE);
                } else {
                    vhItem.accountDisableText.setVisibility(View.GONE);
                }
            } else {
                vhItem.accountDisableText.setVisibility(View.GONE);
            }

            //-----------For Remarks Chip Group
            vhItem.remarksChipGroup.removeAllViews();
            vhItem.addRemarks.setVisibility(View.VISIBLE);
            // The lambda captures the position from this bind, so the sheet edits the student who
            // was at that index when the row was bound.
            vhItem.addRemarks.setOnClickListener(view -> {
                showRemarksBottomSheetDialog(position);
            });
            // A null map and an empty map both show the no-remarks label; a non-empty map hides it
            // and adds one chip per entry.
            if (studentModel.getKeyMap() != null) {
                if (studentModel.getKeyMap().isEmpty()) {
                    vhItem.no_remarks.setVisibility(View.VISIBLE);
                } else {
                    vhItem.no_remarks.setVisibility(View.GONE);
                }
                for (String k : studentModel.getKeyMap().keySet()) {
                    String remarkName = studentModel.getKeyMap().get(k);
                    Chip chip = createChip(context, remarkName);
                    vhItem.remarksChipGroup.addView(chip);

                    // Closing a chip removes that key from the student's map and redraws only this
                    // row, which rebuilds the chips from the remaining entries.
                    chip.setOnCloseIconClickListener(view -> {
                        studentModel.removeKeyMap(k);
                        notifyItemChanged(position);
                    });
                }
            } else {
                vhItem.no_remarks.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Creates a chip showing the remark name with a visible close icon; the caller attaches the
     * close action.
     */
    private Chip createChip(Context context, String s) {
        Chip chip = new Chip(context);
        chip.setCloseIcon(AppCompatResources.getDrawable(context, R.drawable.ic_bottom_draggable_view_close));
        chip.setText(s);
        chip.setCloseIconVisible(true);
        return chip;
    }

    @Override
    public int getItemCount() {
        return studentModelList.size();
    }

    /**
     * Looks up the row's views once per holder. A tap on ll_absent_student toggles presence
     * through onClick, and the checkboxes get their listeners during each bind.
     */
    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        EditText homeworkContent;
        AppCompatCheckBox check_present;
        RelativeLayout studentImage;
        TextView studentName;
        TextView studentDetails;
        TextView accountDisableText;
        protected CircleImageView image;
        LinearLayout ll_absent_student;
        AppCompatCheckBox check_late_attendance, check_absent;
        ChipGroup remarksChipGroup;
        ImageView addRemarks;
        LinearLayout llAttendanceRemarks;
        TextView no_remarks;

        public VHItem(View itemView) {
            super(itemView);
            homeworkContent = (EditText) itemView.findViewById(R.id.homework_content);
            check_present = (AppCompatCheckBox) itemView.findViewById(R.id.check_individual);
            check_late_attendance = itemView.findViewById(R.id.check_late_attendance);
            check_absent = itemView.findViewById(R.id.check_absent);
            studentImage = (RelativeLayout) itemView.findViewById(R.id.student_image);
            studentName = (TextView) itemView.findViewById(R.id.student_name);
            studentDetails = (TextView) itemView.findViewById(R.id.student_details);
            accountDisableText = (TextView) itemView.findViewById(R.id.accountDisableText);
            image = (CircleImageView) itemView.findViewById(R.id.image);
            ll_absent_student = itemView.findViewById(R.id.ll_absent_student);
            ll_absent_student.setOnClickListener(this);
            remarksChipGroup = itemView.findViewById(R.id.remarks_chip);
            addRemarks = itemView.findViewById(R.id.add_remarks);
            llAttendanceRemarks = itemView.findViewById(R.id.llAttendanceRemarks);
            no_remarks = itemView.findViewById(R.id.no_remarks);

        }

        @Override
        public void onClick(View view) {
            // Tapping the row flips the present state unless a bind is in progress; an
            // ArrayIndexOutOfBoundsException from the position lookup is caught and only printed.
            if (view.getId() == R.id.ll_absent_student) {
                if (!onBind) {
                    try {
                        selectIndividualCheckBoxOnCLick(check_present, getAbsoluteAdapterPosition());
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Unchecking present also clears late, so a student is never left late while absent. The whole
     * list is redrawn before the host is told, so the host sees the updated models.
     */
    private void selectPresentCheckBox(boolean isChecked, int position) {
        StudentModel model = studentModelList.get(position);
        model.setChecked(isChecked);
        if (!isChecked) {
            model.setLate(false);
        }
        notifyDataSetChanged();
        updateAttendance.onUpdateAttendance();
    }

    /**
     * The size check skips positions past the end of the list. Checking late also marks the
     * student present, but unchecking late leaves present as it was.
     */
    private void selectLateCheckBox(boolean isChecked, int position) {
        if (studentModelList.size() > position) {
            StudentModel model = studentModelList.get(position);
            model.setLate(isChecked);
            if (isChecked) {
                model.setChecked(true);
            }
            notifyDataSetChanged();
            updateAttendance.onUpdateAttendance();
        }
    }


    /**
     * Flips the stored present state and sets the checkbox to match, so a tap on the row gives the
     * same result as a tap on the box.
     */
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

    public interface OnCheckBoxClickedListener {
        void onCheckBoxClicked();
    }

    /**
     * Builds a new sheet on each call. Picking a remark puts key to remark name into the student's
     * map, creating the map when it is null; picking a key that is already there replaces its
     * name. Then the row is redrawn and the sheet is closed.
     */
    private void showRemarksBottomSheetDialog(int position) {
        View sheetView = LayoutInflater.from(context).inflate(R.layout.attendance_remarks_bottomsheet, null, false);

        RecyclerView remarksRecyclerView = sheetView.findViewById(R.id.remarksRV);
        remarksRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        // The expanded state is set before show so the sheet opens at full height rather than
        // peeking.
        bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();

        // The adapter gets the current remarks reference, so a later setRemarkList call does not
        // change an open sheet.
        RemarksRvAdapter remarksRvAdapter = new RemarksRvAdapter(remarks, (key, remarkName) -> {
            Map<String, String> keyMap;
            if (studentModelList.get(position).getKeyMap() != null) {
                keyMap = studentModelList.get(position).getKeyMap();
            } else {
                keyMap = new HashMap<>();
            }
            keyMap.put(key, remarkName);
            studentModelList.get(position).setKeyMap(keyMap);
            notifyItemChanged(position);
            bottomSheetDialog.dismiss();
        });

        remarksRecyclerView.setAdapter(remarksRvAdapter);
    }

}
