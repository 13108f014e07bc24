/*
 * Receives the install referrer broadcast, wraps the referrer extra in a JSON object under
 * "reference" and reports it to YandexMetrica as a "referrer" event.
 */
package net.evrolix.musicplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yandex.metrica.YandexMetrica;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallationReferer extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String referrer = intent.getStringExtra("referrer");

        JSONObject jsonObj = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a missing referrer reports an
            // empty object.
            jsonObj.put("reference", referrer);
            YandexMetrica.reportEvent("referrer", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
