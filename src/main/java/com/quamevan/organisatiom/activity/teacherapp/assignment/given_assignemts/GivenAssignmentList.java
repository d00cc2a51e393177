/*
 * Shows a paged list for type "A" (with assignment placeholder wording) or any other type (with
 * reading-material wording), with an optional date filter and, for "A", a category spinner.
 * Requests go through getData, whose callback posts only the latest reply to EventBus.
 * onMessageEvent, subscribed between onStart and onStop, parses each page, appends it to
 * filteredAssignmentList, hands that list to the adapter and records the next offset.
 * onViewCreated builds the views and a scroll listener that asks for further pages, then onResume
 * starts loading, for "A" through the category fetch. Each filter change sets needToClearList, so
 * the next request starts at offset 0 and its reply replaces the shown list.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment.given_assignemts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.assignment.AssignmentModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics.SpinnerModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.EqualSpacingRecyclerViewItemDecoration;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.EventBusResponseModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GivenAssignmentList extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    private RecyclerView rvAssignmentList;
    private RelativeLayout no_data_placeholder;
    private TextView tvDate;
    private LinearLayout dateSelectorLL;
    private LinearLayout dateCheckboxLayout;
    private AppCompatCheckBox dateCheckbox;

    /**
     * Holds only the page most recently parsed in onMessageEvent; the rows on screen accumulate in
     * filteredAssignmentList.
     */
    private ArrayList<AssignmentModel> assignmentModelArrayList = new ArrayList<>();
    private ArrayList<AssignmentModel> filteredAssignmentList = new ArrayList<>();
    /**
     * Stays empty unless the date checkbox is on, and is sent as "date" either way.
     */
    private String selectedDate = "";
    /**
     * Is "0" for "A" and "1" otherwise; it is sent as "type", and only "0" lets the category
     * filter be added.
     */
    private String type = "";
    private GivenAssignmentListAdapter givenAssignmentListAdapter;
    private SweetAlertDialog sweetAlertDialog;
    private RelativeLayout assignmentCategoryView;
    private Spinner assignmentFilterType;
    private boolean mSpinnerInitialized;
    /**
     * Holds "" for All (no category_id is sent), "General" for the second entry, and otherwise the
     * chosen category's id.
     */
    private String assignmentFilterTypeString = "";
    /**
     * Positions match the spinner's: after parsing, "All" sits at 0 and "General Assignment" at 1,
     * so server categories start at 2.
     */
    ArrayList<SpinnerModel> categoryList = new ArrayList<>();
    /**
     * Is set from every reply: true once a page comes back empty, and false again after any
     * non-empty reply.
     */
    private boolean lastPage = false;
    /**
     * Is the offset sent as "page": 0 after a reset, otherwise the count of rows already shown.
     */
    private int page = 0;
    /**
     * Stays true until the reply to a reset request clears the shown list; while it is true,
     * getData also sends offset 0.
     */
    private boolean needToClearList = true;
    private String notesAssignmentType;
    private boolean isAssignmentCategoryAlreadyFetch = false;
    /**
     * Grows by one on each getData call; a reply is used only if the value it captured still
     * equals this field.
     */
    private int requestCount = 0;
    /**
     * Is true from each request until the latest reply returns, and blocks scroll-triggered paging
     * in between.
     */
    private boolean loading = false;

    public GivenAssignmentList() {
    }

    /**
     * "A" maps to the request type "0", and anything else maps to "1". The type is kept in the
     * arguments too, so a fragment the system recreates through the no-argument constructor takes
     * it back in onViewCreated.
     */
    public GivenAssignmentList(String type) {
        this.notesAssignmentType = type;
        if (type.equalsIgnoreCase("A"))
            this.type = "0";
        else
            this.type = "1";
        Bundle args = new Bundle();
        args.putString("notesAssignmentType", type);
        setArguments(args);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusResponseModel eventBusResponseModel) {
        String url_endpoint = eventBusResponseModel.getEndpoint();
        // Only the reply to the latest request gets here (getData drops earlier ones), so a late
        // page of an earlier filter is never added to the new list.
        if (url_endpoint.equalsIgnoreCase("https://www.school-portal.example/school/guruAppJson/assignmentListV3")) {
            // Closes the progress dialog that the latest getData opened.
            sweetAlertDialog.dismissWithAnimation();
            Gson gsonBuilder = new GsonBuilder().create();

            // The reply data is read as a JSON array string of AssignmentModel; when
            // needToClearList is false, this is one more page to append.
            assignmentModelArrayList = gsonBuilder.fromJson((String) eventBusResponseModel.getData(), new TypeToken<List<AssignmentModel>>() {
            }.getType());


            UpdateAddedImageForAssignmentRecyclerViewAdapter.isDataEdited = false;
            // An empty page is the end of the list; scrolling asks for no more.
            lastPage = assignmentModelArrayList.isEmpty();

            // Clearing waits for the reply, so the old rows stay on screen until the first page
            // under the new filter arrives.
            if (needToClearList) {
                filteredAssignmentList.clear();
                needToClearList = false;
            }

            filteredAssignmentList.addAll(assignmentModelArrayList);

            if (filteredAssignmentList.isEmpty()) {
                rvAssignmentList.setVisibility(View.GONE);
                no_data_placeholder.setVisibility(View.VISIBLE);

                ImageView no_data_holder_iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                Glide
                        .with(getContext())
                        .load(R.mipmap.no_assignment_placeholder)
                        .into(no_data_holder_iv);
                TextView no_data_header = no_data_placeholder.findViewById(R.id.no_data_header);
                TextView no_data_footer = no_data_placeholder.findViewById(R.id.no_data_footer);

                if (notesAssignmentType.equalsIgnoreCase("A")) {
                    no_data_header.setText(R.string.no_assignment_list);
                    no_data_footer.setText(R.string.nothing_in_your_assignment_list);
                } else {
                    no_data_header.setText(R.string.no_reading_material);
                    no_data_footer.setText(R.string.nothing_in_your_reading_list);
                }
            } else {
                no_data_placeholder.setVisibility(View.GONE);
                rvAssignmentList.setVisibility(View.VISIBLE);
            }

            // The whole accumulated list is passed each time, not just the new page.
            givenAssignmentListAdapter.addData(filteredAssignmentList);

            // The next "page" value sent is the item count, an offset, rather than a page number.
            page = filteredAssignmentList.size();
        }
    }

    /**
     * For "A", the category list is fetched only once while the view exists, and its callback
     * loads the data. mSpinnerInitialized is reset with that fetch, whose adapter makes the
     * spinner's automatic first selection, so that selection does not trigger a reload; on a
     * later resume the spinner makes none, and the user's next pick is taken.
     */
    public void onResume() {
        super.onResume();

        try {
            if (notesAssignmentType.equalsIgnoreCase("A")) {
                assignmentFilterType.setVisibility(View.VISIBLE);
                UpdateAddedImageForAssignmentRecyclerViewAdapter.isDataEdited = false;
                // Without a view, nothing is fetched and the flag stays unset, so a later resume
                // with a view still fetches the categories.
                if (this.getView() != null) {
                    if (!isAssignmentCategoryAlreadyFetch) {
                        mSpinnerInitialized = false;
                        getAssignmentCategory();
                    }
                    isAssignmentCategoryAlreadyFetch = true;
                }
            } else {
                // Other types have no spinner, so every resume reloads the list from offset 0.
                UpdateAddedImageForAssignmentRecyclerViewAdapter.isDataEdited = false;
                needToClearList = true;
                getData();
            }
        } catch (Exception e) {
            // Any exception here, such as equalsIgnoreCase on a null notesAssignmentType, only
            // shows an error toast.
            Util.CustomToast.show(getContext().getResources().getString(R.string.something_went_wrong), Util.CustomToast.ERROR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assignment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the system recreates the fragment, the field is null, so the type and request type
        // are rebuilt from the saved arguments.
        if (notesAssignmentType == null && getArguments() != null) {
            notesAssignmentType = getArguments().getString("notesAssignmentType");
            type = notesAssignmentType.equalsIgnoreCase("A") ? "0" : "1";
        }
        rvAssignmentList = view.findViewById(R.id.rvAssignmentList);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);

        tvDate = view.findViewById(R.id.tvDate);
        dateSelectorLL = view.findViewById(R.id.dateSelectorLL);
        dateCheckboxLayout = view.findViewById(R.id.dateCheckboxLayout);
        dateCheckbox = view.findViewById(R.id.dateCheckbox);
        assignmentCategoryView = view.findViewById(R.id.assignmentCategoryView);
        assignmentFilterType = view.findViewById(R.id.assignmentFilterType);

        assignmentFilterType.setOnItemSelectedListener(this);

        // Clicks on the layout row, not on the checkbox itself, drive the date filter;
        // onCheckedChanged does nothing.
        dateCheckboxLayout.setOnClickListener(this);
        dateCheckbox.setOnCheckedChangeListener(this);

        rvAssignmentList.addItemDecoration(new EqualSpacingRecyclerViewItemDecoration(0, 10, false
                , 0));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        givenAssignmentListAdapter = new GivenAssignmentListAdapter(getContext(), notesAssignmentType);
        rvAssignmentList.setLayoutManager(linearLayoutManager);
        rvAssignmentList.setAdapter(givenAssignmentListAdapter);

        rvAssignmentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvAssignmentList.getLayoutManager();

                // Reaching the last fully visible row requests the next offset, once: not while a
                // request is on its way, nor after an empty page.
                int lastVisibleItemPos = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Example: with 20 rows, row 19 coming fully into view asks for offset 20.
                if (lastVisibleItemPos == (filteredAssignmentList.size() - 1)) {
                    if (!lastPage && !loading) {
                        getData();
                    }
                }
            }
        });

        // onResume, which follows, loads the categories (then the list) or the list.
        if (notesAssignmentType == null || !notesAssignmentType.equalsIgnoreCase("A")) {
            assignmentCategoryView.setVisibility(View.GONE);
        }

        // A new view needs its spinner filled again, so the next onResume fetches the categories
        // again.
        isAssignmentCategoryAlreadyFetch = false;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Replies reach onMessageEvent only while the fragment is started; one posted after onStop
        // finds no subscriber here and is never shown.
        EventBus.getDefault().register(GivenAssignmentList.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(GivenAssignmentList.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDate:
                // Picking a date replaces the filter and reloads from offset 0.
                new Util().openDatePicker(getContext(), tvDate, date -> {
                    selectedDate = date;
                    UpdateAddedImageForAssignmentRecyclerViewAdapter.isDataEdited = false;
                    needToClearList = true;
                    getData();
                });
                break;
            case R.id.dateCheckboxLayout:
                dateSelectedCheckChanged();
                break;
        }
    }

    /**
     * Each call opens a new blocking progress dialog and replaces the field; one still showing
     * from an earlier call is closed first, since only the latest is dismissed by the response.
     */
    private void getData() {
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) sweetAlertDialog.dismiss();
        sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_data));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();

        // A reset starts at offset 0; otherwise the current offset fetches the next page.
        if (needToClearList) {
            page = 0;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("date", selectedDate);
        param.put("page", String.valueOf(page));
        param.put("type", type);

        // The category filter applies only to type "0", and only when an entry other than All is
        // chosen.
        if (!type.equalsIgnoreCase("") && type.equalsIgnoreCase("0")) {
            if (assignmentFilterTypeString != null && !assignmentFilterTypeString.equalsIgnoreCase("")) {
                param.put("category_id", assignmentFilterTypeString);
            }
        }

        // Each request supersedes the ones before it: a reply to an earlier request (an earlier
        // filter, date or page) is dropped, and only the latest is posted to onMessageEvent.
        final int request = ++requestCount;
        // Stays set until the latest reply's callback runs, so scrolling cannot queue a second
        // page request.
        loading = true;
        ApiRequest apiRequest = new ApiRequest(getContext());
        apiRequest.postRequestWithInterFace(Request.Method.POST, "https://www.school-portal.example/school/guruAppJson/assignmentListV3", param, model -> {
            // A dropped reply leaves loading true, since the newer request is still pending.
            if (request != requestCount) return;
            loading = false;
            EventBus.getDefault().post(model);
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * The checkbox is toggled by hand because the layout row takes the click. Turning it off
     * clears the date. Turning it on shows the selector, makes tvDate open the picker, and uses
     * the date string that setCurrentDate returns.
     */
    private void dateSelectedCheckChanged() {
        if (dateCheckbox.isChecked()) {
            dateCheckbox.setChecked(false);
            dateSelectorLL.setVisibility(View.GONE);
            selectedDate = "";
        } else {
            dateCheckbox.setChecked(true);
            dateSelectorLL.setVisibility(View.VISIBLE);
            tvDate.setOnClickListener(this);
            selectedDate = new Util().setCurrentDate(tvDate);
        }

        // Either way the filter changed, so the list reloads from offset 0.
        needToClearList = true;
        getData();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
        switch (adapterView.getId()) {
            case R.id.assignmentFilterType:
                if (!mSpinnerInitialized) {
                    mSpinnerInitialized = true;
                    return;
                }

                // Example: with server categories X and Y, the spinner holds All, General
                // Assignment, X, Y, and picking position 3 sends Y's id. Position 1 sends
                // "General", not that entry's empty id.
                if (pos == 0)
                    assignmentFilterTypeString = "";
                else if (pos == 1)
                    assignmentFilterTypeString = "General";
                else
                    assignmentFilterTypeString = categoryList.get(pos).getId();

                needToClearList = true;
                getData();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void getAssignmentCategory() {
        HashMap<String, String> map = new HashMap<>();

        ApiRequest apiRequest = new ApiRequest(getContext());
        apiRequest.postRequestWithInterFace(Request.Method.POST, "https://www.school-portal.example/school/guruAppJson/getAssignmentCategory", map, model -> {
            // On success, parsing fills the spinner and then loads the list.
            if (model.getStatus()) {
                String json = model.getData().toString();
                parseAssignmentCategoryResponse(json);
            } else {
                // A failed status with any message other than "Assignment Category Not Found" only
                // shows a toast, and no list is loaded then.
                if (!model.getData().toString().equalsIgnoreCase("Assignment Category Not Found"))
                    Util.CustomToast.show(model.getData().toString(), Util.CustomToast.WARNING);
                else {
                    // With no categories, the filter is hidden and the unfiltered list is loaded
                    // directly.
                    assignmentCategoryView.setVisibility(View.GONE);
                    getData();
                }
            }
        });
    }

    /**
     * Any parse error keeps the entries read so far. With none, the filter view is hidden. Either
     * way the unfiltered list is then loaded, since the spinner's first selection is skipped.
     */
    private void parseAssignmentCategoryResponse(String json) {
        categoryList.clear();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String category_id = jsonObject.getString("id");
                String category_name = jsonObject.getString("category_name");

                SpinnerModel spinnerModel = new SpinnerModel(category_id, category_name);
                categoryList.add(spinnerModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (categoryList.size() > 0) {
            // "All" carries id "0", but onItemSelected maps position 0 to an empty filter, so that
            // id is never sent.
            categoryList.add(0, new SpinnerModel("0", "All"));
            categoryList.add(1, new SpinnerModel("", "General Assignment"));

            // requireContext throws if the fragment is no longer attached when the reply arrives.
            SpinnerAdapter adapter = new SpinnerAdapter(requireContext());
            ArrayAdapter<SpinnerModel> adapter2 = adapter.spinnerAdapterSpinnerModel();
            adapter2.addAll(categoryList);

            assignmentFilterType.setAdapter(adapter2);
            assignmentCategoryView.setVisibility(View.VISIBLE);
        } else {
            assignmentCategoryView.setVisibility(View.GONE);
        }
        // Setting needToClearList makes this load start at offset 0 and replace whatever is shown.
        needToClearList = true;
        getData();
    }
}
