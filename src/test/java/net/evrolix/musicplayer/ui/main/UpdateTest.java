/*
 * Checks how the main activity reacts to the update answer. launchAndReturn holds the server's
 * answer back until the first launch has settled, then waits until the answer is stored in
 * preferences. After that it backgrounds and reopens the activity. A different package name should
 * then produce a dialog whose positive button opens that package's market page; the same name
 * produces no dialog, and with no server the running package is stored at once.
 */
package net.evrolix.musicplayer.ui.main;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import net.evrolix.musicplayer.Phone;
import net.evrolix.musicplayer.util.Updater;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private StubServer update;

    @After
    public void stopServer() {
        // Resets the scheduler hook and clears the property, so later tests run with the normal
        // new-thread scheduler and no update server.
        RxJavaHooks.reset();
        System.clearProperty(Updater.SERVER);
        if (update != null) {
            update.stop();
        }
    }

    /**
     * Launches against an update server naming this package, lets its answer in only once the
     * first launch has shown its tabs, then leaves the app and comes back.
     */
    private ActivityController<MainActivity> launchAndReturn(String packageName) throws Exception {
        final CountDownLatch answer = new CountDownLatch(1);
        // Replaces the scheduler behind Schedulers.newThread, which Updater uses in subscribeOn,
        // with one that runs each task on its own thread after waiting on the latch.
        RxJavaHooks.setOnNewThreadScheduler(scheduler -> Schedulers.from(command -> new Thread(() -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            command.run();
        }).start()));
        update = StubServer.update(0, packageName);
        System.setProperty(Updater.SERVER, update.url());
        final ActivityController<MainActivity> controller = Phone.launch();
        // No dialog may appear before the answer is released.
        assertNull(ShadowDialog.getLatestDialog());

        answer.countDown();
        // Waits up to five seconds for the released answer to reach the stored preference.
        Phone.await(() -> packageName.equals(controller.get().preferences.getPackage()));
        // Leaving and returning runs the activity's stop and start callbacks again, now with the
        // new package stored.
        controller.pause().stop().restart().start().resume();
        Phone.settle();
        return controller;
    }

    @Test
    public void anotherPackageShowsTheDialogWhoseUpdateOpensItsMarketPage() throws Exception {
        MainActivity activity = launchAndReturn("net.evrolix.musicplayer.next").get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        assertEquals("market://details?id=net.evrolix.musicplayer.next",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void thisPackageShowsNoDialog() throws Exception {
        launchAndReturn("net.evrolix.musicplayer");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withNoServerTheRunningPackageIsStoredAndNoDialogShows() {
        ActivityController<MainActivity> controller = Phone.launch();
        assertEquals("net.evrolix.musicplayer", controller.get().preferences.getPackage());
        controller.pause().resume();
        Phone.settle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
