package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.GpsDeviceListHolder;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.GpsJSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.BusGpsLocationsJson;
import com.quamevan.organisatiom.activity.teacherapp.json.GetKeyValueForGpsJson;
import com.quamevan.organisatiom.activity.teacherapp.live_bus_tracking.send_bus_notification.SendBusNotification;
import com.quamevan.organisatiom.activity.teacherapp.models.BusGpsLocationModel;
import com.quamevan.organisatiom.activity.teacherapp.models.GpsKeyValueModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows where each bus is: the school's routes with their GPS device ids, joined with the last
 * positions from the GPS provider (the school's own GPS account when it has one, else the shared
 * provider). Tapping a bus opens its position in a map app; the button sends a notification to the
 * parents of a route's riders.
 */
public class BusLocations extends AppCompatActivity {

    private final List<GpsKeyValueModel> routes = new ArrayList<>();
    private final ArrayList<String> routeNames = new ArrayList<>();
    private final ArrayList<String> routeIds = new ArrayList<>();
    private final List<BusGpsLocationModel> buses = new ArrayList<>();
    private ListView busList;
    private TextView noData;
    private SweetAlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_locations);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title)).setText(R.string.bus_location);

        busList = findViewById(R.id.bus_list);
        noData = findViewById(R.id.no_data);
        busList.setOnItemClickListener((parent, view, position, id) -> showOnMap(buses.get(position)));
        findViewById(R.id.send_notification).setOnClickListener(v -> {
            if (routeIds.isEmpty()) {
                Util.CustomToast.show(getString(R.string.no_bus_routes), Util.CustomToast.WARNING);
                return;
            }
            Intent intent = new Intent(this, SendBusNotification.class);
            intent.putStringArrayListExtra("routes", routeNames);
            intent.putStringArrayListExtra("route_ids", routeIds);
            intent.putExtra("selectedRoute", routeNames.get(0));
            startActivity(intent);
        });
        getRoutes();
    }

    private void getRoutes() {
        dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText(getString(R.string.getting_bus_route));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        new GetKeyValueForGpsJson(this).getKeyValueRoute(dialog, (status, message) -> {
            if (!status.equals("true")) {
                dialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(message);
                return;
            }
            try {
                JSONArray jsonArray = new JSONArray(message);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    GpsKeyValueModel model = new GpsKeyValueModel();
                    model.setGpsId(object.getString("gps_id"));
                    model.setBusRoute(object.getString("route_name"));
                    routes.add(model);
                    routeNames.add(object.getString("route_name"));
                    routeIds.add(object.getString("route_id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getBusLocations();
        });
    }

    private void getBusLocations() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        BusGpsLocationsJson gpsJson = new BusGpsLocationsJson(this);
        if (AppConstants.hasGpsKeys(this)) {
            gpsJson.requestGpsRoute(dialog, prefs.getString(AppConstants.GPS_USER, ""),
                    prefs.getString(AppConstants.GPS_KEY, ""), new GpsJSONResponseHolder() {
                        @Override
                        public void onResponse(String gpsJSON) {
                            try {
                                JSONObject reply = new JSONObject(gpsJSON);
                                if (reply.has("data")) {
                                    showBuses(parseDevices(reply));
                                } else {
                                    showError(reply.optString("message"));
                                }
                            } catch (JSONException e) {
                                showError(getString(R.string.parsing_error));
                            }
                        }

                        @Override
                        public void onError(String error) {
                            showError(error);
                        }
                    });
        } else {
            gpsJson.requestGpsLogin(prefs.getString(AppConstants.GPS_USER, ""),
                    prefs.getString(AppConstants.GPS_KEY, ""), new GpsDeviceListHolder() {
                        @Override
                        public void setGPSDeviceList(List<BusGpsLocationModel> gpsList) {
                            showBuses(gpsList);
                        }

                        @Override
                        public void onErrorResponse(String error) {
                            showError(error);
                        }
                    });
        }
    }

    /**
     * The school's own GPS server answers in the provider's device list form:
     * {data:[{device:{id, lastupdate, position:{latitude, longitude} or null}}]}.
     */
    private List<BusGpsLocationModel> parseDevices(JSONObject reply) {
        List<BusGpsLocationModel> devices = new ArrayList<>();
        try {
            JSONArray jsonArray = reply.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject device = jsonArray.getJSONObject(i).getJSONObject("device");
                BusGpsLocationModel model = new BusGpsLocationModel();
                model.setBusId(device.getString("id"));
                model.setLastUpdateTime(device.getString("lastupdate"));
                if (!device.isNull("position")) {
                    model.setLatitude(device.getJSONObject("position").getString("latitude"));
                    model.setLongitude(device.getJSONObject("position").getString("longitude"));
                }
                devices.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Util.CustomToast.parsingErrorToast();
        }
        return devices;
    }

    private void showBuses(List<BusGpsLocationModel> gpsList) {
        dialog.dismissWithAnimation();
        buses.clear();
        List<String> rows = new ArrayList<>();
        for (BusGpsLocationModel bus : gpsList) {
            String name = routeNameOf(bus.getBusId());
            if (name == null) {
                continue;
            }
            buses.add(bus);
            rows.add(name + "\n" + (bus.getLatitude() == null ? getString(R.string.no_location_yet)
                    : bus.getLatitude() + ", " + bus.getLongitude() + "  (" + bus.getLastUpdateTime() + ")"));
        }
        busList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        noData.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private String routeNameOf(String gpsId) {
        for (GpsKeyValueModel route : routes) {
            if (route.getGpsId().equals(gpsId)) {
                return route.getBusRoute();
            }
        }
        return null;
    }

    private void showError(String error) {
        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        dialog.setTitleText(error);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void showOnMap(BusGpsLocationModel bus) {
        if (bus.getLatitude() == null) {
            Util.CustomToast.show(getString(R.string.no_location_yet), Util.CustomToast.WARNING);
            return;
        }
        String position = bus.getLatitude() + "," + bus.getLongitude();
        Uri uri = Uri.parse("geo:" + position + "?q=" + position + "(" + Uri.encode(routeNameOf(bus.getBusId())) + ")");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Util.CustomToast.show(getString(R.string.no_map_app), Util.CustomToast.WARNING);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
