/*
 * Checks, under Robolectric, which activity each screen starts when left by the back key and when
 * left by the toolbar's up arrow. Some screens choose their target from static Utils fields, so
 * setUp fills every field a screen reads, and the tests change the origin fields before each
 * launch. Each check launches a fresh copy of the screen for each exit route. It then compares the
 * started intent's component with the expected class.
 */
package com.selnenia.asiacup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.selnenia.asiacup.activities.GroupActivity;
import com.selnenia.asiacup.activities.LiveMatchActivity;
import com.selnenia.asiacup.activities.MainActivity;
import com.selnenia.asiacup.activities.MatchDetailsActivity;
import com.selnenia.asiacup.activities.MatchSummaryActivity;
import com.selnenia.asiacup.activities.PlayerRecordActivity;
import com.selnenia.asiacup.activities.PointTableActivity;
import com.selnenia.asiacup.activities.RecentMatchesActivity;
import com.selnenia.asiacup.activities.StatsActivity;
import com.selnenia.asiacup.activities.TeamActivity;
import com.selnenia.asiacup.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackNavigationTest {

    /**
     * Utils fields are static and outlive each test, so they are set again here to keep one test's
     * origin or match values from steering another's navigation.
     */
    @Before
    public void setUp() {
        Screens.freshApp();
        Utils.selectedTeamName = "India";
        Utils.selectedTeamFlag = "india.png";
        Utils.selectedPlayerName = "Mahmudullah";
        Utils.detailMatchId = "1";
        Utils.detailMatchNum = "Match 1";
        Utils.detailMatchDone = "1";
        Utils.detailMatchTeam1 = "Bangladesh";
        Utils.detailMatchTeam2 = "Sri Lanka";
    }

    /** Back and up from these screens always go to MainActivity; from a match summary, on its Matches tab. */
    @Test
    public void fixedTargets() throws Exception {
        assertLeadsTo(MainActivity.class, GroupActivity.class, new Intent());
        assertLeadsTo(MainActivity.class, LiveMatchActivity.class, new Intent());
        assertLeadsTo(MainActivity.class, PointTableActivity.class, new Intent());
        assertLeadsTo(MainActivity.class, RecentMatchesActivity.class, new Intent());
        assertLeadsTo(MainActivity.class, StatsActivity.class, new Intent()
                .putExtra("stat", "batting").putExtra("stat_type", "runs").putExtra("stat_title", "Most Runs"));
        // A value of 0 confirms that none of these exits moved MainActivity's stored tab position.
        assertEquals(0, Utils.navItemPosition);

        // Relaunching MainActivity with the intent that up started shows whether that intent lands
        // on the Matches tab.
        Intent main = assertLeadsTo(MainActivity.class, MatchSummaryActivity.class,
                new Intent().putExtra("match_id", "5"));
        assertEquals("Matches", Screens.title(Screens.launch(MainActivity.class, main)).toString());
    }

    /** Back and up from team, match details and player record screens go where the stored origin says. */
    @Test
    public void targetsChosenByOrigin() throws Exception {
        // The origin field is set before each pair of launches: "group_activity" must lead back to
        // GroupActivity, and "match_details" to MatchDetailsActivity.
        Utils.openTeamActivityFrom = "group_activity";
        assertLeadsTo(GroupActivity.class, TeamActivity.class, new Intent());
        Utils.openTeamActivityFrom = "match_details";
        assertLeadsTo(MatchDetailsActivity.class, TeamActivity.class, new Intent());

        Utils.detailMatchFrom = "recent_matches";
        assertLeadsTo(RecentMatchesActivity.class, MatchDetailsActivity.class, new Intent());
        Utils.detailMatchFrom = "specific_team";
        assertLeadsTo(TeamActivity.class, MatchDetailsActivity.class, new Intent());
        assertEquals(0, Utils.navItemPosition);
        Utils.detailMatchFrom = "all_matches";
        Intent main = assertLeadsTo(MainActivity.class, MatchDetailsActivity.class, new Intent());
        assertEquals("Matches", Screens.title(Screens.launch(MainActivity.class, main)).toString());

        // With the setUp state and no extras, PlayerRecordActivity returns to TeamActivity. Opened
        // with type "playerRecord" and a player name, it returns to MainActivity instead.
        assertLeadsTo(TeamActivity.class, PlayerRecordActivity.class, new Intent());
        assertLeadsTo(MainActivity.class, PlayerRecordActivity.class, new Intent()
                .putExtra("type", "playerRecord").putExtra("player_name", "Mahmudullah"));
    }

    /** Leaves one copy of the screen by back and another by the toolbar's up arrow; returns what up started. */
    private static Intent assertLeadsTo(Class<?> target, Class<? extends Activity> screen, Intent intent) {
        Activity byBack = Screens.launch(screen, intent);
        Screens.started(byBack); // drops intents left by earlier screens
        byBack.onBackPressed();
        assertStarted(target, byBack);

        Activity byUp = Screens.launch(screen, intent);
        // The up arrow is the toolbar's navigation button, an ImageButton child, so clicking every
        // ImageButton child presses it without knowing its id.
        ViewGroup toolbar = byUp.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        return assertStarted(target, byUp);
    }

    /**
     * The screen must be finishing and must have started target. The assertion message is the
     * screen's simple name, so a failing case names the screen at fault.
     */
    private static Intent assertStarted(Class<?> target, Activity from) {
        assertTrue(from.isFinishing());
        Intent started = Screens.started(from);
        assertEquals(from.getClass().getSimpleName(), target.getName(), started.getComponent().getClassName());
        return started;
    }
}
