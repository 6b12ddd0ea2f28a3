package com.selnenia.asiacup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selnenia.asiacup.activities.GroupActivity;
import com.selnenia.asiacup.activities.LiveMatchActivity;
import com.selnenia.asiacup.activities.MainActivity;
import com.selnenia.asiacup.activities.PointTableActivity;
import com.selnenia.asiacup.activities.SplashActivity;
import com.selnenia.asiacup.activities.TeamActivity;
import com.selnenia.asiacup.fragments.SpecificTeamMatchesFragment;
import com.selnenia.asiacup.fragments.SquadFragment;
import com.selnenia.asiacup.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

    @Before
    public void setUp() {
        Screens.freshApp();
    }

    /** Offline, screens ask nothing of the server and offer Retry, which loads once the connection is back. */
    @Test
    public void offlineScreensOfferRetryThatLoadsWhenOnline() throws Exception {
        setMobileConnected(false);
        Utils.navItemPosition = 1;
        Activity matches = Screens.launch(MainActivity.class, new Intent());
        Utils.navItemPosition = 0;
        Activity home = Screens.launch(MainActivity.class, new Intent());
        Activity group = Screens.launch(GroupActivity.class, new Intent());
        Activity live = Screens.launch(LiveMatchActivity.class, new Intent());
        Screens.settle();

        for (View screen : new View[]{root(matches), root(group), root(live)}) {
            assertMessage(screen, "no internet connection");
        }
        assertTrue(Utils.matchesList.isEmpty());
        assertFalse(group.findViewById(R.id.linear_groups).isShown());
        assertFalse(live.findViewById(R.id.linear_live_match).isShown());
        TextView card = home.findViewById(R.id.tv_row_match_no_internet);
        assertTrue(card.isShown());
        assertEquals("No live match at the moment", card.getText().toString());
        assertFalse(home.findViewById(R.id.constraint_live_match).isShown());

        setMobileConnected(true);
        for (Activity screen : new Activity[]{matches, group, live}) {
            screen.findViewById(R.id.btn_retry).performClick();
        }
        home.findViewById(R.id.iv_row_match_refresh).performClick();
        RecyclerView list = matches.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> list.getAdapter() != null && group.findViewById(R.id.linear_groups).isShown()
                && live.findViewById(R.id.linear_live_match).isShown()
                && home.findViewById(R.id.constraint_live_match).isShown());
        assertEquals(13, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(root(group)).containsAll(Arrays.asList("India", "Afghanistan")));
        assertEquals("India", ((TextView) live.findViewById(R.id.tv_row_match_team_1)).getText().toString());
        assertEquals("Bangladesh", ((TextView) home.findViewById(R.id.tv_row_match_team_2)).getText().toString());
        assertFalse(matches.findViewById(R.id.btn_retry).isShown());
    }

    /** With the server down, each screen shows its failure message and Retry. */
    @Test
    public void unreachableServerShowsFailureWithRetry() throws Exception {
        Screens.stopServer();
        try {
            Utils.navItemPosition = 1;
            Activity matches = Screens.launch(MainActivity.class, new Intent());
            Activity live = Screens.launch(LiveMatchActivity.class, new Intent());
            Activity table = Screens.launch(PointTableActivity.class, new Intent());
            View tablePage = ((AppCompatActivity) table).getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_point_table).getView();
            Utils.navItemPosition = 0;
            Activity home = Screens.launch(MainActivity.class, new Intent());
            TextView card = home.findViewById(R.id.tv_row_match_no_internet);
            Screens.waitFor(() -> root(matches).findViewById(R.id.btn_retry).isShown()
                    && live.findViewById(R.id.btn_retry).isShown()
                    && tablePage.findViewById(R.id.btn_retry).isShown() && card.isShown());

            assertMessage(root(matches), "no internet connection");
            assertMessage(root(live), "data unavailable, try again");
            assertMessage(tablePage, "no internet connection");
            assertEquals("Failed to load live match, try again", card.getText().toString());
        } finally {
            Screens.startServer();
        }
    }

    /** Requests the server refuses or can't answer: a summary without or with an unknown match, an unknown player. */
    @Test
    public void refusedRequestsShowTheirMessage() throws Exception {
        Activity noMatch = fromPush(new Intent().putExtra("type", "matchSummary"));
        Activity unknownMatch = fromPush(new Intent().putExtra("type", "matchSummary").putExtra("match_id", "99"));
        Activity unknownPlayer = fromPush(new Intent().putExtra("type", "playerRecord")
                .putExtra("player_name", "Nobody Known"));
        Screens.waitFor(() -> noMatch.findViewById(R.id.btn_retry).isShown()
                && unknownMatch.findViewById(R.id.btn_retry).isShown()
                && unknownPlayer.findViewById(R.id.btn_retry).isShown());

        assertMessage(root(noMatch), "Scorecard not available.");
        assertMessage(root(unknownMatch), "Scorecard not available.");
        assertMessage(root(unknownPlayer), "status failed");
        assertFalse(unknownPlayer.findViewById(R.id.linear_batting).isShown());
    }

    /** A team the server doesn't know has an empty squad and no matches, shown without Retry. */
    @Test
    public void unknownTeamShowsEmptyListsWithoutRetry() {
        Utils.selectedTeamName = "Nepal";
        Utils.openTeamActivityFrom = "group_activity";
        AppCompatActivity team = Screens.launch(TeamActivity.class, new Intent());
        View squad = null;
        View teamMatches = null;
        for (Fragment fragment : team.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SquadFragment) squad = fragment.getView();
            if (fragment instanceof SpecificTeamMatchesFragment) teamMatches = fragment.getView();
        }
        TextView squadMessage = squad.findViewById(R.id.tv_no_internet);
        TextView matchesMessage = teamMatches.findViewById(R.id.tv_no_internet);
        Screens.waitFor(() -> squadMessage.getVisibility() == View.VISIBLE
                && matchesMessage.getVisibility() == View.VISIBLE);

        assertEquals("No players available.", squadMessage.getText().toString());
        assertEquals("No matches available.", matchesMessage.getText().toString());
        assertEquals(View.GONE, squad.findViewById(R.id.btn_retry).getVisibility());
        assertEquals(View.GONE, teamMatches.findViewById(R.id.btn_retry).getVisibility());
    }

    private static Activity fromPush(Intent extras) throws ClassNotFoundException {
        return Screens.followSplash(Screens.launch(SplashActivity.class, extras));
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void assertMessage(View screen, String message) {
        TextView text = screen.findViewById(R.id.tv_no_internet);
        assertTrue(message, text.isShown());
        assertEquals(message, text.getText().toString());
        assertTrue(screen.findViewById(R.id.btn_retry).isShown());
    }

    static void setMobileConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.DetailedState detail = connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_MOBILE, 0, connected, state));
    }
}
