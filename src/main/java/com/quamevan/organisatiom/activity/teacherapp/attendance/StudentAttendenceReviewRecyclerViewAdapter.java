/*
 * Adapter that shows only the students whose isChecked flag is false in the list given at
 * construction. It filters once in the constructor, publishes the resulting count through
 * AttendanceReviewDialog.absentStudentNumber, and binds each absent student to a read-only row
 * with its checkbox hidden.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StudentAttendenceReviewRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<StudentModel> studentModelList;
    /**
     * Filtered list built once, so which students appear is fixed; later changes to the flags in
     * the source list do not add or remove rows.
     */
    private List<StudentModel> abscentStudentList = new ArrayList<>();

    public StudentAttendenceReviewRecyclerViewAdapter(Context context, List<StudentModel> studentModelList) {
        this.context = context;
        this.studentModelList = studentModelList;
        for (StudentModel model : studentModelList) {
            if (!model.isChecked())
                abscentStudentList.add(model);
        }
        // This must run before the dialog reads the static count for its heading.
        AttendanceReviewDialog.absentStudentNumber = abscentStudentList.size() ;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_content, parent, false);
        return new VHItem(v1);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {

            if (holder instanceof StudentAttendenceReviewRecyclerViewAdapter.VHItem) {

                StudentModel studentModel = abscentStudentList.get(position);
                StudentAttendenceReviewRecyclerViewAdapter.VHItem VHholder = (StudentAttendenceReviewRecyclerViewAdapter.VHItem) holder;
                // Rows alternate colours by position: even rows are white and odd rows are
                // colorPrimary.
                if (position % 2 == 0)
                    VHholder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                else
                    VHholder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));

                VHholder.checkIndividual.setVisibility(View.GONE);
                // Numbering is one-based, so the row at position 0 is prefixed "1. ".
                VHholder.studentName.setText((position+1) + ". " + studentModel.getName() + ", Class " + studentModel.getClasses() + "-" + studentModel.getSection());
                // A phone stored as the literal text "null" counts as missing, and only the
                // username is shown.
                if (!studentModel.getPhone().equals("null"))
                    VHholder.studentDetails.setText(studentModel.getPhone() + ", " + studentModel.getUsername());
                else
                    VHholder.studentDetails.setText(studentModel.getUsername());

                // An empty phone would otherwise leave a leading ", username" from the branch
                // above, so this replaces the text with the username alone.
                if (studentModel.getPhone().equals(""))
                    VHholder.studentDetails.setText(studentModel.getUsername());
                // Glide fetches the student image and places it into the circular view.
                Glide.with(context).load(studentModel.getImage()).into(VHholder.image);

            }
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range position is only logged, and the row keeps whatever it showed from
            // its previous binding.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // Counts absent students only, matching the indices that onBindViewHolder reads.
        return abscentStudentList.size();
    }

    /**
     * Holder that caches the views of one attendance_content row so that binding does not repeat
     * findViewById lookups.
     */
    class VHItem extends RecyclerView.ViewHolder {
        LinearLayout ll_absent_student;
        EditText homeworkContent;
        AppCompatCheckBox checkIndividual;
        RelativeLayout studentImage;
        TextView studentName;
        TextView studentDetails;
        protected CircleImageView image;

        public VHItem(View view) {
            super(view);
            homeworkContent = view.findViewById(R.id.homework_content);
            checkIndividual = view.findViewById(R.id.check_individual);
            studentImage = view.findViewById(R.id.student_image);
            studentName = view.findViewById(R.id.student_name);
            studentDetails = view.findViewById(R.id.student_details);
            image = view.findViewById(R.id.image);
            ll_absent_student = view.findViewById(R.id.ll_absent_student);
        }
    }
}
