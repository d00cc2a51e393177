/*
 * Lists each student's exam remark below one header row and lets the teacher change a remark
 * through a dialog that sends it to the server. The constructor reads the user name and the stored
 * grade, year, section and exam from the default shared preferences. In selective mode it also
 * fetches the catalogue of preset remarks into selectiveRemarkList and redraws the list when that
 * catalogue arrives. Adapter position p maps to resultModelList index p - 1, because position 0 is
 * the header. In selective mode a student's remark holds a catalogue id as text, and getRemarks
 * turns it into words; otherwise the remark is free text. After the server accepts a send, the
 * model entry is updated and the whole list is redrawn.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.ExamRemarksRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.ExamRemarksModel;
import com.quamevan.organisatiom.activity.teacherapp.models.SelectiveRemark;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamRemarksRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position 0 is always TYPE_HEADER; every later position is TYPE_ITEM.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context context;
    private List<ExamRemarksModel> resultModelList;
    /**
     * This is unboxed at every if (isSelective) check, so it must not be null.
     */
    private Boolean isSelective;
    private List<SelectiveRemark> selectiveRemarkList;
    private SharedPreferences sharedPreferences;
    /**
     * These are read once here and read again on every row tap. subject is only set through
     * addSubject.
     */
    private String userName, studentGrade, studentYear, studentSection, studentExam, subject;
    /**
     * One value is shared by every row's dialog. It is set when a selective dialog opens with a
     * stored remark, and again on each tap in the catalogue list.
     */
    int selectedRemarksId;

    public ExamRemarksRecyclerViewAdapter(Context context, List<ExamRemarksModel> resultModelList, Boolean isSelective) {
        this.context = context;
        this.resultModelList = resultModelList;
        this.isSelective = isSelective;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Each preference key ends with the user name, so each user keeps their own selection. For
        // user "t1" the grade is read from "remarks_gradet1", and "" is used when the key is
        // missing.
        this.userName = sharedPreferences.getString("username", "");
        studentGrade = sharedPreferences.getString("remarks_grade" + userName, "");
        studentYear = sharedPreferences.getString("remarks_year" + userName, "");
        studentSection = sharedPreferences.getString("remarks_section" + userName, "");
        studentExam = sharedPreferences.getString("remarks_exam" + userName, "");

        // The catalogue is requested only when the device is online and the adapter is selective.
        // Otherwise selectiveRemarkList stays null and every remark id shows as "".
        if (new ConnectionManager(context).isNetworkAvailable() && isSelective) {
            ExamRemarksRequest examRemarksRequest = new ExamRemarksRequest(context, isSelective);
            examRemarksRequest.requestSelectiveRemarkList(new JSONResponseHolder() {
                @Override
                public void onResponse(String status, String message) {
                    try {
                        // Each response replaces the list. If parsing throws partway through, the
                        // list keeps the entries read so far and no redraw is requested.
                        selectiveRemarkList = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(message);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element must be an object with an int "id" and a string
                            // "name".
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            selectiveRemarkList.add(new SelectiveRemark(jsonObject.getInt("id"), jsonObject.getString("name")));
                        }
                        // Rebinding now lets rows that were bound before the catalogue arrived
                        // show remark text in place of "".
                        notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, studentGrade, studentSection, studentYear, studentExam);

        }
    }

    /**
     * The subject set here is sent with every remark submission. If this is never called, it stays
     * null.
     */
    public void addSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Maps a stored remark id to its text; an id not in the catalogue, or a catalogue not loaded
     * yet, shows as an empty string until the catalogue arrives and the rows are bound again.
     */
    private String getRemarks(int id) {
        if (selectiveRemarkList == null) return "";
        // This is a linear scan, and the first entry with a matching id wins.
        for (int i = 0; i < selectiveRemarkList.size(); i++) {
            if (selectiveRemarkList.get(i).getId() == id) return selectiveRemarkList.get(i).getRemark();
        }

        return "";
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_remarks_header, parent, false);
            return new VHHeader(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_remarks_content, parent, false);
            return new VHItem(view);
        }

        // Any view type other than the two constants ends in a RuntimeException that names the bad
        // type.
        throw new RuntimeException(context.getString(R.string.no_matching_type) + viewType + context.getString(R.string.make_sure));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // This keeps the holder out of RecyclerView's reuse pool, so a bound row is not handed to
        // another position.
        holder.setIsRecyclable(false);

        // The header layout is static, so nothing is bound here.
        if (holder instanceof VHHeader) {
            VHHeader vhHeader = (VHHeader) holder;

        } else if (holder instanceof VHItem) {
            VHItem vhItem = (VHItem) holder;

            // Background colours alternate by adapter position. The first student, at position 1,
            // gets white; the second, at position 2, gets colorPrimary.
            if (position % 2 == 0) {
                vhItem.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                vhItem.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            // Position 1 reads index 0, because the header takes position 0.
            ExamRemarksModel resultModel = this.resultModelList.get(position - 1);

            // The number shown is the adapter position, so the students are numbered from 1.
            vhItem.studentName.setText(position + ". " + resultModel.getStudentName());
            // The roll number is appended only when it is non-null and non-empty; otherwise only
            // the school id is shown.
            if (resultModel.getClassRollNo() != null && !resultModel.getClassRollNo().isEmpty()) {
                vhItem.studentDetails.setText(resultModel.getStudentSchoolId() + context.getString(R.string.roll) + resultModel.getClassRollNo());
            } else {
                vhItem.studentDetails.setText(resultModel.getStudentSchoolId());
            }

            if (isSelective) {
                // An empty remark means no catalogue entry is chosen, and the text is left as
                // inflated. A non-empty remark must be numeric: "3" is parsed and looked up as
                // catalogue id 3.
                if (!resultModel.getRemarks().equalsIgnoreCase("")) {
                    vhItem.studentRemarks.setText(getRemarks(Integer.parseInt(resultModel.getRemarks())));
                }
            } else {
                // Free-text mode shows the stored remark as it is.
                vhItem.studentRemarks.setText(resultModel.getRemarks());
            }
        }
    }

    @Override
    public int getItemCount() {
        // There is one extra row for the header, so an empty list still shows the header alone.
        return resultModelList.size() + 1;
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

        VHHeader(View itemView) {
            super(itemView);
        }
    }

    /**
     * This is an inner class so that its click handlers can read and write the adapter's fields
     * and call notifyDataSetChanged.
     */
    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView studentName, studentDetails, studentRemarks;
        private LinearLayout mainContent;

        public VHItem(View itemView) {
            super(itemView);
            studentName = itemView.findViewById(R.id.student_name);
            studentDetails = itemView.findViewById(R.id.student_details);
            studentRemarks = itemView.findViewById(R.id.student_remarks);
            mainContent = itemView.findViewById(R.id.main_content);

            // Taps on the name also reach onClick, but only main_content and student_remarks are
            // handled there, so name taps do nothing.
            studentName.setOnClickListener(this);
            studentRemarks.setOnClickListener(this);
            mainContent.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (id == R.id.main_content || id == R.id.student_remarks) {

                    // The selection is read again on each tap, so a send uses the current
                    // preferences rather than those seen at construction.
                    studentGrade = sharedPreferences.getString("remarks_grade" + userName, "");
                    studentYear = sharedPreferences.getString("remarks_year" + userName, "");
                    studentSection = sharedPreferences.getString("remarks_section" + userName, "");
                    studentExam = sharedPreferences.getString("remarks_exam" + userName, "");

                    if (isSelective) {
                        try {

                            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            View dialogView = View.inflate(context, R.layout.dialog_selective_remarks, null);
                            final TextView title = dialogView.findViewById(R.id.title);
                            final ProgressBar progressBar = dialogView.findViewById(R.id.progress_bar);
                            // getAdapterPosition() - 1 is the model index of the tapped row, and
                            // the dialog paths use it throughout.
                            title.setText(context.getString(R.string.add_re) + resultModelList.get(getAdapterPosition() - 1).getStudentName());
                            final Button ok = dialogView.findViewById(R.id.ok);
                            final RecyclerView selective_remarks_rv = dialogView.findViewById(R.id.rv_selective_remarks);
                            selective_remarks_rv.setLayoutManager(new LinearLayoutManager(context));
                            SelectiveRemarksRecycleAdapter selectiveRemarksRecycleAdapter =
                                    new SelectiveRemarksRecycleAdapter(context, selectiveRemarkList, resultModelList.get(getAdapterPosition() - 1).getRemarks());
                            // Only the last remark tapped in the dialog is kept; if none is
                            // tapped, the student's stored remark is sent, or nothing if there is none.
                            final String currentRemarks = resultModelList.get(getAdapterPosition() - 1).getRemarks();
                            // A one-element array lets the lambdas below change the flag while the
                            // variable stays effectively final. A stored remark "5" starts the
                            // flag as true with selectedRemarksId = 5.
                            final boolean[] remarkChosen = {!currentRemarks.isEmpty()};
                            if (remarkChosen[0]) selectedRemarksId = Integer.parseInt(currentRemarks);
                            selectiveRemarksRecycleAdapter.setOnCustomClickListener((view, position) -> {
                                // The tapped position in the dialog list is used as an index into
                                // selectiveRemarkList to get the remark id.
                                selectedRemarksId = selectiveRemarkList.get(position).getId();
                                remarkChosen[0] = true;
                            });
                            selective_remarks_rv.setAdapter(selectiveRemarksRecycleAdapter);

                            final Button cancel = dialogView.findViewById(R.id.cancel);
                            builder.setView(dialogView);
                            final AlertDialog alertDialog = builder.create();
                            // The soft keyboard is asked to stay visible while the dialog is open.
                            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            // Touches outside the dialog do not close it; only the buttons here
                            // dismiss it.
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();

                            ok.setOnClickListener(v12 -> {
                                // With nothing chosen, the dialog stays open and only shows a
                                // warning.
                                if (!remarkChosen[0]) {
                                    Util.CustomToast.show(context.getString(R.string.remarks_cant_be_empty), Util.CustomToast.WARNING);
                                    return;
                                }

                                // If any of the four selection values is null, the OK tap does
                                // nothing at all: no progress bar and no message.
                                if (studentExam != null && studentSection != null && studentYear != null && studentGrade != null) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    if (new ConnectionManager(context).isNetworkAvailable()) {
                                        final ExamRemarksRequest examRemarksRequest = new ExamRemarksRequest(context, isSelective);

                                        // The server gets grade, section, year, exam, student id,
                                        // the chosen remark id as text, and subject, in that
                                        // order.
                                        examRemarksRequest.sendRemarksResult(new JSONResponseHolder() {
                                            @Override
                                            public void onResponse(String status, String message) {

                                                // Success is shown by the status string "true". Any
                                                // other status leaves the dialog open and shows the
                                                // server's message.
                                                if (status.equals("true")) {

                                                    ok.setText(message);
                                                    alertDialog.dismiss();
                                                    // The id is stored as text, so onBindViewHolder
                                                    // parses it back and looks it up in the catalogue.
                                                    resultModelList.get(getAdapterPosition() - 1).setRemarks(String.valueOf(selectedRemarksId));
                                                    notifyDataSetChanged();

                                                    Util.CustomToast.show(message, Util.CustomToast.SUCCESS);

                                                    progressBar.setVisibility(View.GONE);
                                                } else {
                                                    progressBar.setVisibility(View.GONE);
                                                    Util.CustomToast.show(message, Util.CustomToast.INFO);
                                                }


                                            }
                                        }, studentGrade, studentSection, studentYear, studentExam,
                                                resultModelList.get(getAdapterPosition() - 1).getStudentId(), String.valueOf(selectedRemarksId), subject);

                                    } else {
                                        Util.CustomToast.noInternetConnectionToast();
                                        progressBar.setVisibility(View.GONE);
                                    }
                                }
                            });

                            // Cancel only dismisses the dialog. A stale selectedRemarksId cannot
                            // be sent later, because remarkChosen is rebuilt from the stored
                            // remark each time a dialog opens.
                            cancel.setOnClickListener(v1 -> alertDialog.dismiss());

                        } catch (ArrayIndexOutOfBoundsException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        View dialogView = View.inflate(context, R.layout.remarks_dialog, null);
                        final EditText editText = dialogView.findViewById(R.id.remarks_content);
                        final TextView title = dialogView.findViewById(R.id.title);
                        final ProgressBar progressBar = dialogView.findViewById(R.id.progress_bar);
                        // The editor starts filled with the student's current remark text.
                        editText.setText(resultModelList.get(getAdapterPosition() - 1).getRemarks());
                        title.setText(context.getString(R.string.add_re) + resultModelList.get(getAdapterPosition() - 1).getStudentName());
                        final Button ok = dialogView.findViewById(R.id.ok);
                        final Button cancel = dialogView.findViewById(R.id.cancel);
                        builder.setView(dialogView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();

                        ok.setOnClickListener(v12 -> {
                            // The progress bar is shown before validation. Every branch below,
                            // success or failure, hides it again.
                            progressBar.setVisibility(View.VISIBLE);
                            // Blank or whitespace-only text is rejected. Text that passes is sent
                            // and stored untrimmed.
                            if (studentExam != null && studentSection != null && studentYear != null && studentGrade != null
                                    && !editText.getText().toString().trim().isEmpty()) {
                                    if (new ConnectionManager(context).isNetworkAvailable()) {
                                        final ExamRemarksRequest examRemarksRequest = new ExamRemarksRequest(context, isSelective);

                                        examRemarksRequest.sendRemarksResult(new JSONResponseHolder() {
                                            @Override
                                            public void onResponse(String status, String message) {

                                                if (status.equals("true")) {

                                                    // After success, the button text changes to the
                                                    // submitted label before the dialog closes.
                                                    ok.setText(R.string.submitted);
                                                    alertDialog.dismiss();

                                                    // The local model takes the exact text that was
                                                    // sent, and notifyDataSetChanged redraws every row
                                                    // with it.
                                                    resultModelList.get(getAbsoluteAdapterPosition() - 1).setRemarks(editText.getText().toString());
                                                    notifyDataSetChanged();

                                                    Util.CustomToast.show(context.getString(R.string.re_sub), Util.CustomToast.SUCCESS);

                                                    progressBar.setVisibility(View.GONE);

                                                } else {

                                                    // After a failure, the dialog stays open with the
                                                    // typed text, so the teacher can try again.
                                                    progressBar.setVisibility(View.GONE);
                                                    Util.CustomToast.show(message, Util.CustomToast.INFO);
                                                }


                                            }
                                        }, studentGrade, studentSection, studentYear, studentExam, resultModelList.get(getAbsoluteAdapterPosition() - 1).getStudentId(), editText.getText().toString(), subject);

                                    } else {
                                        Util.CustomToast.noInternetConnectionToast();
                                        progressBar.setVisibility(View.GONE);
                                    }
                            } else {
                                Util.CustomToast.show(context.getString(R.string.remarks_cant_be_empty), Util.CustomToast.WARNING);
                                progressBar.setVisibility(View.GONE);
                            }
                        });

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the dialog without sending, and the model keeps
                                // its earlier remark.
                                alertDialog.dismiss();
                            }
                        });
                    }
            }
        }
    }
}
