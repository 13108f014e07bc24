/*
 * Launches the main activity once and checks what start-up leaves in place. It expects an action
 * bar toolbar titled with the app name and holding a search action view, and a pager using
 * TabsPagerAdapter with Search and Gallery tabs. It also expects an attached banner view and a
 * first analytics log line naming the package.
 */
package net.evrolix.musicplayer.ui.main;

import net.evrolix.musicplayer.Phone;
import net.evrolix.musicplayer.R;
import net.evrolix.musicplayer.ui.common.TabsPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsToolbarTabsPagerAndBannerAndRegistersAnalytics() {
        MainActivity activity = Phone.launch().get();

        assertNotNull(activity.getSupportActionBar());
        assertEquals("Music Player", activity.toolbar.getTitle().toString());
        assertNotNull(activity.toolbar.getMenu().findItem(R.id.search_pages).getActionView());
        assertTrue(activity.pager.getAdapter() instanceof TabsPagerAdapter);
        assertEquals(2, activity.tabs.getTabCount());
        assertEquals("Search", activity.tabs.getTabAt(0).getText());
        assertEquals("Gallery", activity.tabs.getTabAt(1).getText());
        assertNotNull(activity.mAdView.getParent());
        // Index 0 means the activation must be the first message logged under this tag.
        assertEquals("activate net.evrolix.musicplayer",
                ShadowLog.getLogsForTag("YandexMetrica").get(0).msg);
    }
}
