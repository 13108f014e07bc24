/*
 * Launches the app once against local servers and draws its decor view into a bitmap. The tracks
 * server's encoded URL and the update server's URL are set as system properties before launch, so
 * the launched activity finds them while starting up.
 */
package net.evrolix.musicplayer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import net.evrolix.musicplayer.util.Updater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

/**
 * The start: the phone's part. Starts the stand-in servers on 127.0.0.1, points the app at them,
 * launches the launcher activity and saves a picture of the screen as target/screen.png.
 * Run by: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer tracks = StubServer.tracks(0, "stubs/server/catalogue.json");
        StubServer update = StubServer.update(0, "net.evrolix.musicplayer");
        System.setProperty("musicplayer.api.base", tracks.encodedUrl());
        System.setProperty(Updater.SERVER, update.url());

        Activity activity = Phone.launch().get();
        // Gives the servers' answers real time to arrive on background threads; settle then runs
        // their main-thread callbacks.
        Thread.sleep(500);
        Phone.settle();

        View screen = activity.getWindow().getDecorView();
        // Sized to the laid-out window, at four bytes per pixel in ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png; tracks API at " + tracks.url() + ", update server at " + update.url());
        tracks.stop();
        update.stop();
    }
}
