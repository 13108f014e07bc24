/*
 * Binds the galleryList field of a GalleryFragment to its RecyclerView on bind and clears it on
 * unbind, so the fragment keeps no view reference after teardown.
 */
package net.evrolix.musicplayer.ui.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import net.evrolix.musicplayer.R;

// Generated code from Butter Knife. Do not modify!
public class GalleryFragment$$ViewBinder<T extends GalleryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails if the layout lacks galleryList.
    view = finder.findRequiredView(source, R.id.galleryList, "field 'galleryList'");
    target.galleryList = finder.castView(view, R.id.galleryList, "field 'galleryList'");
  }

  @Override public void unbind(T target) {
    target.galleryList = null;
  }
}
