/*
 * Checks the match lists and the summary screen. The Matches tab of MainActivity and
 * RecentMatchesActivity both fill recycler_view, read only once loadedList has seen the exact
 * expected item count. Rows are compared as their full lists of texts, and finished rows also by
 * the text colours of both teams. MatchSummaryActivity is opened with a push-style intent, and its
 * fields are compared with the server's figures for that match.
 */
package com.selnenia.asiacup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selnenia.asiacup.activities.MainActivity;
import com.selnenia.asiacup.activities.MatchDetailsActivity;
import com.selnenia.asiacup.activities.MatchSummaryActivity;
import com.selnenia.asiacup.activities.RecentMatchesActivity;
import com.selnenia.asiacup.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tall screen keeps the rows laid out so holders as far down as position 12 can be fetched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3600dp")
public class MatchesTest {

    @Before
    public void setUp() {
        Screens.freshApp();
    }

    /** The Matches tab lists the server's fixtures; a tap opens that match's details. */
    @Test
    public void matchesTabListsFixturesAndOpensTappedMatch() throws Exception {
        // Position 1 selects the Matches tab before launch; the title check below confirms it.
        Utils.navItemPosition = 1;
        Activity main = Screens.launch(MainActivity.class, new Intent());
        // Thirteen fixtures, from the first group match to the final.
        RecyclerView list = loadedList(main, 13);

        assertEquals("Matches", Screens.title(main).toString());
        // A finished match row carries six texts: both teams with their scores, the match line and
        // the result.
        assertEquals(Arrays.asList("Bangladesh", "254/4 (50.0)", "Sri Lanka", "233/4 (50.0)",
                "Match 1, Group B, at Dubai, Sep 15 2018", "Bangladesh won by 21 runs"), row(list, 0));
        // A match still to come shows no scores, only both teams, the match line and the start
        // time, so four texts.
        assertEquals(Arrays.asList("Pakistan", "Afghanistan",
                "Match 8, Super Four, at Abu Dhabi, Sep 21 2018", "Match begin at 17:00"), row(list, 7));
        assertEquals(Arrays.asList("TBA", "TBA", "Match 13, Final, at Dubai, Sep 28 2018", "Match begin at 17:00"),
                row(list, 12));

        Screens.tap(main, R.id.recycler_view, 0);
        Activity details = Screens.next(main);
        assertTrue(details instanceof MatchDetailsActivity);
        assertEquals("BAN vs SL", Screens.title(details).toString());
        // Opening match details finishes the home activity.
        assertTrue(main.isFinishing());
    }

    /** A finished match shows the winner's name and score in black and the loser's in grey. */
    @Test
    public void winnerBlackLoserGrey() {
        Utils.navItemPosition = 1;
        Activity main = Screens.launch(MainActivity.class, new Intent());
        RecyclerView list = loadedList(main, 13);
        // Both colours are resolved once so text colours can be compared as plain ints.
        int black = main.getResources().getColor(R.color.colorBlack);
        int grey = main.getResources().getColor(R.color.colorGrey);

        // Row 0 was won by team 1 and row 2 by team 2, so black and grey swap sides between the
        // two rows.
        View team1Won = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(black, color(team1Won, R.id.tv_row_match_team_1));
        assertEquals(black, color(team1Won, R.id.tv_row_match_score_team_1));
        assertEquals(grey, color(team1Won, R.id.tv_row_match_team_2));
        assertEquals(grey, color(team1Won, R.id.tv_row_match_score_team_2));

        View team2Won = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Afghanistan won by 36 runs", text(team2Won, R.id.tv_row_match_time_and_result));
        assertEquals(grey, color(team2Won, R.id.tv_row_match_team_1));
        assertEquals(grey, color(team2Won, R.id.tv_row_match_score_team_1));
        assertEquals(black, color(team2Won, R.id.tv_row_match_team_2));
        assertEquals(black, color(team2Won, R.id.tv_row_match_score_team_2));
    }

    /** Recent Matches lists the finished matches only, each with its result. */
    @Test
    public void recentMatchesListsOnlyFinishedMatches() {
        Activity recent = Screens.launch(RecentMatchesActivity.class, new Intent());
        // Exactly six rows: the finished matches out of the thirteen fixtures.
        RecyclerView list = loadedList(recent, 6);

        assertEquals("Recent Matches", Screens.title(recent).toString());
        List<String> results = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Every recent row shows its score, since each of these matches is finished.
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_row_match_score_team_1).getVisibility());
            results.add(text(row, R.id.tv_row_match_time_and_result));
        }
        assertEquals(Arrays.asList("Bangladesh won by 21 runs", "Pakistan won by 8 wickets",
                "Afghanistan won by 36 runs", "India won by 26 runs", "India won by 8 wickets",
                "Afghanistan won by 7 wickets"), results);
    }

    /** The summary a matchSummary push opens shows the server's figures for that match. */
    @Test
    public void matchSummaryShowsServerFiguresForPushedMatch() {
        // Extras as a push would send them; match_id is passed as a string.
        Intent push = new Intent().putExtra("type", "matchSummary").putExtra("match_id", "5");
        Activity summary = Screens.launch(MatchSummaryActivity.class, push);
        Screens.waitFor(() -> summary.findViewById(R.id.linear_summary).isShown());

        assertEquals("Match Summary", Screens.title(summary).toString());
        assertEquals("India", text(summary, R.id.tv_name_team_1));
        assertEquals("Pakistan", text(summary, R.id.tv_name_team_2));
        assertEquals("224/2", text(summary, R.id.tv_score_team_1));
        assertEquals("221/4", text(summary, R.id.tv_score_team_2));
        assertEquals("Sep 19 2018", text(summary, R.id.tv_match_date));
        assertEquals("India won by 8 wickets", text(summary, R.id.tv_result));
        assertEquals("Pakistan won the toss and chose to bat", text(summary, R.id.tv_toss));
        assertEquals("Rohit Sharma", text(summary, R.id.tv_pom));
        // A hidden retry button confirms the summary loaded without an error.
        assertFalse(summary.findViewById(R.id.btn_retry).isShown());
    }

    /**
     * Waits for exactly count items, not just a non-empty list, then settles so row holders exist
     * before they are read.
     */
    private static RecyclerView loadedList(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        Screens.settle();
        return list;
    }

    /**
     * A row that is not laid out has a null holder, which would throw here.
     */
    private static List<String> row(RecyclerView list, int position) {
        return Screens.texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int color(View view, int id) {
        return ((TextView) view.findViewById(id)).getCurrentTextColor();
    }
}
