/*
 * Carries one request's result from ApiRequest: the endpoint it was sent to, whether it succeeded,
 * and either the payload or the error message. Only data can be changed after construction.
 */
package com.quamevan.organisatiom.activity.teacherapp.network;

public class EventBusResponseModel<T> {
    private String endpoint;
    private boolean status;
    private T data;

    public EventBusResponseModel(String endpoint, boolean status, T data) {
        this.endpoint = endpoint;
        this.status = status;
        this.data = data;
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
}
