/*
 * Screen that shows the checked homework of one class-section for one date. onCreate reads date,
 * grade and section from the launching intent, binds the views, sets up the toolbar and starts the
 * fetch. The request callback parses the JSON array into CheckHomeworkListOfClass items and hands
 * them to AdapterCheckedHomeworkOfCLass. Taps in that adapter come back as a numeric code plus a
 * string and open CustomDialog with those values in its arguments, with grade, date and section
 * added for code 4.
 */
package com.quamevan.organisatiom.activity.teacherapp.homework.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.EqualSpacingRecyclerViewItemDecoration;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homework.adapter.AdapterCheckedHomeworkOfCLass;
import com.quamevan.organisatiom.activity.teacherapp.homework.dialog.CustomDialog;
import com.quamevan.organisatiom.activity.teacherapp.homework.model.CheckHomeworkListOfClass;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentListRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckedHomeworkListByCLassSectionDetail extends AppCompatActivity {
    private String date, grade, section;
    private RecyclerView recycler_view;
    private Toolbar toolbar;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checked_homework_list_by_class_section_detail);
        // The extras must be read before initView, which builds the class-section label from grade
        // and section; the keys match those AdapterCheckedHomeworkClass puts. A missing extra
        // leaves the field null and the label shows "null".
        date = this.getIntent().getStringExtra("date");
        section = this.getIntent().getStringExtra("section");
        grade = this.getIntent().getStringExtra("grade");
        // initView assigns toolbar and title, so it has to come before setSupportActionBar and the
        // title text below; called later, those fields would still be null there.
        initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Window window = this.getWindow();
        // setStatusBarColor exists only from API 21, hence the version check; older devices keep
        // the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        toolbar.setPadding(0, 0, 30, 0);
        title.setText(R.string.homework_toolbar_check);

        getHomeworkClassListOfClass();

    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_class_sec)).setText(getString(R.string.clsssss) + grade + "-" + section);
        recycler_view = findViewById(R.id.recycler_view);
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a progress dialog that ignores touches outside it, then passes that dialog to the
     * request together with date, grade and section. The callback gets status as a string: only
     * the exact value "true" treats message as the JSON payload, and any other status shows
     * message as a toast. Both branches dismiss the dialog.
     */
    public void getHomeworkClassListOfClass() {
        SweetAlertDialog pDialog = new SweetAlertDialog(CheckedHomeworkListByCLassSectionDetail.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        pDialog.setTitleText(getString(R.string.getting_hw_cls_list));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();


        new StudentListRequest(CheckedHomeworkListByCLassSectionDetail.this).getCheckedHomeworkListOfClass(pDialog, date, grade, section, (status, message) -> {
            if (status.equals("true")) {
                pDialog.dismissWithAnimation();
                // parseData never throws, so an unreadable payload still yields a list, possibly
                // empty, and the screen shows fewer or no rows instead of an error.
                prepareRecycleView(parseData(message));

            } else {
                Util.CustomToast.show(message, Util.CustomToast.INFO);
                pDialog.dismissWithAnimation();
            }
        });

    }


    /**
     * Sets the layout manager, the spacing decoration and a new adapter over the parsed list. The
     * adapter reports each tap as a code and a string, which are forwarded unchanged to
     * showCheckedHomeworkDetail.
     */
    private void prepareRecycleView(List<CheckHomeworkListOfClass> checkHomeworkListOfClasses) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(CheckedHomeworkListByCLassSectionDetail.this);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new EqualSpacingRecyclerViewItemDecoration(2, 2, true, 2));
        recycler_view.setAdapter(new AdapterCheckedHomeworkOfCLass(CheckedHomeworkListByCLassSectionDetail.this, checkHomeworkListOfClasses, new AdapterCheckedHomeworkOfCLass.OnButtonClick() {
            @Override
            public void onClick(int what, String checkedHomeworkId) {
                showCheckedHomeworkDetail(what, checkedHomeworkId);
            }
        }));

    }


    /**
     * Expects a JSON array of objects that each carry all nine keys read below; getString throws
     * if one is absent. Items are added as they are read, so on a JSONException the items before
     * the failing one are returned: with three objects where the second lacks "points", the result
     * holds only the first. A response that is not an array returns an empty list.
     */
    private List<CheckHomeworkListOfClass> parseData(String responce) {
        List<CheckHomeworkListOfClass> checkHomeworkListOfClasses = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(responce);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                CheckHomeworkListOfClass checkHomeworkListOfClass = new CheckHomeworkListOfClass();
                checkHomeworkListOfClass.setDue_days(object.getString("due_days"));
                checkHomeworkListOfClass.setHomework(object.getString("homework"));
                checkHomeworkListOfClass.setHomework_date(object.getString("homework_date"));
                checkHomeworkListOfClass.setStatusCountDone(object.getString("statusCountDone"));
                checkHomeworkListOfClass.setStatusCountPartiallyDone(object.getString("statusCountPartiallyDone"));
                checkHomeworkListOfClass.setStatusCountNotDone(object.getString("statusCountNotDone"));
                checkHomeworkListOfClass.setSubject(object.getString("subject"));
                checkHomeworkListOfClass.setHomeworkCheckedId(object.getString("homeworkCheckedId"));
                checkHomeworkListOfClass.setPoints(object.getString("points"));
                checkHomeworkListOfClasses.add(checkHomeworkListOfClass);

            }
            return checkHomeworkListOfClasses;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return checkHomeworkListOfClasses;
    }


    /**
     * Codes come from AdapterCheckedHomeworkOfCLass: 0 from the not-done row, 1 from partially
     * done, 2 from done, and 4 from the top bar. For code 4 the value stored under
     * "checkedHomeworkId" is the subject name, not a checked-homework id, and grade, date and
     * section are added to the arguments.
     */
    private void showCheckedHomeworkDetail(int id, String checkedHomeworkId) {
        Bundle b = new Bundle();
        FragmentManager fm;
        CustomDialog customDialog = new CustomDialog();
        b.putSerializable("checkedHomeworkId", checkedHomeworkId);
        b.putSerializable("checkHomeworkType", id);
        if (id == 4) {
            b.putSerializable("grade", grade);
            b.putSerializable("date", date);
            b.putSerializable("section", section);
        }
        customDialog.setArguments(b);
        fm = this.getSupportFragmentManager();
        // Each tap shows a new dialog instance under the tag "checked_homework_detail".
        customDialog.show(fm, "checked_homework_detail");
    }
}
