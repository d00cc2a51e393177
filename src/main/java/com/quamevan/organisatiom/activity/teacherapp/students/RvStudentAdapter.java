/*
 * Binds each StudentModelV2 to a row showing a numbered name, a username-and-class line, a photo
 * and an enrollment badge, with row shading that alternates. AllStudentList supplies the list
 * through setData, and the adapter keeps the caller's list object rather than copying it. Tapping
 * either the details area or the photo copies that student into a StudentModel and opens
 * StudentProfile with it as an intent extra.
 */
package com.quamevan.organisatiom.activity.teacherapp.students;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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
import com.quamevan.organisatiom.activity.teacherapp.activities.StudentProfile;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RvStudentAdapter extends RecyclerView.Adapter<RvStudentAdapter.VHStudent> {
    /**
     * The activity passed in by AllStudentList. It is used for resources and Glide and to start
     * StudentProfile, so no new-task flag is needed.
     */
    private Context context;
    /**
     * Starts empty so that getItemCount returns 0 before the first setData.
     */
    private List<StudentModelV2> studentModelV2List;

    public RvStudentAdapter(Context context) {
        this.context = context;
        this.studentModelV2List = new ArrayList<>();
    }


    /**
     * Keeps the passed reference rather than a copy, and notifyDataSetChanged then rebinds every
     * row.
     */
    public void setData(List<StudentModelV2> studentModelV2List) {
        this.studentModelV2List = studentModelV2List;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VHStudent onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_student_row, parent, false);
        return new VHStudent(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHStudent holder, int position) {
        final StudentModelV2 studentModelV2 = studentModelV2List.get(position);
        // Rows are recycled, so each branch sets a colour: even positions are white and odd
        // positions use colorPrimary.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }
        // Numbering is one-based, so position 0 shows as "1. " followed by the name.
        holder.studentName.setText((position + 1) + ". " + studentModelV2.getName());
        if (position == 20) {
            Log.e("entered", "here");
        }
        // getUsername has no null guard, so a student with no username field is checked here.
        if (studentModelV2.getUsername() != null && !studentModelV2.getUsername().isEmpty()) {
            holder.tv_class_sec.setText(studentModelV2.getUsername());
        } else {
            holder.tv_class_sec.setText("");
        }
        // getClassRollNo turns null into "", so isEmpty cannot throw here. The else-if tests the
        // exact opposite, so one of the two branches always appends. Example: username "s101",
        // roll "7", class "5" and section "B" give "s101", then the roll label, "7", the class
        // label and "5-B".
        if (!studentModelV2.getClassRollNo().isEmpty()) {
            holder.tv_class_sec.setText(holder.tv_class_sec.getText().toString() + context.getString(R.string.roll) + studentModelV2.getClassRollNo() + context.getString(R.string.cls2) + studentModelV2.getGrade() + "-" + studentModelV2.getSection());
        } else if (studentModelV2.getClassRollNo().isEmpty()) {
            holder.tv_class_sec.setText(holder.tv_class_sec.getText().toString() + context.getString(R.string.cls2) + studentModelV2.getGrade() + "-" + studentModelV2.getSection());
        }

        /*load image to the imageView*/
        Util.loadImage(context, studentModelV2.getImage(), holder.image);

        // enrollment_type must be a numeric string, since Integer.parseInt throws
        // NumberFormatException otherwise. Values 1 and 3 each load their own badge drawable; any
        // other value hides the badge, which also clears a badge left on a recycled row.
        if (Integer.parseInt(studentModelV2.getEnrollmentType()) == 1) {
            holder.enrollType.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.indicator_day_border).into(holder.enrollType);
        } else if (Integer.parseInt(studentModelV2.getEnrollmentType()) == 3) {
            holder.enrollType.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.indicator_borders).into(holder.enrollType);
        } else {
            holder.enrollType.setVisibility(View.GONE);
        }

        // The position is read when the tap happens, not at bind time, so it still matches the row
        // if items have moved since binding.
        holder.llStudentDetai.setOnClickListener(v -> {
            showStudentProfile(holder.getAdapterPosition());
        });

        holder.studentImage.setOnClickListener(v -> {
            showStudentProfile(holder.getAdapterPosition());
        });


    }

    @Override
    public int getItemCount() {
        return studentModelV2List.size();
    }

    /**
     * Caches the row's views once when the holder is created, so binding does not search the
     * layout each time.
     */
    class VHStudent extends RecyclerView.ViewHolder {
        TextView studentName;
        EditText homeworkContent;
        AppCompatCheckBox checkIndividual;
        View checkIndividualIndicator;
        RelativeLayout studentImage;
        private LinearLayout llStudentDetai;
        private CircleImageView image;
        private CircleImageView enrollType;
        private TextView tv_class_sec;

        VHStudent(@NonNull View itemView) {
            super(itemView);

            homeworkContent = itemView.findViewById(R.id.homework_content);
            checkIndividual = itemView.findViewById(R.id.check_individual);
            checkIndividualIndicator = itemView.findViewById(R.id.check_individual_indicator);
            studentImage = itemView.findViewById(R.id.student_image);
            studentName = itemView.findViewById(R.id.student_name);
            llStudentDetai = itemView.findViewById(R.id.llStudentDetai);
            image = itemView.findViewById(R.id.image);
            enrollType = itemView.findViewById(R.id.enrollment_type);
            tv_class_sec = itemView.findViewById(R.id.tv_class_sec);
        }
    }


    /**
     * The intent extra carries a StudentModel, so each StudentModelV2 field is copied over by
     * hand. Grade goes in through setClasses, while the parent images and the three boolean flags
     * are not copied.
     */
    private void showStudentProfile(int position) {
        /*open student profile page*/
        Intent intent = new Intent(context, StudentProfile.class);
        StudentModelV2 studentModelV2 = studentModelV2List.get(position);
        StudentModel studentModel = new StudentModel();
        studentModel.setName(studentModelV2.getName());
        studentModel.setImage(studentModelV2.getImage());
        studentModel.setPhone(studentModelV2.getPhone());
        studentModel.setDobAd(studentModelV2.getDobAd());
        studentModel.setFatherOfficePhone(studentModelV2.getFatherOfficePhone());
        studentModel.setParentsName(studentModelV2.getParentsName());
        studentModel.setBusRoute(studentModelV2.getBusRoute());
        studentModel.setFatherName(studentModelV2.getFatherName());
        studentModel.setSchoolId(studentModelV2.getSchoolId());
        studentModel.setReligion(studentModelV2.getReligion());
        studentModel.setId(studentModelV2.getId());
        studentModel.setUsername(studentModelV2.getUsername());
        studentModel.setFatherCell(studentModelV2.getFatherCell());
        studentModel.setAddedBy(studentModelV2.getAddedBy());
        studentModel.setGender(studentModelV2.getGender());
        studentModel.setUserId(studentModelV2.getUserId());
        studentModel.setMotherCell(studentModelV2.getMotherCell());
        studentModel.setMotherOfficePhone(studentModelV2.getMotherOfficePhone());
        studentModel.setMotherOccupation(studentModelV2.getMotherOccupation());
        studentModel.setAdmittedDate(studentModelV2.getAdmittedDate());
        studentModel.setBusStop(studentModelV2.getBusStop());
        studentModel.setClasses(studentModelV2.getGrade());
        studentModel.setTeam(studentModelV2.getTeam());
        studentModel.setFatherOccupation(studentModelV2.getFatherOccupation());
        studentModel.setSection(studentModelV2.getSection());
        studentModel.setDobBs(studentModelV2.getDobBs());
        studentModel.setCast(studentModelV2.getCast());
        studentModel.setAddress(studentModelV2.getAddress());
        studentModel.setEmail(studentModelV2.getEmail());
        studentModel.setFatherOffice(studentModelV2.getFatherOffice());
        studentModel.setMotherName(studentModelV2.getMotherName());
        studentModel.setMotherOffice(studentModelV2.getMotherOffice());
        studentModel.setParentsUserId(studentModelV2.getParentsUserId());
        studentModel.setEnrollmentType(studentModelV2.getEnrollmentType());
        studentModel.setClassRollNo(studentModelV2.getClassRollNo());

        /*send the converted StudentModel data to the newly opened activity StudentProfile*/
        intent.putExtra("student_model", studentModel);
        context.startActivity(intent);

    }
}
