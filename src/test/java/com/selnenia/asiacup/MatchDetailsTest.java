/*
 * Covers MatchDetailsActivity, reached by tapping a row of the Matches tab through openMatch. Its
 * tab pages are found by fragment class through page: the info page holds match facts and team
 * links. The scorecard page shows team 1's innings, swaps to team 2's on a header tap and sets
 * that list's adapter only then. Other tests cover leaving while a scorecard request is in flight
 * and the final whose teams are not yet known. The last two check the strike-rate and economy
 * maths of the two scorecard adapters, bound directly without any screen.
 */
package com.selnenia.asiacup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selnenia.asiacup.activities.MainActivity;
import com.selnenia.asiacup.activities.MatchDetailsActivity;
import com.selnenia.asiacup.activities.TeamActivity;
import com.selnenia.asiacup.adapters.ScorecardBattingAdapter;
import com.selnenia.asiacup.adapters.ScorecardBowlingAdapter;
import com.selnenia.asiacup.fragments.MatchInfoFragment;
import com.selnenia.asiacup.fragments.ScorecardFragment;
import com.selnenia.asiacup.models.Scorecard;
import com.selnenia.asiacup.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The 3600dp height lets both innings and their lists lay out fully, so each row holder the tests
 * ask for exists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3600dp")
public class MatchDetailsTest {

    @Before
    public void setUp() {
        Screens.freshApp();
    }

    /** The info tab shows the tapped match's facts; a team link opens that team. */
    @Test
    public void infoShowsTappedMatchAndTeamLinkOpensTeam() throws Exception {
        // Position 0 is the first fixture in the Matches list.
        Activity details = openMatch(0);
        View info = page(details, MatchInfoFragment.class);

        assertEquals(Arrays.asList("Match", "Match 1", "Stadium", "Dubai International Cricket Stadium",
                "Date", "Saturday, Sep 15 2018", "Time", "17:00", "Series", "Asia Cup 2018", "Season", "2018"),
                Screens.texts(info.findViewById(R.id.recycler_view)));
        // Each team label adds a Squad suffix to the team name.
        assertEquals("Bangladesh Squad", text(info, R.id.tv_detail_team_1_name));
        assertEquals("Sri Lanka Squad", text(info, R.id.tv_detail_team_2_name));

        info.findViewById(R.id.linear_team_2).performClick();
        Activity team = Screens.next(details);
        assertTrue(team instanceof TeamActivity);
        assertEquals("Sri Lanka", Screens.title(team).toString());
        // Opening a team finishes the details screen.
        assertTrue(details.isFinishing());
    }

