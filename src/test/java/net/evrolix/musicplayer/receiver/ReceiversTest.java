/*
 * Checks the app's broadcast receivers through Robolectric shadows: finished downloads, pushes of
 * several types, boot scheduling of a daily reminder, and the install referrer event. Helpers read
 * the posted notifications and recover the intent a notification's tap would send from its
 * PendingIntent. They also capture what the push receiver starts when it handles an open, rate or
 * link action. Each broadcast is followed by a looper settle, so the receivers have run before the
 * assertions read their effects.
 */
package net.evrolix.musicplayer.receiver;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.evrolix.musicplayer.Phone;
import net.evrolix.musicplayer.service.DailyNotificationService;
import net.evrolix.musicplayer.ui.main.MainActivity;
import net.evrolix.musicplayer.ui.player.AudioPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /**
     * The test application, whose notification, download and alarm services are Robolectric
     * shadows.
     */
    private Application app = RuntimeEnvironment.getApplication();

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Intent tap(Notification notification) {
        // The PendingIntent's saved intent is what tapping the notification would send.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Receivers run through the main looper, so the settle makes the broadcast take effect
        // before this method returns.
        Phone.settle();
    }

    private void push(String action, String data) {
        broadcast(new Intent(action).putExtra(PushReceiver.KEY_PUSH_DATA, data));
    }

    /** What a tapped push of this action asks the system to start. */
    private Intent open(String action, String data) {
        final List<Intent> started = new ArrayList<>();
        // Calls the receiver directly, with a context that records started intents instead of
        // launching them.
        new PushReceiver().onReceive(new ContextWrapper(app) {
            @Override
            public int startActivitiesAsUser(Intent[] intents, Bundle options, UserHandle user) {
                // Every intent in the started array is recorded.
                started.addAll(Arrays.asList(intents));
                return 0;
            }
        }, new Intent(action).putExtra(PushReceiver.KEY_PUSH_DATA, data));
        // The last intent in the array is the top of the started stack; if the receiver started
        // nothing, this throws IndexOutOfBoundsException.
        return started.get(started.size() - 1);
    }

    @Test
    public void eachFinishedDownloadNotifiesItsOwnTitleAndOpensThePlayerOnItsFile() {
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long[] ids = new long[2];
        for (int i = 0; i < 2; i++) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://127.0.0.1/" + i))
                    .setTitle("Track " + i)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, "Track " + i + ".mp3");
            // Marks the shadow request as finished successfully, so the receiver's lookup of this
            // id sees a completed download.
            shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            ids[i] = downloads.enqueue(request);
        }

        // Completes the downloads in reverse order, Track 1 then Track 0, so a receiver that used
        // the last enqueued download would fail on the second round.
        for (int i = 1; i >= 0; i--) {
            broadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, ids[i]));
            // Index 0 is this round's notification only because the previous round cancelled all
            // notifications.
            Notification notification = notifications().get(0);
            assertEquals("Track " + i, notification.extras.getString(Notification.EXTRA_TEXT));
            Intent play = tap(notification);
            assertEquals(AudioPlayerActivity.class.getName(), play.getComponent().getClassName());
            // The destination is the public Music directory, so the data URI ends with
            // /Music/Track i.mp3.
            assertTrue(play.getDataString().endsWith("/Music/Track " + i + ".mp3"));
            ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }
    }

    @Test
    public void pushReceiveNotifiesWithTheAppNameForAMissingTitleAndATapActionPerType() {
        // Type 0 with a title, type 1 without one, and type 2 should map to the open, rate and
        // link tap actions respectively.
        push(PushReceiver.ACTION_PUSH_RECEIVE, "{\"title\":\"Hello\",\"message\":\"New hits\",\"type\":0}");
        push(PushReceiver.ACTION_PUSH_RECEIVE, "{\"message\":\"Rate us\",\"type\":1}");
        push(PushReceiver.ACTION_PUSH_RECEIVE, "{\"message\":\"Look\",\"type\":2}");

        // Three separate notifications, so each push must be posted under its own id rather than
        // replacing the previous one.
        assertEquals(3, notifications().size());
        // Keyed by message text, so the test does not depend on the order of shown notifications.
        Map<String, String> titles = new HashMap<>();
        Map<String, String> actions = new HashMap<>();
        for (Notification shown : notifications()) {
            titles.put(shown.extras.getString(Notification.EXTRA_TEXT), shown.extras.getString(Notification.EXTRA_TITLE));
            actions.put(shown.extras.getString(Notification.EXTRA_TEXT), tap(shown).getAction());
        }
        assertEquals("Hello", titles.get("New hits"));
        // With no title in the push, the app's name is used.
        assertEquals("Music Player", titles.get("Rate us"));
        assertEquals(PushReceiver.ACTION_PUSH_OPEN, actions.get("New hits"));
        assertEquals(PushReceiver.ACTION_PUSH_RATE, actions.get("Rate us"));
        assertEquals(PushReceiver.ACTION_PUSH_LINK, actions.get("Look"));
    }

    @Test
    public void pushOpenWithoutUriOpensTheLauncherActivity() {
        assertEquals(MainActivity.class.getName(),
                open(PushReceiver.ACTION_PUSH_OPEN, "{}").getComponent().getClassName());
    }

    @Test
    public void pushRateOpensTheMarketPageOfItsUri() {
        // The uri field carries a package name, which is appended to the market details URI.
        assertEquals("market://details?id=com.example.other",
                open(PushReceiver.ACTION_PUSH_RATE, "{\"uri\":\"com.example.other\"}").getDataString());
    }

    @Test
    public void pushLinkViewsItsLink() {
        Intent view = open(PushReceiver.ACTION_PUSH_LINK, "{\"uri\":\"https://example.com/news\"}");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());
    }

    @Test
    public void bootSchedulesTheDailyTaskWhoseRunPostsTheDailyMessage() throws Exception {
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm daily = alarms.getScheduledAlarms().get(0);
        // One day: 24 × 60 × 60 × 1000 = 86,400,000 ms.
        assertEquals(24 * 60 * 60 * 1000L, daily.interval);

        Intent run = shadowOf(daily.operation).getSavedIntent();
        assertEquals(DailyNotificationService.class.getName(), run.getComponent().getClassName());
        // Starts the service with the saved intent, flags 0 and start id 1, as the alarm would.
        Robolectric.buildService(DailyNotificationService.class, run).create().startCommand(0, 1);
        // Polled because the notification may be posted after startCommand returns.
        Phone.await(() -> notifications().size() == 1);
        Notification reminder = notifications().get(0);
        assertEquals("New music is waiting for you today", reminder.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), tap(reminder).getComponent().getClassName());
    }

    @Test
    public void installReferrerIsReportedAsAnEvent() {
        broadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=friend"));
        // The referrer extra arrives as the reference field of the logged event.
        assertTrue(ShadowLog.getLogsForTag("YandexMetrica").stream()
                .anyMatch(log -> log.msg.equals("event referrer {\"reference\":\"utm_source=friend\"}")));
    }
}
