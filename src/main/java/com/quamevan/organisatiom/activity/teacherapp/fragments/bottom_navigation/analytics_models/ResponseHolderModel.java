package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models;

/**
 * Raw reply body of one analytics request, posted on EventBus with the endpoint it came from; the
 * body is empty when the request failed.
 */
public class ResponseHolderModel {

    /**
     * The endpoint lets a subscriber skip replies meant for other screens, since all of them share
     * the default bus.
     */
    private String endpoint;
    private String response;

    /**
     * Subscribers should match the endpoint first and test for an empty response before parsing
     * it.
     */
    public ResponseHolderModel(String endpoint, String response) {
        this.endpoint = endpoint;
        this.response = response;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getResponse() {
        return response;
    }
}
