/*
 * Checks how the app starts and moves between its bottom tabs. It follows the launcher path
 * through SplashActivity into MainActivity, then each tab's fragment and toolbar title, the tab a
 * second MainActivity opens on, and the tab kept across recreation. The fragment in
 * frame_container, read through shown, decides which tab counts as visible, and the title is read
 * through Screens.title.
 */
package com.selnenia.asiacup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.selnenia.asiacup.activities.MainActivity;
import com.selnenia.asiacup.activities.SplashActivity;
import com.selnenia.asiacup.fragments.HomeFragment;
import com.selnenia.asiacup.fragments.MatchesFragment;
import com.selnenia.asiacup.fragments.RankingFragment;
import com.selnenia.asiacup.fragments.StatsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Screens.freshApp();
    }

    @Test
    public void splashLeadsToHomeTabWithItsMenu() throws Exception {
        // Built like the launcher's start intent, so SplashActivity runs as on a normal start of
        // the app.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity main = Screens.followSplash(Screens.launch(SplashActivity.class, launch));

        assertTrue(main instanceof MainActivity);
        assertEquals("Home", Screens.title(main).toString());
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation_view);
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        List<String> texts = Screens.texts(main.findViewById(R.id.frame_container));
        // The found texts are the failure message, so a missing label shows what was there
        // instead; extra texts are allowed.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "Teams", "Recent Matches", "Point Table", "Share", "Rate Us", "More Apps")));
    }

    /** Each bottom tab shows its fragment and title, a new MainActivity reopens the last tab, and back leaves. */
    @Test
    public void bottomTabsShowTheirFragmentAndTitle() {
        AppCompatActivity main = Screens.launch(MainActivity.class, new Intent());
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation_view);
        // items, titles and fragments are parallel arrays read by one index; home comes last so
        // the loop ends back on home.
        int[] items = {R.id.navigation_matches, R.id.navigation_stats, R.id.navigation_ranking, R.id.navigation_home};
        String[] titles = {"Matches", "Asia Cup Stats", "Team Ranking", "Home"};
        Class<?>[] fragments = {MatchesFragment.class, StatsFragment.class, RankingFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            Class<?> fragment = fragments[i];
            // The element is copied to a local so the lambda can capture it; the wait covers the
            // fragment change finishing after the tab is selected.
            Screens.waitFor(() -> fragment.isInstance(shown(main)));
            assertTrue(shown(main).getView().isShown());
            assertEquals(titles[i], Screens.title(main).toString());
        }

        navigation.setSelectedItemId(R.id.navigation_ranking);
        // Ranking was chosen just before, so the new activity must open on it, showing the chosen
        // tab outlives the first activity.
        Activity again = Screens.launch(MainActivity.class, new Intent());
        assertEquals("Team Ranking", Screens.title(again).toString());
        assertEquals(R.id.navigation_ranking,
                ((BottomNavigationView) again.findViewById(R.id.bottom_navigation_view)).getSelectedItemId());
        // Back finishes the first activity even with a non-home tab chosen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Opened by a "nextMatch" push, MainActivity keeps the tab chosen since when it is recreated. */
    @Test
    public void recreateKeepsTheChosenTab() {
        // Screens.start hands back the controller so the test can recreate the activity itself.
        ActivityController<MainActivity> controller = Screens.start(MainActivity.class,
                new Intent().putExtra("type", "nextMatch"));
        BottomNavigationView navigation = controller.get().findViewById(R.id.bottom_navigation_view);
        navigation.setSelectedItemId(R.id.navigation_stats);
        controller.recreate();
        // recreate swaps in a new activity instance, so controller.get() is read again inside the
        // wait.
        Screens.waitFor(() -> shown(controller.get()) instanceof StatsFragment);
        assertEquals("Asia Cup Stats", Screens.title(controller.get()).toString());
    }

    /**
     * Null until some fragment has been added to the container.
     */
    private static Fragment shown(AppCompatActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }
}
