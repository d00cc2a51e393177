/*
 * Carries one paged request's result from ApiRequest: the endpoint, a success flag, the payload or
 * error message, and the next page's URL. ApiRequest sets that URL to an empty string when there
 * is no further page or when the request failed.
 */
package com.quamevan.organisatiom.activity.teacherapp.network;

public class EventBusResponseModelV2<T> {
    private String endpoint;
    private String nextPageUrl;
    private boolean status;
    private T data;

    public EventBusResponseModelV2(String endpoint, boolean status, T data, String nextPageUrl) {
        this.endpoint = endpoint;
        this.status = status;
        this.data = data;
        this.nextPageUrl = nextPageUrl;
    }

    public boolean getStatus() {
        return status;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }
}
