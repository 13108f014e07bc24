/*
 * Builds a MediaPlayer for the URI in the launching intent, shows the URI's last path segment as
 * the name, and prepares the player asynchronously. When preparation finishes, onPrepared enables
 * the button and starts playback. Each press then flips between pause and play, and onDestroy
 * releases the player.
 */
package net.evrolix.musicplayer.ui.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;

import net.evrolix.musicplayer.R;

import timber.log.Timber;

/**
 * Plays the intent's data URI, a stream URL or a local file, and toggles it with one button.
 */
public class AudioPlayerActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener {

    private MediaPlayer mediaPlayer;
    private Button playPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        Uri uri = getIntent().getData();
        ((TextView) findViewById(R.id.name)).setText(uri.getLastPathSegment());
        playPause = (Button) findViewById(R.id.playPause);
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle();
            }
        });

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        try {
            // Passing the context together with the URI lets the player open file, content and
            // network URIs alike.
            mediaPlayer.setDataSource(this, uri);
            // Prepares off the main thread; playback starts in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Timber.e(e.getMessage());
            // A source that cannot be opened closes the screen instead of leaving a player that
            // will never prepare.
            finish();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        playPause.setEnabled(true);
        // The player is not playing yet at this point, so toggle starts it and sets the label to
        // Pause.
        toggle();
    }

    private void toggle() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // The label names the action the next press will perform.
            playPause.setText("Play");
        } else {
            mediaPlayer.start();
            playPause.setText("Pause");
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player's native resources; the field must not be used after this call.
        mediaPlayer.release();
        super.onDestroy();
    }
}
