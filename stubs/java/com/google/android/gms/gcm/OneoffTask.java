// Stand-in for play-services-gcm (not served by the registry): a task that runs once.
package com.google.android.gms.gcm;

import android.os.Bundle;

/** Runs once, at the start of its execution window (seconds from scheduling). */
public class OneoffTask extends Task {
    private final long windowStartSeconds;

    private OneoffTask(Builder b) {
        super(b.service, b.tag, b.extras, b.updateCurrent);
        windowStartSeconds = b.windowStart;
    }

    @Override
    long firstDelayMillis() {
        return windowStartSeconds * 1000;
    }

    @Override
    long periodMillis() {
        return 0;
    }

    public static class Builder {
        private Class<? extends GcmTaskService> service;
        private String tag;
        private Bundle extras;
        private boolean updateCurrent;
        private long windowStart;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            return this;
        }

        public Builder setRequiresCharging(boolean requiresCharging) {
            return this;
        }

        /**
         * The window end is dropped and the task runs right at the window start, where the library
         * may run it at any point between start and end.
         */
        public Builder setExecutionWindow(long windowStartSeconds, long windowEndSeconds) {
            this.windowStart = windowStartSeconds;
            return this;
        }

        public OneoffTask build() {
            if (service == null || tag == null) {
                throw new IllegalArgumentException("A task needs a service and a tag");
            }
            return new OneoffTask(this);
        }
    }
}
