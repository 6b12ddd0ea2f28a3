/*
 * Exercises LiveMatchActivity: the live score it shows when opened from the home card or from a
 * push-style intent, its menu refresh, and its 30-second poll. Every check reads texts from
 * linear_live_match or the named batsman and bowler views and compares them with the live figures
 * the server sends. Polling is tested by blanking a view, advancing the main looper 30 seconds and
 * checking whether the text comes back.
 */
package com.selnenia.asiacup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selnenia.asiacup.activities.LiveMatchActivity;
import com.selnenia.asiacup.activities.MainActivity;
import com.selnenia.asiacup.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class LiveMatchTest {

    @Before
    public void setUp() {
        Screens.freshApp();
        // These team names are static, so they are cleared here; otherwise names left by an
        // earlier test would change the title the fallback test expects.
        Utils.liveMatchTeamName1 = "";
        Utils.liveMatchTeamName2 = "";
    }

    /** Opened from the home card, the screen shows the stand-in's live score and refreshes from its menu. */
    @Test
    public void liveScoreAndRefresh() throws Exception {
        Activity main = Screens.launch(MainActivity.class, new Intent());
        Screens.waitFor(() -> main.findViewById(R.id.constraint_live_match).isShown());
        main.findViewById(R.id.constraint_live_match).performClick();
        Activity live = Screens.next(main);
        Screens.waitFor(() -> live.findViewById(R.id.linear_live_match).isShown());

        // This title uses the teams home had loaded before the card was tapped.
        assertEquals("IND vs BAN", Screens.title(live).toString());
        assertShowsScore(live);

        ((TextView) live.findViewById(R.id.tv_live_batsman_1_name)).setText("");
        // The first batsman's name was just blanked, so the final check proves the refresh rewrote
        // it.
        shadowOf(live).clickMenuItem(R.id.action_refresh);
        // The toast and the progress bar appear at once on the menu click, before the new score
        // arrives.
        assertEquals("Score is refreshing....", ShadowToast.getTextOfLatestToast());
        assertTrue(live.findViewById(R.id.progressbar_row_match).isShown());
        Screens.waitFor(() -> !live.findViewById(R.id.progressbar_row_match).isShown());
        assertShowsScore(live);
    }

    /** Opened from a notification before home has loaded the match, the title falls back to "Live Match". */
    @Test
    public void titleWithoutKnownTeams() {
        // Launched directly, without home loading the match, so both team names are still empty
        // from setUp.
        Activity live = Screens.launch(LiveMatchActivity.class, new Intent().putExtra("type", "LiveScore"));
        Screens.waitFor(() -> live.findViewById(R.id.linear_live_match).isShown());

        assertEquals("Live Match", Screens.title(live).toString());
        assertShowsScore(live);
    }

    /** The 30 s poll goes on after an offline tick, and ends when the screen is destroyed. */
    @Test
    public void pollGoesOnAfterOfflineTickAndEndsWithTheScreen() {
        // Started through a controller so the test can later pause, stop and destroy it.
        ActivityController<LiveMatchActivity> controller = Screens.start(LiveMatchActivity.class, new Intent());
        TextView batsman = controller.get().findViewById(R.id.tv_live_batsman_1_name);
        Screens.waitFor(() -> batsman.length() > 0);
        // One tick passes offline and one back online; the name must return after the online tick.
        Screens.setMobileConnected(false);
        blankAndWaitPollDelay(batsman);
        Screens.setMobileConnected(true);
        blankAndWaitPollDelay(batsman);
        Screens.waitFor(() -> batsman.length() > 0);

        // After destroy the blanked name must stay empty through a full delay, so no poll outlives
        // the screen.
        controller.pause().stop().destroy();
        blankAndWaitPollDelay(batsman);
        Screens.settle();
        assertEquals("", batsman.getText().toString());
    }

    private static void blankAndWaitPollDelay(TextView text) {
        text.setText("");
        // Advancing the main looper's clock 30 seconds runs whatever was posted for that span,
        // which covers one poll.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
    }

    private static void assertShowsScore(Activity live) {
        List<String> texts = Screens.texts(live.findViewById(R.id.linear_live_match));
        // Run rates follow from the score: 224 in 42.3 overs, which is 42.5 overs, gives 5.27, and
        // 40 needed from 45 balls, which is 7.5 overs, gives 5.33.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "India", "263/4 (50.0)", "Bangladesh", "224/3 (42.3)", "Bangladesh need 40 runs in 45 balls",
                "CRR : 5.27", "RRR : 5.33", "P'SHIP : 25(20)")));
        // Strike rate is runs per 100 balls: 31 off 38 gives 81.58, and 11 off 10 below gives
        // 110.00.
        assertEquals(Arrays.asList("Mahmudullah", "31", "38", "2", "1", "81.58"), texts(live,
                R.id.tv_live_batsman_1_name, R.id.tv_live_batsman_1_runs, R.id.tv_live_batsman_1_balls,
                R.id.tv_live_batsman_1_fours, R.id.tv_live_batsman_1_sixes, R.id.tv_live_batsman_1_strike_rate));
        assertEquals(Arrays.asList("Mashrafe Mortaza", "11", "10", "110.00"), texts(live,
                R.id.tv_live_batsman_2_name, R.id.tv_live_batsman_2_runs, R.id.tv_live_batsman_2_balls,
                R.id.tv_live_batsman_2_strike_rate));
        // Economy counts part overs by balls: 40 runs in 8.3 overs, which is 51 balls, gives 4.71,
        // and 42 in 9 overs gives 4.67.
        assertEquals(Arrays.asList("Jasprit Bumrah", "8.3", "0", "40", "1", "4.71"), texts(live,
                R.id.tv_live_bowler_1_name, R.id.tv_live_bowler_1_overs, R.id.tv_live_bowler_1_medians,
                R.id.tv_live_bowler_1_runs, R.id.tv_live_bowler_1_wickets, R.id.tv_live_bowler_1_economy_rate));
        assertEquals(Arrays.asList("Bhuvneshwar Kumar", "9", "1", "42", "0", "4.67"), texts(live,
                R.id.tv_live_bowler_2_name, R.id.tv_live_bowler_2_overs, R.id.tv_live_bowler_2_medians,
                R.id.tv_live_bowler_2_runs, R.id.tv_live_bowler_2_wickets, R.id.tv_live_bowler_2_economy_rate));
    }

    /**
     * Returns the texts in the order of ids, as a fixed-size list backed by the array.
     */
    private static List<String> texts(Activity activity, int... ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) activity.findViewById(ids[i])).getText().toString();
        }
        return Arrays.asList(texts);
    }
}
