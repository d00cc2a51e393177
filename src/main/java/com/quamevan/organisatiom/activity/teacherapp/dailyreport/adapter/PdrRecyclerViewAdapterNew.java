/*
 * Drives the daily report entry screen as one list with three row kinds. Position 0 is a header,
 * positions 1 to n map to the n homework models, and each later position maps to a feedback model.
 * Tapping a subject row opens an edit dialog that writes five fields back into that HomeworkModel
 * and then rebinds the whole list. Copy and paste share the map field across every dialog this
 * adapter opens, so values copied for one subject can be pasted into another. Saving sets the
 * public static isHomework flag.
 */
package com.quamevan.organisatiom.activity.teacherapp.dailyreport.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.meridian.models.FeedbackModel;
import com.quamevan.organisatiom.activity.teacherapp.meridian.models.HomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * RecyclerView adapter for the daily report entry screen: a header row, one editable row per
 * subject, then the student feedback entries.
 */
public class PdrRecyclerViewAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The values returned by getItemViewType and checked in onCreateViewHolder to choose the
     * layout and holder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PDR = 1;
    private static final int TYPE_FEEDBACK = 2;
    /**
     * Static, so the flag is shared by every instance and keeps its last value; it is set when a
     * saved chapter differs from the row's stored chapter or came from a paste.
     */
    public static Boolean isHomework = false;
    private Context context;
    private List<HomeworkModel> homeworkModelList;
    private List<FeedbackModel> feedbackModelList;
    private String schoolName;
    /**
     * Stays null until the first copy. It is then shared by every dialog this adapter opens, and
     * it controls whether the paste control is shown.
     */
    private Map<String, String> map;
    /**
     * Holds the chapter of the row bound last, not of the row being edited.
     */
    private String prevChapter = "";
    /**
     * Only paste ever sets this, and only to true. After any paste, every non-empty save marks
     * isHomework.
     */
    private Boolean isPaste = false;

    /**
     * The lists are kept as given, and getItemCount and the position arithmetic read their current
     * sizes.
     */
    public PdrRecyclerViewAdapterNew(Context context, List<HomeworkModel> homeworkModelList, List<FeedbackModel> feedbackModelList, String schoolName) {
        this.context = context;
        this.homeworkModelList = homeworkModelList;
        this.feedbackModelList = feedbackModelList;
        this.schoolName = schoolName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType. Any value other than the three constants
        // throws, with a message built from two string resources around the type number.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdr_header, parent, false);
            return new VHHeader(view);
        } else if (viewType == TYPE_PDR) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdr_content, parent, false);
            return new VHItem(view);
        } else if (viewType == TYPE_FEEDBACK){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_content, parent, false);
            return new VHFeedback(view);
        } else
            throw new RuntimeException(context.getString(R.string.no_matching_type) + viewType + context.getString(R.string.make_sure));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's class decides the binding; a header holder gets no data.
        if (holder instanceof VHItem) {
            // Position minus 1 accounts for the header at position 0. Position 1 binds homework
            // model 0.
            HomeworkModel homeworkModel = homeworkModelList.get(position - 1);
            VHItem vhItem = (VHItem) holder;

            // The row background alternates: position 1 (the first subject) is white, position 2
            // is colorPrimary, and so on.
            if (position % 2 == 0)
                vhItem.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            else
                vhItem.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));

            vhItem.subject.setText(homeworkModel.getSubject());

            // The literal text "null" is shown as an empty field. Any other value, including an
            // actual null, is passed straight to setText.
            if (homeworkModel.getChapter() != null && homeworkModel.getChapter().equals("null"))
                vhItem.homeworkContent.setText("");
              else{
                    vhItem.homeworkContent.setText(homeworkModel.getChapter());
                if (homeworkModel.getChapter() != null )
                    prevChapter = homeworkModel.getChapter();
            }

            // The EditText cannot take focus, so a tap reaches the click listener and opens the
            // dialog instead of the keyboard.
            vhItem.homeworkContent.setFocusable(false);
            // The listener captures this bind's homeworkModel, so the dialog edits the model of
            // the row as it was last bound.
            vhItem.homeworkContent.setOnClickListener(view -> {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View dialogView = View.inflate(context, R.layout.pdr_dialog, null);
                TextView chapterTv = (TextView) dialogView.findViewById(R.id.chapterTv);
                TextView class_activityTv = (TextView) dialogView.findViewById(R.id.class_activityTv);
                TextView learning_achievementTv = (TextView) dialogView.findViewById(R.id.learning_achievementTv);
                TextView homeworkTv = (TextView) dialogView.findViewById(R.id.homeworkTv);
                TextView remarksTv = (TextView) dialogView.findViewById(R.id.remarksTv);

                // A case-insensitive match on the school name relabels the five dialog captions.
                if (schoolName.equalsIgnoreCase("Riverside Culinary Academy")) {

                    chapterTv.setText("Unit");
                    class_activityTv.setText("Topics");
                    learning_achievementTv.setText("Objective");
                    homeworkTv.setText("Method");
                    remarksTv.setText("EVA/feedback");

                }

                EditText chapter = (EditText) dialogView.findViewById(R.id.chapter);
                TextView title_tv = (TextView) dialogView.findViewById(R.id.tv_header);
                EditText class_activity = (EditText) dialogView.findViewById(R.id.class_activity);
                EditText learning_achievement = (EditText) dialogView.findViewById(R.id.learning_achievement);
                EditText comment = (EditText) dialogView.findViewById(R.id.comment);
                EditText homework_content = (EditText) dialogView.findViewById(R.id.homework_content);
                Button ok = (Button) dialogView.findViewById(R.id.ok);
                Button copy =  (Button) dialogView.findViewById(R.id.copy);
                LinearLayout parent_layout =  (LinearLayout) dialogView.findViewById(R.id.parent_layout);
                TextView paste =  (TextView) dialogView.findViewById(R.id.paste);

                title_tv.setText(homeworkModel.getSubject());
                // Each of the five fields below maps the literal "null" to empty before it is
                // filled from the model.
                if (homeworkModel.getHomework() != null && homeworkModel.getHomework().equals("null"))
                    homework_content.setText("");
                else
                    homework_content.setText(homeworkModel.getHomework());

                if (homeworkModel.getComment() != null && homeworkModel.getComment().equals("null"))
                    comment.setText("");
                else
                    comment.setText(homeworkModel.getComment());

                if (homeworkModel.getLearningAchievement() != null && homeworkModel.getLearningAchievement().equals("null"))
                    learning_achievement.setText("");
                else
                    learning_achievement.setText(homeworkModel.getLearningAchievement());

                if (homeworkModel.getClassActivity() != null && homeworkModel.getClassActivity().equals("null"))
                    class_activity.setText("");
                else
                    class_activity.setText(homeworkModel.getClassActivity());

                if (homeworkModel.getChapter() != null && homeworkModel.getChapter().equals("null"))
                    chapter.setText("");
                else
                    chapter.setText(homeworkModel.getChapter());

                // Puts the cursor at the end of each prefilled field, so typing appends to the
                // existing text.
                homework_content.setSelection(homework_content.getText().length());
                chapter.setSelection(chapter.getText().length());
                class_activity.setSelection(class_activity.getText().length());
                learning_achievement.setSelection(learning_achievement.getText().length());
                comment.setSelection(comment.getText().length());


                // Takes a snapshot of the current field values into map, then shows a success
                // alert.
                copy.setOnClickListener(v -> {

                    copy(parent_layout);
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                    sweetAlertDialog.setTitleText(context.getResources().getString(R.string.copied));
                    sweetAlertDialog.show();

                    // The Handler uses the calling thread's looper, which is the UI thread inside
                    // this click listener. It closes the alert after 1000 ms.
                    new Handler().postDelayed(() -> sweetAlertDialog.dismissWithAnimation(), 1000);
                });

                paste.setOnClickListener(view1 -> paste(parent_layout));

                // Paste is offered only after some dialog of this adapter has copied at least one
                // field.
                if (map != null && map.size() > 0){
                    paste.setVisibility(View.VISIBLE);
                }else
                    paste.setVisibility(View.GONE);

                builder.setView(dialogView);
                final AlertDialog dialog = builder.create();
                // The window is read before show so the soft input mode can be set. ADJUST_RESIZE
                // shrinks the dialog when the keyboard appears.
                final Window window = dialog.getWindow();
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                dialog.show();

                // When the chapter is empty, the save path shows a warning, clears isHomework and
                // leaves the dialog open with the model unchanged.
                ok.setOnClickListener(view1 -> {
                        if (chapter.getText().toString().equalsIgnoreCase("")) {
                            Util.CustomToast.show(context.getString(R.string.pls_add), Util.CustomToast.WARNING);
                            isHomework = false;
                        } else {
                            // The comparison ignores case, so editing "Ch 1" to "ch 1" leaves
                            // isHomework false. A model chapter of null makes the comparison
                            // return false, so the flag is set.
                            if (!chapter.getText().toString().equalsIgnoreCase(homeworkModel.getChapter()))
                                isHomework = true;
                            else
                                isHomework = false;

                            if (isPaste && !chapter.getText().toString().equalsIgnoreCase(""))
                                isHomework = true;

                            // All five fields are written back, empty ones included, so clearing a
                            // field in the dialog clears it in the model.
                            dialog.dismiss();
                            homeworkModel.setChapter(chapter.getText().toString());
                            homeworkModel.setClassActivity(class_activity.getText().toString());
                            homeworkModel.setLearningAchievement(learning_achievement.getText().toString());
                            homeworkModel.setComment(comment.getText().toString());
                            homeworkModel.setHomework(homework_content.getText().toString());

                            // Rebinds every row, including the header and feedback rows, not just
                            // the edited one.
                            notifyDataSetChanged();
                        }
                });
            });

        } else if (holder instanceof VHFeedback){
            VHFeedback vhFeedback = (VHFeedback) holder;
            // Subtracts the header and all homework rows. With 3 homework models, position 4 maps
            // to feedback index 0.
            FeedbackModel feedbackModel = feedbackModelList.get(position - (homeworkModelList.size() + 1));
            // Produces "name-class ,section", with the comma placed before the section as written
            // in the format.
            vhFeedback.studentName.setText(String.format("%s-%s ,%s", feedbackModel.getName(),feedbackModel.getClasses(),feedbackModel.getSection()));
            vhFeedback.feedbackContent.setText(feedbackModel.getFeedback());
            vhFeedback.date.setText(changeGmtDateToCurrentTimeZone(feedbackModel.getAddedDate()));
        }
    }

    @Override
    public int getItemCount() {
        // The added 1 is the header, which is always present, so two empty lists still give a
        // count of 1.
        return homeworkModelList.size() + 1 + feedbackModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        if (isPositionFeedback(position))
            return TYPE_FEEDBACK;

        return TYPE_PDR;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * With n homework models the last subject row is at position n, so every position above n is
     * feedback.
     */
    private boolean isPositionFeedback(int position) {
        return position > homeworkModelList.size();
    }

    private class VHHeader extends RecyclerView.ViewHolder {

        VHHeader(View view) {
            super(view);
        }

    }

    /**
     * The row field homeworkContent shows the model's chapter, not its homework text.
     */
    class VHItem extends RecyclerView.ViewHolder {

        EditText homeworkContent;
        protected TextView subject;

        public VHItem(View inflate) {
            super(inflate);

            homeworkContent = (EditText) itemView.findViewById(R.id.homework_content);
            subject = (TextView) itemView.findViewById(R.id.subject);
        }
    }

    private class VHFeedback extends RecyclerView.ViewHolder {

        TextView studentName;
        TextView feedbackContent;
        TextView date;

        VHFeedback(View view) {
            super(view);
            studentName = (TextView) view.findViewById(R.id.student_name);
            feedbackContent = (TextView) view.findViewById(R.id.feedback_content);
            date = (TextView) view.findViewById(R.id.date);

        }
    }


    /**
     * Parses the text as GMT with the pattern "yyyy-MM-dd HH:mm:ss", then switches the same
     * formatter to the device zone and formats again. For example, 12:00:00 becomes 17:30:00 in a
     * zone at +05:30. If parsing fails, the stack trace is printed and an empty string is
     * returned.
     */
    private String changeGmtDateToCurrentTimeZone(String dateByGmt) {
        String date = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        try {
            Date dateObj = sdf.parse(dateByGmt);
            sdf.setTimeZone(TimeZone.getDefault());
            date = sdf.format(dateObj);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    // Children alternate label / field after the first one; stores each field's text under its label.
    private void copy(LinearLayout parent_layout){

        // A new map is made on each copy, so a copy replaces the previous snapshot instead of
        // merging into it. The LinkedHashMap keeps layout order.
        map = new LinkedHashMap<>();
        String chapter = "";
        int childCount = parent_layout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent_layout.getChildAt(i);

            // EditText is a subclass of TextView, so both labels and input fields pass this check.
            if (child instanceof TextView){
                // Child 0 is skipped. Odd indexes are read as labels and even indexes from 2
                // onward as fields. At i=1 the label text is kept, and at i=2 that field's text is
                // stored under it.
                if (i > 0) {
                    if (i % 2 != 0)
                        chapter = ((TextView) child).getText().toString();

                    // This cast assumes that every even child after the first is an EditText, as
                    // the layout order implies.
                    if (i % 2 == 0)
                        map.put(chapter, ((EditText) child).getText().toString());
                }
            }
        }
    }

    /**
     * Walks the same label and field pattern as copy, but writes values into the fields instead of
     * reading them.
     */
    private void paste(LinearLayout parent_layout){

        String chapter = "";
        int childCount = parent_layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent_layout.getChildAt(i);

            if (child instanceof TextView){
                if (i > 0) {
                    if (i % 2 != 0)
                        chapter = map.get(((TextView) child).getText().toString());

                    if (i % 2 == 0)
                        ((EditText) child).setText(chapter);
                }
            }
        }

        // This flag makes later non-empty saves set isHomework even when the chapter text is
        // unchanged.
        isPaste = true;
    }

}
