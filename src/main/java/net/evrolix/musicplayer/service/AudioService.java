/*
 * Android service that refuses binding: onBind always returns null, so no client can bind to it.
 */
package net.evrolix.musicplayer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class AudioService extends Service {

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
