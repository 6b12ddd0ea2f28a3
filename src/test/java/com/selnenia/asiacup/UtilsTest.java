/*
 * Robolectric tests for Utils: the static lookups from a team name to its flag drawable and short
 * name, and isInternetConnected on a Utils built with the app context. Network states are set on
 * the shadow ConnectivityManager before each check.
 */
package com.selnenia.asiacup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selnenia.asiacup.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Before
    public void setUp() {
        Screens.freshApp();
    }

    /** Team names match whatever their case, spaced or joined; any other name gets the placeholder and TBA. */
    @Test
    public void teamNamesGiveFlagAndShortName() {
        // Each row holds a name, its expected flag and its expected short name. Mixed case and
        // joined spellings such as "srilanka" and "HongKong" must match, and an unlisted name like
        // "Nepal" gets the placeholder and "TBA".
        Object[][] teams = {
                {"India", R.drawable.flag_india, "IND"}, {"PAKISTAN", R.drawable.flag_pakistan, "PAK"},
                {"Sri Lanka", R.drawable.flag_srilanka, "SL"}, {"srilanka", R.drawable.flag_srilanka, "SL"},
                {"Hong Kong", R.drawable.flag_hong_kong, "HK"}, {"HongKong", R.drawable.flag_hong_kong, "HK"},
                {"bangladesh", R.drawable.flag_bangladesh, "BAN"}, {"Afghanistan", R.drawable.flag_afghanistan, "AFG"},
                {"Nepal", R.drawable.flag_placeholder, "TBA"}, {"TBA", R.drawable.flag_placeholder, "TBA"}};
        for (Object[] team : teams) {
            String name = (String) team[0];
            // The name serves as the assertion message, so a failure shows which row broke.
            assertEquals(name, team[1], Utils.getTeamFlag(name));
            assertEquals(name, team[2], Utils.getTeamShortName(name));
        }
    }

    /** Connected means mobile or wifi connected. */
    @Test
    public void internetIsMobileOrWifi() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf(
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        Utils utils = new Utils(context);
        // Each case is mobile connected, wifi connected, expected result. Only both false gives
        // false.
        boolean[][] cases = {{true, false, true}, {false, true, true}, {false, false, false}};
        for (boolean[] c : cases) {
            // Both network types are set in every pass, so no state carries over from the previous
            // case.
            connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, c[0]));
            connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, c[1]));
            assertEquals("mobile " + c[0] + ", wifi " + c[1], c[2], utils.isInternetConnected());
        }
    }

    /**
     * Builds a NetworkInfo whose detailed state, availability and state all agree with the
     * connected flag. The subtype is fixed at 0.
     */
    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0,
                connected, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }
}
