// Stand-in for the meeting SDK's AnnoEventType: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate;

public class AnnoEventType {
    public static AnnoEventType ANNO_EVENT_SINGLE_EXPORT_UNCHANGED;
}
