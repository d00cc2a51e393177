package com.quamevan.organisatiom.activity.teacherapp.inventory_request.model;

/**
 * One inventory request as listed: its header, message, status ("0" while pending), seen flag and
 * added date.
 */
public class InventoryRequestModel {
    private final String header;
    private final String message;
    private final String status;
    private final String seen;
    private final String addedDate;

    /**
     * All five are Strings, so arguments in the wrong order still compile; keep header, message,
     * status, seen, addedDate.
     */
    public InventoryRequestModel(String header, String message, String status, String seen, String addedDate) {
        this.header = header;
        this.message = message;
        this.status = status;
        this.seen = seen;
        this.addedDate = addedDate;
    }

    public String getHeader() {
        return header;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
