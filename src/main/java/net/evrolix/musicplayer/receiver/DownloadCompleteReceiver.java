/*
 * Reacts to DownloadManager's completion broadcast by looking up the finished download. It then
 * posts a sticky heads-up notification whose tap opens AudioPlayerActivity on the downloaded file.
 * The DownloadManager is injected from the App's Feather injector at the start of every onReceive,
 * so App.onCreate must already have run.
 */
package net.evrolix.musicplayer.receiver;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.mingle.headsUp.HeadsUp;
import com.mingle.headsUp.HeadsUpManager;

import java.util.Random;

import javax.inject.Inject;

import net.evrolix.musicplayer.App;
import net.evrolix.musicplayer.R;
import net.evrolix.musicplayer.ui.player.AudioPlayerActivity;
import net.evrolix.musicplayer.util.Common;

import timber.log.Timber;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Inject
    DownloadManager downloadManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // Field injection happens here because the system, not Feather, constructs the receiver.
        App.getApp().getFeather().injectFields(this);

        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // An IllegalArgumentException from building or posting the notification is logged and
            // dropped instead of propagating.
            try {
                showNotification(context, intent);
            } catch (IllegalArgumentException e) {
                Timber.e(e.getMessage());
            }
        }
    }

    private void showNotification(Context context, Intent intent) {

        String dataUri = "";
        String title = "";
        DownloadManager.Query query = new DownloadManager.Query();
        // The id falls back to -1 when the extra is absent. Combined with the successful-status
        // filter, a missing, failed or unknown download leaves the cursor empty, so dataUri and
        // title remain empty strings.
        query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
        query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        Cursor c = downloadManager.query(query);

        if (c.moveToFirst()) {
            dataUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            title = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
        }
        c.close();

        Random random = new Random();
        // A random code serves both as request code and notification id, so separate downloads get
        // distinct PendingIntents instead of FLAG_UPDATE_CURRENT overwriting one.
        int notifyCode = random.nextInt();

        Intent playActivity = new Intent(context, AudioPlayerActivity.class);
        playActivity.setData(Uri.parse(dataUri));

        final PendingIntent pendingIntent = PendingIntent.getActivity(context
                , notifyCode
                , playActivity, PendingIntent.FLAG_UPDATE_CURRENT);

        HeadsUpManager huManager = HeadsUpManager.getInstant(context);

        HeadsUp.Builder builder = new HeadsUp.Builder(context);
        HeadsUp huItem = builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setFullScreenIntent(pendingIntent, false)
                .setContentIntent(pendingIntent)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(title)
                .setSmallIcon(Common.getNotificationIcon())
                .setSticky(true)
                .buildHeadUp();

        huManager.notify(notifyCode, huItem);
    }
}
