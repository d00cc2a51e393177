package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * A bus route as a spinner item; the spinner shows its name.
 */
public class BusRoutes {
    private final String routeId;
    private final String routeName;

    public BusRoutes(String routeId, String routeName) {
        this.routeId = routeId;
        this.routeName = routeName;
    }

    @Override
    public String toString() {
        return routeName;
    }
}
