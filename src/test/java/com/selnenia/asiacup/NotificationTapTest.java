/*
 * Exercises the app's notification handling under Robolectric in two ways. One feeds typed data
 * maps as extras on a SplashActivity intent, as a notification tap delivers them. The other feeds
 * them as RemoteMessages into MyFirebaseMessagingService. `data` builds each map as a "type" key
 * plus key/value pairs, and `tap` turns a map into intent extras. `assertRoute` checks the
 * activity the splash starts; `assertTapOpens` checks the PendingIntent each posted notification
 * holds. Every test begins from `Screens.freshApp()`, so the process-wide selection state in Utils
 * cannot carry over from an earlier test.
 */
package com.selnenia.asiacup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;

import com.google.firebase.messaging.RemoteMessage;
import com.selnenia.asiacup.activities.LiveMatchActivity;
import com.selnenia.asiacup.activities.MainActivity;
import com.selnenia.asiacup.activities.MatchSummaryActivity;
import com.selnenia.asiacup.activities.PlayerRecordActivity;
import com.selnenia.asiacup.activities.PointTableActivity;
import com.selnenia.asiacup.activities.SplashActivity;
import com.selnenia.asiacup.fragments.MatchesFragment;
import com.selnenia.asiacup.services.MyFirebaseMessagingService;
import com.selnenia.asiacup.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest {

    /**
     * Alternating keys and values, spread into `data` as varargs pairs, so a playerRecord message
     * carries these four extras.
     */
    private static final String[] PLAYER = {"player_name", "Rohit Sharma", "role", "Batsman",
            "team_name", "India", "img", "rohit.png"};

    @Before
    public void setUp() {
        // Without this reset, a navItemPosition or match list left by another test class would
        // change where the splash and MainActivity land.
        Screens.freshApp();
    }

    /** The splash opens the screen of each notification type, forwarding that type's extras. */
    @Test
    public void splashRoutesEachType() {
        // Each route starts with navItemPosition set to 2 and must end with it at 0, so every type
        // also has to reset the remembered tab.
        assertRoute(PlayerRecordActivity.class, "playerRecord", data("playerRecord", PLAYER));
        assertRoute(LiveMatchActivity.class, "LiveScore", data("LiveScore"));
        assertRoute(PointTableActivity.class, "pointTable", data("pointTable"));
        assertRoute(MatchSummaryActivity.class, "matchSummary", data("matchSummary", "match_id", "5"));
        assertRoute(MainActivity.class, "nextMatch", data("nextMatch"));
        assertRoute(MainActivity.class, "General", data("General"));
        // "Poll" still reaches MainActivity, but the expected type extra is null, so the splash
        // must not forward that type.
        assertRoute(MainActivity.class, null, data("Poll"));
    }

    /** A "nextMatch" tap lands on the Matches tab whatever tab was open before. */
    @Test
    public void nextMatchOpensMatchesTab() throws Exception {
        // Leaves the Ranking tab remembered, so the test proves that nextMatch overrides it; the
        // expected end value is 1, the Matches tab.
        Utils.navItemPosition = 3;
        Activity splash = Screens.launch(SplashActivity.class, tap(data("nextMatch")));
        MainActivity main = (MainActivity) Screens.followSplash(splash);

        // The fragment swap runs from posted work, so the main looper is polled until
        // MatchesFragment fills the container.
        Screens.waitFor(() -> main.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container) instanceof MatchesFragment);
        assertEquals("Matches", Screens.title(main).toString());
        assertEquals(R.id.navigation_matches,
                ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).getSelectedItemId());
        assertEquals(1, Utils.navItemPosition);
    }

    /** Each push posts a notification under the next stored id; its tap opens the type's screen. */
    @Test
    public void pushPostsNotificationOpeningItsScreen() {
        // Seven pushes but only six notifications: ids run 1 to 6 in push order, and the Poll
        // push, last, must post nothing and leave the stored counter at 6.
        push(data("playerRecord", PLAYER));
        push(data("matchSummary", "match_id", "5"));
        push(data("pointTable"));
        push(data("LiveScore"));
        push(data("General"));
        push(data("nextMatch"));
        push(data("Poll"));

        assertTapOpens(1, PlayerRecordActivity.class, data("playerRecord", PLAYER));
        assertTapOpens(2, MatchSummaryActivity.class, data("matchSummary", "match_id", "5"));
        assertTapOpens(3, PointTableActivity.class, data("pointTable"));
        assertTapOpens(4, LiveMatchActivity.class, data("LiveScore"));
        assertTapOpens(5, MainActivity.class, data("General"));
        assertTapOpens(6, MainActivity.class, data("nextMatch"));
        assertEquals(6, shadowManager().getAllNotifications().size());
        assertEquals(6, RuntimeEnvironment.getApplication().getSharedPreferences(Utils.PREF_NAME, Context.MODE_PRIVATE)
                .getInt("notification_id", 0));
    }

    /** A data-only push still posts its notification; a push without a type posts nothing. */
    @Test
    public void dataOnlyOrTypelessPush() {
        Map<String, String> data = data("pointTable");
        // Title and body are null here, so the notification must be built from the data map alone.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("/topics/asiacup", data, null, null));
        // The same map is pushed again with no keys left; it must not add a second notification,
        // hence the count of 1 below.
        data.remove("type");
        push(data);

        Intent intent = shadowOf(shadowManager().getNotification(1).contentIntent).getSavedIntent();
        assertEquals(PointTableActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, shadowManager().getAllNotifications().size());
    }

    /** Pushes of one type each keep their own extras, and a tap on one leaves the others live. */
    @Test
    public void pushesOfOneTypeKeepOwnTaps() throws Exception {
        // Every extra differs from PLAYER, so extras overwritten between two playerRecord
        // notifications would show in the asserts below.
        Map<String, String> shakib = data("playerRecord", "player_name", "Shakib Al Hasan", "role", "All-rounder",
                "team_name", "Bangladesh", "img", "shakib.png");
        push(data("matchSummary", "match_id", "5"));
        push(data("matchSummary", "match_id", "7"));
        push(data("playerRecord", PLAYER));
        push(shakib);
        push(data("pointTable"));
        push(data("pointTable"));

        assertTapOpens(1, MatchSummaryActivity.class, data("matchSummary", "match_id", "5"));
        assertTapOpens(2, MatchSummaryActivity.class, data("matchSummary", "match_id", "7"));
        assertTapOpens(3, PlayerRecordActivity.class, data("playerRecord", PLAYER));
        assertTapOpens(4, PlayerRecordActivity.class, shakib);
        // `PendingIntent.send()` throws CanceledException for a cancelled intent, which fails the
        // test. So all six taps must stay sendable, and tapping one must not cancel the others.
        for (int id = 1; id <= 6; id++) {
            shadowManager().getNotification(id).contentIntent.send();
        }
    }

    /**
     * `type` is passed apart from `extras` because a Poll tap expects no type extra even though
     * its map has one. The five data keys are compared both ways, so an extra that is absent from
     * the map must also be absent from the started intent.
     */
    private void assertRoute(Class<?> screen, String type, Map<String, String> extras) {
        Utils.navItemPosition = 2;
        Activity splash = Screens.launch(SplashActivity.class, tap(extras));
        // Advances the looper clock by two seconds so the splash's delayed start runs;
        // `Screens.followSplash` does the same.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent started = Screens.started(splash);

        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(type, started.getStringExtra("type"));
        for (String key : new String[]{"player_name", "role", "team_name", "img", "match_id"}) {
            assertEquals(key, extras.get(key), started.getStringExtra(key));
        }
        assertTrue(splash.isFinishing());
        assertEquals(0, Utils.navItemPosition);
    }

    /**
     * A new service instance per message. The title "Title " + type lets `assertTapOpens` tie a
     * notification back to its message; a typeless map gives "Title null".
     */
    private void push(Map<String, String> data) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage("/topics/asiacup", data, "Title " + data.get("type"), "Body"));
    }

    /**
     * Looks the notification up by its id, then checks the title and the saved intent's target. It
     * also checks all six keys, so any extra missing from `data` must be missing from the intent
     * too.
     */
    private void assertTapOpens(int id, Class<?> screen, Map<String, String> data) {
        Notification notification = shadowManager().getNotification(id);
        assertEquals("Title " + data.get("type"), shadowOf(notification).getContentTitle().toString());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (String key : new String[]{"type", "player_name", "role", "team_name", "img", "match_id"}) {
            assertEquals(key, data.get(key), intent.getStringExtra(key));
        }
    }

    /**
     * The shadow records every notification the app posts, keyed by id, which
     * `getNotification(id)` reads.
     */
    private static ShadowNotificationManager shadowManager() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * `pairs` must have an even length, or `pairs[i + 1]` throws ArrayIndexOutOfBoundsException;
     * `data("matchSummary", "match_id", "5")` gives {type=matchSummary, match_id=5}. A fresh
     * HashMap each call, so callers may change it.
     */
    private static Map<String, String> data(String type, String... pairs) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Copies each entry as a String extra, giving the splash the same shape of extras that the
     * notification posts carry.
     */
    private static Intent tap(Map<String, String> data) {
        Intent intent = new Intent();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        return intent;
    }
}
