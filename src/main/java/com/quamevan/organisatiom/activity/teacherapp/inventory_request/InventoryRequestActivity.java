/*
 * Lists inventory requests and lets the user submit a new one. onCreate binds the views, sets up
 * the toolbar and loads the list through JsonInventoryRequest; each entry of the reply's data
 * array becomes an InventoryRequestModel shown by InventoryRequestRVAdapter, or the no-data layout
 * appears when the array is empty. The toolbar add item and the makeRequest button open the same
 * dialog, and a successful submission reloads the whole list. A broadcast receiver field turns
 * incoming intents into alert dialogs.
 */
package com.quamevan.organisatiom.activity.teacherapp.inventory_request;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.inventory_request.adapter.InventoryRequestRVAdapter;
import com.quamevan.organisatiom.activity.teacherapp.inventory_request.model.InventoryRequestModel;
import com.quamevan.organisatiom.activity.teacherapp.inventory_request.network.JsonInventoryRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InventoryRequestActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView title;
    private MenuItem action_add;

    private Button makeRequest;
    private RecyclerView recyclerView;
    private RelativeLayout noDataRL;

    /**
     * Rebuilt from scratch on every load, so repeated loads never pile up duplicate rows; the
     * adapter receives this same list reference.
     */
    private ArrayList<InventoryRequestModel> inventoryRequestModels;

    //hold the broadcast object
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        // Shows the intent's "title" and "message" extras in an alert; the isFinishing check
        // avoids attaching a dialog to a window that is going away.
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!isFinishing()){
                AlertDialog.Builder builder = new AlertDialog.Builder(InventoryRequestActivity.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                // The listener is empty because an AlertDialog closes itself when one of its
                // buttons is pressed.
                builder.setPositiveButton(getResources().getString(R.string.dismiss), (di, i) -> {

                });
                builder.create().show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_request);

        // Must run before setSupportActionBar, since it assigns the toolbar field; otherwise
        // toolbar would still be null when the action bar is set up.
        initialiseLayout();

        //to create and use toolbar in activity
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The built-in title is hidden; the layout's own title TextView shows the screen name
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Window window = getWindow();
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        title.setText("Inventory Request");

        getInventoryRequestList();
    }

    /**
     * Fetches all requests and rebuilds the list; it runs from onCreate and again after each
     * successful submission. The callback's second argument holds the JSON text that gets parsed;
     * the first is not read.
     */
    private void getInventoryRequestList() {
        inventoryRequestModels = new ArrayList<InventoryRequestModel>();
        final SweetAlertDialog dialog = new SweetAlertDialog(InventoryRequestActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        dialog.setTitleText("Getting Data");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        JsonInventoryRequest jsonInventoryRequest = new JsonInventoryRequest(InventoryRequestActivity.this);
        jsonInventoryRequest.postGetInventoryRequest((response,data)->{
            // Dismissed before parsing, so the progress dialog closes on every reply, including
            // malformed ones.
            dialog.dismissWithAnimation();
            try {
                JSONObject jsonObject = new JSONObject(data);

                // Only a "status" of "true" (any case) is handled; any other value leaves the
                // screen unchanged and shows no message.
                if(jsonObject.getString("status").equalsIgnoreCase("true")){
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // An empty array only reveals the no-data layout and leaves the RecyclerView
                    // as it was.
                    if(jsonArray.length() > 0){
                        noDataRL.setVisibility(View.GONE);
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObjectMSG = jsonArray.getJSONObject(i);
                            String pKey = jsonObjectMSG.getString("header");
                            String message = jsonObjectMSG.getString("message");
                            String status = jsonObjectMSG.getString("status");
                            String seen = jsonObjectMSG.getString("seen");
                            String added_date = jsonObjectMSG.getString("added_date");

                            inventoryRequestModels.add(new InventoryRequestModel(pKey,message,status,seen,added_date));
                        }
                        // A new layout manager and adapter are installed on each load, replacing
                        // any earlier ones.
                        setRecyclerView(inventoryRequestModels);
                    }else{
                        noDataRL.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                // Any JSON error lands here, such as a missing key, a wrong type or unparsable
                // text; a generic toast is shown and rows added before the failure are not
                // displayed.
                Util.CustomToast.somethingWentWrongToast();
            }
        });
    }

    private void setRecyclerView(ArrayList<InventoryRequestModel> inventoryRequestModels) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InventoryRequestActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        InventoryRequestRVAdapter inventoryRequestRVAdapter = new InventoryRequestRVAdapter(inventoryRequestModels);
        recyclerView.setAdapter(inventoryRequestRVAdapter);
    }

    private void initialiseLayout() {
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
        makeRequest = findViewById(R.id.makeRequest);
        recyclerView = findViewById(R.id.recyclerView);
        noDataRL = findViewById(R.id.noDataRL);

        // The activity handles this click itself, and onClick dispatches it by view id.
        makeRequest.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_menu, menu);
        action_add = menu.findItem(R.id.action_add);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts like the system back key.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        // The add menu item and the makeRequest button lead to the same dialog.
        if (id == R.id.action_add) {
            makeRequestDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates a fresh dialog on each call, so input from an earlier, closed dialog is not kept.
     */
    private void makeRequestDialog() {
        final Dialog customDialog = new Dialog(InventoryRequestActivity.this);
        customDialog.setContentView(R.layout.dialog_add_inventory);
        // Takes 99% of the screen width, truncated to whole pixels: a 1080 px wide screen gives
        // 1069 (from 1069.2).
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.99);
        customDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This local title EditText shadows the activity's title TextView field inside this method
        // and its listener.
        final EditText title = customDialog.findViewById(R.id.title);
        final EditText description = customDialog.findViewById(R.id.description);
        Button submit = customDialog.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title1 = title.getText().toString();
                String description1 = description.getText().toString();
                // Only exactly empty text is rejected; a field holding just spaces passes the
                // check.
                if (!title1.equals("") && !description1.equals("")){
                    final SweetAlertDialog dialog = new SweetAlertDialog(InventoryRequestActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    dialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                    dialog.setTitleText("Getting Data");
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    JsonInventoryRequest jsonInventoryRequest = new JsonInventoryRequest(InventoryRequestActivity.this);
                    // Sends both strings; the reply's data JSON is read the same way as in the
                    // list request.
                    jsonInventoryRequest.addInventoryRequest(title1,description1,(s,data)->{
                        dialog.dismissWithAnimation();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if(jsonObject.getString("status").equalsIgnoreCase("true")){
                                Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.SUCCESS);
                                // On success the list is fetched again so the new request appears,
                                // and then the form closes.
                                getInventoryRequestList();
                                customDialog.dismiss();
                            }else{
                                // On a non-true status the server's message is shown and the form
                                // stays open, so the input can be corrected and sent again.
                                Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.WARNING);
                            }
                        }catch(Exception e){
                            Util.CustomToast.somethingWentWrongToast();
                        }
                    });
                }else{
                    Util.CustomToast.show("PLease fill all the fields.", Util.CustomToast.WARNING);
                }
            }
        });
        customDialog.show();
    }

    @Override
    public void onClick(View view) {
        // makeRequest is the only view registered with this listener; any other id falls through
        // to default and does nothing.
        switch (view.getId()){
            case R.id.makeRequest:
                makeRequestDialog();
                break;
            default:
                break;
        }
    }
}
