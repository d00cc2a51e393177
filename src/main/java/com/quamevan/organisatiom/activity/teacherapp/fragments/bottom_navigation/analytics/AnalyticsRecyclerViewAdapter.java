/*
 * Renders the analytics dashboard as one RecyclerView whose rows are up to eight different cards,
 * each picked by an integer key. The caller passes a map from key to a list of model objects. For
 * each position, getItemViewType takes the key from the static AnalyticsFragment.listIntegerKey,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder reads the map
 * entry under that same key. Summary cards turn counts into animated progress bars and percentage
 * texts. List cards either show a nested RecyclerView, often with a "view all" dialog that lists
 * the same data again, or show a no-data placeholder when their list is empty. The map, the
 * context and the static key list are shared by all of these steps, so the key list and the map
 * must describe the same set of cards.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.AttendanceSummaryModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.HomeworkSummaryModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.ProgressBarAnimation;

import java.util.HashMap;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so every holder arrives as a plain ViewHolder and
 * onBindViewHolder casts it to the holder class that onCreateViewHolder built for the same view
 * type.
 */
public class AnalyticsRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Each constant is both a view type and the key of the dashboardList entry that holds the
     * card's data; onBindViewHolder uses the literal keys 1 to 8 to match them.
     */
    public static final int LAYOUT_ATTENDANCE_SUMMARY = 1,
            LAYOUT_HOMEWORK_SUMMARY = 2,
            LAYOUT_ATTENDANCE_DETAIL = 3,
            LAYOUT_HOMEWORK_CHECK = 4,
            LAYOUT_ISSUED_BOOKS = 5,
            LAYOUT_RETURNED_BOOKS = 6,
            LAYOUT_NOTIFICATION_CHART = 7,
            LAYOUT_HOMEWORK_CHART = 8;
    /**
     * The constructor replaces this empty map with the caller's map reference, so the adapter
     * reads whatever that map holds at bind time.
     */
    private HashMap<Integer, List<Object>> dashboardList = new HashMap<>();
    /**
     * Used for string resources, for building the "view all" dialogs and for Glide image loads.
     */
    private Context context;

    public AnalyticsRecyclerViewAdapter(HashMap<Integer, List<Object>> dashboardList, Context context) {
        this.dashboardList = dashboardList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps a position to a card key through AnalyticsFragment.listIntegerKey, so that list
        // needs at least getItemCount() entries, in display order, for every position to resolve.
        return AnalyticsFragment.listIntegerKey.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case LAYOUT_ATTENDANCE_SUMMARY:
                view = inflater.inflate(R.layout.attendance_summary_layout_dashboard, parent, false);
                holder = new AttendanceSummaryHolder(view);
                break;
            case LAYOUT_HOMEWORK_SUMMARY:
                view = inflater.inflate(R.layout.homework_summary_layout_dashboard, parent, false);
                holder = new HomeworkSummaryHolder(view);
                break;
            case LAYOUT_ATTENDANCE_DETAIL:
                view = inflater.inflate(R.layout.attendance_detail_layout_dashboard, parent, false);
                holder = new AttendanceDetailHolder(view);
                break;
            case LAYOUT_HOMEWORK_CHECK:
                view = inflater.inflate(R.layout.homework_check_dashboard, parent, false);
                holder = new HomeworkCheckHolder(view);
                break;
            case LAYOUT_ISSUED_BOOKS:
                view = inflater.inflate(R.layout.issued_books_layout_dashboard, parent, false);
                holder = new IssuedBooksHolder(view);
                break;
            // Returned books share the issued-books layout; ReturnedBooksHolder reads the same
            // ids, and onBindViewHolder changes the title text.
            case LAYOUT_RETURNED_BOOKS:
                view = inflater.inflate(R.layout.issued_books_layout_dashboard, parent, false);
                holder = new ReturnedBooksHolder(view);
                break;
            case LAYOUT_NOTIFICATION_CHART:
                view = inflater.inflate(R.layout.notification_chart_layout_dashboard, parent, false);
                holder = new NotificationChartHolder(view);
                break;
            case LAYOUT_HOMEWORK_CHART:
                view = inflater.inflate(R.layout.homework_chart_layout_dashboard, parent, false);
                holder = new HomeworkChartHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // These locals are declared once and shared by the two summary cases; present_progress is
        // reused by the homework case for the given bar.
        float present_in_percentage, absent_in_percentage, late_in_percentage, sum, present_progress;
        int present_as_integer, absent_as_integer, late_as_integer, notgiven_in_percentage, given_in_percentage;
        // The holder's view type is the one getItemViewType gave when the holder was created, so
        // the cast in each case matches the class built in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case LAYOUT_ATTENDANCE_SUMMARY:
                AttendanceSummaryHolder attendanceSummaryHolder = (AttendanceSummaryHolder) holder;
                // Key 1 holds three AttendanceSummaryModel entries in fixed order: index 0
                // present, 1 absent, 2 late, each value a numeric string.
                List<Object> dataList = dashboardList.get(1);
                // A missing entry, a null list, a wrong model type or a non-numeric value throws
                // inside this block and is caught below, so the card keeps whatever its views
                // already showed.
                try {
                    AttendanceSummaryModel class_present = (AttendanceSummaryModel) dataList.get(0);   //present
                    AttendanceSummaryModel class_absent = (AttendanceSummaryModel) dataList.get(1);   //absent
                    AttendanceSummaryModel class_late = (AttendanceSummaryModel) dataList.get(2);     //late

                    present_as_integer= Integer.parseInt(class_present.getValue());
                    absent_as_integer=Integer.parseInt(class_absent.getValue());
                    late_as_integer=Integer.parseInt(class_late.getValue());

                    // Holding sum in a float makes each division floating point. For example,
                    // present 18, absent 4 and late 3 give sum 25, present 72% and absent 16%.
                    sum=present_as_integer+absent_as_integer+late_as_integer;
                    present_in_percentage=((present_as_integer/sum)*100);
                    absent_in_percentage=((absent_as_integer/sum)*100);
                    // Late is taken as the remainder, so the three shares always add up to 100; in
                    // the example it is 100 − 88 = 12.
                    late_in_percentage=(100-(present_in_percentage+absent_in_percentage));
                    present_progress=Math.round(present_in_percentage);
                    // the absent bar is stacked on top of the present bar
                    int absent_progress=Math.round(absent_in_percentage)+Math.round(present_in_percentage);

                    // Each bar gets a ProgressBarAnimation of 1200 ms with a decelerating curve,
                    // starting at 0 and ending at the computed progress value.
                    ProgressBarAnimation anim_present = new ProgressBarAnimation(attendanceSummaryHolder.presentProgressBar, 0,  present_progress);
                    anim_present.setDuration(1200);
                    anim_present.setInterpolator(new DecelerateInterpolator());
                    attendanceSummaryHolder.presentProgressBar.startAnimation(anim_present);

                    ProgressBarAnimation anim_absent = new ProgressBarAnimation(attendanceSummaryHolder.absentProgressBar, 0, absent_progress);
                    anim_absent.setDuration(1200);
                    anim_absent.setInterpolator(new DecelerateInterpolator());
                    attendanceSummaryHolder.absentProgressBar.startAnimation(anim_absent);

                    // With late absent the late bar is set straight to 0. Otherwise it runs to
                    // 100, and only the part beyond the cumulative absent value stays visible as
                    // the late share (12 in the example).
                    if(late_as_integer==0){
                        attendanceSummaryHolder.lateProgressBar.setProgress(0);
                    }else{
                        ProgressBarAnimation anim_late = new ProgressBarAnimation(attendanceSummaryHolder.lateProgressBar, 0, 100);
                        anim_late.setDuration(1200);
                        anim_late.setInterpolator(new DecelerateInterpolator());
                        attendanceSummaryHolder.lateProgressBar.startAnimation(anim_late);
                    }

                    // A zero count prints a fixed "0.00". This also covers all three counts being
                    // zero, where sum is 0, each division gives NaN and formatting the percentage
                    // would show NaN instead of a number.
                    if(present_as_integer==0){
                        attendanceSummaryHolder.presentStat.setText(context.getResources().getString(R.string.present) +":"+present_as_integer +"(" +"0.00" +"%)");
                    }else{
                        // %.2f rounds to two decimals, so 72 shows as "72.00"; the label comes
                        // from string resources followed by the raw count.
                        attendanceSummaryHolder.presentStat.setText(context.getResources().getString(R.string.present) +":"+present_as_integer +"(" +String.format("%.2f",present_in_percentage) +"%)");
                    }

                    if(absent_as_integer==0){
                        attendanceSummaryHolder.absentStat.setText(context.getResources().getString(R.string.absnt) +":"+absent_as_integer +"(" +"0.00" +"%)");
                    }else{
                        attendanceSummaryHolder.absentStat.setText(context.getResources().getString(R.string.absnt) +":"+absent_as_integer +"(" +String.format("%.2f",absent_in_percentage) +"%)");
                    }

                    if(late_as_integer==0){
                        attendanceSummaryHolder.lateStat.setText(context.getResources().getString(R.string.late) +":"+late_as_integer +"(" +"0.00" +"%)");
                    }else{
                        attendanceSummaryHolder.lateStat.setText(context.getResources().getString(R.string.late) +":"+late_as_integer +"(" +String.format("%.2f",late_in_percentage) +"%)");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case LAYOUT_HOMEWORK_SUMMARY:
                HomeworkSummaryHolder homeworkSummaryHolder = (HomeworkSummaryHolder) holder;
                // Key 2 holds two HomeworkSummaryModel entries: index 0 given and index 1 not
                // given, each a numeric string.
                List<Object> dataList_homework = dashboardList.get(2);
                try {
                    HomeworkSummaryModel class_given = (HomeworkSummaryModel) dataList_homework.get(0);   //given
                    HomeworkSummaryModel class_notgiven = (HomeworkSummaryModel) dataList_homework.get(1);   //not given

                    // Despite their names, these two ints hold the raw parsed counts; the
                    // percentages are the floats given and notgiven computed below.
                    given_in_percentage= Integer.parseInt(class_given.getValue());
                    notgiven_in_percentage=Integer.parseInt(class_notgiven.getValue());

                    // Parsing again into floats makes the division below floating point instead of
                    // integer.
                    float given_in_percentage_value = Integer.parseInt(class_given.getValue());
                    float not_given_in_percentage_value =Integer.parseInt(class_notgiven.getValue());

                    // For example, 6 given and 2 not given give 6 / 8 × 100 = 75, so notgiven is
                    // 25. If both are 0 the result is NaN, and Math.round turns the bar target
                    // into 0.
                    float given = ((given_in_percentage_value) / (given_in_percentage_value + not_given_in_percentage_value)) * 100;
                    float notgiven = (100 - given);

                    present_progress=Math.round(given);

                    ProgressBarAnimation anim_given = new ProgressBarAnimation(homeworkSummaryHolder.givenProgressBar, 0,  present_progress);
                    anim_given.setDuration(1200);
                    anim_given.setInterpolator(new DecelerateInterpolator());
                    homeworkSummaryHolder.givenProgressBar.startAnimation(anim_given);

                    // As with the late bar, the not-given bar fills to 100 and shows behind the
                    // given bar only when at least one homework was not given.
                    if(notgiven_in_percentage==0){
                        homeworkSummaryHolder.notGivenProgressBar.setProgress(0);
                    }else{
                        ProgressBarAnimation anim_late = new ProgressBarAnimation(homeworkSummaryHolder.notGivenProgressBar, 0, 100);
                        anim_late.setDuration(1200);
                        anim_late.setInterpolator(new DecelerateInterpolator());
                        homeworkSummaryHolder.notGivenProgressBar.startAnimation(anim_late);
                    }

                    // The zero checks print "0.00" so that a 0/0 case never formats NaN into the
                    // text.
                    if(given_in_percentage==0){
                        homeworkSummaryHolder.givenPercentageStat.setText(context.getResources().getString(R.string.given) +":"+given_in_percentage +"(" +"0.00" +"%)");
                    }else{
                        homeworkSummaryHolder.givenPercentageStat.setText(context.getResources().getString(R.string.given) +":"+given_in_percentage +"(" +String.format("%.2f",given) +"%)");
                    }

                    if(notgiven_in_percentage==0){
                        homeworkSummaryHolder.notGivenPercentageStat.setText(context.getResources().getString(R.string.not_given) +":"+notgiven_in_percentage +"(" +"0.00" +"%)");
                    }else{
                        homeworkSummaryHolder.notGivenPercentageStat.setText(context.getResources().getString(R.string.not_given) +":"+notgiven_in_percentage +"(" +String.format("%.2f",notgiven) +"%)");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case LAYOUT_ATTENDANCE_DETAIL:
                AttendanceDetailHolder attendanceDetailHolder = (AttendanceDetailHolder) holder;
                // Key 3 is the attendance detail list. When it is empty, the list, its sub card
                // and the "view all" link are hidden, and the shared placeholder is filled in.
                if (dashboardList.get(3).isEmpty()) {
                    attendanceDetailHolder.no_data_placeholder.setVisibility(View.VISIBLE);
                    ImageView imageView = attendanceDetailHolder.no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                    // The placeholder image is set to 130 dp in pixels for this screen's density;
                    // see dpToPx.
                    imageView.getLayoutParams().height = dpToPx(130, context);
                    Glide.with(context).load(R.mipmap.no_exam_results_placeholder).into(imageView);
                    TextView header = attendanceDetailHolder.no_data_placeholder.findViewById(R.id.no_data_header);
                    // COMPLEX_UNIT_DIP sizes the header in density-independent units, like the
                    // image height above, rather than in scaled text units.
                    header.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    header.setText(R.string.no_attendance_detail);
                    TextView footer = attendanceDetailHolder.no_data_placeholder.findViewById(R.id.no_data_footer);
                    // INVISIBLE hides the footer but keeps its space, unlike the GONE used for the
                    // other views.
                    footer.setVisibility(View.INVISIBLE);
                    attendanceDetailHolder.viewAll.setVisibility(View.GONE);
                    attendanceDetailHolder.attendanceDetailRV.setVisibility(View.GONE);
                    attendanceDetailHolder.cardViewSubParent.setVisibility(View.GONE);
                } else {
                    // The nested list gets a fresh vertical LinearLayoutManager and adapter on
                    // each bind, so it always reflects the current key 3 list.
                    attendanceDetailHolder.attendanceDetailRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    AttendanceDetailAdapter adapter = new AttendanceDetailAdapter(context, dashboardList.get(3));
                    attendanceDetailHolder.attendanceDetailRV.setAdapter(adapter);
                    // Setting the listener on each bind replaces the one left by any earlier bind
                    // of this recycled holder.
                    attendanceDetailHolder.viewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            // The dialog inflates a second copy of the same card layout with no
                            // parent, so the root's layout params from XML are not applied.
                            View inflate_dialog = LayoutInflater.from(context).inflate(R.layout.attendance_detail_layout_dashboard, null);
                            RecyclerView rv = inflate_dialog.findViewById(R.id.attendanceDetail);
                            TextView viewAll = inflate_dialog.findViewById(R.id.viewAll);
                            // The copy's own "view all" link is hidden so the dialog cannot open
                            // yet another dialog.
                            viewAll.setVisibility(View.GONE);
                            rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                            // The three-argument constructor passes an extra tag string that the
                            // dialog copy uses instead of the two-argument form used for the card.
                            AttendanceDetailAdapter adapter = new AttendanceDetailAdapter(context, dashboardList.get(3), "attendance_detail_view");
                            rv.setAdapter(adapter);
                            dialog.setView(inflate_dialog);
                            // The negative button only dismisses the dialog; nothing is saved or
                            // changed.
                            dialog.setNegativeButton(context.getString(R.string.done), (dialogInterface, i) -> dialogInterface.dismiss());
                            dialog.show();
                        }
                    });
                }

                break;
            case LAYOUT_HOMEWORK_CHECK:
                HomeworkCheckHolder homeworkCheckHolder = (HomeworkCheckHolder) holder;
                // Key 4 is the homework check list and follows the same empty/non-empty pattern as
                // the attendance detail card.
                if (dashboardList.get(4).isEmpty()) {
                    homeworkCheckHolder.viewAll.setVisibility(View.GONE);
                    homeworkCheckHolder.homeworkCheckRV.setVisibility(View.GONE);
                    homeworkCheckHolder.no_data_placeholder.setVisibility(View.VISIBLE);
                    homeworkCheckHolder.cardViewSubParent.setVisibility(View.GONE);
                    ImageView imageView = homeworkCheckHolder.no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                    imageView.getLayoutParams().height = dpToPx(130, context);
                    // Glide loads the placeholder from a mipmap resource into the image sized just
                    // above.
                    Glide.with(context).load(R.mipmap.no_assignment_placeholder).into(imageView);
                    TextView header = homeworkCheckHolder.no_data_placeholder.findViewById(R.id.no_data_header);
                    header.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    header.setText(R.string.no_hw_check_detail);
                    TextView footer = homeworkCheckHolder.no_data_placeholder.findViewById(R.id.no_data_footer);
                    footer.setVisibility(View.INVISIBLE);
                } else {
                    homeworkCheckHolder.homeworkCheckRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    HomeworkCheckAdapter adapter = new HomeworkCheckAdapter(context, dashboardList.get(4));
                    homeworkCheckHolder.homeworkCheckRV.setAdapter(adapter);
                    homeworkCheckHolder.viewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            View inflate_dialog = LayoutInflater.from(context).inflate(R.layout.homework_check_dashboard, null);
                            RecyclerView rv = inflate_dialog.findViewById(R.id.homework_check_rv);
                            TextView viewAll = inflate_dialog.findViewById(R.id.viewAll);
                            viewAll.setVisibility(View.GONE);
                            rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                            // The dialog shows the full key 4 list with its own tag string,
                            // through the same layout inflated again with its link hidden.
                            HomeworkCheckAdapter adapter = new HomeworkCheckAdapter(context, dashboardList.get(4), "homework_check_detail_view");
                            rv.setAdapter(adapter);
                            dialog.setView(inflate_dialog);
                            dialog.setNegativeButton(context.getString(R.string.done), (dialogInterface, i) -> dialogInterface.dismiss());
                            dialog.show();
                        }
                    });
                }

                break;
            case LAYOUT_ISSUED_BOOKS:
                IssuedBooksHolder issuedBooksHolder = (IssuedBooksHolder) holder;
                // Key 5 is the issued books list. An empty list hides the list views and shows the
                // placeholder.
                if (dashboardList.get(5).isEmpty()) {
                    issuedBooksHolder.viewAll.setVisibility(View.GONE);
                    issuedBooksHolder.cardViewSubParent.setVisibility(View.GONE);
                    issuedBooksHolder.no_data_placeholder.setVisibility(View.VISIBLE);
                    issuedBooksHolder.issuedBooksRV.setVisibility(View.GONE);
                    ImageView imageView = issuedBooksHolder.no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                    imageView.getLayoutParams().height = dpToPx(130, context);
                    Glide.with(context).load(R.mipmap.no_notes_placeholder).into(imageView);
                    TextView header = issuedBooksHolder.no_data_placeholder.findViewById(R.id.no_data_header);
                    header.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    header.setText(R.string.no_issued_book_details);
                    TextView footer = issuedBooksHolder.no_data_placeholder.findViewById(R.id.no_data_footer);
                    footer.setVisibility(View.INVISIBLE);
                } else {
                    issuedBooksHolder.issuedBooksRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    // The card and the dialog use the same IssuedBooksAdapter class; only the
                    // dialog passes the tag string.
                    IssuedBooksAdapter adapter = new IssuedBooksAdapter(context, dashboardList.get(5));
                    issuedBooksHolder.issuedBooksRV.setAdapter(adapter);
                    issuedBooksHolder.viewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            View inflate_dialog = LayoutInflater.from(context).inflate(R.layout.issued_books_layout_dashboard, null);
                            RecyclerView rv = inflate_dialog.findViewById(R.id.issued_books_rv);
                            TextView viewAll = inflate_dialog.findViewById(R.id.viewAll);
                            viewAll.setVisibility(View.GONE);
                            rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                            IssuedBooksAdapter adapter = new IssuedBooksAdapter(context, dashboardList.get(5), "issued_books_detail_view");
                            rv.setAdapter(adapter);
                            dialog.setView(inflate_dialog);
                            dialog.setNegativeButton(context.getString(R.string.done), (dialogInterface, i) -> dialogInterface.dismiss());
                            dialog.show();
                        }
                    });
                }

                break;
            case LAYOUT_RETURNED_BOOKS:
                ReturnedBooksHolder returnedBooksHolder = (ReturnedBooksHolder) holder;
                // The shared issued-books layout carries the issued title, so it is overwritten on
                // every bind before either branch runs.
                returnedBooksHolder.issuedBooksTitle.setText(R.string.returned_books);
                // Key 6 is the returned books list, shown the same way as issued books.
                if (dashboardList.get(6).isEmpty()) {
                    returnedBooksHolder.viewAll.setVisibility(View.GONE);
                    returnedBooksHolder.cardViewSubParent.setVisibility(View.GONE);
                    returnedBooksHolder.no_data_placeholder.setVisibility(View.VISIBLE);
                    returnedBooksHolder.returnedBooksRV.setVisibility(View.GONE);
                    ImageView imageView = returnedBooksHolder.no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                    imageView.getLayoutParams().height = dpToPx(130, context);
                    Glide.with(context).load(R.mipmap.no_notes_placeholder).into(imageView);
                    TextView header = returnedBooksHolder.no_data_placeholder.findViewById(R.id.no_data_header);
                    header.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    header.setText(R.string.no_returned_books_details);
                    TextView footer = returnedBooksHolder.no_data_placeholder.findViewById(R.id.no_data_footer);
                    footer.setVisibility(View.INVISIBLE);
                } else {
                    returnedBooksHolder.returnedBooksRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    ReturnedBooksAdapter adapter = new ReturnedBooksAdapter(context, dashboardList.get(6));
                    returnedBooksHolder.returnedBooksRV.setAdapter(adapter);
                    returnedBooksHolder.viewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            // The dialog inflates the issued-books layout as well, so its title
                            // must also be switched to the returned-books string.
                            View inflate_dialog = LayoutInflater.from(context).inflate(R.layout.issued_books_layout_dashboard, null);
                            RecyclerView rv = inflate_dialog.findViewById(R.id.issued_books_rv);
                            TextView issuedBooksTitle = inflate_dialog.findViewById(R.id.issuedBooksTitle);
                            issuedBooksTitle.setText(R.string.returned_books);
                            TextView viewAll = inflate_dialog.findViewById(R.id.viewAll);
                            viewAll.setVisibility(View.GONE);
                            rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                            ReturnedBooksAdapter adapter = new ReturnedBooksAdapter(context, dashboardList.get(6), "returned_books_detail_view");
                            rv.setAdapter(adapter);
                            dialog.setView(inflate_dialog);
                            dialog.setNegativeButton(context.getString(R.string.done), (dialogInterface, i) -> dialogInterface.dismiss());
                            dialog.show();
                        }
                    });
                }
                break;
            case LAYOUT_NOTIFICATION_CHART:
                NotificationChartHolder notificationChartHolder = (NotificationChartHolder) holder;
                // Key 7 holds notification chart data. When it is empty, only the placeholder,
                // list and sub card change, since this card has no "view all" link.
                if (dashboardList.get(7).isEmpty()) {
                    notificationChartHolder.no_data_placeholder.setVisibility(View.VISIBLE);
                    notificationChartHolder.notificationChartRV.setVisibility(View.GONE);
                    notificationChartHolder.cardViewSubParent.setVisibility(View.GONE);
                    ImageView imageView = notificationChartHolder.no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                    imageView.getLayoutParams().height = dpToPx(130, context);
                    Glide.with(context).load(R.mipmap.no_blog_placeholder).into(imageView);
                    TextView header = notificationChartHolder.no_data_placeholder.findViewById(R.id.no_data_header);
                    header.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    header.setText(R.string.no_not_chart_detail);
                    TextView footer = notificationChartHolder.no_data_placeholder.findViewById(R.id.no_data_footer);
                    footer.setVisibility(View.INVISIBLE);
                } else {
                    notificationChartHolder.notificationChartRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    // The spinner adapter is built from the application context, which
                    // MyApplication provides; the labels added next are its only entries.
                    ArrayAdapter<String> myAdap = new SpinnerAdapter(MyApplication.getInstance().getAppContext()).spinnerAdapter();
                    // The label order must match the cases in onItemSelected: 0 custom, 1 staff, 2
                    // general.
                    myAdap.addAll("Custom", "Staff", "General");
                    notificationChartHolder.allOptions.setAdapter(myAdap);

                    // The list starts filtered as "custom" and the spinner is set to position 0
                    // before the listener is attached, so the first display matches the first
                    // label.
                    notificationChartHolder.notificationChartRV.setAdapter(new NotificationChartAdapter(dashboardList.get(7), "custom"));
                    notificationChartHolder.allOptions.setSelection(0);

                    // Picking a label swaps in a new NotificationChartAdapter over the same key 7
                    // list with that label's lower-case filter string.
                    notificationChartHolder.allOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // The adapter's selected position is read here instead of the i
                            // argument; for a spinner both give the picked position.
                            int index = adapterView.getSelectedItemPosition();
                            switch (index) {
                                case 0:
                                    notificationChartHolder.notificationChartRV.setAdapter(new NotificationChartAdapter(dashboardList.get(7), "custom"));
                                    notificationChartHolder.allOptions.setSelection(0);
                                    break;
                                case 1:
                                    notificationChartHolder.notificationChartRV.setAdapter(new NotificationChartAdapter(dashboardList.get(7), "staff"));
                                    notificationChartHolder.allOptions.setSelection(1);
                                    break;
                                case 2:
                                    notificationChartHolder.notificationChartRV.setAdapter(new NotificationChartAdapter(dashboardList.get(7), "general"));
                                    notificationChartHolder.allOptions.setSelection(2);
                                    break;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }

                break;
            case LAYOUT_HOMEWORK_CHART:
                HomeworkChartHolder homeworkChartHolder = (HomeworkChartHolder) holder;
                // Key 8 holds homework chart data; it shows either the nested chart list or the
                // placeholder, with no dialog.
                if (dashboardList.get(8).isEmpty()) {
                    homeworkChartHolder.no_data_placeholder.setVisibility(View.VISIBLE);
                    homeworkChartHolder.homeworkChartRV.setVisibility(View.GONE);
                    homeworkChartHolder.cardViewSubParent.setVisibility(View.GONE);
                    ImageView imageView = homeworkChartHolder.no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                    imageView.getLayoutParams().height = dpToPx(130, context);
                    Glide.with(context).load(R.mipmap.no_assignment_placeholder).into(imageView);
                    TextView header = homeworkChartHolder.no_data_placeholder.findViewById(R.id.no_data_header);
                    header.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    header.setText(R.string.no_hw_chart_detail);
                    TextView footer = homeworkChartHolder.no_data_placeholder.findViewById(R.id.no_data_footer);
                    footer.setVisibility(View.INVISIBLE);
                } else {
                    homeworkChartHolder.homeworkChartRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    // HomeworkChartAdapter receives only the list, as it needs no context or tag
                    // here.
                    HomeworkChartAdapter adapter = new HomeworkChartAdapter(dashboardList.get(8));
                    homeworkChartHolder.homeworkChartRV.setAdapter(adapter);
                }

                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row per map entry; a null map gives zero rows. The key list read by getItemViewType
        // must cover this count.
        return dashboardList != null ? dashboardList.size() : 0;
    }

    /**
     * Holds the three attendance bars and their text lines; the bars are animated and the texts
     * set in the LAYOUT_ATTENDANCE_SUMMARY case.
     */
    private class AttendanceSummaryHolder extends RecyclerView.ViewHolder {
        private ProgressBar presentProgressBar, absentProgressBar, lateProgressBar;
        private TextView presentStat, absentStat, lateStat;

        public AttendanceSummaryHolder(@NonNull View itemView) {
            super(itemView);
            presentProgressBar = itemView.findViewById(R.id.presentProgressBar);
            absentProgressBar = itemView.findViewById(R.id.absentProgressBar);
            lateProgressBar = itemView.findViewById(R.id.lateProgressBar);
            presentStat = itemView.findViewById(R.id.presentStat);
            absentStat = itemView.findViewById(R.id.absentStat);
            lateStat = itemView.findViewById(R.id.lateStat);
        }
    }

    /**
     * The given and not-given bars come from the ids given and notgiven in the homework summary
     * layout.
     */
    private class HomeworkSummaryHolder extends RecyclerView.ViewHolder {
        private ProgressBar givenProgressBar, notGivenProgressBar;
        private TextView givenPercentageStat, notGivenPercentageStat;

        public HomeworkSummaryHolder(@NonNull View itemView) {
            super(itemView);
            givenProgressBar = itemView.findViewById(R.id.given);
            notGivenProgressBar = itemView.findViewById(R.id.notgiven);
            givenPercentageStat = itemView.findViewById(R.id.givenPercentageStat);
            notGivenPercentageStat = itemView.findViewById(R.id.notGivenPercentageStat);
        }
    }

    /**
     * Used for the attendance detail layout, which the "view all" dialog also inflates again.
     */
    private class AttendanceDetailHolder extends RecyclerView.ViewHolder {
        private RecyclerView attendanceDetailRV;
        private TextView viewAll;
        private CardView cardViewParent;
        private RelativeLayout no_data_placeholder;
        private CardView cardViewSubParent;

        public AttendanceDetailHolder(@NonNull View attDetailView) {
            super(attDetailView);
            attendanceDetailRV = attDetailView.findViewById(R.id.attendanceDetail);
            viewAll = attDetailView.findViewById(R.id.viewAll);
            cardViewParent = attDetailView.findViewById(R.id.cardViewAttendanceSummary);
            no_data_placeholder = attDetailView.findViewById(R.id.no_data_placeholder);
            cardViewSubParent = attDetailView.findViewById(R.id.cardViewSubParent);
        }
    }

    /**
     * Looks up the views of homework_check_dashboard, the layout the "view all" dialog for key 4
     * also inflates.
     */
    private class HomeworkCheckHolder extends RecyclerView.ViewHolder {
        private RecyclerView homeworkCheckRV;
        private TextView viewAll;
        private RelativeLayout no_data_placeholder;
        private CardView cardViewSubParent;

        public HomeworkCheckHolder(@NonNull View hwCheckView) {
            super(hwCheckView);
            homeworkCheckRV = hwCheckView.findViewById(R.id.homework_check_rv);
            viewAll = hwCheckView.findViewById(R.id.viewAll);
            no_data_placeholder = hwCheckView.findViewById(R.id.no_data_placeholder);
            cardViewSubParent = hwCheckView.findViewById(R.id.cardViewSubParent);
        }
    }

    /**
     * Looks up the issued-books layout views; ReturnedBooksHolder reads the same ids from the same
     * layout.
     */
    private class IssuedBooksHolder extends RecyclerView.ViewHolder {
        private RecyclerView issuedBooksRV;
        private TextView viewAll;
        private RelativeLayout no_data_placeholder;
        private CardView cardViewSubParent;

        public IssuedBooksHolder(@NonNull View issuedBooksView) {
            super(issuedBooksView);
            issuedBooksRV = issuedBooksView.findViewById(R.id.issued_books_rv);
            viewAll = issuedBooksView.findViewById(R.id.viewAll);
            no_data_placeholder = issuedBooksView.findViewById(R.id.no_data_placeholder);
            cardViewSubParent = issuedBooksView.findViewById(R.id.cardViewSubParent);
        }
    }

    /**
     * Uses the issued-books ids because LAYOUT_RETURNED_BOOKS inflates the issued-books layout;
     * the title is changed at bind time.
     */
    private class ReturnedBooksHolder extends RecyclerView.ViewHolder {
        private TextView viewAll;
        private RecyclerView returnedBooksRV;
        private TextView issuedBooksTitle;
        private RelativeLayout no_data_placeholder;
        private CardView cardViewSubParent;

        public ReturnedBooksHolder(@NonNull View returnedBooksView) {
            super(returnedBooksView);
            viewAll = returnedBooksView.findViewById(R.id.viewAll);
            returnedBooksRV = returnedBooksView.findViewById(R.id.issued_books_rv);
            issuedBooksTitle = returnedBooksView.findViewById(R.id.issuedBooksTitle);
            no_data_placeholder = returnedBooksView.findViewById(R.id.no_data_placeholder);
            cardViewSubParent = returnedBooksView.findViewById(R.id.cardViewSubParent);
        }
    }

    /**
     * The spinner allOptions chooses which filter string the notification chart list is built
     * with.
     */
    private class NotificationChartHolder extends RecyclerView.ViewHolder {
        private TextView optionName;
        private RecyclerView notificationChartRV;
        private CardView cardViewSubParent;
        private Spinner allOptions;
        private RelativeLayout no_data_placeholder;

        public NotificationChartHolder(@NonNull View notificationChartView) {
            super(notificationChartView);
            notificationChartRV = notificationChartView.findViewById(R.id.notificationChartRV);
            cardViewSubParent = notificationChartView.findViewById(R.id.cardViewSubParent);
            allOptions = notificationChartView.findViewById(R.id.allOptions);
            no_data_placeholder = notificationChartView.findViewById(R.id.no_data_placeholder);
        }
    }

    /**
     * Holds only the chart list, its sub card and the placeholder, matching the simpler key 8
     * card.
     */
    private class HomeworkChartHolder extends RecyclerView.ViewHolder {
        private RecyclerView homeworkChartRV;
        private CardView cardViewSubParent;
        private RelativeLayout no_data_placeholder;

        public HomeworkChartHolder(@NonNull View homeworkChartView) {
            super(homeworkChartView);
            homeworkChartRV = homeworkChartView.findViewById(R.id.homeworkChartRV);
            cardViewSubParent = homeworkChartView.findViewById(R.id.cardViewSubParent);
            no_data_placeholder = homeworkChartView.findViewById(R.id.no_data_placeholder);
        }
    }

    /**
     * Converts dp to pixels by multiplying by the display density and rounding. For example, 130
     * dp is 260 px at density 2.0, and 357.5 rounds to 358 px at density 2.75.
     */
    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }
}
