/*
 * Robolectric helpers shared by the UI tests. launch builds the launcher activity through its full
 * start-up and then settles the main looper. settle and await advance that looper so posted work
 * and background answers reach the UI. fragment finds a fragment by class and pick taps a
 * bottom-sheet item, and each fails the test with an AssertionError when nothing matches.
 */
package net.evrolix.musicplayer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.widget.GridView;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.evrolix.musicplayer.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do as the phone and its user: launch, wait, tap a bottom sheet's item.
 */
public final class Phone {

    public static ActivityController<MainActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup runs create, start, post-create and resume, then makes the window visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return controller;
    }

    /** Runs what the main looper has due in the next frames. */
    public static void settle() {
        // Advances the looper's clock by 50 ms, running every task that falls due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline of five seconds. The condition is checked before the timeout, so a
        // condition that turns true on the last poll still passes.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Sleeping gives background threads time to work, and settling then runs whatever they
            // posted to the main thread.
            Thread.sleep(10);
            settle();
        }
    }

    public static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        // Returns the first match in the manager's order, so with two fragments of one type the
        // earlier one wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the item with this id in the bottom sheet on screen. */
    public static void pick(int itemId) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) sheet.findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        for (int position = 0; position < grid.getAdapter().getCount(); position++) {
            Object item = grid.getAdapter().getItem(position);
            if (item instanceof MenuItem && ((MenuItem) item).getItemId() == itemId) {
                // The view argument is null, and the menu item id is passed as the row id.
                grid.performItemClick(null, position, itemId);
                settle();
                return;
            }
        }
        throw new AssertionError("no item " + itemId);
    }
}