    /** The scorecard tab opens team 1's innings; tapping team 2's header shows team 2's. */
    @Test
    public void scorecardShowsTeam1ThenTeam2Innings() throws Exception {
        Activity details = openMatch(0);
        ((TabLayout) details.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab 1 is the scorecard page, so its view is looked up only after that tab is selected.
        View card = page(details, ScorecardFragment.class);
        // Wait for team 1's innings to show, then settle so its lists have bound their rows before
        // they are read.
        Screens.waitFor(() -> card.findViewById(R.id.scorecard_team_1).isShown());
        Screens.settle();

        assertEquals("Bangladesh won by 21 runs", text(card, R.id.tv_scorecard_result));
        assertEquals("Bangladesh Scorecard", text(card, R.id.tv_scorecard_team_1_name));
        assertEquals("254/4", text(card, R.id.tv_scorecard_team_1_score));
        assertEquals("233/4", text(card, R.id.tv_scorecard_team_2_score));
        RecyclerView batting1 = card.findViewById(R.id.recycler_view_scorecard_team_1);
        // Row 5, the last of six, is a batsman who is not out.
        assertEquals(6, batting1.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Tamim Iqbal", "c Niroshan Dickwella b Lasith Malinga", "46", "58", "5", "1",
                "79.31"), row(batting1, 0));
        assertEquals(Arrays.asList("Mustafizur Rahman", "not out", "19", "36", "1", "0", "52.78"), row(batting1, 5));
        // The 16 extras add up from 1 + 4 + 9 + 2.
        assertEquals("16 (b 1, lb 4, w 9, nb 2)", text(card, R.id.tv_scorecard_extras_teams_1));
        assertEquals("254", text(card, R.id.tv_scorecard_total_team_1));
        // Run rate is total over overs: 254 in 50 overs gives 5.08.
        assertEquals("5.08", text(card, R.id.tv_scorecard_run_rate_team_1));
        assertEquals("1-41 (Tamim Iqbal, 9.2 ov), 2-112 (Shakib Al Hasan, 22.4 ov), 3-150 (Mahmudullah, 30.1 ov), "
                + "4-201 (Mushfiqur Rahim, 40.5 ov)", text(card, R.id.tv_scorecard_fow_team_1));
        RecyclerView bowling1 = card.findViewById(R.id.recycler_view_scorecard_bowling_team_1);
        assertEquals(5, bowling1.getAdapter().getItemCount());
        // Economy at row 1: 44 runs in 10 overs gives 4.40.
        assertEquals(Arrays.asList("Akila Dananjaya", "10", "1", "44", "1", "4.40"), row(bowling1, 1));
        // Team 2's innings stays hidden until its header is tapped.
        assertFalse(card.findViewById(R.id.scorecard_team_2).isShown());

        // linear2 is team 2's header; team 2's batting adapter is only set after this tap, hence
        // the wait on it.
        card.findViewById(R.id.linear2).performClick();
        RecyclerView batting2 = card.findViewById(R.id.recycler_view_scorecard_team_2);
        Screens.waitFor(() -> batting2.getAdapter() != null);
        Screens.settle();

        assertFalse(card.findViewById(R.id.scorecard_team_1).isShown());
        assertTrue(card.findViewById(R.id.scorecard_team_2).isShown());
        assertEquals(Arrays.asList("Kusal Mendis", "c Mushfiqur Rahim b Mustafizur Rahman", "38", "49", "4", "1",
                "77.55"), row(batting2, 0));
        // 2 + 5 + 15 + 1 give the 23 extras, and 233 in 50 overs gives a run rate of 4.66.
        assertEquals("23 (b 2, lb 5, w 15, nb 1)", text(card, R.id.tv_scorecard_extras_teams_2));
        assertEquals("233", text(card, R.id.tv_scorecard_total_team_2));
        assertEquals("4.66", text(card, R.id.tv_scorecard_run_rate_team_2));
        assertEquals("1-67 (Kusal Mendis, 12.3 ov), 2-139 (Niroshan Dickwella, 28.2 ov), "
                + "3-178 (Thisara Perera, 36.5 ov), 4-201 (Angelo Mathews, 42.1 ov)",
                text(card, R.id.tv_scorecard_fow_team_2));
        RecyclerView bowling2 = card.findViewById(R.id.recycler_view_scorecard_bowling_team_2);
        // Economy at row 2: 47 runs in 10 overs gives 4.70.
        assertEquals(Arrays.asList("Shakib Al Hasan", "10", "0", "47", "2", "4.70"), row(bowling2, 2));

        // A second tap on the same header hides team 2 again.
        card.findViewById(R.id.linear2).performClick();
        Screens.settle();
        assertFalse(card.findViewById(R.id.scorecard_team_2).isShown());
    }

    /** Leaving the match while team 1's scorecard is on its way doesn't crash the app. */
    @Test
    public void leavingBeforeScorecardArrives() throws Exception {
        // The intent from a real tap carries the extras MatchDetailsActivity needs, so it is
        // reused for the second instance built below.
        Intent intent = openMatch(0).getIntent();
        // With the server down, the scorecard's first load fails and its retry button shows.
        Screens.stopServer();
        ActivityController<MatchDetailsActivity> details =
                Robolectric.buildActivity(MatchDetailsActivity.class, intent).setup();
        Screens.settle();
        View retry = page(details.get(), ScorecardFragment.class).findViewById(R.id.btn_retry);
        Screens.waitFor(retry::isShown);
        Screens.startServer();
        // Retry after restarting the server puts a request in flight; destroying straight away and
        // settling delivers it to a destroyed screen, and the test passes if nothing throws.
        retry.performClick();
        details.pause().stop().destroy();
        Screens.settle();
    }

