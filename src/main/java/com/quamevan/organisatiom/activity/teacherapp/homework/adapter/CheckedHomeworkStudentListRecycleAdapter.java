/*
 * Binds a list of students into attendance_content rows in one of two modes, fixed by which
 * constructor is used. A StudentModel list switches on points mode, and a JSONArray of student
 * objects leaves it off. onBindViewHolder, getItemCount and the row click each read only the
 * source that matches isPoint. Every row gets alternating shading, a bold 1-based number and name,
 * the bold phone number and a Glide-loaded image, and tapping a row opens the phone dialer with
 * that student's number.
 */
package com.quamevan.organisatiom.activity.teacherapp.homework.adapter;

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

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckedHomeworkStudentListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Source for JSON mode; each element is read by position through the keys name, phone, image
     * and enrollment_type.
     */
    private JSONArray checkedHomeworkList;
    /**
     * Source for points mode; it is read only when isPoint is true.
     */
    List<StudentModel> studentModelList;
    /**
     * Chooses the data source for binding, counting and clicks; only the list constructor sets it,
     * so the mode never changes after construction.
     */
    private boolean isPoint =false;

    /**
     * JSON mode: isPoint stays false and studentModelList stays null.
     */
    public CheckedHomeworkStudentListRecycleAdapter(Context context, JSONArray checkedHomeworkList) {
        this.context = context;
        this.checkedHomeworkList = checkedHomeworkList;
    }

    /**
     * Points mode: rows show the student's stored points and hide the enrollment badge.
     */
    public CheckedHomeworkStudentListRecycleAdapter(Context context, List<StudentModel> studentModelList) {
        this.context = context;
        this.studentModelList = studentModelList;
        isPoint =true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both modes share one layout; the RecyclerView attaches the row itself, so attachToRoot
        // is false.
        View view =
                LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.attendance_content, parent, false);
        return new VHItem(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VHItem) {
            try {
                if (isPoint) {

                    StudentModel model = studentModelList.get(position);
                    VHItem item = (VHItem) holder;

                    // Even positions are white and odd ones colorPrimary, so position 0 is white
                    // and position 1 shaded; it is set on every bind because recycled holders keep
                    // their last colour.
                    if (position % 2 == 0)
                        item.ll_absent_student.setBackgroundColor(context.getResources().getColor(R.color.white));
                    else
                        item.ll_absent_student.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));

                item.enrollment_type.setVisibility(View.GONE);
                item.llPoint.setVisibility(View.VISIBLE);
                item.etPoint.setText(model.getPoints());
                    // The text is built as HTML and styled by AppConstants.fromHtml, so position 0
                    // for a student named Sam shows a bold "1. Sam".
                    item.studentName.setText(AppConstants.fromHtml("<b>" + (position + 1) + ". " + model.getName() + "</b>"));
                    item.student_details.setText(AppConstants.fromHtml("<b>" + model.getPhone() + "</b>"));

                    // The layout's selection checkbox is hidden in both modes.
                    item.checkIndividual.setVisibility(View.GONE);
                    Glide.with(context).load(model.getImage()).into(item.image);

                } else {

                    JSONObject jsonObject = checkedHomeworkList.getJSONObject(position);
                    VHItem item = (VHItem) holder;

                    if (position % 2 == 0)
                        item.ll_absent_student.setBackgroundColor(context.getResources().getColor(R.color.white));
                    else
                        item.ll_absent_student.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));


                    // An enrollment_type of "1" or "3" shows its own border drawable in the badge,
                    // and any other value hides it. A missing key throws here, which skips the
                    // rest of the binding for this row.
                    if (jsonObject.getString("enrollment_type").equalsIgnoreCase("1")) {

                        item.enrollment_type.setVisibility(View.VISIBLE);
                        Glide.with(context).load(R.drawable.indicator_day_border).into(item.enrollment_type);
                    } else if (jsonObject.getString("enrollment_type").equalsIgnoreCase("3")) {

                        item.enrollment_type.setVisibility(View.VISIBLE);
                        Glide.with(context).load(R.drawable.indicator_borders).into(item.enrollment_type);
                    } else {
                        item.enrollment_type.setVisibility(View.GONE);
                    }

                    item.studentName.setText(AppConstants.fromHtml("<b>" + (position + 1) + ". " + jsonObject.getString("name") + "</b>"));
                    item.student_details.setText(AppConstants.fromHtml("<b>" + jsonObject.getString("phone") + "</b>"));

        

                    item.checkIndividual.setVisibility(View.GONE);
                    Glide.with(context).load(jsonObject.getString("image")).into(item.image);
                }
            } catch (Exception ex) {
                // Any failure while binding is only printed, leaving the row with whatever was set
                // before the failure.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts from the same source that binding uses, so the number of rows matches the data
        // that can be bound.
        if (isPoint){
            return studentModelList.size();
        }else return checkedHomeworkList.length();
    }

    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        EditText homeworkContent;
        AppCompatCheckBox checkIndividual;
        RelativeLayout studentImage;
        TextView studentName;
        LinearLayout ll_absent_student;
        TextView student_details;
        protected CircleImageView image;
        CircleImageView enrollment_type;
         EditText etPoint;
         RelativeLayout llPoint;

        VHItem(View itemView) {
            super(itemView);
            homeworkContent = (EditText) itemView.findViewById(R.id.homework_content);
            checkIndividual = (AppCompatCheckBox) itemView.findViewById(R.id.check_individual);
            studentImage = (RelativeLayout) itemView.findViewById(R.id.student_image);
            studentName = (TextView) itemView.findViewById(R.id.student_name);
            student_details = (TextView) itemView.findViewById(R.id.student_details);
            image = (CircleImageView) itemView.findViewById(R.id.image);
            ll_absent_student = (LinearLayout) itemView.findViewById(R.id.ll_absent_student);
            enrollment_type = (CircleImageView) itemView.findViewById(R.id.enrollment_type);
            etPoint = (EditText) itemView.findViewById(R.id.etPoint);
            llPoint = (RelativeLayout) itemView.findViewById(R.id.llPoint);
            // Only the row container gets this listener, which is why onClick checks for its id.
            itemView.findViewById(R.id.ll_absent_student).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_absent_student){
                try {

                    // getAdapterPosition gives the row's current index. If it is out of range, or
                    // the JSON entry lacks phone, the exception is caught below and no dialer
                    // opens.
                    if(isPoint){
                        // ACTION_DIAL only puts the number into the dialer; the user still places
                        // the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + studentModelList.get(getAdapterPosition()).getPhone()));
                        context.startActivity(intent);
                    }else{
                        JSONObject jsonObject = checkedHomeworkList.getJSONObject(getAdapterPosition());

                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + jsonObject.getString("phone")));
                        context.startActivity(intent);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
