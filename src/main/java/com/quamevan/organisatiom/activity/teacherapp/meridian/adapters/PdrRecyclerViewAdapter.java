/*
 * Shows one editable homework row per HomeworkModel, placed between a single header and a tail of
 * read-only student feedback rows in one RecyclerView. Tapping a row's chapter opens a dialog
 * whose five fields are prefilled from the model and written back on OK, after which the whole
 * list is rebound. Copy and paste in the dialog go through the shared map field, so values copied
 * in one row's dialog can be pasted into another's. The OK handler also sets the static isHomework
 * flag from whether the chapter changed or a paste occurred.
 */
package com.quamevan.organisatiom.activity.teacherapp.meridian.adapters;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.meridian.Pdr;
import com.quamevan.organisatiom.activity.teacherapp.meridian.models.FeedbackModel;
import com.quamevan.organisatiom.activity.teacherapp.meridian.models.HomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class PdrRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType and switched on in onCreateViewHolder: position 0 is the header,
     * positions 1 to homeworkModelList.size() are homework rows and the rest are feedback.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PDR = 1;
    private static final int TYPE_FEEDBACK = 2;
    private List<HomeworkModel> homeworkModelList;
    private List<FeedbackModel> feedbackModelList;
    private Pdr pdr;
    /**
     * Label-to-value pairs captured by copy and read by paste; null until the first copy, and
     * replaced by each later copy.
     */
    private Map<String, String> map;
    private String prevChapter = "";
    /**
     * Set true by paste and reset nowhere in this class, so after any paste each later OK with a
     * non-empty chapter sets isHomework to true.
     */
    private Boolean isPaste = false;
    /**
     * Static, so every adapter instance shares it; written only by the OK handler: true when the
     * entered chapter differs from the stored one or a paste has happened, false otherwise or when
     * the chapter is empty.
     */
    public static Boolean isHomework = false;

    public PdrRecyclerViewAdapter(Pdr pdr, List<HomeworkModel> homeworkModelList, List<FeedbackModel> feedbackModelList) {
        this.pdr = pdr;
        this.homeworkModelList = homeworkModelList;
        this.feedbackModelList = feedbackModelList;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdr_header, parent, false);
            return new VHHeader(v);
        } else if (viewType == TYPE_PDR) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdr_content, parent, false);

            return new VHItem(v);
        } else if (viewType == TYPE_FEEDBACK) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_content, parent, false);

            return new VHFeedback(v);
        }
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VHItem) {
            // Position 0 is the header, so homework item i sits at position i + 1; e.g. position 1
            // binds homeworkModelList.get(0).
            final HomeworkModel homeworkModel = homeworkModelList.get(position - 1);

            final VHItem vhItem = (VHItem) holder;

            vhItem.subject.setText(homeworkModel.getSubject());
            // The literal string "null" is shown as empty text; a real null chapter goes to the
            // else branch and does not update prevChapter.
            if (homeworkModel.getChapter() != null && homeworkModel.getChapter().equals("null")) {
                vhItem.homeworkContent.setText("");

            } else {
                vhItem.homeworkContent.setText(homeworkModel.getChapter());
                if (homeworkModel.getChapter() != null)
                    prevChapter = homeworkModel.getChapter();
            }
            // Not focusable, so the row's EditText takes no typed input in the list; a tap runs
            // the click listener and editing happens in the dialog instead.
            vhItem.homeworkContent.setFocusable(false);
            vhItem.homeworkContent.setOnClickListener(view -> {
                AlertDialog.Builder alert = new AlertDialog.Builder(pdr);
                View alertLayout = View.inflate(pdr, R.layout.pdr_dialog, null);
                final EditText chapter = alertLayout.findViewById(R.id.chapter);
                final EditText classActivity = alertLayout.findViewById(R.id.class_activity);
                final EditText learningAchievement = alertLayout.findViewById(R.id.learning_achievement);
                final EditText comment = alertLayout.findViewById(R.id.comment);
                final EditText homework = alertLayout.findViewById(R.id.homework_content);
                final Button ok = alertLayout.findViewById(R.id.ok);
                final Button copy = alertLayout.findViewById(R.id.copy);
                final LinearLayout parent_layout = alertLayout.findViewById(R.id.parent_layout);
                final TextView paste = alertLayout.findViewById(R.id.paste);
                // Each dialog field is prefilled by the same rule as the row: a stored literal
                // "null" becomes empty text, anything else is shown as is.
                if (homeworkModel.getHomework() != null && homeworkModel.getHomework().equals("null")) {
                    homework.setText("");

                } else {
                    homework.setText(homeworkModel.getHomework());

                }
                if (homeworkModel.getComment() != null && homeworkModel.getComment().equals("null")) {
                    comment.setText("");

                } else {
                    comment.setText(homeworkModel.getComment());

                }

                if (homeworkModel.getLearningAchievement() != null && homeworkModel.getLearningAchievement().equals("null")) {
                    learningAchievement.setText("");

                } else {
                    learningAchievement.setText(homeworkModel.getLearningAchievement());

                }

                if (homeworkModel.getClassActivity() != null && homeworkModel.getClassActivity().equals("null")) {
                    classActivity.setText("");

                } else {
                    classActivity.setText(homeworkModel.getClassActivity());

                }

                if (homeworkModel.getChapter() != null && homeworkModel.getChapter().equals("null")) {
                    chapter.setText("");

                } else {
                    chapter.setText(homeworkModel.getChapter());

                }
                // Copies the dialog's label/value pairs into map, then shows a success dialog that
                // dismisses itself one second later.
                copy.setOnClickListener(view23 -> {
                    copy(parent_layout);
                    SweetAlertDialog pDialog = new SweetAlertDialog(pdr, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText(pdr.getResources().getString(R.string.copied));
                    pDialog.show();
                    // The Handler is created on the thread running the click listener, the UI
                    // thread, so the delayed dismiss runs there after 1000 ms.
                    new Handler().postDelayed(pDialog::dismissWithAnimation, 1000);

                });

                paste.setOnClickListener(view1 -> paste(parent_layout));

                // Paste is offered only if an earlier copy filled map; the check runs once as the
                // dialog opens, so a copy inside this dialog reveals paste only in the next one.
                if (map != null && map.size() > 0) {
                    paste.setVisibility(View.VISIBLE);
                } else {
                    paste.setVisibility(View.GONE);
                }

                alert.setView(alertLayout);
                final AlertDialog dialog = alert.create();
                // getWindow() is non-null once create() has run; ADJUST_RESIZE lets the dialog
                // shrink when the soft keyboard opens so its fields stay reachable.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                dialog.show();
                ok.setOnClickListener(view12 -> {
                    // An empty chapter blocks saving: the warning toast shows, the dialog stays
                    // open and the model is left untouched.
                    if (chapter.getText().toString().equalsIgnoreCase("")) {
                        Util.CustomToast.show("Please add the chapter name before submitting.", Util.CustomToast.WARNING);
                        isHomework = false;
                    } else {
                        // Case-insensitive compare against this row's stored chapter; an
                        // unchanged chapter leaves isHomework false unless a paste happened.
                        if (!chapter.getText().toString().equalsIgnoreCase(homeworkModel.getChapter())) {
                            // equalsIgnoreCase(null) returns false, so a row whose stored chapter
                            // is null counts as changed here.
                            isHomework = true;
                        } else {
                            isHomework = false;
                        }
                        if (isPaste && !chapter.getText().toString().equalsIgnoreCase("")) {
                            isHomework = true;
                        }
                        dialog.dismiss();
                        // All five fields are written back, including untouched ones, so a stored
                        // literal "null" is replaced by the empty text that was shown.
                        homeworkModel.setChapter(chapter.getText().toString());
                        homeworkModel.setClassActivity(classActivity.getText().toString());
                        homeworkModel.setLearningAchievement(learningAchievement.getText().toString());
                        homeworkModel.setComment(comment.getText().toString());
                        homeworkModel.setHomework(homework.getText().toString());
                        notifyDataSetChanged();
                    }
                });


            });


        } else if (holder instanceof VHFeedback) {

            VHFeedback vhFeedback = (VHFeedback) holder;
            // Feedback rows follow the header and all homework rows; with 3 homework models,
            // position 4 maps to feedback index 4 - (3 + 1) = 0.
            FeedbackModel feedbackModel = feedbackModelList.get(position - (homeworkModelList.size() + 1));
            vhFeedback.studentName.setText(String.format("%s-%s ,%s", feedbackModel.getName(), feedbackModel.getClasses(), feedbackModel.getSection()));
            vhFeedback.feedbackContent.setText(feedbackModel.getFeedback());
            vhFeedback.date.setText(changeGmtDateToCurrentTimeZone(feedbackModel.getAddedDate()));

        }

    }

    @Override
    public int getItemCount() {
        // One header plus every homework and feedback item; with 3 homework and 2 feedback models
        // this gives 6.
        return this.homeworkModelList.size() + 1 + this.feedbackModelList.size();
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

    private boolean isPositionFeedback(int position) {
        return (position > this.homeworkModelList.size());
    }


    private class VHHeader extends RecyclerView.ViewHolder {


        VHHeader(View itemView) {
            super(itemView);
        }
    }

    class VHItem extends RecyclerView.ViewHolder {

        protected TextView subject;
        EditText homeworkContent;

        public VHItem(View v) {
            super(v);
            homeworkContent = v.findViewById(R.id.homework_content);

            subject = v.findViewById(R.id.subject);

        }

    }

    private class VHFeedback extends RecyclerView.ViewHolder {

        TextView studentName;
        TextView feedbackContent;
        TextView date;

        VHFeedback(View itemView) {
            super(itemView);

            studentName = itemView.findViewById(R.id.student_name);
            feedbackContent = itemView.findViewById(R.id.feedback_content);
            date = itemView.findViewById(R.id.date);


        }
    }

    /**
     * Parses the text as a GMT timestamp in yyyy-MM-dd HH:mm:ss form, then switches the same
     * formatter to the device's default zone and prints that instant; e.g. 10:00:00 GMT prints as
     * 15:30:00 on a device set to GMT+5:30.
     */
    private String changeGmtDateToCurrentTimeZone(String date) {
        String currenttZoneTime = "";
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        Date value;
        try {
            value = formatter.parse(date);
            formatter.setTimeZone(TimeZone.getDefault());
            currenttZoneTime = formatter.format(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currenttZoneTime;

    }

    /**
     * Walks the dialog's parent_layout by child index: index 0 is skipped, each odd index is a
     * label whose text becomes the key, and the next even index must be an EditText whose text is
     * stored under that key.
     */
    private void copy(LinearLayout layout) {

        // A fresh LinkedHashMap on every call, so a copy fully replaces the previous one; two
        // labels with the same text keep only the later value.
        map = new LinkedHashMap<String, String>();
        String key = "";
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView) {
                if (i > 0) {
                    if (i % 2 != 0) {
                        key = ((TextView) child).getText().toString();

                    }
                    String value;
                    if (i % 2 == 0) {
                        value = ((EditText) child).getText().toString();
                        map.put(key, value);

                    }
                }
            }
        }
    }

    /**
     * Mirror of copy: each odd label looks up its value in map and the next even EditText receives
     * it. Reachable only when map is non-empty, because the paste control is hidden otherwise.
     */
    private void paste(LinearLayout layout) {

        String value = "";
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView) {
                if (i > 0) {
                    String key = "";
                    if (i % 2 != 0) {
                        key = ((TextView) child).getText().toString();
                        // A label absent from map yields null, which is then passed to setText on
                        // the following EditText.
                        value = map.get(key);
                    }
                    if (i % 2 == 0) {
                        ((EditText) child).setText(value);

                    }
                }
            }
        }
        // Records that a paste happened; the OK handler reads this to force isHomework true.
        isPaste = true;
    }

}
