/*
 * Opens the Stats tab and follows one batting and one bowling category into StatsActivity. It
 * checks the title, the first rows and the order of each list's last figure: falling for runs,
 * rising for economy. A second test leaves StatsActivity before its answer arrives, then opens
 * another category with the same intent. It checks that the late answer does not replace the new
 * category's rows. `rows` reads the laid-out rows as joined texts, and `figure` parses the last
 * number of each row.
 */
package com.selnenia.asiacup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.selnenia.asiacup.activities.MainActivity;
import com.selnenia.asiacup.activities.StatsActivity;
import com.selnenia.asiacup.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class StatsTest {

    @Before
    public void setUp() {
        Screens.freshApp();
    }

    /** A batting and a bowling category of the Stats tab open the players ranked by that figure. */
    @Test
    public void statsCategoriesOpenRankedPlayers() throws Exception {
        // Position 2 makes MainActivity open on the Stats tab.
        Utils.navItemPosition = 2;
        Activity main = Screens.launch(MainActivity.class, new Intent());
        assertEquals("Asia Cup Stats", Screens.title(main).toString());

        // Row 0 of the batting list is Most Runs.
        Screens.tap(main, R.id.recycler_view_batting_stats, 0);
        Activity runs = Screens.next(main);
        assertTrue(runs instanceof StatsActivity);
        assertEquals("Most Runs", Screens.title(runs).toString());
        List<String> rows = rows(runs);
        assertEquals("1. MS Dhoni India Innings: 276 9967", rows.get(0));
        assertEquals("2. Rohit Sharma India Innings: 187 7454", rows.get(1));
        // Each row's last figure must be no smaller than the next, e.g. 9967 before 7454.
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.toString(), figure(rows.get(i - 1)) >= figure(rows.get(i)));
        }

        // Going back starts MainActivity again as a new activity, so `next` is used to get it.
        runs.onBackPressed();
        Activity back = Screens.next(runs);
        assertTrue(back instanceof MainActivity);
        // Row 3 of the bowling list is Best Economy, where lower is better, so the order below is
        // rising.
        Screens.tap(back, R.id.recycler_view_bowling_stats, 3);
        Activity economy = Screens.next(back);
        assertEquals("Best Economy", Screens.title(economy).toString());
        rows = rows(economy);
        assertEquals("1. Rashid Khan Afghanistan Matches: 47 3.80", rows.get(0));
        assertEquals("2. Mujeeb Ur Rahman Afghanistan Matches: 22 3.93", rows.get(1));
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.toString(), figure(rows.get(i - 1)) <= figure(rows.get(i)));
        }

        economy.onBackPressed();
        assertEquals(MainActivity.class.getName(), Screens.started(economy).getComponent().getClassName());
    }

    /** An answer that arrives after the user left is not shown for the next category. */
    @Test
    public void answerAfterLeavingIsNotShownNext() {
        Screens.startServer();
        for (String[] stat : new String[][]{{"batting", "runs", "hundreds", "1. Rohit Sharma"},
                {"bowling", "wickets", "econ", "1. Rashid Khan"}}) {
            Intent intent = new Intent().putExtra("stat", stat[0]).putExtra("stat_type", stat[1]);
            // Only `create()` is run, and back is pressed at once, so the first category's answer
            // arrives after the activity has gone.
            Robolectric.buildActivity(StatsActivity.class, intent).create().get().onBackPressed();
            Screens.settle();
            // The same intent object gets its stat_type replaced, so the second launch differs
            // only in category. Its first row must belong to that category, e.g. "1. Rohit Sharma"
            // for hundreds.
            Activity next = Screens.launch(StatsActivity.class, intent.putExtra("stat_type", stat[2]));
            assertTrue(rows(next).get(0), rows(next).get(0).startsWith(stat[3]));
        }
    }

    /** The rows laid out on screen, each as its texts joined by spaces. */
    private static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        List<String> rows = new ArrayList<>();
        // Stops at the first position without a view holder, so only laid-out rows count; at least
        // ten must be shown.
        for (int i = 0; list.findViewHolderForAdapterPosition(i) != null; i++) {
            rows.add(String.join(" ", Screens.texts(list.findViewHolderForAdapterPosition(i).itemView)));
        }
        assertTrue(rows.toString(), rows.size() >= 10);
        return rows;
    }

    /**
     * Parses the text after the last space, e.g. "…Matches: 47 3.80" gives 3.8; a row without a
     * number there throws NumberFormatException.
     */
    private static double figure(String row) {
        return Double.parseDouble(row.substring(row.lastIndexOf(' ') + 1));
    }
}
