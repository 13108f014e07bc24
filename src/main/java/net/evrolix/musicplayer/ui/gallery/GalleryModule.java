/*
 * Feather module that supplies a GalleryPresenterImpl wired to the GalleryView given at
 * construction.
 */
package net.evrolix.musicplayer.ui.gallery;

import org.codejargon.feather.Provides;

public class GalleryModule {

    private GalleryView view;

    public GalleryModule(GalleryView view) {
        this.view = view;
    }

    @Provides
    public GalleryPresenter provideGalleryPresenter() {
        return new GalleryPresenterImpl(view);
    }
}
