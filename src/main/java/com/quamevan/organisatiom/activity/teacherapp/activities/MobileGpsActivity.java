/*
 * Lets the user choose a bus route from a list fetched from the server and start or stop
 * LocationUpdateService, which keeps running apart from this screen. onCreate wires the two
 * buttons, shows whether the service is already running, then calls getRoutes, which fills the
 * spinner and the parallel routeIds list so that spinner position N maps to routeIds index N.
 * startSharing checks the selection and the location permission, then saves the chosen route id
 * under AppConstants.GPS_ROUTE before starting the service. If permission must be asked first,
 * onRequestPermissionsResult calls startSharing again once it is granted. The saved id also
 * preselects the same route the next time routes load.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.GetRouteList;
import com.quamevan.organisatiom.activity.teacherapp.services.LocationUpdateService;
import com.quamevan.organisatiom.activity.teacherapp.services.ServiceTools;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns this phone into the GPS tracker of a bus: the user picks the route and starts sharing;
 * LocationUpdateService then posts each position for that route until sharing is stopped.
 */
public class MobileGpsActivity extends AppCompatActivity {

    /**
     * Request code that lets onRequestPermissionsResult recognise the answer to this screen's
     * location request; it only has to differ from other request codes this activity uses.
     */
    private static final int LOCATION_PERMISSION = 84;

    private Spinner routeSpinner;
    private TextView gpsStatus;
    private SharedPreferences prefs;
    /**
     * Route ids kept index for index with the spinner entries. Index 0 is an empty filler for the
     * placeholder, and index i+1 holds the id of the i-th route in the JSON reply.
     */
    private final List<String> routeIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_gps);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title)).setText(R.string.gps_tracker);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        routeSpinner = findViewById(R.id.route_spinner);
        gpsStatus = findViewById(R.id.gps_status);
        findViewById(R.id.start_sharing).setOnClickListener(v -> startSharing());
        findViewById(R.id.stop_sharing).setOnClickListener(v -> stopSharing());
        // The service may still be running from an earlier visit, so the status comes from the
        // running service rather than being assumed off.
        showStatus(ServiceTools.isServiceRunning(this, LocationUpdateService.class));
        getRoutes();
    }

    private void getRoutes() {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText(getString(R.string.getting_bus_route));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // On status "true" the message is the JSON route array. Any other status turns the
        // progress dialog into a warning showing the message, and the spinner gets no adapter at
        // all.
        new GetRouteList(this).getRouteList(dialog, (status, message) -> {
            if (!status.equals("true")) {
                dialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(message);
                return;
            }
            dialog.dismissWithAnimation();
            ArrayAdapter<String> adapter = new SpinnerAdapter(this).spinnerAdapter();
            // Position 0 is the placeholder, so routeIds holds a filler there too.
            adapter.add(getString(R.string.select_bus_route));
            routeIds.add("");
            // Route id saved by an earlier startSharing, used to reselect that route in the
            // spinner.
            String savedRoute = prefs.getString(AppConstants.GPS_ROUTE, "");
            int selected = 0;
            try {
                JSONArray jsonArray = new JSONArray(message);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    adapter.add(object.getString("route_name"));
                    routeIds.add(object.getString("route_id"));
                    if (object.getString("route_id").equals(savedRoute)) {
                        // Offset by one for the placeholder. If the saved id matches the third
                        // route (i = 2), selected becomes 3, which is also that route's index in
                        // routeIds.
                        selected = i + 1;
                    }
                }
            } catch (JSONException e) {
                // On a parse error, routes read before the failure stay in both lists and the
                // spinner is still filled with them.
                e.printStackTrace();
            }
            routeSpinner.setAdapter(adapter);
            routeSpinner.setSelection(selected);
        });
    }

    private void startSharing() {
        // getSelectedItemPosition returns -1 when the spinner has no adapter, so the check below
        // also covers routes that never loaded, as well as the placeholder at 0.
        int position = routeSpinner.getSelectedItemPosition();
        if (position < 1) {
            Util.CustomToast.show(getString(R.string.select_bus_route), Util.CustomToast.WARNING);
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Returns without starting. The answer arrives in onRequestPermissionsResult, which
            // calls this method again and gets past this check the second time.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION);
            return;
        }
        // The route is saved before the service starts. apply updates the in-memory preferences at
        // once and writes to disk in the background.
        prefs.edit().putString(AppConstants.GPS_ROUTE, routeIds.get(position)).apply();
        startService(new Intent(this, LocationUpdateService.class));
        // The status is set without checking that the service really started.
        showStatus(true);
    }

    private void stopSharing() {
        // Stopping a service that is not running has no effect, and the status shows not sharing
        // either way.
        stopService(new Intent(this, LocationUpdateService.class));
        showStatus(false);
    }

    private void showStatus(boolean sharing) {
        gpsStatus.setText(sharing ? R.string.gps_sharing : R.string.gps_not_sharing);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION) {
            // grantResults can be empty when the request is interrupted, so that case is treated
            // like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startSharing();
            } else {
                Util.CustomToast.show(getString(R.string.location_permission_needed), Util.CustomToast.WARNING);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaving through Up does not stop the service, so sharing goes on after this screen
            // closes.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
