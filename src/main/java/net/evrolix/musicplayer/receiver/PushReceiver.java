/*
 * Handles Parse-style push broadcasts. A RECEIVE broadcast carries a JSON payload under
 * com.parse.Data; its title, message and type become a sticky heads-up notification. Tapping that
 * notification broadcasts OPEN, RATE or LINK back to this receiver with the original extras. Those
 * handlers parse the payload again and start either a view intent built from its "uri" field or
 * the app's launch activity. Where the platform supports it, they also rebuild the launcher's
 * parent stack.
 */
package net.evrolix.musicplayer.receiver;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.mingle.headsUp.HeadsUp;
import com.mingle.headsUp.HeadsUpManager;

import java.util.Random;

import net.evrolix.musicplayer.R;
import net.evrolix.musicplayer.util.Common;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Action strings of the push flow: RECEIVE starts it, and the others arrive from notification
     * taps.
     */
    public static final String ACTION_PUSH_RECEIVE = "com.parse.push.intent.RECEIVE";
    public static final String ACTION_PUSH_OPEN = "com.parse.push.intent.OPEN";
    public static final String ACTION_PUSH_DELETE = "com.parse.push.intent.DELETE";
    public static final String ACTION_PUSH_RATE = "com.parse.push.intent.RATE";
    public static final String ACTION_PUSH_LINK = "com.parse.push.intent.LINK";
    public static final String KEY_PUSH_DATA = "com.parse.Data";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        Timber.d("action -> %s", action);

        // Actions without a case here are ignored.
        switch (action) {
            case ACTION_PUSH_RECEIVE:
                onPushReceive(context, intent);
                break;
            case ACTION_PUSH_OPEN:
                onPushOpen(context, intent);
                break;
            case ACTION_PUSH_RATE:
                onPushRate(context, intent);
                break;
            case ACTION_PUSH_LINK:
                onPushLink(context, intent);
                break;
        }
    }

    private void onPushReceive(Context context, Intent intent) {
        HeadsUp item = getHeadsUp(context, intent);
        if (item != null) {

            Random random = new Random();
            // A random id gives each push its own notification instead of replacing the previous
            // one.
            int notifyCode = random.nextInt();

            HeadsUpManager manager = HeadsUpManager.getInstant(context.getApplicationContext());
            manager.notify(notifyCode, item);
        }
    }

    private void onPushOpen(Context context, Intent intent) {
        JSONObject values = getParseData(intent);
        if (values != null) {
            // optString with a null fallback returns null only when the key is absent, and that
            // selects the launch activity.
            String dest = values.optString("uri", null);
            Class<? extends Activity> cls = getActivity(context);

            Intent openIntent;
            if (dest != null) {
                openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(dest));
            } else {
                openIntent = new Intent(context, cls);
            }

            // Copies the push extras, including the raw com.parse.Data JSON, onto the intent of
            // the started activity.
            openIntent.putExtras(intent.getExtras());
            sendIntent(context, openIntent, cls);
        }
    }

    private void onPushRate(Context context, Intent intent) {
        JSONObject values = getParseData(intent);
        if (values != null) {
            String app = values.optString("uri", null);
            Class<? extends Activity> cls = getActivity(context);

            Intent openIntent;

            if (app != null) {
                openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app));
            } else {
                openIntent = new Intent(context, cls);
            }
            openIntent.putExtras(intent.getExtras());
            sendIntent(context, openIntent, cls);
        }
    }

    private void sendIntent(Context context, Intent openIntent, Class<? extends Activity> clazz) {
        // From Jelly Bean on, TaskStackBuilder adds the parent activities declared for clazz so
        // Back returns through them. Older releases just start the intent in a new task, clearing
        // activities above an existing instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addParentStack(clazz);
            builder.addNextIntent(openIntent);
            builder.startActivities();
        } else {
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(openIntent);
        }
    }

    private void onPushLink(Context context, Intent intent) {
        // LINK is handled exactly like OPEN.
        onPushOpen(context, intent);
    }

    /**
     * Loads the class named by the package's launcher intent; returns null when there is no
     * launcher intent or the class cannot be loaded.
     */
    protected Class<? extends Activity> getActivity(Context context) {
        String packageName = context.getPackageName();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            return null;
        } else {
            String className = launchIntent.getComponent().getClassName();

            try {
                return (Class<? extends Activity>) Class.forName(className);
            } catch (ClassNotFoundException e) {
                // launch activity class not found; fall through to null
            }
            return null;
        }
    }

    private JSONObject getParseData(Intent intent) {
        JSONObject values;
        try {
            // Malformed JSON yields null, and every caller treats null as doing nothing.
            values = new JSONObject(intent.getStringExtra(KEY_PUSH_DATA));
        } catch (JSONException e) {
            values = null;
            Timber.e("Unexpected JSONException when receiving push data: %s", e);
        }
        return values;
    }

    private HeadsUp getHeadsUp(Context context, Intent intent) {

        HeadsUp headsUpItem;

        JSONObject values = getParseData(intent);
        if (values == null) {
            headsUpItem = null;
        } else {
            // Title and message both fall back to the app name when absent from the payload.
            String title = values.optString("title", context.getString(R.string.app_name));
            String message = values.optString("message", context.getString(R.string.app_name));
            int type = values.optInt("type", 0);
            final Bundle bundle = intent.getExtras();
            Random random = new Random();
            int reqCode = random.nextInt();
            final Intent actionIntent = new Intent();
            // A missing type counts as 0 and opens, 1 rates, 2 links; any other value leaves
            // actionIntent with no action.
            if (type == 0) {
                actionIntent.setAction(ACTION_PUSH_OPEN);
            } else if (type == 1) {
                actionIntent.setAction(ACTION_PUSH_RATE);
            } else if (type == 2) {
                actionIntent.setAction(ACTION_PUSH_LINK);
            }

            actionIntent.putExtras(bundle);
            // Limiting the broadcast to this package keeps it inside the app, where this receiver
            // picks it up.
            actionIntent.setPackage(context.getPackageName());
            // A random request code keeps each notification's PendingIntent separate, since
            // FLAG_UPDATE_CURRENT would otherwise replace the extras of a matching earlier one.
            PendingIntent pIntent = PendingIntent.getBroadcast(context, reqCode, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            HeadsUp.Builder builder = new HeadsUp.Builder(context);
            builder.setContentTitle(title)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                    .setSmallIcon(Common.getNotificationIcon())
                    .setContentIntent(pIntent)
                    .setFullScreenIntent(pIntent, false)
                    .setContentText(message)
                    .setSticky(true);

            headsUpItem = builder.buildHeadUp();
        }

        return headsUpItem;
    }
}
