/*
 * Shows exam entries in a RecyclerView, one row per entry with its title, chapter and start and
 * end times, and passes a tapped row's model to the listener. The adapter owns its list: both
 * constructors copy entries into a new list, addNewExamList appends and updateOnNoExamList
 * replaces, and each of these two then redraws every row. Dates arrive as "yyyy-MM-dd HH:mm:ss"
 * and are shown as "d MMM, yyyy hh:mm a". Text that does not parse is shown as received.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.model.ExamDetailParseModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ECREvaluateExamDetailAdapter extends RecyclerView.Adapter<ECREvaluateExamDetailAdapter.VHExamDetail> {
    /**
     * Backing list; row positions index straight into it and its size is the row count.
     */
    ArrayList<ExamDetailParseModel> examDetailList;
    ECRExamDetailOnClickListener listener;

    public ECREvaluateExamDetailAdapter(ECRExamDetailOnClickListener listener) {
        this.examDetailList = new ArrayList<>();
        examDetailList.clear();
        this.listener = listener;
    }

    /**
     * Entries are copied into the adapter's own list, so adding to or removing from the caller's
     * list later does not change the rows.
     */
    public ECREvaluateExamDetailAdapter(ArrayList<ExamDetailParseModel> examDetailList, ECRExamDetailOnClickListener listener) {
        this.examDetailList = new ArrayList<>();
        this.examDetailList.clear();
        this.examDetailList.addAll(examDetailList);
        this.listener = listener;
    }

    /**
     * Appends after the current rows, so 10 rows plus a list of 5 gives 15; notifyDataSetChanged
     * then redraws all of them.
     */
    public void addNewExamList(ArrayList<ExamDetailParseModel> list) {
        this.examDetailList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Drops every current row before adding, so an empty list leaves zero rows.
     */
    public void updateOnNoExamList(ArrayList<ExamDetailParseModel> list) {
        this.examDetailList.clear();
        this.examDetailList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public VHExamDetail onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.rv_eclassroom_exam_detail_row, parent, false);
        return new VHExamDetail(v);
    }

    @Override
    public void onBindViewHolder(VHExamDetail holder, int position) {
        final ExamDetailParseModel model = examDetailList.get(position);
        holder.title.setText(model.getTitle());
        // Each label resource is joined directly to its value, so any spacing must come from the
        // resource text.
        holder.chapter.setText(holder.itemView.getContext().getString(R.string.chpter) + model.getChapter_name());
        holder.examStart.setText(holder.itemView.getContext().getString(R.string.strt_on) + getRequiredDateFormat(model.getStart_date()));
        holder.examEnd.setText(holder.itemView.getContext().getString(R.string.end_on) + getRequiredDateFormat(model.getEnd_date()));
        // The click listener is set again on every bind, so a recycled holder reports the model it
        // currently shows rather than an earlier one.
        holder.itemView.setOnClickListener(view -> {
            listener.onExamDetailClicked(model);
        });
    }

    @Override
    public int getItemCount() {
        return examDetailList.size();
    }

    /**
     * To get required date format you want
     *
     * @param receivedDate received date
     * @return string formatted date
     */
    private String getRequiredDateFormat(String receivedDate) {
        // Locale.US keeps month abbreviations and AM/PM in English whatever the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat requiredDateFormat = new SimpleDateFormat("d MMM, yyyy hh:mm a", Locale.US);
        String receivedFormattedDate = receivedDate;
        try {
            receivedFormattedDate = requiredDateFormat.format(simpleDateFormat.parse(receivedDate));
        } catch (ParseException e) {
            // When parsing fails, the string received is returned unchanged.
            e.printStackTrace();
        }
        return receivedFormattedDate;
    }

    /**
     * Looks up the four text views once per inflated row, so binding does not search the view tree
     * again.
     */
    class VHExamDetail extends RecyclerView.ViewHolder {
        TextView title, examStart, examEnd, chapter;

        public VHExamDetail(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            examStart = itemView.findViewById(R.id.startTime);
            examEnd = itemView.findViewById(R.id.endTime);
            chapter = itemView.findViewById(R.id.chapter);
        }
    }
}
