/*
 * Shows one row per student for recording a homework result. The result is either a three-way
 * status ("1" not done, "2" partially done, "3" done) or a typed points value checked against a
 * maximum. The caller creates the adapter with a count listener, then supplies the list, mode and
 * maximum through addStudentModelList. Row edits write straight into the shared StudentModel
 * objects: status changes recount the whole list and report totals to the listener, and points
 * edits update the static isValid flag. prepareJson turns every filled-in entry into JSON, and the
 * bulk methods rewrite every status and rebind.
 */
package com.quamevan.organisatiom.activity.teacherapp.homework.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homework.model.HomeworkSend;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.CheckedHomeworkCountListener;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeworkUncheckedRecycleAdapter extends RecyclerView.Adapter<HomeworkUncheckedRecycleAdapter.VHHomeWorkUnchecked> {

    private Context context;
    private List<StudentModel> studentModelList;
    private CheckedHomeworkCountListener listener;
    private boolean isPoint;
    /**
     * Maximum points as text; it is parsed with Double.parseDouble on each check, so it must be
     * numeric in points mode.
     */
    private String fullPoint;

    /**
     * Static, so it is shared by every instance; an over-limit points edit clears it, and an edit
     * within the limit recomputes it over the whole list.
     */
    public static Boolean isValid = true;


    /**
     * The isPoint given here is replaced by addStudentModelList. Until that call studentModelList
     * is null and getItemCount reports zero.
     */
    public HomeworkUncheckedRecycleAdapter(Context context, CheckedHomeworkCountListener listener, boolean isPoint) {
        this.context = context;
        this.listener = listener;
        this.isPoint = isPoint;
    }

    /**
     * Keeps the list by reference, so row edits change the caller's objects, and reports zero for
     * all three counts before any recount.
     */
    public void addStudentModelList(List<StudentModel> list, boolean isPoint, String fullPoint) {
        this.studentModelList = list;
        listener.onHomeworkCount(0, 0, 0);
        this.isPoint = isPoint;
        this.fullPoint = fullPoint;
    }

    @NonNull
    @Override
    public VHHomeWorkUnchecked onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_row_homework_unchecked, parent, false);
        return new VHHomeWorkUnchecked(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHHomeWorkUnchecked holder, int position) {

        // Alternates white and colorPrimary by position; it is set on every bind because holders
        // are reused.
        if (position % 2 == 0)
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        else
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));

        holder.student_name.setText(studentModelList.get(position).getName());
        holder.student_details.setText(studentModelList.get(position).getPhone());
        // setText also fires this holder's TextWatcher, so afterTextChanged runs on bound values
        // as well as typed ones.
        holder.points.setText(studentModelList.get(position).getPoints());

        // Points mode shows only the points box; status mode shows only the three buttons.
        if (isPoint) {

            holder.llPoint.setVisibility(View.VISIBLE);
            holder.llStatus.setVisibility(View.GONE);
        }else{

            holder.llPoint.setVisibility(View.GONE);
            holder.llStatus.setVisibility(View.VISIBLE);
            // Only the matching button is checked here, and its listener unchecks the other two,
            // writes the same code back and recounts. Any other status, such as the empty one from
            // clearALl, unchecks all three.
            if (studentModelList.get(position).getHomework_status().equals("3")
            ){
                holder.rb_Done.setChecked(true);
            } else if (studentModelList.get(position).getHomework_status().equals("2")){
                holder.rb_partiallyDone.setChecked(true);
            }else if (studentModelList.get(position).getHomework_status().equals("1")){
                holder.rb_notDone.setChecked(true);
            }else {
                holder.rb_notDone.setChecked(false);
                holder.rb_partiallyDone.setChecked(false);
                holder.rb_Done.setChecked(false);
            }

        }

        Glide.with(context)
                .load(studentModelList.get(position).getImage())
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        if (studentModelList != null)
            return studentModelList.size();
        else return 0;
    }

    /**
     * Holds the row views and the listeners for the three status buttons and the points field;
     * every handler edits the StudentModel at getAdapterPosition.
     */
    class VHHomeWorkUnchecked extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener, TextWatcher {

        CircleImageView image;
        TextView student_details, student_name;
        RadioButton rb_notDone, rb_partiallyDone, rb_Done;
         EditText points;
         RelativeLayout llPoint;
         LinearLayout llStatus;

        VHHomeWorkUnchecked(View itemView) {
            super(itemView);
            image = (CircleImageView) itemView.findViewById(R.id.image);
            student_details = (TextView) itemView.findViewById(R.id.student_details);
            student_name = (TextView) itemView.findViewById(R.id.student_name);
            rb_Done = (RadioButton) itemView.findViewById(R.id.rb_Done);
            rb_Done.setOnCheckedChangeListener(this);
            rb_partiallyDone = (RadioButton) itemView.findViewById(R.id.rb_partiallyDone);
            points = (EditText) itemView.findViewById(R.id.etPoint);
            llPoint = (RelativeLayout) itemView.findViewById(R.id.llPoint);
            llStatus = (LinearLayout) itemView.findViewById(R.id.llStatus);
            rb_partiallyDone.setOnCheckedChangeListener(this);
            rb_notDone = (RadioButton) itemView.findViewById(R.id.rb_notDone);
            rb_notDone.setOnCheckedChangeListener(this);
            points.addTextChangedListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // A check stores its code, unchecks the other two buttons and recounts. Uncheck
            // callbacks (b false) do nothing, so the unchecks made here cause no further updates.
            switch (compoundButton.getId()) {
                case R.id.rb_Done:
                    if (b) {
                        studentModelList.get(getAdapterPosition()).setHomework_status("3");
                        rb_notDone.setChecked(false);
                        rb_partiallyDone.setChecked(false);
                        homeworkCounter();
                    }
                    break;
                case R.id.rb_partiallyDone:
                    if (b) {
                        studentModelList.get(getAdapterPosition()).setHomework_status("2");
                        rb_Done.setChecked(false);
                        rb_notDone.setChecked(false);
                        homeworkCounter();
                    }
                    break;
                case R.id.rb_notDone:
                    if (b) {

                            studentModelList.get(getAdapterPosition()).setHomework_status("1");
                            rb_Done.setChecked(false);
                            rb_partiallyDone.setChecked(false);
                            homeworkCounter();

                    }
                    break;
            }
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            try {
                // An empty field stores "" and leaves isValid unchanged; the raw text is stored
                // before parsing, so non-numeric input is still kept in the model.
                if (s.toString().isEmpty()) {
                    studentModelList.get(getAdapterPosition()).setPoints("");
                } else {

                    studentModelList.get(getAdapterPosition()).setPoints(s.toString());

                    // With fullPoint "10", typing "12" gives 12.0 > 10.0, so the field turns red
                    // and bold and isValid becomes false. Typing "8" turns it black and sets
                    // isValid from a scan of every student, so another row still over the limit
                    // keeps it false.
                    if (Double.parseDouble(s.toString()) > Double.parseDouble(fullPoint)){

                        Util.CustomToast.show(context.getString(R.string.entered_value_larger_than_max_point),Util.CustomToast.ERROR);
                        points.setTextColor(context.getResources().getColor(R.color.colorRed));
                        points.setTypeface(points.getTypeface(), Typeface.BOLD);
                        isValid = false;

                    }else {

                        isValid = allPointsValid();
                        points.setTextColor(context.getResources().getColor(R.color.black));
                        points.setTypeface(points.getTypeface(), Typeface.NORMAL);
                    }
                }
            } catch (Exception ex) {
                // A parse failure, for example a lone ".", lands here; the generic error toast
                // appears only for non-empty text.
                if (!s.toString().isEmpty())
                    Util.CustomToast.somethingWentWrongToast();
            }
        }

        /**
         * Recounts the whole list on every change instead of adjusting totals, and codes other
         * than "1", "2" and "3" are not counted. For example, statuses "1", "3", "3", "" report
         * (1, 0, 2).
         */
        private void homeworkCounter() {
            int notDone = 0, partiallyDone = 0, done = 0;
            for (StudentModel homeworkModel : studentModelList) {
                if (homeworkModel.getHomework_status().equals("1"))
                    notDone++;
                else if (homeworkModel.getHomework_status().equals("2"))
                    partiallyDone++;
                else if (homeworkModel.getHomework_status().equals("3"))
                    done++;
            }

            listener.onHomeworkCount(notDone, partiallyDone, done);
        }
    }

    /**
     * Sets every student to not done and rebinds; rebound rows whose button state changes send
     * fresh counts through onCheckedChanged.
     */
    public void notDone() {
        for (int i = 0; i < studentModelList.size(); i++) {
            studentModelList.get(i).setHomework_status("1");
        }
        notifyDataSetChanged();
    }

    /**
     * Same as notDone, using the partially done code "2".
     */
    public void partiallyDone() {
        for (int i = 0; i < studentModelList.size(); i++) {
            studentModelList.get(i).setHomework_status("2");
        }
        notifyDataSetChanged();
    }

    /**
     * Same as notDone, using the done code "3".
     */
    public void allDone() {
        for (int i = 0; i < studentModelList.size(); i++) {
            studentModelList.get(i).setHomework_status("3");
        }
        notifyDataSetChanged();
    }

    /**
     * Blanks every status; rebinding unchecks all buttons, and unchecks never call
     * homeworkCounter.
     */
    public void clearALl() {
        for (int i = 0; i < studentModelList.size(); i++) {
            studentModelList.get(i).setHomework_status("");
        }
        notifyDataSetChanged();
    }


    /**
     * Returns false as soon as one non-empty numeric points value exceeds fullPoint; null, empty
     * and non-numeric values count as valid.
     */
    private boolean allPointsValid() {
        for (StudentModel student : studentModelList) {
            String p = student.getPoints();
            try {
                if (p != null && !p.isEmpty() && Double.parseDouble(p) > Double.parseDouble(fullPoint))
                    return false;
            } catch (NumberFormatException ex) {
                // Non-numeric entries are reported when typed and are not counted here.
            }
        }
        return true;
    }

    /**
     * Builds one HomeworkSend of id and value for each student with something entered: the status
     * code in status mode, the points text in points mode. For example, statuses "3", "", "1" give
     * two entries.
     */
    public String prepareJson() {

        List<HomeworkSend> homeworks = new ArrayList<>();
        int enteredRecordCount = 0;
        for (int i = 0; i < studentModelList.size(); i++) {
            if (!isPoint){
                if (!studentModelList.get(i).getHomework_status().equals("")) {
                    enteredRecordCount++;
                    homeworks.add(new HomeworkSend(studentModelList.get(i).getId(), studentModelList.get(i).getHomework_status()));
                }
            }else {
                if (!studentModelList.get(i).getPoints().equals("")) {
                    enteredRecordCount++;
                    homeworks.add(new HomeworkSend(studentModelList.get(i).getId(), studentModelList.get(i).getPoints()));
                }
            }
        }

        String json = new Gson().toJson(homeworks);
        // With nothing entered the result is the empty array "[]".
        if (enteredRecordCount == 0)
            json = "[]";
        return json;
    }
}
