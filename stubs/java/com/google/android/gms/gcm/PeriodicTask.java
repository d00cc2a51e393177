// Stand-in for play-services-gcm (not served by the registry): a task that repeats.
package com.google.android.gms.gcm;

import android.os.Bundle;

/** Runs every period (seconds), the first time one period after scheduling. */
public class PeriodicTask extends Task {
    private final long periodSeconds;

    private PeriodicTask(Builder b) {
        super(b.service, b.tag, b.extras, b.updateCurrent);
        periodSeconds = b.period;
    }

    @Override
    long firstDelayMillis() {
        return periodSeconds * 1000;
    }

    @Override
    long periodMillis() {
        return periodSeconds * 1000;
    }

    public static class Builder {
        private Class<? extends GcmTaskService> service;
        private String tag;
        private Bundle extras;
        private boolean updateCurrent;
        private long period;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        /**
         * Ignored here, so the task ends with the process, while the library keeps a persisted
         * task across reboots.
         */
        public Builder setPersisted(boolean persisted) {
            return this;
        }

        /**
         * Also ignored, whereas the library holds the task until this network state is met.
         */
        public Builder setRequiredNetwork(int requiredNetwork) {
            return this;
        }

        public Builder setRequiresCharging(boolean requiresCharging) {
            return this;
        }

        public Builder setPeriod(long periodSeconds) {
            this.period = periodSeconds;
            return this;
        }

        public PeriodicTask build() {
            if (service == null || tag == null || period <= 0) {
                throw new IllegalArgumentException("A periodic task needs a service, a tag and a period");
            }
            return new PeriodicTask(this);
        }
    }
}
