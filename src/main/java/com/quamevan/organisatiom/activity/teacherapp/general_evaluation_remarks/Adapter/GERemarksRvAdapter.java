/*
 * Lists students with a header row at position 0 and one row per student after it, so every
 * adapter position maps to list index position - 1. The header shows how many students have
 * remarks out of the total. Tapping a student row opens a bottom sheet. The sheet loads selectable
 * remark texts over the network into a spinner and copies a chosen one into an edit field. On OK
 * it posts the remark with the grade, section, year, exam, subject, objective and category given
 * to the constructor. A successful post stores the remark in the model, raises the remarked count
 * and redraws every row.
 */
package com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.Adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.model.GEStudentModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.ExamRemarksRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.JsonGeneralEvaluation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GERemarksRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row data; adapter position p reads index p - 1, and a successful submit writes the new
     * remark back into the matching element.
     */
    private List<GEStudentModel> geStudentModelList;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Rebuilt on every row tap and shared by the adapter, so it always holds the spinner entries
     * of the most recently opened sheet.
     */
    private ArrayAdapter<String> remarksAdapter;
    /**
     * Filter values passed unchanged with both the remark-list request and the remark update.
     */
    String grade, section, year, exam, subjectId, objectiveId, categoryId;
    /**
     * Count shown in the header; it is set from outside and raised by one after each successful
     * submit.
     */
    int totalRemarks;

    public GERemarksRvAdapter(List<GEStudentModel> geStudentModelList, String grade, String section,
                              String year, String exam, String subjectId, String objectiveId, String categoryId) {
        this.geStudentModelList = geStudentModelList;
        this.grade = grade;
        this.section = section;
        this.year = year;
        this.exam = exam;
        this.subjectId = subjectId;
        this.objectiveId = objectiveId;
        this.categoryId = categoryId;
    }

    /**
     * Replaces the remarked count and redraws all rows so the header text picks up the new value.
     */
    public void getTotalRemarkedStudent(int totalRemarks) {
        this.totalRemarks = totalRemarks;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns TYPE_HEADER only for position 0, so exactly one header holder is
        // created above the student rows.
        if (viewType == TYPE_HEADER) {
            // Here Inflating your recyclerview item layout
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_remarks_header, parent, false);
            return new VHHeader(itemView);
        } else if (viewType == TYPE_ITEM) {
            // Here Inflating your recyclerview item layout
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.exam_remarks_content, parent, false);
            return new VHItem(itemView);
        } else {
            // Reached only for an unknown view type; the message joins two string resources around
            // the type number.
            throw new RuntimeException(parent.getContext().getString(R.string.no_matching_type) + viewType + parent.getContext().getString(R.string.make_sure));
        }
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor", "UseCompatLoadingForColorStateLists"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stops RecyclerView from reusing this holder for another position, so each bind fills a
        // holder that is not shared.
        holder.setIsRecyclable(false);
        if (holder instanceof VHHeader) {
            VHHeader VHheader = (VHHeader) holder;
            // With no students the header layout is hidden, although getItemCount still reports
            // one row for it.
            if (geStudentModelList.size() == 0) {
                VHheader.headerLL.setVisibility(View.GONE);
            } else {
                // For example, 3 remarked out of 20 students shows "Students (3/20)".
                VHheader.student.setText("Students" + " (" + totalRemarks + "/" + geStudentModelList.size() + ")");

            }

        } else if (holder instanceof VHItem) {
            VHItem viewHolderItem = (VHItem) holder;

            // Striping uses the adapter position, so the first student at position 1 is white and
            // the second is colorPrimary.
            if (position % 2 == 0) {
                viewHolderItem.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                viewHolderItem.itemView.setBackgroundColor(holder.itemView.getContext().
                        getResources().getColor(R.color.white));
            }
            // Position 1 reads index 0 and is numbered "1.", so numbering matches the on-screen
            // order.
            GEStudentModel geStudentModel = geStudentModelList.get(position - 1);
            viewHolderItem.studentName.setText(position + ". " + geStudentModel.getName());
            // The roll number is appended only when it is present and non-empty; otherwise only
            // the student id is shown.
            if (geStudentModel.getRollNo() != null && !geStudentModel.getRollNo().isEmpty()) {
                viewHolderItem.studentDetails.setText(geStudentModel.getStudentId() + holder.itemView.getContext().
                        getString(R.string.roll) + geStudentModel.getRollNo());
            } else {
                viewHolderItem.studentDetails.setText(geStudentModel.getStudentId());
            }
            // An empty remark string counts as "Not Given"; any other text shows "Given".
            if (geStudentModel.getGeRemarks().equalsIgnoreCase(""))
                viewHolderItem.studentRemarks.setText("Not Given");
            else
                viewHolderItem.studentRemarks.setText("Given");

        }

    }


    @Override
    public int getItemCount() {
        // One extra row for the header above the students.
        return geStudentModelList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private class VHHeader extends RecyclerView.ViewHolder {
        private TextView student;
        private LinearLayout headerLL;

        VHHeader(View itemView) {
            super(itemView);
            headerLL = itemView.findViewById(R.id.headerLL);
            student = itemView.findViewById(R.id.student);
        }
    }

    /**
     * Handles taps on both the remark label and the whole row content, and both open the same
     * bottom sheet.
     */
    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView studentName, studentDetails, studentRemarks;
        private LinearLayout mainContent;

        @SuppressLint("ResourceAsColor")
        public VHItem(View itemView) {
            super(itemView);
            this.studentName = itemView.findViewById(R.id.student_name);
            this.studentDetails = itemView.findViewById(R.id.student_details);
            this.studentRemarks = itemView.findViewById(R.id.student_remarks);
            this.mainContent = itemView.findViewById(R.id.main_content);

            studentRemarks.setOnClickListener(this);
            mainContent.setOnClickListener(this);
        }

        @SuppressLint({"SetTextI18n", "UseCompatLoadingForColorStateLists"})
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.main_content:
                case R.id.student_remarks:
                    BottomSheetDialog dialog = new BottomSheetDialog(v.getContext());
                    dialog.setContentView(R.layout.ge_bottom_sheet_dialog);

                    final TextView txtName = dialog.findViewById(R.id.name);
                    final TextView txtGrade = dialog.findViewById(R.id.grade);
                    final EditText remarks = dialog.findViewById(R.id.remarks_content);
                    final Button ok = dialog.findViewById(R.id.ok);
                    final ProgressBar bottomSheetProgress = dialog.findViewById(R.id.progress_bar);
                    final Spinner subject_spinner_new = dialog.findViewById(R.id.subject_spinner_new);
                    // A fresh spinner adapter is stored in the shared field for this sheet before
                    // the remark list arrives.
                    remarksAdapter = new SpinnerAdapter(v.getContext()).spinnerAdapter();

                    // When offline no remark list is requested, so the spinner is never filled,
                    // but the teacher can still type a remark.
                    if (new ConnectionManager(v.getContext()).isNetworkAvailable()) {
                        new ExamRemarksRequest(v.getContext(), true).requestSelectiveRemarkList(new JSONResponseHolder() {
                            @Override
                            public void onResponse(String status, String message) {
                                try {
                                    // Clears earlier entries and puts the placeholder at index 0,
                                    // so entry i of the response lands at spinner index i + 1.
                                    remarksAdapter.clear();
                                    remarksAdapter.add("Select Remarks");
                                    JSONArray jsonArray = new JSONArray(message);

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                        remarksAdapter.add(jsonObject.getString("name"));
                                        // The spinner is attached to the adapter inside the loop,
                                        // once per remark received.
                                        subject_spinner_new.setAdapter(remarksAdapter);
                                    }
                                    // Resets to the placeholder so the pre-filled remark text is
                                    // not overwritten on load.
                                    subject_spinner_new.setSelection(0);

                                } catch (JSONException e) {
                                    // A malformed response is only logged; entries added before
                                    // the failure stay in the spinner.
                                    e.printStackTrace();
                                }

                            }
                        }, grade, section, year, exam);
                    }

                    // Picking any real remark replaces the edit text with that remark; the
                    // placeholder leaves the typed text unchanged.
                    subject_spinner_new.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (!subject_spinner_new.getSelectedItem().equals("Select Remarks")) {
                                remarks.setText("");
                                remarks.setText((CharSequence) subject_spinner_new.getSelectedItem());
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    // The sheet is shown first, then its fields are filled from the tapped
                    // student.
                    dialog.show();

                    // getAdapterPosition() - 1 maps the tapped row back to its student, the same
                    // index the submit below uses for the student id.
                    txtName.setText("Name: " + geStudentModelList.get(getAdapterPosition() - 1).getName());
                    txtGrade.setText("Academic grade: " + geStudentModelList.get(getAdapterPosition() - 1).getGeGrade());
                    remarks.setText(geStudentModelList.get(getAdapterPosition() - 1).getGeRemarks());


                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The progress bar is shown first, and every branch below hides it
                            // again.
                            bottomSheetProgress.setVisibility(View.VISIBLE);
                            // Whitespace-only text is rejected with a warning, but the untrimmed
                            // text is what gets sent.
                            if (!remarks.getText().toString().trim().isEmpty()) {
                                if (new ConnectionManager(v.getContext()).isNetworkAvailable()) {
                                    new JsonGeneralEvaluation(v.getContext()).updateGeSpecificRemarksForExam(new JSONResponseHolder() {
                                                @Override
                                                public void onResponse(String status, String message) {

                                                    // Success is detected by the status string being
                                                    // exactly "true"; any other status shows the server
                                                    // message as an info toast.
                                                    if (status.equals("true")) {
                                                        ok.setText(R.string.submitted);
                                                        dialog.cancel();
                                                        // The remark is read from the edit field when the
                                                        // response arrives, and the student is located again
                                                        // by the holder's current absolute position.
                                                        geStudentModelList.get(getAbsoluteAdapterPosition() - 1).setGeRemarks(remarks.getText().toString());
                                                        notifyDataSetChanged();
                                                        Util.CustomToast.show(v.getContext().getString(R.string.re_sub), Util.CustomToast.SUCCESS);
                                                        bottomSheetProgress.setVisibility(View.GONE);
                                                        // The count rises by one on every successful submit,
                                                        // whether or not the student already had a remark.
                                                        totalRemarks++;
                                                        // Redraws again so the header shows the raised
                                                        // count.
                                                        notifyDataSetChanged();
                                                    } else {
                                                        bottomSheetProgress.setVisibility(View.GONE);
                                                        Util.CustomToast.show(message, Util.CustomToast.INFO);
                                                    }
                                                }
                                            }, grade, section, year, exam, subjectId, objectiveId, categoryId,
                                            geStudentModelList.get(getAdapterPosition() - 1).getStudentId(),
                                            remarks.getText().toString());
                                } else {
                                    // Without a connection nothing is sent and the sheet stays
                                    // open with the typed remark.
                                    Util.CustomToast.noInternetConnectionToast();
                                    bottomSheetProgress.setVisibility(View.GONE);
                                }
                            } else {
                                Util.CustomToast.show(v.getContext().getString(R.string.remarks_cant_be_empty), Util.CustomToast.WARNING);
                                bottomSheetProgress.setVisibility(View.GONE);
                            }
                        }
                    });

                    break;
            }
        }
    }
}