    /** The final (TBA v TBA, still to come): no team opens, and no scorecard is asked for. */
    @Test
    public void finalStillToComeOpensNoTeamAndHasNoScorecard() throws Exception {
        // Position 12 is the final, listed with both teams as TBA.
        Activity details = openMatch(12);
        // Without known teams the title is generic instead of being built from team names.
        assertEquals("Match Details", Screens.title(details).toString());

        View info = page(details, MatchInfoFragment.class);
        info.findViewById(R.id.linear_team_1).performClick();
        info.findViewById(R.id.linear_team_2).performClick();
        // Neither team tap may start an activity or finish the details screen.
        assertNull(Screens.started(details));
        assertFalse(details.isFinishing());

        ((TabLayout) details.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Settling after the scorecard tab is selected lets the page finish its setup before its
        // views are read.
        Screens.settle();
        View card = page(details, ScorecardFragment.class);
        // Only the unavailable message shows: no retry button, progress bar or score layout.
        assertEquals("Scorecard not available.", text(card, R.id.tv_no_internet));
        assertTrue(card.findViewById(R.id.tv_no_internet).isShown());
        assertFalse(card.findViewById(R.id.btn_retry).isShown());
        assertFalse(card.findViewById(R.id.progressbar).isShown());
        assertFalse(card.findViewById(R.id.linear_scorecard_main).isShown());
    }

    /** Strike rate is runs per 100 balls, and 0 when runs or balls are "" or "No" or balls are 0. */
    @Test
    public void strikeRateIsZeroWithoutUsableFigures() {
        Context context = RuntimeEnvironment.getApplication();
        // Six rows parsed by Gson: 45 off 30 gives 45 × 100 / 30 = 150, then blank runs, blank
        // balls, "No" runs, "No" balls and 0 off 0, each expecting 0.
        List<Scorecard.Batting> rows = new Gson().fromJson("{\"status\":\"success\",\"data\":{\"batting\":["
                + "{\"run\":\"45\",\"ball\":\"30\"},{\"run\":\"\",\"ball\":\"4\"},{\"run\":\"7\",\"ball\":\"\"},"
                + "{\"run\":\"No\",\"ball\":\"2\"},{\"run\":\"3\",\"ball\":\"No\"},{\"run\":\"0\",\"ball\":\"0\"}]}}",
                Scorecard.class).getData().getBatting();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = adapter(new ScorecardBattingAdapter(context, rows));
        String[] expected = {"150", "0", "0", "0", "0", "0"};

        for (int i = 0; i < expected.length; i++) {
            // Each row binds into a new holder, so no text carries over from an earlier row.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
            adapter.bindViewHolder(holder, i);
            assertEquals(expected[i], text(holder.itemView, R.id.tv_row_scorecard_strike_rate));
        }
    }

    /** Economy is runs per over, with overs in cricket notation: "7.4" is 7 overs and 4 balls. */
    @Test
    public void economyCountsBallsOfPartOvers() {
        Context context = RuntimeEnvironment.getApplication();
        // 7.4 overs are 7 × 6 + 4 = 46 balls, so 36 runs give 36 × 6 / 46 ≈ 4.695, shown as 4.70;
        // 44 runs in 10 overs give 4.40.
        List<Scorecard.Bowling> rows = new Gson().fromJson("{\"status\":\"success\",\"data\":{\"bowling\":["
                + "{\"over\":\"7.4\",\"run\":\"36\"},{\"over\":\"10\",\"run\":\"44\"}]}}",
                Scorecard.class).getData().getBowling();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = adapter(new ScorecardBowlingAdapter(context, rows));
        String[] expected = {"4.70", "4.40"};

        for (int i = 0; i < expected.length; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
            adapter.bindViewHolder(holder, i);
            assertEquals(expected[i], text(holder.itemView, R.id.tv_row_scorecard_bowling_economy));
        }
    }

    private static Activity openMatch(int position) throws Exception {
        // navItemPosition 1 makes the new MainActivity open on the Matches tab, whose list holds
        // the rows tapped here.
        Utils.navItemPosition = 1;
        Activity main = Screens.launch(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Waits until the list holds the row to tap, then settles so that row's holder is bound.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        Screens.settle();
        Screens.tap(main, R.id.recycler_view, position);
        // Screens.next returns the activity the tap started; settling lets its pages load before
        // the caller reads them.
        Activity details = Screens.next(main);
        Screens.settle();
        return details;
    }

    /**
     * The unchecked cast lets createViewHolder and bindViewHolder work with plain ViewHolder; a
     * holder made by the same adapter is of the type it binds.
     */
    @SuppressWarnings("unchecked")
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> adapter(RecyclerView.Adapter<?> adapter) {
        return (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
    }

    /**
     * Returns the view of the first fragment of the given type the manager holds, which is null if
     * that view is not created yet; throws AssertionError when there is no such fragment.
     */
    private static View page(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * findViewHolderForAdapterPosition is null for a row not laid out, which would throw here; the
     * tall screen keeps that from happening.
     */
    private static List<String> row(RecyclerView list, int position) {
        return Screens.texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
