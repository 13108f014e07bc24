/*
 * Binds MainActivity's tabs, pager, toolbar and ad view fields to views found by id, and nulls all
 * four on unbind. Each lookup uses findRequiredView, so a layout missing any of these ids fails
 * binding rather than leaving a null field.
 */
package net.evrolix.musicplayer.ui.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;

import net.evrolix.musicplayer.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.<TabLayout>castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.<ViewPager>castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = finder.<AdView>castView(view, R.id.adView, "field 'mAdView'");
  }

  /**
   * Clearing the fields lets the views be released once the activity no longer needs them.
   */
  @Override public void unbind(T target) {
    target.tabs = null;
    target.pager = null;
    target.toolbar = null;
    target.mAdView = null;
  }
}
