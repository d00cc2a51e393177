/*
 * Shows a Nepali month calendar in a ViewPager inside the header of a RecyclerView, with the
 * selected category's events for the shown month listed below it. With a connection, onCreateView
 * observes a view model for the month data, caches it as JSON in shared preferences, builds the
 * adapter and then requests the event list, caching it under "calendar_response". Without a
 * connection it rebuilds the same state from that cache. getCalendarEventsFromPrefs reads the
 * events of selectedCalendarType and converts their dates in an AsyncTask; setAdapter then keeps
 * only the events whose year and month appear in the header title, and builds the EventSelector
 * set returned by getDayList. The header holder assigns the fragment's viewPager and monthName, so
 * the month filters can only match once the header exists, and the adapter must exist before
 * events are read.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.alridex.veda.helper.nepali_calendar_helper.data.NepaliCalendarDataResponse;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.common.Resource;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Converter;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.helper.nepali_calendar_helper.view_model.NepaliCalendarViewModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.nepali_calendar_helper.view_model.NepaliCalendarViewModelFactory;
import com.quamevan.organisatiom.activity.teacherapp.json.CalendarRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.Calendar;
import com.quamevan.organisatiom.activity.teacherapp.models.DateModel;
import com.quamevan.organisatiom.activity.teacherapp.models.EventSelector;
import com.quamevan.organisatiom.activity.teacherapp.services.AlarmService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the ad and bs views registered in initialiseListeners.
 */
