/*
 * Shows the school's blog list. On creation it binds the views, then fetches the list for the
 * current app id over Retrofit while a progress dialog is up. The JSON array in the response is
 * parsed into BlogViewModel items and handed to BlogAdapter. When the array is empty, the list is
 * hidden and a no-data placeholder is filled in instead. The pending call and the dialog are kept
 * in fields so that onDestroy can cancel and dismiss them, and the failure callback ignores calls
 * cancelled that way.
 */
package com.quamevan.organisatiom.activity.teacherapp.blog;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.RetrofitApiService;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class BlogActivity extends BaseAppCompatActivity {
    private RecyclerView blogRV;
    private Toolbar toolbar;
    private TextView title;
    private LinearLayout llProgressBar;
    private RelativeLayout no_data_placeholder;

    private SweetAlertDialog sweetAlertDialog;
    /**
     * Kept so that onDestroy can cancel the request. It stays null when there was no connection
     * and no call was made.
     */
    private Call<Object> blogCall;
    /**
     * Starts empty and is replaced by the parsed list on each successful response.
     */
    private List<BlogViewModel> blogViewModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are inflated and bound before super.onCreate, so every view field is already
        // set when the base class runs. The title text is applied after it.
        setContentView(R.layout.activity_blog);
        initialiseLayout();

        super.onCreate(savedInstanceState);

        title.setText(getResources().getString(R.string.blog));

        // Runs once per creation. Nothing here retries after a failure or a missing connection.
        requestBlogData();
    }

    private void initialiseLayout() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        llProgressBar = (LinearLayout) findViewById(R.id.llProgressBar);
        no_data_placeholder = (RelativeLayout) findViewById(R.id.no_data_placeholder);
        blogRV = (RecyclerView) findViewById(R.id.rvBlogList);
        no_data_placeholder = (RelativeLayout) findViewById(R.id.no_data_placeholder);

        // Lays the rows out as a vertical list, with even spacing between rows from the item
        // decoration.
        blogRV.setLayoutManager(new LinearLayoutManager(this));
        blogRV.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
    }

    private void requestBlogData() {
        // Without a connection only a toast is shown. No dialog opens, no call is made, and
        // neither the list nor the placeholder is made visible.
        if (new Utilities(BlogActivity.this).hasInternetConnection()) {
            sweetAlertDialog = new SweetAlertDialog(BlogActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            sweetAlertDialog.setTitleText(getString(R.string.getting_blogs));
            // The dialog stays up until a callback dismisses it, because a touch outside does not
            // close it.
            sweetAlertDialog.setCanceledOnTouchOutside(false);
            sweetAlertDialog.show();
            JSONModel jsonModel = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext());
            jsonModel.getAppUserId();
            String appId = jsonModel.getAppId();
            jsonModel.getHeader();
            // Only the app id goes into the URL: it is appended to the fixed blog_list path, so an
            // id of 42 requests .../blog_list/42.
            String blogUrl = "https://www.school-portal.example/school/json/blog_list/" + appId;
            blogCall = ApiClient
                    .getClient()
                    .create(RetrofitApiService.class)
                    .getBlog(blogUrl);
            // Runs asynchronously. Retrofit on Android delivers these callbacks on the main
            // thread, so the views can be updated directly.
            blogCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    try {
                        sweetAlertDialog.dismissWithAnimation();
                        // The untyped body is written back to JSON and wrapped in a JSONArray,
                        // which throws JSONException unless the text is an array. A null body,
                        // which Retrofit gives for a non-2xx status, becomes the text null and
                        // ends up in the catch below.
                        JSONArray object = new JSONArray(new Gson().toJson(response.body()));
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        // The TypeToken keeps the element type that erasure would drop, so Gson
                        // builds BlogViewModel objects rather than maps.
                        Type listType = new TypeToken<List<BlogViewModel>>() {
                        }.getType();
                        blogViewModelList = gson.fromJson(String.valueOf(object.toString()), listType);
                        // An empty array, [], yields an empty list, so the placeholder is shown in
                        // place of the list.
                        if (blogViewModelList.isEmpty()) {
                            blogRV.setVisibility(View.GONE);
                            no_data_placeholder.setVisibility(View.VISIBLE);
                            final ImageView placeholder_iv =
                                    (ImageView) no_data_placeholder.findViewById(
                                            R.id.no_data_holder_iv);
                            Glide.with(BlogActivity.this)
                                    .load(R.mipmap.no_data_found_placeholder)
                                    .into(placeholder_iv);
                            ((TextView) no_data_placeholder.findViewById(
                                    R.id.no_data_header))
                                    .setText(R.string.no_blog_data);
                            ((TextView) no_data_placeholder.findViewById(
                                    R.id.no_data_footer))
                                    .setText(R.string.nothing_in_your_blog_list);

                        } else {
                            blogRV.setVisibility(View.VISIBLE);
                            no_data_placeholder.setVisibility(View.GONE);
                            blogRV.setAdapter(new BlogAdapter(BlogActivity.this, blogViewModelList));

                        }
                    } catch (JSONException e) {
                        // A body that is not an array only dismisses the dialog and prints the
                        // trace. No toast is shown and the views are left as they were.
                        sweetAlertDialog.dismissWithAnimation();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // A call cancelled by onDestroy ends here. Returning early keeps a destroyed
                    // activity from touching its dialog or showing a toast.
                    if (call.isCanceled()) {
                        return;
                    }
                    sweetAlertDialog.dismissWithAnimation();
                    if (t instanceof HttpException) {
                        // We had non-2XX http error
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    if (t instanceof IOException) {
                        // A network or conversion exception was thrown.
                        Log.d("Response", t.getLocalizedMessage());
                    }

                    // Every failure that was not a cancellation ends with the same toast, whatever
                    // its type.
                    Util.CustomToast.somethingWentWrongToast();
                }
            });
        } else {
            Util.CustomToast.noInternetConnectionToast();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling sends a pending call to onFailure, where the isCanceled check makes it return
        // at once.
        if (blogCall != null) {
            blogCall.cancel();
        }
        // The dialog is dismissed before the activity goes, so its window is not left attached to
        // a finished activity.
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.dismiss();
        }
        super.onDestroy();
    }
}
