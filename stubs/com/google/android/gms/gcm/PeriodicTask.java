// Replacement for the periodic task of Google Play services, which is not served. An alarm knows no
// flex window, network or charging condition: those settings are taken and not used.
package com.google.android.gms.gcm;

public class PeriodicTask {

    public static final int NETWORK_STATE_ANY = 2;

    final String tag;
    final Class<? extends GcmTaskService> service;
    final long period;

    private PeriodicTask(Builder builder) {
        tag = builder.tag;
        service = builder.service;
        period = builder.period;
    }

    public static class Builder {
        private String tag;
        private Class<? extends GcmTaskService> service;
        private long period;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        /** In seconds. */
        public Builder setPeriod(long period) {
            this.period = period;
            return this;
        }

        public Builder setFlex(long flex) {
            return this;
        }

        /**
         * This is ignored too: alarms are cleared when the device reboots, while the real service
         * keeps a persisted task across restarts.
         */
        public Builder setPersisted(boolean persisted) {
            return this;
        }

        public Builder setRequiredNetwork(int network) {
            return this;
        }

        public Builder setRequiresCharging(boolean charging) {
            return this;
        }

        public PeriodicTask build() {
            return new PeriodicTask(this);
        }
    }
}
