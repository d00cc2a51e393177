/*
 * Renders one month of a Nepali calendar as a seven-column grid of 49 cells: the first seven are
 * weekday headers and the other 42 are day cells, numbered from the day count and week start index
 * passed in the fragment arguments. Once the parent layout first completes, a background task
 * works out today's Nepali date strings. Back on the main thread, it clears the day cells and
 * draws up to three coloured event markers per day from the parent fragment's event set, then
 * rings today's cell in green when the parent's title shows the current month and year. Tapping a
 * day cell repaints every cell's background so the tapped one carries the selection circle while
 * today's keeps its green ring, then passes the day text to the parent fragment. The parent
 * fragment must be a NepaliCalendarFragment, since both the task and the click handler cast to it.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.helper.nepali_calendar_helper.data.NepaliCalendarDataResponse;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.Converter;
import com.quamevan.organisatiom.activity.teacherapp.models.DateModel;
import com.quamevan.organisatiom.activity.teacherapp.models.EventSelector;

import java.util.Objects;
import java.util.Set;

public class NepaliCalendarFragmentContent extends Fragment implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Number of days in the shown month, read from the "no_of_days" argument; -1 when that key is
     * absent.
     */
    private int noOffDays;
    /**
     * Week column where day 1 falls, read from "week_start_index"; with 1, the first day cell
     * shows day 1 (see onBindViewHolder).
     */
    private int weekStartIndex;

    private RecyclerView recyclerView;
    private LinearLayout parent;
    /**
     * Created without arguments in onCreate; the adapter and the task both format day numbers with
     * it, so cell text and today's day string come from the same method and can be compared as
     * plain strings.
     */
    private Converter converter;

    /**
     * Keeps the calendar data that the on-layout task hands to its own Converter; the no-argument
     * constructor leaves it null.
     */
    public NepaliCalendarFragmentContent(NepaliCalendarDataResponse nepaliCalendarDataResponse) {
        this.nepaliCalendarDataResponse = nepaliCalendarDataResponse;
    }

    public NepaliCalendarFragmentContent() {
    }

    private NepaliCalendarDataResponse nepaliCalendarDataResponse;

    /**
     * Reruns the today and event decoration with the given data against the cells already laid
     * out; the stored field is not changed by this call.
     */
    public void onUpdateView(NepaliCalendarDataResponse nepaliCalendarDataResponse) {
        new CurrentDateSelectorTask(nepaliCalendarDataResponse).execute();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireNonNull throws if the fragment was created without an arguments bundle, so
        // arguments must be set before the fragment is created.
        noOffDays = Objects.requireNonNull(getArguments()).getInt("no_of_days", -1);
        weekStartIndex = getArguments().getInt("week_start_index", -1);
        converter = new Converter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calendar_content_view, container, false);

        // Order matters: the views must be found before the listener is attached to parent and
        // before the adapter is put on recyclerView.
        initiliseView(v);
        initialiseListener();
        setUpRecyclerView();

        return v;
    }

    protected void initiliseView(View v) {
        parent = v.findViewById(R.id.parent);
        recyclerView = v.findViewById(R.id.recycler_view);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void initialiseListener() {
        ViewTreeObserver vto = parent.getViewTreeObserver();
        // The decoration task walks recyclerView's children, which exist only after a layout pass,
        // so it is started from onGlobalLayout rather than here.
        vto.addOnGlobalLayoutListener(this);
    }

    private void setUpRecyclerView() {
        // Seven spans, one per weekday, so each run of 7 adapter positions forms one week row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 7);
        recyclerView.setLayoutManager(manager);
        // The grid always has 49 items, so its size never depends on its content.
        recyclerView.setHasFixedSize(true);

        CalendarRecyclerViewAdapter adapter = new CalendarRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onGlobalLayout() {
        // The first layout has produced the cell views that the task will decorate.
        new CurrentDateSelectorTask(nepaliCalendarDataResponse).execute();

        // Removed at once so later layout passes, such as those triggered by setting backgrounds,
        // do not start the task again.
        parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Looks up the date off the main thread and does all view work in onPostExecute on the main
     * thread.
     */
    private class CurrentDateSelectorTask extends AsyncTask<Void, Void, Void> {

        /**
         * These stay empty strings until doInBackground fills them, and remain empty if the
         * activity is gone.
         */
        private String nepaliDay = "";
        private String nepaliMonth = "";
        private String nepaliYear = "";
        private TextView title;
        private Set<EventSelector> eventSelectorSet;
        private NepaliCalendarDataResponse nepaliCalendarDataResponse;

        public CurrentDateSelectorTask(NepaliCalendarDataResponse nepaliCalendarDataResponse) {
            this.nepaliCalendarDataResponse = nepaliCalendarDataResponse;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reads the parent's title view and event set on the main thread; both stay null when
            // the fragment has no activity, and onPostExecute checks for that.
            if (getActivity() != null) {
                title = ((NepaliCalendarFragment) getParentFragment()).getTitleView();
                eventSelectorSet = ((NepaliCalendarFragment) getParentFragment()).getDayList();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (getActivity() != null) {
                // A Converter built with the activity and the calendar data supplies today's date,
                // the month name and the year.
                Converter converter = new Converter(getActivity(), nepaliCalendarDataResponse);

                DateModel nepaliDateModel = converter.getCurrentNepaliDate();

                int currentNepaliYear = nepaliDateModel.getYear();
                // The model's month is shifted up by one before the name lookup, so a stored 0 is
                // looked up as index 1.
                int currentNepaliMonthIndex = nepaliDateModel.getMonth() + 1;
                int currentNepaliDay = nepaliDateModel.getDay();

                nepaliMonth = converter.getNepaliMonthByIndex(currentNepaliMonthIndex);
                nepaliYear = converter.getEnglishEquivalentNepaliYear(currentNepaliYear);
                // Uses the fragment's converter, the same one that wrote the cell text, so the
                // equals test in onPostExecute compares strings made the same way.
                nepaliDay = NepaliCalendarFragmentContent.this.converter.getEnglishEquivalentNepaliDay(currentNepaliDay);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Each day cell is reset first (tag emptied, background removed, all three markers
            // hidden), so markers and today's ring from an earlier run do not linger.
            if (recyclerView != null) {
                // The first 7 children are the week-name headers
                for (int i = 7; i < recyclerView.getChildCount(); i++) {
                    LinearLayout itemView = (LinearLayout) recyclerView.getChildAt(i);
                    TextView day = itemView.findViewById(R.id.day);
                    LinearLayout frameLayout = itemView.findViewById(R.id.view_parent);
                    View view1 = frameLayout.findViewById(R.id.view);
                    View view2 = frameLayout.findViewById(R.id.view1);
                    View view3 = frameLayout.findViewById(R.id.view2);

                    if (day != null) {
                        day.setTag("");
                        day.setBackground(null);

                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                        view3.setVisibility(View.GONE);

                        if (eventSelectorSet != null) {
                            for (EventSelector selector : eventSelectorSet) {
                                // A selector matches a cell only when its day string equals the
                                // cell text exactly.
                                if (day.getText().toString().equals(selector.getDay())) {
                                    // The count picks how many markers show: 1 shows the first, 2
                                    // shows the first and third, and 3 to 6 show all three; 0 or
                                    // any count above 6 shows none. Colours are taken in order
                                    // from the list mapped to that day, which must hold at least
                                    // as many entries as markers shown, or get throws; a missing
                                    // map entry throws from requireNonNull and an unparsable
                                    // colour from parseColor.
                                    switch (selector.getCount()) {
                                        case 1:
                                            view1.setVisibility(View.VISIBLE);

                                            GradientDrawable firstDrawable = (GradientDrawable) view1.getBackground();
                                            // Tints the shape behind the marker; the cast requires
                                            // the marker background to be a GradientDrawable.
                                            firstDrawable.setColor(Color.parseColor(Objects.requireNonNull(selector.getColorMap().get(selector.getDay())).get(0)));
                                            break;

                                        case 2:

                                            view1.setVisibility(View.VISIBLE);
                                            view3.setVisibility(View.VISIBLE);

                                            GradientDrawable firstDrawable1 = (GradientDrawable) view1.getBackground();
                                            GradientDrawable secondDrawable = (GradientDrawable) view3.getBackground();
                                            firstDrawable1.setColor(Color.parseColor(Objects.requireNonNull(selector.getColorMap().get(selector.getDay())).get(0)));
                                            secondDrawable.setColor(Color.parseColor(Objects.requireNonNull(selector.getColorMap().get(selector.getDay())).get(1)));
                                            break;

                                        case 3:

                                        case 4:

                                        case 5:

                                        case 6:

                                            view1.setVisibility(View.VISIBLE);
                                            view2.setVisibility(View.VISIBLE);
                                            view3.setVisibility(View.VISIBLE);

                                            GradientDrawable firstDrawable2 = (GradientDrawable) view1.getBackground();
                                            GradientDrawable secondDrawable1 = (GradientDrawable) view2.getBackground();
                                            GradientDrawable thirdDrawable = (GradientDrawable) view3.getBackground();
                                            firstDrawable2.setColor(Color.parseColor(Objects.requireNonNull(selector.getColorMap().get(selector.getDay())).get(0)));
                                            secondDrawable1.setColor(Color.parseColor(Objects.requireNonNull(selector.getColorMap().get(selector.getDay())).get(1)));
                                            thirdDrawable.setColor(Color.parseColor(Objects.requireNonNull(selector.getColorMap().get(selector.getDay())).get(2)));
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (getActivity() != null) {
                // Only highlight today when the shown page is the current month and year
                if (title != null && (!title.getText().toString().contains(nepaliMonth) || !title.getText().toString().contains(nepaliYear))) {
                    return;
                }

                // Starts at 0, so header cells are visited too; the null check on day below passes
                // over any cell without a day view.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {

                    LinearLayout itemView = (LinearLayout) recyclerView.getChildAt(i);
                    TextView day = itemView.findViewById(R.id.day);

                    if (day != null && !TextUtils.isEmpty(day.getText().toString()) && day.getText().toString().equals(nepaliDay)) {
                        // This tag marks today's cell so decorateView can restore its green ring
                        // after another day is tapped.
                        day.setTag("current_day_tag");
                        day.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.green_circle));
                        GradientDrawable gradientDrawable = (GradientDrawable) day.getBackground();
                        // The drawable is set first and then tinted to a fixed green.
                        gradientDrawable.setColor(Color.parseColor("#43A047"));
                    }
                }
            }
        }
    }

    private class CalendarRecyclerViewAdapter extends RecyclerView.Adapter {

        private final static int TYPE_HEADER = 0;
        private final static int TYPE_CONTENT = 1;

        /**
         * Read once when the adapter is built; positions 0 to 6 index it, so the array needs at
         * least seven entries.
         */
        private final String[] weekDays = getResources().getStringArray(R.array.week_name);

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_content_header, parent, false);
                return new VHHeader(view);
            } else if (viewType == TYPE_CONTENT) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_content, parent, false);
                return new VHContent(view);
            }
            // Reached only for a view type that getItemViewType never returns.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof VHHeader) {
                VHHeader header = (VHHeader) holder;
                header.week.setText(weekDays[position]);

                // Among header positions 0 to 6, only position 6 passes this test, so just the
                // last weekday header turns red.
                if (position != 0 && position % 6 == 0) {
                    header.week.setTextColor(Color.RED);
                }
            } else if (holder instanceof VHContent) {
                VHContent content = (VHContent) holder;

                // Last column of each week row
                if (position == 13 || position == 20 || position == 27 || position == 34 || position == 41 || position == 48) {
                    content.day.setTextColor(Color.RED);
                }

                // Cells before the month's first weekday stay empty; the rest get day numbers
                if (position - 7 < noOffDays + (weekStartIndex - 1)) {
                    // With weekStartIndex 1 and 30 days, position 7 shows day 1 and the condition
                    // holds up to position 36, which shows day 30. With weekStartIndex 3, position
                    // 9 shows day 1, while positions 7 and 8 are passed 0 and -1. Positions past
                    // the limit get no text here.
                    content.day.setText(converter.getEnglishEquivalentNepaliDay(position - 5 - weekStartIndex));
                    // The tag starts as the day text; onPostExecute later replaces it with "" or
                    // the today tag, both of which decorateView reads.
                    content.day.setTag(content.day.getText().toString());
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0 to 6 are headers; positions 7 to 48 are day cells.
            if (isPositionHeader(position))
                return TYPE_HEADER;

            return TYPE_CONTENT;
        }

        private boolean isPositionHeader(int position) {
            return position < 7;
        }

        @Override
        public int getItemCount() {
            // Seven headers plus six week rows of seven cells.
            return 49;
        }

        class VHHeader extends RecyclerView.ViewHolder {

            private TextView week;

            VHHeader(View headerView) {
                super(headerView);
                week = headerView.findViewById(R.id.week);
            }
        }

        class VHContent extends RecyclerView.ViewHolder {

            private TextView day;

            VHContent(View contentView) {
                super(contentView);
                day = contentView.findViewById(R.id.day);

                // Each day cell handles its own tap.
                day.setOnClickListener(view -> decorateView());
            }

            private void decorateView() {
                // Backgrounds are repainted only when the tapped cell shows a day, but the parent
                // is told of every tap, even one with empty text.
                if (!TextUtils.isEmpty(day.getText().toString())) {
                    // Treats each child index as that child's adapter position when comparing it
                    // with the tapped cell.
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {

                        LinearLayout itemView = (LinearLayout) recyclerView.getChildAt(i);
                        TextView day = itemView.findViewById(R.id.day);

                        if (day != null && !TextUtils.isEmpty(day.getText().toString())) {
                            // Other tagged cells lose their background, other cells tagged as
                            // today get the green ring back, and the tapped cell, or any cell
                            // whose tag is null, gets the plain circle.
                            if ((i != getAdapterPosition()) && day.getTag() != null && !day.getTag().toString().equals("current_day_tag")) {
                                day.setBackground(null);
                            } else if (i != getAdapterPosition() && day.getTag() != null && day.getTag().toString().equals("current_day_tag")) {
                                day.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.green_circle));
                            } else {
                                day.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circle));
                            }
                        }
                    }
                }
                ((NepaliCalendarFragment) getParentFragment()).onDayTapListener(day.getText().toString());
            }
        }
    }
}
