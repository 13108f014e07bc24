/*
 * Actions the search screen forwards: query, resume, item download.
 */
package net.evrolix.musicplayer.ui.search;

import net.evrolix.musicplayer.model.Item;

public interface SearchPresenter {

    void onSearch(String keyword);

    void onResume();

    void saveItem(final Item item);


}
