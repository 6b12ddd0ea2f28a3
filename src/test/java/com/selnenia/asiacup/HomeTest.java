/*
 * Drives the home screen of MainActivity under Robolectric: the live-match card, the six-row menu
 * and the card's timed polling. Each test launches MainActivity after Screens.freshApp and uses
 * Screens.waitFor until loaded views show. It then clicks views and checks both the texts
 * assertCard expects and the intents the activity starts. Polling is exercised by stopping and
 * restarting the server, toggling mobile connectivity and advancing the main looper's clock 30
 * seconds at a time, one poll delay per advance.
 */
package com.selnenia.asiacup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.TextView;

import com.selnenia.asiacup.activities.GroupActivity;
import com.selnenia.asiacup.activities.LiveMatchActivity;
import com.selnenia.asiacup.activities.MainActivity;
import com.selnenia.asiacup.activities.PointTableActivity;
import com.selnenia.asiacup.activities.RecentMatchesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/**
 * The 2000dp-tall screen lets the home content lay out in one pass, so the card and the menu rows
 * the tests click exist without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class HomeTest {

    /**
     * Expected store link: the share text must contain it followed by a space, and the rate row
     * must open exactly this link.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.selnenia.asiacup";

    @Before
    public void setUp() {
        Screens.freshApp();
    }

    /** The live card shows the stand-in's live match, reloads on refresh and opens the live screen. */
    @Test
    public void liveMatchCard() throws Exception {
        Activity main = Screens.launch(MainActivity.class, new Intent());
        View card = main.findViewById(R.id.constraint_live_match);
        Screens.waitFor(card::isShown);
        assertCard(main);

        // Refresh hides the card and shows the progress bar at once, before the reload finishes,
        // so both checks run without any wait.
        main.findViewById(R.id.iv_row_match_refresh).performClick();
        assertFalse(card.isShown());
        assertTrue(main.findViewById(R.id.progressbar).isShown());
        // Once the reload lands the card is back and the progress bar is gone again.
        Screens.waitFor(card::isShown);
        assertFalse(main.findViewById(R.id.progressbar).isShown());

        ((TextView) main.findViewById(R.id.tv_row_match_score_team_2)).setText("");
        // The second team's score was just blanked, so the wait below passes only if this score
        // refresh wrote it again.
        main.findViewById(R.id.iv_row_match_score_refresh).performClick();
        Screens.waitFor(() -> !text(main, R.id.tv_row_match_score_team_2).isEmpty());
        assertCard(main);

        card.performClick();
        // Screens.started gives the intent the click launched; only its target class is compared.
        assertEquals(LiveMatchActivity.class.getName(), Screens.started(main).getComponent().getClassName());
    }

    /** The first three menu rows open their screens in place of home; the others send outside intents. */
    @Test
    public void homeMenu() {
        Activity main = Screens.launch(MainActivity.class, new Intent());
        // Menu rows 0 to 2 map by index onto these classes; each tap must launch the class at the
        // same index.
        Class<?>[] screens = {GroupActivity.class, RecentMatchesActivity.class, PointTableActivity.class};
        for (int row = 0; row < screens.length; row++) {
            Screens.tap(main, R.id.recycler_view, row);
            assertEquals(screens[row].getName(), Screens.started(main).getComponent().getClassName());
        }
        // Home is expected to finish itself on these three taps, unlike the outside intents tested
        // below.
        assertTrue(main.isFinishing());

        // A new MainActivity is needed because the previous one is already finishing.
        main = Screens.launch(MainActivity.class, new Intent());
        Screens.tap(main, R.id.recycler_view, 3);
        Intent chooser = Screens.started(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The added space requires the link to be followed by more text rather than end the
        // message.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_PAGE + " "));

        Screens.tap(main, R.id.recycler_view, 4);
        Intent rate = Screens.started(main);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getDataString());

        Screens.tap(main, R.id.recycler_view, 5);
        Intent more = Screens.started(main);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
        // None of the outside intents finishes home.
        assertFalse(main.isFinishing());
    }

    /** A failed refresh hides the card; polling goes on past an offline tick and shows it again. */
    @Test
    public void pollingOutlastsFailureAndOfflineTick() {
        Activity main = Screens.launch(MainActivity.class, new Intent());
        View card = main.findViewById(R.id.constraint_live_match);
        Screens.waitFor(card::isShown);
        // With the server stopped, the score refresh fails and the card must hide.
        Screens.stopServer();
        main.findViewById(R.id.iv_row_match_score_refresh).performClick();
        Screens.waitFor(() -> !card.isShown());
        Screens.startServer();
        // The first 30-second advance lands a poll tick while offline; the second, back online,
        // must still fire a poll, which shows the offline tick did not end the loop.
        Screens.setMobileConnected(false);
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        Screens.setMobileConnected(true);
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        Screens.waitFor(card::isShown);
        assertCard(main);
    }

    /** Away from home the card's polling stops; back home it polls again. */
    @Test
    public void pollingStopsAwayFromHome() {
        Activity main = Screens.launch(MainActivity.class, new Intent());
        TextView score = main.findViewById(R.id.tv_row_match_score_team_2);
        Screens.waitFor(score::isShown);
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation_view);
        // After switching to the ranking tab the blanked score must stay blank through a full poll
        // delay and a settle, so no poll reached the home views.
        navigation.setSelectedItemId(R.id.navigation_ranking);
        score.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        Screens.settle();
        assertEquals("", score.getText().toString());

        navigation.setSelectedItemId(R.id.navigation_home);
        // The card is looked up again instead of reusing score, and null is tolerated, because the
        // home views may be rebuilt when the tab returns.
        Screens.waitFor(() -> main.findViewById(R.id.constraint_live_match) != null
                && main.findViewById(R.id.constraint_live_match).isShown());
        ((TextView) main.findViewById(R.id.tv_row_match_score_team_2)).setText("");
        // Back home, one poll delay must fill the blanked score again, showing polling restarted.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        Screens.waitFor(() -> !text(main, R.id.tv_row_match_score_team_2).isEmpty());
    }

    /**
     * Fixed live figures from the server: 40 runs in 45 balls follows from 263 + 1 = 264 to win
     * minus 224, and 300 balls minus the 255 bowled in 42.3 overs.
     */
    private static void assertCard(Activity main) {
        assertEquals("India", text(main, R.id.tv_row_match_team_1));
        assertEquals("Bangladesh", text(main, R.id.tv_row_match_team_2));
        assertEquals("263/4 (50.0)", text(main, R.id.tv_row_match_score_team_1));
        assertEquals("224/3 (42.3)", text(main, R.id.tv_row_match_score_team_2));
        assertEquals("Match 7, Super Four, at Dubai, Sep 21 2018", text(main, R.id.tv_row_match_date));
        assertEquals("Bangladesh need 40 runs in 45 balls", text(main, R.id.tv_row_match_time_and_result));
    }

    /**
     * Throws NullPointerException if the id is not in the activity's layout and ClassCastException
     * if the view is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