public class NepaliCalendarFragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned by VHHeader from the header layout, not in initialiseViews, so it stays null until
     * the RecyclerView creates its header holder.
     */
    private ViewPager viewPager;
    /**
     * Also assigned by VHHeader. Its text is the current month title, which setAdapter,
     * onDayTapListener and the frequency helpers search for each event's year and month strings.
     */
    private TextView monthName;
    private TextView ad;
    private TextView bs;
    private ImageView overflowMenu;
    /**
     * The category whose events are listed. It is read from "default_calendar_l" in onCreateView,
     * otherwise set to the first category in preparePopOpMenu, and changed by the popup menu. The
     * empty default matches no category.
     */
    private String selectedCalendarType = "";
    /**
     * Events of the selected category in the order read. The conversion rewrites the dates of its
     * items to Nepali form, and its identity tells a finished conversion whether it is still
     * current.
     */
    private List<Calendar> calendarList = new ArrayList<>();
    /**
     * Converted events that setAdapter and onDayTapListener filter. A current conversion replaces
     * the whole list when it finishes.
     */
    private List<Calendar> nepaliCalendarList = new ArrayList<>();
    private RecyclerView calendarRecyclerView;
    private CalendarRecyclerViewAdapter calendarRecyclerViewAdapter;
    /**
     * Set by each conversion on the background thread and read by setAdapter and onDayTapListener,
     * so it is null before the first conversion.
     */
    private Converter converter;
    /**
     * Rebuilt on every setAdapter pass. getDayList hands out the set itself, so a caller holding
     * an older reference keeps the older set.
     */
    private Set<EventSelector> eventSelectorSet = new HashSet<>();
    /**
     * Starts true so that page changes do not call setAdapter before the first conversion has set
     * converter and nepaliCalendarList. setAdapter clears it at its end.
     */
    private boolean isScrolling = true;
    private PopupMenu popupMenu;
    /**
     * One map per setAdapter pass, from each shown day to the colours of its events. LinkedHashMap
     * keeps the days in the order they are first met.
     */
    private Map<String, List<String>> colorMap;
    private SharedPreferences sharedPreferences;
    private NepaliCalendarDataResponse nepaliCalendarDataResponse;
    /**
     * Cleared after the first setAdapter that manages to nudge the pager. While the pager is still
     * null the attempt throws and is caught, and the flag stays set for the next pass.
     */
    private boolean isFirstTime = true;

    public NepaliCalendarFragment() {
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // popupMenu is built only by preparePopOpMenu, which the online path skips when the
            // event request does not succeed, so a tap then does nothing.
            if (popupMenu != null) {
                popupMenu.show();
            }
        }
    };

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nepali_calendar, container, false);

        initialiseViews(view);
        // Must follow initialiseViews, because it registers listeners on ad, bs and
        // calendarRecyclerView, which are null until they are found there.
        initialiseListeners();


        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // With no stored default this is the empty string, which preparePopOpMenu replaces with
        // the first category once events are cached.
        selectedCalendarType = sharedPreferences.getString("default_calendar_l", "");
        overflowMenu.setOnClickListener(onClickListener);

        if (new Utilities(getContext()).hasInternetConnection()) {
            NepaliCalendarViewModelFactory nepaliCalendarViewModelFactory =
                    new NepaliCalendarViewModelFactory((MyApplication) AppController.getInstance());
            // Scoped to the fragment, so the provider returns the same view model instance for
            // this fragment, while the observer below is tied to the view lifecycle and removed
            // with the view.
            NepaliCalendarViewModel nepaliCalendarViewModel =
                    new ViewModelProvider(NepaliCalendarFragment.this,
                            nepaliCalendarViewModelFactory).get(NepaliCalendarViewModel.class);
            nepaliCalendarViewModel.
                    getNepaliCalendarMonthYearDate().
                    observe(getViewLifecycleOwner(), resource -> {
                        // Only Success changes any state. Error only logs and Loading does
                        // nothing, so on failure the list keeps whatever adapter it had, or none.
                        if (resource instanceof Resource.Success) {
                            nepaliCalendarDataResponse =
                                    ((Resource.Success<NepaliCalendarDataResponse>) resource).getData();

                            // The month data is cached before the adapter is built, so
                            // loadCalenderDataOffline can later rebuild the converter and pager
                            // from it.
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            String data = new Gson().toJson(nepaliCalendarDataResponse);
                            editor.putString("nepali_calendar_response", data);
                            editor.commit();

                            // The adapter is set before the event request, because
                            // getCalendarEventsFromPrefs clears it first and needs it to exist
                            // when the callback runs.
                            calendarRecyclerViewAdapter = new CalendarRecyclerViewAdapter(nepaliCalendarDataResponse);
                            calendarRecyclerView.setAdapter(calendarRecyclerViewAdapter);

                            new CalendarRequest().calendarJsonRequest(getActivity(), (status, response_string) -> {
                                            // The status arrives as a string, so only the literal
                                            // "true" counts as success. On any other value, the
                                            // two calls after this block work from the events
                                            // cached earlier, or from "[]".
                                            if (status.equals("true")) {
                                                editor.putString("calendar_response", response_string);
                                                editor.commit();
                                                new AlarmService().execute(AlarmService.SCHEDULE_ALARM, response_string);
                                                // The menu is rebuilt only when new events were
                                                // stored, because its entries come from the cached
                                                // categories.
                                                preparePopOpMenu();
                                            }
                                        setCategorySpinner();
                                        configureEvents();
                            });
                            Log.d("ddd", "ddd: " + nepaliCalendarDataResponse.toString());
                        } else if (resource instanceof Resource.Error) {
                            Log.d("ddd", "ddd: " + ((Resource.Error<?>) resource).getMessage());
                        } else if (resource instanceof Resource.Loading) {

                        }
                    });

        } else {
            loadCalenderDataOffline();
        }

        return view;
    }

    private void loadCalenderDataOffline() {
        // Needs a cached event list; it then reads the cached month data under
        // "nepali_calendar_response" to rebuild the adapter. It runs preparePopOpMenu,
        // setCategorySpinner and configureEvents, as the online callback does after a successful
        // request.
        if (sharedPreferences.contains("calendar_response")) {
            String calendarResponse = sharedPreferences.getString("nepali_calendar_response", null);
            nepaliCalendarDataResponse = new Gson().fromJson(calendarResponse, NepaliCalendarDataResponse.class);
            calendarRecyclerViewAdapter = new CalendarRecyclerViewAdapter(nepaliCalendarDataResponse);
            calendarRecyclerView.setAdapter(calendarRecyclerViewAdapter);
            preparePopOpMenu();
            setCategorySpinner();
            configureEvents();
        } else {
            Util.CustomToast.show(getString(R.string.no_data_calendar), Util.CustomToast.WARNING);
        }
    }

    private void preparePopOpMenu() {

        // getActivity() is null once the fragment is detached, and the PopupMenu needs the
        // activity as its context.
        if (getActivity() == null) return;
        // A new menu on each call, so repeated calls do not duplicate entries.
        popupMenu = new PopupMenu(getActivity(), overflowMenu);
        try {
            String calendarResponse = sharedPreferences.getString("calendar_response", "[]");
            JSONArray calendarResponseArray = new JSONArray(calendarResponse);
            // With fewer than two categories there is nothing to switch to, so the overflow button
            // is hidden. Nothing here shows it again.
            if (calendarResponseArray.length() < 2) {
                overflowMenu.setVisibility(View.GONE);
            }
            if (!sharedPreferences.contains("default_calendar_l")) {
                // The first category becomes the selection only when no default is stored. On an
                // empty array this throws and the catch is reached, so the menu gets no entries or
                // listener.
                selectedCalendarType = calendarResponseArray.getJSONObject(0).getString("category");
            }
            for (int i = 0; i < calendarResponseArray.length(); i++) {
                String calendarType = calendarResponseArray.getJSONObject(i).getString("category");
                popupMenu.getMenu().add(calendarType);
            }
            // The chosen title becomes the selection and the events are re-read. The choice is not
            // written to preferences, so a new fragment starts again from the stored default.
            popupMenu.setOnMenuItemClickListener(item -> {
                selectedCalendarType = item.getTitle().toString();
                getCalendarEventsFromPrefs();
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialiseViews(View view) {
        // Hides the host activity's toolbar, which assumes the activity's layout has a view with
        // this id.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        calendarRecyclerView = view.findViewById(R.id.calendar_recycler_view);
        calendarRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        overflowMenu = view.findViewById(R.id.overflow_menu);

        ad = view.findViewById(R.id.ad);
        bs = view.findViewById(R.id.bs);
    }

    private void setCategorySpinner() {
        try {
            String calendarResponse = sharedPreferences.getString("calendar_response", "[]");
            JSONArray calendarResponseArray = new JSONArray(calendarResponse);

            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity());
            ArrayAdapter<String> stringArrayAdapter = spinnerAdapter.spinnerAdapter();

            for (int i = 0; i < calendarResponseArray.length(); i++) {
                String calendarType = calendarResponseArray.getJSONObject(i).getString("category");
                stringArrayAdapter.add(calendarType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configureEvents() {
        getCalendarEventsFromPrefs();
    }

    public void initialiseListeners() {
        ad.setOnClickListener(this);
        bs.setOnClickListener(this);
        calendarRecyclerView.addOnScrollListener(onScrollListener);

    }

    /**
     * Called on first load and again after each category choice from the popup menu.
     */
    private void getCalendarEventsFromPrefs() {
        // All three lists are emptied before re-reading (the two event lists are replaced, so a
        // conversion still running keeps its own), so switching categories replaces events
        // rather than appending to them. calendarRecyclerViewAdapter must already be set, or this
        // throws.
        calendarList = new ArrayList<>();
        calendarRecyclerViewAdapter.clear();
        nepaliCalendarList = new ArrayList<>();
        String calendarResponse = sharedPreferences.getString("calendar_response", "[]");
        try {
            JSONArray calendarResponseArray = new JSONArray(calendarResponse);
            for (int i = 0; i < calendarResponseArray.length(); i++) {
                JSONObject jsonObject = calendarResponseArray.getJSONObject(i);
                // "detail" is read as a string and parsed again with new JSONArray, so it may
                // arrive either as an array or as a string holding one.
                String calendarDetails = jsonObject.getString("detail");
                String calendarType = jsonObject.getString("category");

                // An exact, case-sensitive match against the selection; events of all other
                // categories are skipped.
                if (calendarType.equals(selectedCalendarType)) {
                    JSONArray calendarDetailJsonArray = new JSONArray(calendarDetails);
                    for (int j = 0; j < calendarDetailJsonArray.length(); j++) {
                        JSONObject calendarDetailJsonObjectCategory = calendarDetailJsonArray.getJSONObject(j);
                        String date = calendarDetailJsonObjectCategory.getString("start_date");
                        String event = calendarDetailJsonObjectCategory.getString("message");
                        String color = calendarDetailJsonObjectCategory.getString("color");
                        // A malformed colour falls back to red, as in the AD calendar.
                        try {
                            Color.parseColor(color);
                        } catch (IllegalArgumentException e) {
                            color = "#ff0000";
                        }
                        Calendar eventModel = new Calendar();
                        eventModel.setDate(date);
                        eventModel.setMessage(event);
                        eventModel.setColor(color);
                        // The weekday is derived from the original start_date before the
                        // conversion rewrites the date. The item row later maps it with
                        // getEnglishEquivalentNepaliWeek.
                        eventModel.setDay(AppConstants.getDayString(date));
                        calendarList.add(eventModel);
                    }
                }
            }
            // The date conversion runs off the main thread, and the adapter is filled in
            // onPostExecute on the main thread. The converted list is filled in the background and
            // becomes nepaliCalendarList only after that, unless a newer category was chosen.
            final List<Calendar> events = calendarList;
            final List<Calendar> converted = new ArrayList<>();
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... voids) {
                    convertEnglishDateToNepaliDate(events, converted);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Identity, not equality: every later call assigns a new calendarList, so the
                    // result of an older conversion is dropped here.
                    if (events != calendarList) return;
                    nepaliCalendarList = converted;
                    setAdapter();
                }
            }.execute(null, null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the AsyncTask's background thread and touches no views. It rewrites the dates of the
     * events, fills converted and sets the converter field.
     */
    private void convertEnglishDateToNepaliDate(List<Calendar> events, List<Calendar> converted) {
        // With no activity, converted stays empty, and onPostExecute then installs an empty list
        // if this run is still current.
        if (getActivity() == null) return;

        converter = new Converter(getActivity(), nepaliCalendarDataResponse);
        for (int i = 0; i < events.size(); i++) {
            Calendar event = events.get(i);
            // Holds the start_date as read, before conversion, split on '-' into year, month and
            // day numbers. A part that is not an integer makes parseInt throw on the background
            // thread.
            String nepaliDate = event.getDate();
            String[] date = nepaliDate.split("-");
            DateModel currentNepaliDate = converter.getNepaliDate(Integer.parseInt(date[0]),
                    Integer.parseInt(date[1]), Integer.parseInt(date[2]));
            // The month is stored as getMonth() + 1, the same offset setCurrentDate applies before
            // getNepaliMonthByIndex, so a returned month of 0 is written as 1.
            event.setDate(currentNepaliDate.getYear() + "-" + (currentNepaliDate.getMonth() + 1) + "-" +
                    currentNepaliDate.getDay());
            // The same Calendar objects from calendarList are updated in place and added here, so
            // both lists end up holding the converted dates.
            converted.add(event);
        }
    }

    /**
     * Rebuilds the event rows and day selectors for the month in the title. It runs when a current
     * conversion finishes and, after the first run, on each page change.
     */
    private void setAdapter() {
        calendarRecyclerViewAdapter.clear();
        eventSelectorSet = new HashSet<>();
        colorMap = new LinkedHashMap<>();
        // Each converted event's year and month are turned into the strings the title uses. The
        // event is kept only when the title contains both, checked as plain substrings. With no
        // header yet, the title is treated as empty.
        for (int i = 0; i < nepaliCalendarList.size(); i++) {
            Calendar event = nepaliCalendarList.get(i);
            String englishCurrentDate = monthName != null ? monthName.getText().toString() : "";
            String calendarEventYear = converter.getEnglishEquivalentNepaliYear(Integer.parseInt(event.getDate().split("-")[0]));
            String calendarEventMonth = converter.getNepaliMonthByIndex(Integer.parseInt(event.getDate().split("-")[1]));
            if (englishCurrentDate.contains(calendarEventYear) && englishCurrentDate.contains(calendarEventMonth)) {
                calendarRecyclerViewAdapter.add(event);
                EventSelector eventSelector = new EventSelector();
                // Day strings come from a new no-argument Converter, while the year and month
                // strings use the data-backed converter field.
                String englishEquivalentNepaliDay = new Converter().getEnglishEquivalentNepaliDay(Integer.parseInt(event.getDate().split("-")[2]));
                eventSelector.setDay(englishEquivalentNepaliDay);
                // Counts how many shown-month events share this day string: two events on the same
                // day give each of their selectors a count of 2.
                eventSelector.setCount(Collections.frequency(getDateFrequencyList(), englishEquivalentNepaliDay));
                eventSelector.setColor(event.getColor());
                // getColorFrequencyList returns the shared colorMap itself, so every selector from
                // this pass holds the same map. By the end it has an entry for each day with
                // events.
                eventSelector.setColorMap(getColorFrequencyList(englishEquivalentNepaliDay));

                eventSelectorSet.add(eventSelector);
            }
        }
        if (isFirstTime) {
            try {
                // Stepping back one page and forward again fires onPageSelected for the current
                // month, which refreshes its content page with the data. isScrolling is still
                // true, so this does not re-enter setAdapter. The English month counter moves down
                // one and then up one, ending unchanged even across the 0 and 11 wrap.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                isFirstTime = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        calendarRecyclerViewAdapter.notifyDataSetChanged();
        // From here on, page changes rebuild the list, now that converter and nepaliCalendarList
        // are set.
        isScrolling = false;
    }

    /**
     * Gathers the colour of every shown-month event on parameterDay, in list order, and stores the
     * list in colorMap under that day, replacing any earlier list for the same day. It reads
     * monthName without a null check and is called only from inside setAdapter's match branch.
     */
    private Map<String, List<String>> getColorFrequencyList(String parameterDay) {
        List<String> nepaliDayList = new ArrayList<>();

        for (int i = 0; i < nepaliCalendarList.size(); i++) {
            Calendar event = nepaliCalendarList.get(i);
            String englishCurrentDate = monthName.getText().toString();
            String calendarEventYear = converter.getEnglishEquivalentNepaliYear(Integer.parseInt(event.getDate().split("-")[0]));
            String calendarEventMonth = converter.getNepaliMonthByIndex(Integer.parseInt(event.getDate().split("-")[1]));
            if (englishCurrentDate.contains(calendarEventYear) && englishCurrentDate.contains(calendarEventMonth)) {
                String englishEquivalentNepaliDay = new Converter().getEnglishEquivalentNepaliDay(Integer.parseInt(event.getDate().split("-")[2]));
                if (englishEquivalentNepaliDay.equals(parameterDay)) {
                    nepaliDayList.add(event.getColor());
                }
            }
        }
        colorMap.put(parameterDay, nepaliDayList);
        return colorMap;
    }

    /**
     * Returns one day string per shown-month event, duplicates kept, so Collections.frequency over
     * it gives the number of events on a day.
     */
    private List<String> getDateFrequencyList() {
        List<String> nepaliDayList = new ArrayList<>();

        for (int i = 0; i < nepaliCalendarList.size(); i++) {
            Calendar event = nepaliCalendarList.get(i);
            String englishCurrentDate = monthName.getText().toString();
            String calendarEventYear = converter.getEnglishEquivalentNepaliYear(Integer.parseInt(event.getDate().split("-")[0]));
            String calendarEventMonth = converter.getNepaliMonthByIndex(Integer.parseInt(event.getDate().split("-")[1]));
            if (englishCurrentDate.contains(calendarEventYear) && englishCurrentDate.contains(calendarEventMonth)) {
                nepaliDayList.add(new Converter().getEnglishEquivalentNepaliDay(Integer.parseInt(event.getDate().split("-")[2])));
            }
        }
        return nepaliDayList;
    }

    /**
     * This onDayTapListener function is used to listen to the day grid selected.
     *
     * @param day is the day string of the selected grid cell.
     */
    public void onDayTapListener(String day) {

        // Keeps only the events whose year and month strings appear in the title and whose day
        // string equals the tapped day. The list stays this way until the next setAdapter. An
        // exception is caught after clear() has already emptied the list.
        try {
            calendarRecyclerViewAdapter.clear();
            for (Calendar event : nepaliCalendarList) {
                String englishCurrentDate = monthName != null ? monthName.getText().toString() : "";
                String calendarEventYear = converter.getEnglishEquivalentNepaliYear(Integer.parseInt(event.getDate().split("-")[0]));
                String calendarEventMonth = converter.getNepaliMonthByIndex(Integer.parseInt(event.getDate().split("-")[1]));
                String englishEquivalentNepaliDay = new Converter().getEnglishEquivalentNepaliDay(Integer.parseInt(event.getDate().split("-")[2]));
                if (englishCurrentDate.contains(calendarEventYear) && englishCurrentDate.contains(calendarEventMonth) && englishEquivalentNepaliDay.equals(day)) {
                    calendarRecyclerViewAdapter.add(event);
                }
            }
            calendarRecyclerViewAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad:
                // Assumes the parent fragment is a CalendarFragment. The cast throws otherwise,
                // and a null parent makes the call throw.
                CalendarFragment parentFragment = (CalendarFragment) getParentFragment();
                parentFragment.toggleFragment("AD");
                break;

            case R.id.bs:
                break;

        }
    }

    public TextView getTitleView() {
        // Null until the header holder has been created.
        return monthName;
    }

    public Set<EventSelector> getDayList() {
        return eventSelectorSet;
    }

    /**
     * Position 0 is always the header holding the month pager, and event rows follow from position
     * 1. The header is therefore shown even when there are no events.
     */
    private class CalendarRecyclerViewAdapter extends RecyclerView.Adapter {

        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;
        /**
         * These fields hold the pager state. converter here is the adapter's own, separate from
         * the fragment's converter, which is used for filtering.
         */
        private CalendarViewPagerAdapter calendarViewPagerAdapter;
        private Converter converter;
        private String[] englishMonthList;
        /**
         * Index into englishMonthList. It starts at -1, so the first forward page change lands on
         * 0.
         */
        private int selectedEnglishMonthPosition = -1;
        /**
         * The previous pager position, compared in onPageSelected to tell forward moves from
         * backward ones.
         */
        private int lastSelectedPosition = 0;
        private List<Calendar> calendarLists = new ArrayList<>();
        /**
         * Maps pager positions to the English year shown next to the month name.
         */
        private Map<Integer, Integer> englishYearIndexList;
        /**
         * Holds the reference passed in, shadowing the fragment field. It is used for this
         * adapter's converter and for each content page.
         */
        private NepaliCalendarDataResponse nepaliCalendarDataResponse;

        public CalendarRecyclerViewAdapter(NepaliCalendarDataResponse nepaliCalendarDataResponse) {
            this.nepaliCalendarDataResponse = nepaliCalendarDataResponse;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == TYPE_HEADER) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.nepali_calendar_header, parent, false);
                return new VHHeader(itemView);
            } else if (viewType == TYPE_ITEM) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.calendar_footer, parent, false);
                return new VHItem(itemView);
            } else {
                // Reached only for a type that getItemViewType never returns.
                throw new RuntimeException(getString(R.string.no_matching_type) + viewType + getString(R.string.make_sure));
            }
        }

        /**
         * Does not notify: callers add a batch and then call notifyDataSetChanged once.
         */
        void add(Calendar eventModel) {
            calendarLists.add(eventModel);
        }

        void clear() {
            calendarLists.clear();
            // Notifies at once, so only the header shows until the next batch is added and
            // notified.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof VHItem) {
                VHItem VHItem = (VHItem) holder;
                // Minus one because the header occupies position 0, so the row at position 1 shows
                // the first stored event.
                Calendar eventModel = calendarLists.get(position - 1);
                Converter converter = new Converter();
                // The stored date is trimmed, and its third '-' part, the converted day, is shown
                // as a day string.
                VHItem.dateTextView.setText(converter.getEnglishEquivalentNepaliDay(Integer.parseInt(eventModel.getDate().trim().split("-")[2])));
                VHItem.dateTextView.setTag(eventModel.getColor());
                VHItem.eventTextView.setText(eventModel.getMessage());
                VHItem.dayTextView.setText(converter.getEnglishEquivalentNepaliWeek(eventModel.getDay()));
                // The colour was checked when the events were read, so Color.parseColor accepts it.
                VHItem.eventColorBackground.setBackgroundColor(Color.parseColor(eventModel.getColor()));
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the header.
            return calendarLists.size() + 1;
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

        /**
         * This VHHeader class is used to setup the header views.
         * It setups up the viewPager with different fragments stored in FragmentStatePagerAdapter
         * Nepali Calendar recycler view header layout contains:
         * 1. Month name
         * 2. previous month
         * 3. next month
         * 4. english_month_name
         */
        private class VHHeader extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener, View.OnClickListener {

            private TextView englishMonthName;
            private ImageView previousMonth;
            private ImageView nextMonth;

            VHHeader(View itemView) {
                super(itemView);
                // The header writes the fragment's viewPager and monthName rather than fields of
                // its own. This is how the filters in the outer class see the shown month.
                viewPager = itemView.findViewById(R.id.viewPager);
                viewPager.addOnPageChangeListener(this);
                previousMonth = itemView.findViewById(R.id.previous_month);
                nextMonth = itemView.findViewById(R.id.next_month);
                previousMonth.setOnClickListener(this);
                nextMonth.setOnClickListener(this);
                monthName = itemView.findViewById(R.id.month_name);
                englishMonthName = itemView.findViewById(R.id.english_month_name);

                // setUpViewPager must run first, because setCurrentDate reads the converter and
                // the title that it sets up.
                setUpViewPager();
                setCurrentDate();
            }

            private void setUpViewPager() {
                // Builds this adapter's converter from the month data. The year map, the English
                // month names and the first title all come from it before the pages are added.
                converter = new Converter(getActivity(), nepaliCalendarDataResponse);
                // Uses the child fragment manager because the month pages are fragments nested in
                // this fragment.
                calendarViewPagerAdapter = new CalendarViewPagerAdapter(getChildFragmentManager());
                englishYearIndexList = converter.initialisePositionForEnglishYearToChange();
                englishMonthList = converter.getNepaliEquivalentEnglishMonthList();
                monthName.setText(converter.getTitle(0));
                viewPager.setAdapter(calendarViewPagerAdapter);

                //Pass number of days and week start index for each instance
                for (int i = 0; i < converter.getCalendarSize(); i++) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("no_of_days", converter.getNumberOfDaysInSpecificMonth(i));
                    bundle.putInt("week_start_index", converter.getStartOfWeekInSpecificMonth(i));
                    NepaliCalendarFragmentContent nepaliCalendarFragmentContent = new NepaliCalendarFragmentContent(nepaliCalendarDataResponse);
                    nepaliCalendarFragmentContent.setArguments(bundle);
                    calendarViewPagerAdapter.addFragment(nepaliCalendarFragmentContent);
                }
                calendarViewPagerAdapter.notifyDataSetChanged();
            }

            private void setCurrentDate() {
                // Fully qualified because the imported Calendar is the event model.
                java.util.Calendar instance = java.util.Calendar.getInstance();
                // Starts at the index getCurrentYearIndex gives for the current year, then steps
                // forward one page at a time until the title contains both the current Nepali year
                // and month strings. It relies on onPageSelected updating monthName during each
                // setCurrentItem call.
                viewPager.setCurrentItem(converter.getCurrentYearIndex(instance.get(java.util.Calendar.YEAR)));
                DateModel currentNepaliDate = converter.getCurrentNepaliDate();
                while (true) {
                    String title = monthName.getText().toString();

                    if (title.contains(converter.getEnglishEquivalentNepaliYear(currentNepaliDate.getYear())) &&
                            title.contains(converter.getNepaliMonthByIndex((currentNepaliDate.getMonth() + 1)))) {
                        break;
                    }
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
            }

            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.next_month:
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        break;

                    case R.id.previous_month:
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The title is set first, because setAdapter filters by the title text.
                monthName.setText(converter.getTitle(position));

                // Skipped until the first setAdapter has run. After that, each page change
                // rebuilds the event list and day selectors for the new month.
                if (!isScrolling) {
                    setAdapter();
                }

                ((NepaliCalendarFragmentContent) calendarViewPagerAdapter.getItem(position)).onUpdateView(nepaliCalendarDataResponse);

                // The English month steps with the pager. A forward move adds one and wraps 11 to
                // 0; a backward or same-position move subtracts one and wraps below 0 to 11. From
                // the starting -1, a first forward change shows index 0.
                if (position > lastSelectedPosition) {
                    selectedEnglishMonthPosition++;
                    if (selectedEnglishMonthPosition > 11) {
                        selectedEnglishMonthPosition = 0;
                    }
                } else {
                    selectedEnglishMonthPosition--;
                    if (selectedEnglishMonthPosition < 0) {
                        selectedEnglishMonthPosition = 11;
                    }
                }
                englishMonthName.setText(String.format(" - %s %s", englishMonthList[selectedEnglishMonthPosition], englishYearIndexList.get(position)));
                lastSelectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }

        /**
         * This VHItem class is used to setup the event item views.
         * Each item shows the event date, day, message and color.
         */
        class VHItem extends RecyclerView.ViewHolder {
            TextView eventTextView;
            TextView dateTextView;
            TextView dayTextView;
            View eventColorBackground;

            private VHItem(View itemView) {
                super(itemView);
                eventTextView = itemView.findViewById(R.id.eventTitleTv);
                dateTextView = itemView.findViewById(R.id.dateTv);
                dayTextView = itemView.findViewById(R.id.dayTv);
                eventColorBackground = itemView.findViewById(R.id.event_color);

            }
        }

        /**
         * This CalendarViewPagerAdapter is a FragmentStatePagerAdapter
         * holding one calendar content fragment per month.
         */
        private class CalendarViewPagerAdapter extends FragmentStatePagerAdapter {
            /**
             * Filled once by setUpViewPager. getItem returns these stored instances rather than
             * creating new ones.
             */
            private final List<Fragment> mFragmentList = new ArrayList<>();

            private CalendarViewPagerAdapter(FragmentManager fragmentManager) {
                super(fragmentManager);
            }

            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            private void addFragment(Fragment fragment) {
                mFragmentList.add(fragment);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes each notifyDataSetChanged treat every page as changed, so
                // the pager destroys the pages and fetches them again through getItem.
                return PagerAdapter.POSITION_NONE;
            }
        }
    }
}
