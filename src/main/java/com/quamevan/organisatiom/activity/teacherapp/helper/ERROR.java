package com.quamevan.organisatiom.activity.teacherapp.helper;

/**
 * Failure kinds that requests report in place of data.
 */
public enum ERROR {
    /**
     * The messages are fixed English text, not string resources, so they are not translated.
     */
    SERVER("Server error, please try again later."),
    PARSING("Could not read the server's reply."),
    NETWORK("Please check your internet connection.");

    private final String message;

    ERROR(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
