/*
 * Searches a remote track service and builds stream URLs for its tracks. The endpoint comes from a
 * system property, or from a built-in Base64 value when the property is unset. It is decoded to
 * UTF-8 both for the Retrofit adapter and inside getStreamingURL. Each request picks one of the
 * client IDs at random, so consecutive calls may carry different IDs.
 */
package net.evrolix.musicplayer.api;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Random;

import net.evrolix.musicplayer.model.Response;

import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

import timber.log.Timber;

public class API {

    private static String BASE = System.getProperty("musicplayer.api.base", "aHR0cHM6Ly9hcGkuc291bmRjbG91ZC5jb20=");

    private static String[] CLIENT_IDS = new String[]{
            "YOUR_CLIENT_ID_1",
            "YOUR_CLIENT_ID_2",
            "YOUR_CLIENT_ID_3"
    };

    private BackendService backendService;

    public API() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(getBASE(BASE))
                .build();
        backendService = restAdapter.create(BackendService.class);
    }

    public Observable<List<Response.MediaItem>> search(String query) {
        return backendService.search(query, getClientID());
    }

    public static String getStreamingURL(String itemId) {
        // With itemId "42" this yields the decoded base followed by
        // "/tracks/42/stream?client_id=", a randomly chosen ID and "&.mp3".
        return getBASE(BASE) + "/tracks/" + itemId + "/stream?client_id=" + getClientID() + "&.mp3";
    }

    private static String getClientID() {
        // Uniform pick over the array using a new Random on each call; the array must be non-empty
        // or nextInt throws.
        return CLIENT_IDS[new Random().nextInt(CLIENT_IDS.length)];
    }

    private static String getBASE(String BASE) {
        String decodedBase = null;
        try {
            decodedBase = new String(Base64.decode(BASE, Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Timber.e(e.getMessage());
        }

        return decodedBase;
    }

    private interface BackendService {

        @GET("/tracks")
        Observable<List<Response.MediaItem>> search(@Query("q") String searchTerm,
                                                    @Query("client_id") String clientId);
    }
}
