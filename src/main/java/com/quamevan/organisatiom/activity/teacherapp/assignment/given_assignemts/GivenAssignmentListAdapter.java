/*
 * Shows a teacher's given assignments or notes as RecyclerView rows and opens a detail screen when
 * a row is tapped. The list arrives through addData, which replaces the whole list and redraws it;
 * until then getItemCount reports no rows. The mode string set in the constructor controls both
 * binding and clicks: "N" hides the submission count and deadline, and "A" opens
 * AssignmentCheckActivity instead of GivenAssignmentUpdateActivity. The record, its subject and
 * the mode are passed to the opened screen as intent extras.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment.given_assignemts;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.assignment.AssignmentModel;
import com.quamevan.organisatiom.activity.teacherapp.assignment.check.AssignmentCheckActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GivenAssignmentListAdapter extends RecyclerView.Adapter<GivenAssignmentListAdapter.VHAssignmentDetail> {

    private List<AssignmentModel> assignmentModelArrayList;
    private Context context;
    /**
     * Mode flag, compared case-insensitively with "N" when binding and with "A" on click; the
     * constructor turns a null argument into "N".
     */
    String notesAssignmentType;


    public GivenAssignmentListAdapter(Context context, String notesAssignmentType) {
        this.context = context;
        if (notesAssignmentType != null){
            this.notesAssignmentType = notesAssignmentType;
        } else {
            this.notesAssignmentType = "N";
        }
    }

    /**
     * Keeps the caller's list reference as given and redraws every row; passing null leaves the
     * adapter reporting zero items.
     */
    public void addData(ArrayList<AssignmentModel> assignmentModelArrayList) {
        this.assignmentModelArrayList = assignmentModelArrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VHAssignmentDetail onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so the row's layout params are applied.
        return new VHAssignmentDetail(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_given_assignment, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final VHAssignmentDetail vHAssignmentDetail, final int i) {


        final AssignmentModel assignmentModel = assignmentModelArrayList.get(i);

        // Only this branch changes visibility, hiding three views; the other branch leaves them as
        // inflated and fills in the count and deadline.
        if (notesAssignmentType.equalsIgnoreCase("N")){
            vHAssignmentDetail.submitDesctv.setVisibility(View.GONE);
            vHAssignmentDetail.tvTotalSubmit.setVisibility(View.GONE);
            vHAssignmentDetail.tvDeadline.setVisibility(View.GONE);
        } else {
            vHAssignmentDetail.tvTotalSubmit.setText(assignmentModel.getTotal_submitted());
            // A bare date of the form yyyy-MM-dd, with month 01–12 and day 01–31, goes to the
            // instance method formatDateForDisplay; any other string, such as one that also
            // carries a time, goes to the static convertIntoDateAndTime.
            if (assignmentModel.getDeadLine().matches("^\\d{4}\\-(0[1-9]|1[012])\\-(0[1-9]|[12][0-9]|3[01])$")){
                vHAssignmentDetail.tvDeadline.setText(context.getString(R.string.deadline) + new Util().formatDateForDisplay(assignmentModel.getDeadLine()));
            } else {
                vHAssignmentDetail.tvDeadline.setText(context.getString(R.string.deadline) + Util.convertIntoDateAndTime(assignmentModel.getDeadLine()));
            }
        }
        vHAssignmentDetail.tvSubjectName.setText(assignmentModel.getSubject());
        // A non-empty group id shows the group name; otherwise grade and section are joined with a
        // dash, so grade 5 and section B give "5-B" after the grade label.
        if (assignmentModel.getGroup_id() != null && !assignmentModel.getGroup_id().equalsIgnoreCase("")){
            vHAssignmentDetail.tvGradeSection.setText(context.getString(R.string.grp) + assignmentModel.getGroup_name());
        } else {
            vHAssignmentDetail.tvGradeSection.setText(context.getString(R.string.grd) + assignmentModel.getGrade() + "-" + assignmentModel.getSection());
        }
        vHAssignmentDetail.tvAssignmentName.setText(assignmentModel.getTitle());
        // Only the first ten characters are formatted, which is the date part when the value
        // starts with yyyy-MM-dd; a value shorter than ten characters makes substring throw.
        vHAssignmentDetail.tvAddedDate.setText(new Util().formatDateForDisplay(assignmentModel.getAddedDate().substring(0,10)));

        vHAssignmentDetail.llMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "A" path also sends the assignment id, and casts the record to Serializable
                // so the Serializable overload of putExtra is chosen.
                if (notesAssignmentType.equalsIgnoreCase("A")){
                    Intent intent = new Intent(context, AssignmentCheckActivity.class);
                    intent.putExtra("assignmentId",assignmentModel.getId());
                    intent.putExtra("assignmentSubject",assignmentModel.getSubject());
                    intent.putExtra("givenAssignment", (Serializable)assignmentModelArrayList.get(i));
                    intent.putExtra("notesAssignmentType",notesAssignmentType);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, GivenAssignmentUpdateActivity.class);
                    intent.putExtra("givenAssignment",assignmentModel);
                    intent.putExtra("assignmentSubject",assignmentModel.getSubject());
                    intent.putExtra("notesAssignmentType",notesAssignmentType);
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is not called before addData has
        // supplied data.
        return assignmentModelArrayList != null ? assignmentModelArrayList.size() : 0;
    }

    class VHAssignmentDetail extends RecyclerView.ViewHolder {
        TextView submitDesctv,tvDeadline, tvAssignmentName, tvGradeSection, tvSubjectName, tvAddedDate,tvTotalSubmit;
        LinearLayout llMainLayout;

        public VHAssignmentDetail(View itemView) {
            super(itemView);
            tvTotalSubmit= itemView.findViewById(R.id.tvTotalSubmit);
            llMainLayout= itemView.findViewById(R.id.llMainLayout);
            submitDesctv= itemView.findViewById(R.id.submitDesctv);
            tvDeadline= itemView.findViewById(R.id.tvDeadline);
            tvAssignmentName= itemView.findViewById(R.id.tvAssignmentName);
            tvGradeSection= itemView.findViewById(R.id.tvGradeSection);
            // The subject text is bound to the view with id tvMeetingTitle in the row layout.
            tvSubjectName= itemView.findViewById(R.id.tvMeetingTitle);
            tvAddedDate= itemView.findViewById(R.id.tvAddedDate);
        }
    }
}
