/*
 * Gives Feather the search presenter, built around the view passed to this module's constructor.
 */
package net.evrolix.musicplayer.ui.search;

import org.codejargon.feather.Provides;

public class SearchModule {

    private SearchView view;

    public SearchModule(final SearchView view) {
        this.view = view;
    }

    @Provides
    SearchPresenter providesPresenter() {
        return new SearchPresenterImpl(view);
    }

}
