// Replacement for the task parameters of Google Play services, which is not served.
package com.google.android.gms.gcm;

/**
 * Only the tag is kept; the real params also carry extras.
 */
public class TaskParams {

    private String tag;

    public TaskParams(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
