/*
 * Shows a list of students, one row each with a numbered bold name and class-section, a phone
 * number or a no-phone message, and a photo. Tapping a row whose student has a phone opens the
 * dialer with that number filled in. The adapter stores the caller's list reference, and both
 * binding and the row count read it directly, so later changes show only after the caller notifies
 * the adapter. Each bind hides the row layout's leave-reason and checkbox views.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AbscentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<StudentModel> studentModelList;

    public AbscentRecyclerViewAdapter(Context context, List<StudentModel> studentModelList) {
        this.context = context;
        this.studentModelList = studentModelList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_content, parent, false);
        return new VHItem(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VHItem) {
            final StudentModel studentmodel = studentModelList.get(position);
            final VHItem item = (VHItem) holder;
            // Rows alternate in colour by position: even rows are white and odd rows use
            // colorPrimary, so position 3 gets colorPrimary. Every bind sets the colour again, so
            // a recycled view never keeps the stripe of its previous row.
            if (position % 2 == 0) {
                item.ll_absent_student.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                item.ll_absent_student.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            }
            // The shown number is position + 1. For example, position 0 with class 5 and section A
            // reads "1. Name, 5-A", all in bold.
            item.studentName.setText(AppConstants.fromHtml("<b>" + (position + 1) + ". " + studentmodel.getName() + ", " + studentmodel.getClasses() + "-" + studentmodel.getSection() + "</b>"));
            // An empty phone string shows the no-phone text instead. The same empty check in
            // onClick decides whether tapping the row opens the dialer.
            if (!studentmodel.getPhone().equalsIgnoreCase("")) {
                item.student_details.setText(AppConstants.fromHtml("<b>" + studentmodel.getPhone() + "</b>"));
            } else {
                item.student_details.setText(R.string.no_ph_no_available);
            }
            // Both views are hidden on every bind, so a recycled row never shows them.
            item.studentLeaveReason.setVisibility(View.GONE);
            item.checkIndividual.setVisibility(View.GONE);
            Util.loadImage(context, studentmodel.getImage(), item.image);
        }
    }

    @Override
    public int getItemCount() {
        return studentModelList.size();
    }

    /**
     * The class is non-static so that onClick can read the adapter's list and context.
     */
    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected CircleImageView image;
        TextView studentName, student_details;
        RelativeLayout studentImage;
        AppCompatCheckBox checkIndividual;
        EditText homeworkContent;
        TextView studentLeaveReason;
        LinearLayout ll_absent_student;

        public VHItem(View itemView) {
            super(itemView);
            homeworkContent = itemView.findViewById(R.id.homework_content);
            checkIndividual = itemView.findViewById(R.id.check_individual);
            studentImage = itemView.findViewById(R.id.student_image);
            studentName = itemView.findViewById(R.id.student_name);
            student_details = itemView.findViewById(R.id.student_details);
            image = itemView.findViewById(R.id.image);
            ll_absent_student = itemView.findViewById(R.id.ll_absent_student);
            studentLeaveReason = itemView.findViewById(R.id.studentLeaveReason);
            // The tap listener sits on the row container, and onClick checks this id before
            // acting.
            itemView.findViewById(R.id.ll_absent_student).setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ll_absent_student) {
                // getAdapterPosition is read when the row is tapped, not when it was bound, so the
                // phone comes from whichever entry the row shows now.
                if (!studentModelList.get(getAdapterPosition()).getPhone().equalsIgnoreCase("")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL with a tel: URI opens the dialer with the number filled in but
                    // does not place the call.
                    intent.setData(Uri.parse("tel:" + studentModelList.get(getAdapterPosition()).getPhone()));
                    context.startActivity(intent);
                }

            }
        }
    }
}
