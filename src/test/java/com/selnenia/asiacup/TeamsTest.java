/*
 * Robolectric tests that walk the app from the group list to a team's tabs and on to a player's
 * record, checking the texts each screen shows. The helpers build on each other: openGroups
 * launches the group screen, openPakistan taps a team there, and openPlayer taps a squad row on
 * that team. Data reaches the screens after launch, so each step waits for a view or adapter with
 * Screens.waitFor and then calls Screens.settle before it reads. The last test uses
 * Screens.stopServer and Screens.startServer to check that the bowling figures load without an
 * earlier batting answer.
 */
package com.selnenia.asiacup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selnenia.asiacup.activities.GroupActivity;
import com.selnenia.asiacup.activities.PlayerRecordActivity;
import com.selnenia.asiacup.activities.TeamActivity;
import com.selnenia.asiacup.fragments.SpecificTeamMatchesFragment;
import com.selnenia.asiacup.fragments.SpecificTeamPointTableFragment;
import com.selnenia.asiacup.fragments.SquadFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * findViewHolderForAdapterPosition gives null for a row that is not laid out. Every row these
 * tests read must therefore fit on this tall 2000dp screen, or the itemView reads throw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class TeamsTest {

    @Before
    public void setUp() {
        Screens.freshApp();
    }

    /** The teams screen lists both groups from the server; a tap opens that team. */
    @Test
    public void groupsListBothGroupsAndTapOpensTeam() throws Exception {
        Activity groups = openGroups();

        assertEquals("Asia Cup Teams", Screens.title(groups).toString());
        // The order is checked, not just the contents. Positions used by the taps below index into
        // these lists from 0.
        assertEquals(Arrays.asList("India", "Pakistan", "Hong Kong"),
                Screens.texts(groups.findViewById(R.id.recycler_view_group_a)));
        assertEquals(Arrays.asList("Sri Lanka", "Bangladesh", "Afghanistan"),
                Screens.texts(groups.findViewById(R.id.recycler_view_group_b)));

        // Position 1 of group B is "Bangladesh" in the list just checked, so the opened team must
        // carry that title.
        Screens.tap(groups, R.id.recycler_view_group_b, 1);
        Activity team = Screens.next(groups);
        assertTrue(team instanceof TeamActivity);
        assertEquals("Bangladesh", Screens.title(team).toString());
    }

    /** A team shows its squad, only its own matches and its group's table. */
    @Test
    public void teamShowsSquadOwnMatchesAndGroupTable() throws Exception {
        Activity team = openPakistan();

        // The expected texts read row by row as number, name, role, across six squad rows.
        // Positions 0 and 1 are the rows that openPlayer(0) and openPlayer(1) tap later.
        assertEquals(Arrays.asList("1.", "Fakhar Zaman", "Batsman", "2.", "Sarfraz Ahmed", "Wicketkeeper",
                "3.", "Shoaib Malik", "All-rounder", "4.", "Shadab Khan", "All-rounder",
                "5.", "Hasan Ali", "Bowler", "6.", "Mohammad Amir", "Bowler"),
                Screens.texts(page(team, SquadFragment.class).findViewById(R.id.recycler_view)));

        // Tab 1 holds the team's matches. Its adapter appears only after the tab is selected and
        // its data arrives, so the test waits for it before counting.
        selectTab(team, 1);
        RecyclerView matches = page(team, SpecificTeamMatchesFragment.class).findViewById(R.id.recycler_view);
        Screens.waitFor(() -> matches.getAdapter() != null);
        Screens.settle();
        assertEquals(5, matches.getAdapter().getItemCount());
        List<String> fixtures = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            List<String> row = Screens.texts(matches.findViewHolderForAdapterPosition(i).itemView);
            assertTrue(row.toString(), row.contains("Pakistan"));
            // Each row is expected to name Pakistan. The text second from the end is cut at its
            // first comma to keep just the match label, so "Match 2, ..." becomes "Match 2".
            fixtures.add(row.get(row.size() - 2).split(",")[0]);
        }
        assertEquals(Arrays.asList("Match 2", "Match 5", "Match 8", "Match 9", "Match 12"), fixtures);

        selectTab(team, 2);
        View table = page(team, SpecificTeamPointTableFragment.class);
        // Tab 2 is read only once linear_point_table is shown. The group name and rows are not
        // checked before then.
        Screens.waitFor(() -> table.findViewById(R.id.linear_point_table).isShown());
        Screens.settle();
        assertEquals("Group A", ((TextView) table.findViewById(R.id.tv_group_name)).getText().toString());
        RecyclerView rows = table.findViewById(R.id.recycler_view);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Of the three group rows, only the first two are checked, in table order.
        assertEquals(Arrays.asList("1.", "India", "2", "2", "0", "0", "0", "4", "+0.766"),
                Screens.texts(rows.findViewHolderForAdapterPosition(0).itemView));
        assertEquals(Arrays.asList("2.", "Pakistan", "2", "1", "1", "0", "0", "2", "+0.187"),
                Screens.texts(rows.findViewHolderForAdapterPosition(1).itemView));
    }

    /** A squad row opens the player's record: batting figures, then bowling on its button. */
    @Test
    public void playerRecordShowsBattingThenBowling() throws Exception {
        // Row 0 of the Pakistan squad is Fakhar Zaman, as the squad assertion in the previous test
        // shows.
        Activity player = openPlayer(0);

        assertEquals("Fakhar Zaman", Screens.title(player).toString());
        assertEquals(Arrays.asList("Fakhar Zaman", "Batsman", "Pakistan"),
                values(player, R.id.tv_player_name, R.id.tv_player_role, R.id.tv_player_team_name));
        // Figures are read only after the batting section is shown. values reads the TextViews in
        // the order of the ids given.
        Screens.waitFor(() -> player.findViewById(R.id.linear_batting).isShown());
        assertEquals(Arrays.asList("28", "28", "3", "1270", "210*", "50.80", "1330", "95.49", "4", "6", "137", "27"),
                values(player, R.id.tv_player_matches, R.id.tv_player_innings, R.id.tv_player_not_out,
                        R.id.tv_player_runs, R.id.tv_player_high_score, R.id.tv_player_average,
                        R.id.tv_player_balls, R.id.tv_player_strike_rate, R.id.tv_player_hundred,
                        R.id.tv_player_fifty, R.id.tv_player_four, R.id.tv_player_six));

        // The bowling side reuses some batting TextViews, such as tv_player_runs,
        // tv_player_average and tv_player_strike_rate. After the click, tv_player_runs reads 100
        // where it read 1270.
        player.findViewById(R.id.btn_bowling_record).performClick();
        Screens.settle();
        assertTrue(player.findViewById(R.id.linear_bowling).isShown());
        assertEquals(Arrays.asList("28", "6", "16.0", "0", "100", "1", "1/19", "100.00", "6.25", "96.0", "0", "0"),
                values(player, R.id.tv_player_matches, R.id.tv_player_innings, R.id.tv_player_overs,
                        R.id.tv_player_maidens, R.id.tv_player_runs, R.id.tv_player_wickets, R.id.tv_player_bbi,
                        R.id.tv_player_average, R.id.tv_player_econ, R.id.tv_player_strike_rate,
                        R.id.tv_player_four_wicket, R.id.tv_player_five_wicket));
    }

    /** A wicketkeeper with no bowling record shows "Record not found." on the bowling side. */
    @Test
    public void wicketkeeperHasNoBowlingRecord() throws Exception {
        // Row 1 is Sarfraz Ahmed, the wicketkeeper. His batting runs of 2230 show that the record
        // loaded before the bowling button is pressed.
        Activity player = openPlayer(1);
        Screens.waitFor(() -> player.findViewById(R.id.linear_batting).isShown());
        assertEquals("2230", values(player, R.id.tv_player_runs).get(0));

        player.findViewById(R.id.btn_bowling_record).performClick();
        Screens.settle();
        // With no bowling figures, the bowling section stays hidden. The message reuses
        // tv_no_internet rather than a view of its own.
        assertFalse(player.findViewById(R.id.linear_bowling).isShown());
        assertTrue(player.findViewById(R.id.tv_no_internet).isShown());
        assertEquals("Record not found.", values(player, R.id.tv_no_internet).get(0));
    }

    /** The bowling side opened without a batting answer asks for the record itself. */
    @Test
    public void bowlingLoadsWithoutBattingAnswer() {
        // The server is stopped before launch, so the first load cannot succeed and the retry
        // button shows. The bowling click after startServer must then fetch the record by itself.
        Screens.stopServer();
        Activity player = Screens.launch(PlayerRecordActivity.class,
                new Intent().putExtra("player_name", "Fakhar Zaman"));
        Screens.settle();
        assertTrue(player.findViewById(R.id.btn_retry).isShown());
        Screens.startServer();
        player.findViewById(R.id.btn_bowling_record).performClick();
        Screens.settle();
        assertTrue(player.findViewById(R.id.linear_bowling).isShown());
        assertEquals("1/19", values(player, R.id.tv_player_bbi).get(0));
    }

    /**
     * The group screen is ready once linear_groups is shown. Settling afterwards lets both group
     * lists bind their rows.
     */
    private static Activity openGroups() {
        Activity groups = Screens.launch(GroupActivity.class, new Intent());
        Screens.waitFor(() -> groups.findViewById(R.id.linear_groups).isShown());
        Screens.settle();
        return groups;
    }

    private static Activity openPakistan() throws Exception {
        Activity groups = openGroups();
        // Position 1 of group A is Pakistan (India, Pakistan, Hong Kong).
        Screens.tap(groups, R.id.recycler_view_group_a, 1);
        Activity team = Screens.next(groups);
        RecyclerView squad = page(team, SquadFragment.class).findViewById(R.id.recycler_view);
        // Waiting for the squad adapter means callers can tap or read squad rows right away.
        Screens.waitFor(() -> squad.getAdapter() != null);
        Screens.settle();
        return team;
    }

    private static Activity openPlayer(int position) throws Exception {
        Activity team = openPakistan();
        RecyclerView squad = page(team, SquadFragment.class).findViewById(R.id.recycler_view);
        // position indexes the Pakistan squad from 0, and its view holder must already be laid
        // out.
        squad.findViewHolderForAdapterPosition(position).itemView.performClick();
        Activity player = Screens.next(team);
        assertTrue(player instanceof PlayerRecordActivity);
        return player;
    }

    /**
     * The tab is selected on the TabLayout itself, as a user tap would, then settled so the new
     * page's fragment has a view.
     */
    private static void selectTab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(position).select();
        Screens.settle();
    }

    /**
     * Returns the view of the first fragment of the given class that has one, skipping any whose
     * view is null. If none is found, it throws AssertionError so the test fails with the page's
     * name rather than a NullPointerException.
     */
    private static View page(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Each id must name a TextView, or the cast throws. The list keeps the order of ids, so
     * callers compare it positionally against expected figures.
     */
    private static List<String> values(Activity activity, int... ids) {
        List<String> values = new ArrayList<>();
        for (int id : ids) {
            values.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        return values;
    }
}
