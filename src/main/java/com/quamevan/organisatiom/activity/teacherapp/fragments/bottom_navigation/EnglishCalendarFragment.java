/*
 * Shows a month calendar and a list of that month's events for one chosen category, all read from
 * a JSON array of categories kept in default shared preferences under "calendar_response". On
 * creation, when online, it fetches that array through CalendarRequest, stores it, passes it to
 * AlarmService, then builds the category popup menu and loads events. When offline it reuses the
 * stored copy or shows a warning toast. getCalendarEventsFromPrefs is the central step: it refills
 * four parallel string lists, shared with the adapter, with the chosen category's events for one
 * month, and puts each event of that category on the CompactCalendarView as a dot. The calendar
 * view lives in the RecyclerView header at position 0, so compactCalendarView stays null until
 * that header holder is built, and building it reloads the events. Day clicks narrow the list to
 * that day, and month scrolls reload it from preferences.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.compactcalendarview.CompactCalendarView;
import com.quamevan.organisatiom.activity.teacherapp.compactcalendarview.domain.Event;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.json.CalendarRequest;
import com.quamevan.organisatiom.activity.teacherapp.services.AlarmService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnglishCalendarFragment extends Fragment implements View.OnClickListener {
    private CompactCalendarView compactCalendarView;
    private RecyclerView calendarRecyclerView;
    private CalendarRecyclerViewAdapter calendarRecyclerViewAdapter;
    /**
     * These four lists run in parallel: index i of each describes the same list row. The adapter
     * holds these same instances, so they are cleared and refilled in place, never replaced.
     */
    private List<String> eventList = new ArrayList<>();
    private List<String> eventDateList = new ArrayList<>();
    private List<String> eventDayList = new ArrayList<>();
    private List<String> eventColorList = new ArrayList<>();
    private LinearLayout calenderAdBsLL;
    private ImageView overflowMenu;
    private PopupMenu popupMenu;
    private TextView ad, bs;
    private SharedPreferences sharedPreferences;
    /**
     * Name of the category whose events are shown. It starts as the stored "default_calendar_l"
     * preference; when that key is absent, preparePopOpMenu sets it to the first category in the
     * response. It changes when a popup menu item is picked.
     */
    private String selectedCalendarType = "";


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        // initialiseViews must run first, because initialiseListeners dereferences
        // calendarRecyclerView, ad and bs, which it assigns.
        initialiseViews(view);
        initialiseListeners();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The empty-string default only lasts until preparePopOpMenu runs, since that method
        // replaces it with the first category whenever this key was never stored.
        selectedCalendarType = sharedPreferences.getString("default_calendar_l", "");
        calendarRecyclerViewAdapter = new CalendarRecyclerViewAdapter(eventList, eventDateList, eventDayList, eventColorList);
        calendarRecyclerView.setAdapter(calendarRecyclerViewAdapter);
        overflowMenu.setOnClickListener(onClickListener);


        // If the request succeeds, the response is stored before anything reads it.
        // setCategorySpinner and configureEvents run even when status is not "true"; they then
        // read whatever response was stored earlier, or an empty array.
        if (new Utilities(getContext()).hasInternetConnection()) {

            new CalendarRequest().calendarJsonRequest(getActivity(), (status, response) -> {

                if (status.equals("true")) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Stored under the key that every later read uses, which lets an offline
                    // launch reuse it.
                    editor.putString("calendar_response", response);
                    editor.commit();
                    new AlarmService().execute(AlarmService.SCHEDULE_ALARM, response);
                    preparePopOpMenu();
                }
                setCategorySpinner();
                configureEvents();

            });
        } else {
            loadCalenderDataOffline(); //to load data from sharedprefs (offline)
        }

        return view;
    }

    /**
     * Loads from preferences only if a response was ever saved. Otherwise the list stays empty and
     * a warning toast is shown.
     */
    private void loadCalenderDataOffline() {
        if (sharedPreferences.contains("calendar_response")) {
            preparePopOpMenu();
            setCategorySpinner();
            configureEvents();
        } else {
                Util.CustomToast.show(getString(R.string.no_data_calendar), Util.CustomToast.WARNING);
        }
    }

    /**
     * Builds a fresh PopupMenu on the overflow icon with one item per category, in array order.
     * The icon is hidden when fewer than two categories exist. An empty array with no stored
     * default throws at getJSONObject(0), and the catch leaves the menu with no items and no click
     * listener.
     */
    private void preparePopOpMenu() {
        if (getActivity() == null) return;

        popupMenu = new PopupMenu(getActivity(), overflowMenu);

        try {
            String calendarResponse = sharedPreferences.getString("calendar_response", "[]");
            JSONArray array = new JSONArray(calendarResponse);
            if (array.length() < 2){
                overflowMenu.setVisibility(View.GONE);
            }

            if (!sharedPreferences.contains("default_calendar_l")) {
                selectedCalendarType = array.getJSONObject(0).getString("category");
            }

            for (int i = 0; i < array.length(); i++) {
                String category = array.getJSONObject(i).getString("category");
                popupMenu.getMenu().add(category);
            }

            // Picking an item switches selectedCalendarType, moves the calendar back to today and
            // reloads that category's events for the current month.
            popupMenu.setOnMenuItemClickListener(item -> {
                selectedCalendarType = item.getTitle().toString();
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                // Formatting today as dd/MM/yyyy and parsing it back gives today at 00:00; any
                // time of day is dropped.
                String selectedDate = simpleDateFormat.format(calendar.getTime());
                try {
                    Date date = simpleDateFormat.parse(selectedDate);
                    compactCalendarView.setCurrentDate(date);

                    // convertDate2 rewrites the string into the form that
                    // getCalendarEventsFromPrefs hands to AppConstants.getMonth and getYear.
                    String ad = AppConstants.convertDate2(selectedDate);
                    getCalendarEventsFromPrefs(ad);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The menu is rebuilt on every tap, so it always reflects the latest stored response.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            preparePopOpMenu();
            popupMenu.show();
        }
    };

    /**
     * Hides the activity's toolbar while this fragment's views are set up; no code here shows it
     * again.
     */
    public void initialiseViews(View view) {
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        calendarRecyclerView = view.findViewById(R.id.calendar_recycler_view);
        calenderAdBsLL = view.findViewById(R.id.calenderAdBsLL);
        calendarRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        overflowMenu = view.findViewById(R.id.overflow_menu);
        ad = view.findViewById(R.id.ad);
        bs = view.findViewById(R.id.bs);
        calenderAdBsLL.setVisibility(View.VISIBLE);
    }


    /**
     * Writes the current month followed by the year. onMonthScroll later writes the year followed
     * by the month.
     */
    private void setToolbarTitle(TextView title) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String selectedDate = simpleDateFormat.format(calendar.getTime());
        String dateTitle = AppConstants.getMonth2(selectedDate) + " " + AppConstants.getYear2(selectedDate);
        title.setText(dateTitle);
    }


    /**
     * Adds each stored category name, in array order, to an ArrayAdapter obtained from
     * SpinnerAdapter. A JSON error is printed and stops the loop.
     */
    private void setCategorySpinner() {

        try {
            String calendarResponse = sharedPreferences.getString("calendar_response", "[]");
            JSONArray array = new JSONArray(calendarResponse);
            ArrayAdapter<String> eventCategories = new SpinnerAdapter(getActivity()).spinnerAdapter();
            for (int i = 0; i < array.length(); i++) {
                String category = array.getJSONObject(i).getString("category");
                eventCategories.add(category);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called before the header exists. In that case the null check skips the calendar, and
     * getCalendarEventsFromPrefs fills only the list.
     */
    private void configureEvents() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String selectedDate = simpleDateFormat.format(calendar.getTime());
        try {
            Date date = simpleDateFormat.parse(selectedDate);

            if (compactCalendarView != null) {
                compactCalendarView.setCurrentDate(date);
            }

            String ad = AppConstants.convertDate2(selectedDate);
            getCalendarEventsFromPrefs(ad);

        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }

    }

    public void initialiseListeners() {
        calendarRecyclerView.addOnScrollListener(onScrollListener);
        // Both labels route to this fragment's onClick, but only bs has a case there.
        ad.setOnClickListener(this);
        bs.setOnClickListener(this);
    }

    /**
     * Both overrides only forward to the superclass, so scrolling does nothing beyond the default
     * behaviour.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged( RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled( RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * ad and each event's start_date both go through AppConstants.getMonth and getYear, so they
     * must share a format; onMonthScroll passes yyyy-MM-dd. Each array element names its
     * "category", and its "detail" is read as a string and parsed again as an array of events,
     * each with start_date, message and color.
     */
    private void getCalendarEventsFromPrefs( String ad) {

        String month = AppConstants.getMonth(ad);
        String year = AppConstants.getYear(ad);

        // Clearing first means the list never mixes months or categories. The calendar's old dots
        // are removed as well.
        eventList.clear();
        eventDateList.clear();
        eventDayList.clear();
        eventColorList.clear();

        if (compactCalendarView != null) {
            compactCalendarView.removeAllEvents();
        }
        // Collects every event of the chosen category regardless of month, so the calendar gets
        // dots in all months while the list shows only the requested one.
        List<com.quamevan.organisatiom.activity.teacherapp.models.Calendar> calendars = new ArrayList<>();


        String calendarResponse = sharedPreferences.getString("calendar_response", "[]");
        try {
            JSONArray array = new JSONArray(calendarResponse);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String category = object.getString("detail");
                String eventCategory = object.getString("category");

                // The match is exact and case-sensitive. With an empty selectedCalendarType
                // nothing matches, unless a category name is itself empty.
                if (eventCategory.equals(selectedCalendarType)) {

                    JSONArray jsonArray = new JSONArray(category);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        String startDate = jsonObject.getString("start_date");
                        String calMessage = jsonObject.getString("message");
                        String color = jsonObject.getString("color");


                        com.quamevan.organisatiom.activity.teacherapp.models.Calendar calendar = new com.quamevan.organisatiom.activity.teacherapp.models.Calendar();
                        calendar.setDate(startDate);
                        calendar.setMessage(calMessage);
                        calendar.setColor(color);
                        calendars.add(calendar);

                        String calAd = startDate;
                        String calendarMonth = AppConstants.getMonth(calAd);
                        String calendarYear = AppConstants.getYear(calAd);

                        // For example, if ad falls in March, an event starting that March is
                        // listed with its day number and weekday, while one from April only
                        // becomes a calendar dot.
                        if (month.equals(calendarMonth) && year.equals(calendarYear)) {
                            eventList.add(calMessage);
                            eventDateList.add(AppConstants.getDayInt(calAd));
                            eventDayList.add(AppConstants.getDayString(calAd));
                            eventColorList.add(color);

                        }
                    }
                    // Runs once per matching category object, after its events have been added.
                    calendarRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Before the header exists (offline, from onCreateView) only the list is filled.
        if (compactCalendarView == null) return;
        // A colour that Color.parseColor rejects falls back to red. A start date that
        // getMilliSecond cannot parse is placed at 0 ms.
        for (int i = 0; i < calendars.size(); i++) {
            com.quamevan.organisatiom.activity.teacherapp.models.Calendar calendar = calendars.get(i);
            String calDate = calendar.getDate();
            String calMessage = calendar.getMessage();
            String color = calendar.getColor();

            try {
                Event event = new Event(Color.parseColor(color), getMilliSecond(calDate), calMessage);
                compactCalendarView.addEvent(event, true);
            } catch (IllegalArgumentException e) {
                Event event = new Event(Color.parseColor("#ff0000"), getMilliSecond(calDate), calMessage);
                compactCalendarView.addEvent(event, true);
            }

        }
    }



    /**
     * Parses yyyy-MM-dd in the device's time zone to local midnight in epoch milliseconds. On a
     * parse failure it prints the error and returns 0.
     */
    private long getMilliSecond(String dateString) {
        long timeInMilliseconds = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date mDate;
        try {
            mDate = sdf.parse(String.valueOf(dateString));
            timeInMilliseconds = mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMilliseconds;
    }

    @Override
    public void onClick(View view) {
        // Only the bs label acts here. The parent fragment must be a CalendarFragment, or the cast
        // throws. Clicks on ad fall through the switch.
        switch (view.getId()) {
            case R.id.bs:
                ((CalendarFragment) getParentFragment()).toggleFragment("BS");
                break;
        }
    }

    /**
     * Position 0 is always the header that holds the calendar, and list row i is drawn at position
     * i+1. For example, 3 events give 4 items, and position 1 shows eventList.get(0).
     */
    private class CalendarRecyclerViewAdapter extends RecyclerView.Adapter {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;

        private List<String> eventList;
        private List<String> eventDateList;
        private List<String> eventDayList;
        private List<String> eventColorList;

        /**
         * Keeps the fragment's list references, so changes the fragment makes show up after
         * notifyDataSetChanged.
         */
        CalendarRecyclerViewAdapter(List<String> eventList, List<String> eventDateList, List<String> eventDayList, List<String> eventColorList) {
            List<String> eventColorList1 = new ArrayList<>();
            this.eventList = eventList;
            this.eventDateList = eventDateList;
            this.eventDayList = eventDayList;
            this.eventColorList = eventColorList;
        }

        @Override
        public int getItemViewType(int position) {
            if (isPositionHeader(position))
                return TYPE_HEADER;
            return TYPE_ITEM;
        }

        private boolean isPositionHeader(int position) {
            return position == 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_header, parent, false);
                return new VHHeader(view);
            } else if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_footer, parent, false);
                return new VHItem(view);
            }
            // Not reached through getItemViewType, which returns only the two types handled above.
            throw new RuntimeException(getString(R.string.no_matching_type) + viewType + getString(R.string.make_sure));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
            // The header needs no binding, because its holder configures itself when it is
            // created.
            if (vh instanceof VHItem) {
                VHItem VHItem = (VHItem) vh;
                VHItem.eventTextView.setText(eventList.get(position - 1));
                VHItem.dateTextView.setText(eventDateList.get(position - 1));
                VHItem.dayTextView.setText(eventDayList.get(position - 1));
                   // A malformed stored colour falls back to red, as for the calendar dots.
                   try {
                       VHItem.eventColorBackgroud.setBackgroundColor(Color.parseColor(eventColorList.get(position - 1)));
                   } catch (IllegalArgumentException e) {
                       VHItem.eventColorBackgroud.setBackgroundColor(Color.parseColor("#ff0000"));
                   }
            }
        }

        @Override
        public int getItemCount() {
            return eventList.size() + 1;
        }

        /**
         * Building the header assigns the fragment's compactCalendarView, which is null until the
         * RecyclerView first creates position 0.
         */
        private class VHHeader extends RecyclerView.ViewHolder {

            private ImageView previousMonth;
            private ImageView nextMonth;
            private TextView title;

            VHHeader(View itemView) {
                super(itemView);

                compactCalendarView = itemView.findViewById(R.id.compact_calendar_view);
                previousMonth = itemView.findViewById(R.id.previous_month);
                nextMonth = itemView.findViewById(R.id.next_month);
                title = itemView.findViewById(R.id.title);
                setToolbarTitle(title);
                previousMonth.setOnClickListener(view -> compactCalendarView.showPreviousMonth());
                nextMonth.setOnClickListener(view -> compactCalendarView.showNextMonth());

                compactCalendarView.setUseThreeLetterAbbreviation(true);
                // Today and the selected day start in the same green. onDayClick switches the
                // selected-day colour to orange, and onMonthScroll makes it transparent.
                compactCalendarView.setCurrentDayBackgroundColor(Color.parseColor("#43A047"));
                compactCalendarView.setCurrentSelectedDayBackgroundColor(Color.parseColor("#43A047"));
                compactCalendarView.setFirstDayOfWeek(Calendar.SUNDAY);
                compactCalendarView.invalidate();
                // Events loaded before the header existed never reached the calendar; reload them
                // once the current layout pass is done.
                itemView.post(() -> configureEvents());
                compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
                    @Override
                    public void onDayClick(Date dateClicked) {

                        compactCalendarView.setCurrentSelectedDayBackgroundColor(Color.parseColor("#ffa500"));
                        List<Event> events = compactCalendarView.getEvents(dateClicked);
                        long timeInMillis = dateClicked.getTime();
                        final Date date = new Date(timeInMillis);
                        final String dayInt = (String) DateFormat.format("dd", date);
                        final String dayString = (String) DateFormat.format("EEE", date);  // day of the week

                        if (events != null) {
                            eventList.clear();
                            eventDateList.clear();
                            eventDayList.clear();
                            eventColorList.clear();

                            for (Event event : events) {
                                // Converts the ARGB int back to #RRGGBB by dropping the two alpha
                                // hex digits, for example 0xFFFF0000 becomes "ffff0000", then
                                // "#ff0000".
                                String eventColor = "#" + Integer.toHexString(event.getColor()).substring(2);
                                eventColorList.add(eventColor);
                                // The event data is the message string that
                                // getCalendarEventsFromPrefs attached.
                                eventList.add((String) event.getData());
                                eventDateList.add(dayInt);
                                eventDayList.add(dayString);
                            }
                            calendarRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onMonthScroll(Date dateClicked) {
                        try {
                            String selectedDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(dateClicked);
                            String dateTitle = AppConstants.getYear2(selectedDate) + " " + AppConstants.getMonth2(selectedDate);
                            title.setText(dateTitle);


                            String ad = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dateClicked);
                            getCalendarEventsFromPrefs(ad);

                            calendarRecyclerViewAdapter.notifyDataSetChanged();
                            compactCalendarView.setCurrentSelectedDayBackgroundColor(Color.TRANSPARENT);

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }

        /**
         * Holds one event row: its message, day number, weekday and a colour swatch.
         */
        class VHItem extends RecyclerView.ViewHolder {

            TextView eventTextView;
            TextView dateTextView;
            TextView dayTextView;
            View eventColorBackgroud;

            private VHItem(final View itemView) {
                super(itemView);

                eventTextView = itemView.findViewById(R.id.eventTitleTv);
                dateTextView = itemView.findViewById(R.id.dateTv);
                dayTextView = itemView.findViewById(R.id.dayTv);
                eventColorBackgroud = itemView.findViewById(R.id.event_color);
            }
        }
    }
}
