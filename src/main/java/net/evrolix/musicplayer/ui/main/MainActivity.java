/*
 * Main screen that sets up the toolbar, a tab bar tied to a ViewPager of fragments, a banner ad
 * and an update check. The ad view and metrics tracking follow the activity's resume, pause and
 * destroy callbacks. The package name reported by the updater is saved in preferences.
 */
package net.evrolix.musicplayer.ui.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.yandex.metrica.YandexMetrica;

import javax.inject.Inject;

import net.evrolix.musicplayer.App;
import net.evrolix.musicplayer.R;
import net.evrolix.musicplayer.ui.common.TabsPagerAdapter;
import net.evrolix.musicplayer.util.Ads;
import net.evrolix.musicplayer.util.Preferences;
import net.evrolix.musicplayer.util.Updater;

public class MainActivity extends AppCompatActivity implements Updater.Listener {

    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.adView)
    AdView mAdView;

    @Inject
    Preferences preferences;

    TabsPagerAdapter tabsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so the views exist, and precede every use of toolbar,
        // pager, tabs and mAdView below.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Fields are injected before the updater starts, since onCompleted uses preferences.
        App.getApp().getFeather().injectFields(this);
        tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(tabsPagerAdapter);
        tabs.setupWithViewPager(pager);

        mAdView.loadAd(new AdRequest.Builder().build());
        Ads.with(this).show();

        Updater updater = new Updater(this);
        updater.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdView.resume();
        YandexMetrica.onResumeActivity(this);
    }

    @Override
    protected void onPause() {
        // Ad and metrics are paused before super.onPause, mirroring onResume, where they resume
        // after super.
        mAdView.pause();
        YandexMetrica.onPauseActivity(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }

    @Override
    public void onCompleted(String packageName) {
        // Updater.Listener callback; stores the reported package name.
        preferences.setPackage(packageName);
    }
}
