/*
 * An ArrayAdapter of BusRoutes made with only a layout resource, so it starts empty until items
 * are added.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.quamevan.organisatiom.activity.teacherapp.models.BusRoutes;

public class BusRouteSpinnerAdapter extends ArrayAdapter<BusRoutes> {

    public BusRouteSpinnerAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }
}
