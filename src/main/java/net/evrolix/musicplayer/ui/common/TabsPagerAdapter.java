/*
 * Backs the main screen's pager with two pages: position 0 builds a SearchFragment and every other
 * position builds a GalleryFragment. The page count and the tab labels both come from the same
 * title array.
 */
package net.evrolix.musicplayer.ui.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import net.evrolix.musicplayer.ui.gallery.GalleryFragment;
import net.evrolix.musicplayer.ui.search.SearchFragment;

/**
 * The two tabs of the main screen: Search and Gallery.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"Search", "Gallery"};

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // creating a new instance on each call is expected.
        return position == 0 ? new SearchFragment() : new GalleryFragment();
    }

    @Override
    public int getCount() {
        // A title added here also needs a branch in getItem, or the new page becomes another
        // gallery.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0..1 throw ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }
}
