/*
 * Assigns the fragment's result list and loading bar from the inflated layout by id, and clears
 * both references again on unbind. findRequiredView fails when an id is absent, naming the field
 * in its message.
 */
package net.evrolix.musicplayer.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import net.evrolix.musicplayer.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.resultList, "field 'resultList'");
    target.resultList = finder.castView(view, R.id.resultList, "field 'resultList'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
  }

  /**
   * After this the fragment must not touch either view until bind runs again.
   */
  @Override public void unbind(T target) {
    target.resultList = null;
    target.mLoading = null;
  }
}
