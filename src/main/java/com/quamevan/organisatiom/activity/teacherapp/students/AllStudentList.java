/*
 * Shows a teacher all of the school's students in a scrolling list that loads in batches. onCreate
 * builds the views, registers with EventBus and sends the first request with offset "0". Each
 * reply arrives as an EventBusResponseModel in onMessageEvent, which appends the parsed students
 * to studentModelV2List and hands that same list to RvStudentAdapter. Scrolling until the last row
 * is fully visible asks for the next batch, using the count already loaded as the offset, until a
 * reply brings no students. The blocking dialog covers only the first load; later loads show the
 * inline llProgressBar instead.
 */
package com.quamevan.organisatiom.activity.teacherapp.students;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.EventBusResponseModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllStudentList extends BaseAppCompatActivity {
    private Toolbar toolbar;
    private TextView title;
    private LinearLayout llProgressBar;
    private SweetAlertDialog sweetAlertDialog;
    private RelativeLayout no_data_placeholder;
    private RvStudentAdapter rvStudentAdapter;
    /**
     * Set once a reply holds zero students and never cleared; after that the scroll listener sends
     * no more requests.
     */
    private boolean lastPage = false;
    /**
     * Accumulates every batch in arrival order. The adapter is given this same list object, so
     * appending here and then calling setData shows all rows loaded so far.
     */
    private List<StudentModelV2> studentModelV2List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_student_list);
        // Registered before initialiseLayout sends the first request, so this activity is already
        // a subscriber when the reply is posted.
        EventBus.getDefault().register(this);
        initialiseLayout();
        super.onCreate(savedInstanceState);
        // Uses the toolbar field that initialiseLayout assigned above. The getSupportActionBar
        // calls below return this toolbar's action bar, so initialiseLayout must run first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //setting status bar color.
        Window window = getWindow();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        toolbar.setPadding(0, 0, 30, 0);
        title.setText(getResources().getString(R.string.all_students));
    }

    private void initialiseLayout() {
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
        llProgressBar = findViewById(R.id.llProgressBar);
        no_data_placeholder = findViewById(R.id.no_data_placeholder);
        RecyclerView rvStudentlist = findViewById(R.id.rvStudentList);
        rvStudentlist.setLayoutManager(new LinearLayoutManager(this));
        rvStudentAdapter = new RvStudentAdapter(this);
        rvStudentlist.setAdapter(rvStudentAdapter);
        rvStudentlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //when scrolled to bottom take last visible item position.
                int findLastCompletelyVisibleItemPosition = ((LinearLayoutManager) rvStudentlist.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                // Example: with 20 students loaded, the request fires when row 19 becomes fully
                // visible, and it sends offset "20".
                if (findLastCompletelyVisibleItemPosition == studentModelV2List.size() - 1) {
                    if (!lastPage) {
                        llProgressBar.setVisibility(View.VISIBLE);
                        // The "page" value sent is the number of students already held, not a page
                        // index.
                        requestAllStudentList(String.valueOf(studentModelV2List.size()));
                    }
                }
            }
        });
        // The dialog must exist before any reply arrives, because onMessageEvent dismisses it for
        // every event.
        showProgressDialog();
        requestAllStudentList("0");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            // The up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The subscription lives from onCreate to onDestroy, so a response that arrives while the
     * activity is stopped is still delivered.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusResponseModel eventBusResponseModel) {
        // Both loaders are hidden for every event before the endpoint is checked, so a reply for a
        // different endpoint also clears them.
        sweetAlertDialog.dismissWithAnimation();
        llProgressBar.setVisibility(View.GONE);
        if (eventBusResponseModel.getEndpoint().equalsIgnoreCase("https://www.school-portal.example/school/guruAppJson/listAllStudents")) {
            if (eventBusResponseModel.getStatus()) {
                Gson gson = new GsonBuilder().create();
                Type listType = new TypeToken<List<StudentModelV2>>() {}.getType();
                // On success getData holds the JSON array text of the students, and Gson fills
                // StudentModelV2 objects by their @SerializedName keys.
                ArrayList<StudentModelV2> fetchedList = gson.fromJson((String) eventBusResponseModel.getData(), listType);
                studentModelV2List.addAll(fetchedList);
                if (fetchedList.size() == 0) {
                    //if the remaining list have 0 size, there are no more list to be fetched.
                    lastPage = true;
                }
                // The test is on the whole accumulated list, so an empty later batch never hides
                // rows already shown; only an empty first reply brings up the placeholder.
                if (!studentModelV2List.isEmpty()) {
                    no_data_placeholder.setVisibility(View.GONE);
                    rvStudentAdapter.setData(studentModelV2List);
                } else {
                    no_data_placeholder.setVisibility(View.VISIBLE);
                    ImageView no_data_holder_iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                    Glide.with(this).load(R.mipmap.no_exam_results_placeholder).into(no_data_holder_iv);
                    TextView no_data_header = no_data_placeholder.findViewById(R.id.no_data_header);
                    no_data_header.setText(getString(R.string.no_stud));
                    TextView no_data_footer = no_data_placeholder.findViewById(R.id.no_data_footer);
                    no_data_footer.setText(R.string.nothing_in_your_student);
                }

            } else {
                // On failure getData carries the message shown in the warning toast. The list and
                // lastPage are left unchanged, so a later scroll to the bottom sends the request
                // again.
                Util.CustomToast.show((String) eventBusResponseModel.getData(), Util.CustomToast.WARNING);
            }
        }
    }

    private void showProgressDialog() {
        sweetAlertDialog = new SweetAlertDialog(this, 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_data));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    /**
     * Posts the offset to the student list endpoint. The result is not returned here; it comes
     * back through EventBus to onMessageEvent.
     */
    public void requestAllStudentList(String page) {
        HashMap<String, String> param = new HashMap<>();
        param.put("page", page);
        new ApiRequest(this)
                .postRequest(1, "https://www.school-portal.example/school/guruAppJson/listAllStudents", param);
    }
}
