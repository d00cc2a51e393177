package com.quamevan.organisatiom.activity.teacherapp.manual_attendance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import java.util.List;

public class ManualAttendanceAdapter extends RecyclerView.Adapter {
    Context context;
    List<ManualAttendanceModel> manualAttendanceModelList;
    ReturnDataBack returnDataBack;
    private String fullMarks;
    /**
     * Static, so the flag is shared by every adapter instance; an over-limit edit clears it, and
     * any other change recomputes it over the whole list.
     */
    public static Boolean isValid = true;
    public boolean isValueChanged = false;


    public ManualAttendanceAdapter(Context context, List<ManualAttendanceModel> manualAttendanceModelList, ReturnDataBack returnDataBack) {
        this.context = context;
        this.manualAttendanceModelList = manualAttendanceModelList;
        this.returnDataBack = returnDataBack;
    }

    /**
     * Must be called before the user edits, otherwise parsing the null limit fails and no edit is
     * saved.
     */
    public void addFullMark(String fullMark) {
        this.fullMarks = fullMark;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manual_attendance_rv, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            VHItem item = (VHItem) holder;
            item.studentName.setText(position + 1 + ". " + manualAttendanceModelList.get(position).getName());
            item.attendance.setText(manualAttendanceModelList.get(position).getAttendance());
            // Roll number is set only when present and is never cleared, so a recycled view can
            // still show the previous student's roll number.
            if (manualAttendanceModelList.get(position).getRollNo() != null && !manualAttendanceModelList.get(position).getRollNo().equalsIgnoreCase("")) {
                item.rollNo.setText("    Roll no: " + manualAttendanceModelList.get(position).getRollNo());
            }
            // Alternating row colours by position; even positions, starting at 0, are white.
            if(position % 2 == 0) {
                item.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                item.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    @Override
    public int getItemCount() {
        return manualAttendanceModelList.size();
    }

    class VHItem extends RecyclerView.ViewHolder {
        private TextView studentName;
        private EditText attendance;
        private TextView rollNo;

        public VHItem(final View itemView) {
            super(itemView);
            studentName = itemView.findViewById(R.id.student_name);
            attendance = itemView.findViewById(R.id.theory_marks);
            rollNo = itemView.findViewById(R.id.rollNo);

            attendance.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Both flags are set on every change, including text set during bind; the
                    // validity is recomputed over all rows, so a bound row cannot clear an
                    // invalid entry left in another row.
                    isValueChanged = true;
                    isValid = allMarksValid();

                    // Only react to edits made by the user, not to text set while binding
                    if (attendance.hasFocus()) {
                        // getAdapterPosition() is read at edit time, not captured at bind, because
                        // the holder is reused for other rows as the list scrolls.
                        ManualAttendanceModel manualAttendanceModel = manualAttendanceModelList.get(getAdapterPosition());
                        try {
                            // Parsing both values first means empty or non-numeric input, or
                            // fullMarks never set through addFullMark, jumps to the catch; only
                            // an emptied field changes the model there.
                            double enteredMarks = Double.parseDouble(s.toString());
                            double maxMarks = Double.parseDouble(fullMarks);
                            // The text is stored and sent back before the range check, so a value
                            // above fullMarks still reaches the model and the callback; only the
                            // flags and styling mark it.
                            manualAttendanceModel.setAttendance(s.toString());
                            updateMarks(manualAttendanceModel.getId(), manualAttendanceModel.getAttendance());
                            if (enteredMarks > maxMarks) {
                                Util.CustomToast.show(itemView.getContext().getString(R.string.larger_than_opt_days), Util.CustomToast.ERROR);
                                attendance.setTextColor(context.getResources().getColor(R.color.colorRed));
                                attendance.setTypeface(attendance.getTypeface(), Typeface.BOLD);
                                isValueChanged = false;
                                isValid = false;
                            } else {
                                isValueChanged = true;
                                isValid = allMarksValid();
                                attendance.setTextColor(context.getResources().getColor(R.color.black));
                                attendance.setTypeface(attendance.getTypeface(), Typeface.NORMAL);
                            }
                        } catch (Exception e) {
                            // Clearing the field also fails to parse, so an empty string shows
                            // no error toast; it clears the student's value instead, so the old
                            // one is neither sent nor counted as invalid.
                            if (!s.toString().isEmpty()) {
                                Util.CustomToast.somethingWentWrongToast();
                            } else {
                                manualAttendanceModel.setAttendance("");
                                updateMarks(manualAttendanceModel.getId(), "");
                                isValid = allMarksValid();
                            }
                        }
                    }
                }
            });
        }
    }

    private boolean allMarksValid() {
        for (ManualAttendanceModel manualAttendanceModel : manualAttendanceModelList) {
            String a = manualAttendanceModel.getAttendance();
            try {
                if (a != null && !a.isEmpty() && Double.parseDouble(a) > Double.parseDouble(fullMarks))
                    return false;
            } catch (Exception e) {
                // Non-numeric entries, or no limit set yet, are not counted here.
            }
        }
        return true;
    }

    /**
     * Every entry with a matching id, compared without case, gets the value, then the whole list
     * is handed to the callback.
     */
    private void updateMarks(String id, String attendance) {
        for (ManualAttendanceModel manualAttendanceModel : manualAttendanceModelList) {
            if (manualAttendanceModel.getId().equalsIgnoreCase(id)) {
                manualAttendanceModel.setAttendance(attendance);
            }
        }
        returnDataBack.returnData(manualAttendanceModelList);
    }

    public interface ReturnDataBack {
        void returnData(List<ManualAttendanceModel> manualAttendanceModelList);
    }
}
