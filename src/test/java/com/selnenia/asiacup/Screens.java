package com.selnenia.asiacup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnenia.asiacup.utils.Utils;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import tournament.TournamentServer;

/** Test helper: starts screens as the app starts them and waits for the server's answers. */
public final class Screens {

    /**
     * Static helpers only; no instances.
     */
    private Screens() {
    }

    /**
     * Robolectric makes a new Application for every test, so providers are installed again
     * whenever the instance changes.
     */
    private static Application providersInstalledFor;
    private static TournamentServer server;
    /**
     * Set by stopServer so that the next startServer makes a new server rather than handing back
     * the stopped one.
     */
    private static boolean serverStopped;

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    /** Starts the activity and hands back its controller, for a later recreate or destroy. */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // The server is started on first use and then kept for the rest of the run.
        if (server == null) {
            startServer();
        }
        installProviders();
        // setup() drives the activity through create, start, resume and visible, as a real start
        // does.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Clears the selection state that Utils keeps for the whole process, as a fresh start of the app has it. */
    public static void freshApp() {
        // Every test class calls this in @Before, so a tab, list or origin left in Utils by one
        // test can't shape the next.
        Utils.navItemPosition = 0;
        Utils.groupTabPosition = 0;
        Utils.teamTabPosition = 0;
        Utils.matchesList.clear();
        Utils.playerRecordBatting = null;
        Utils.playerRecordBowling = null;
        Utils.openTeamActivityFrom = "";
        Utils.detailMatchFrom = "";
    }

    /** Starts the stand-in tournament server, at the port of the API URL the build gives the app. */
    public static TournamentServer startServer() {
        if (server == null || serverStopped) {
            // The property must be set: without it URI.create throws NullPointerException, and a
            // URL with no port gives -1.
            server = TournamentServer.start(URI.create(System.getProperty("asiacup.api.url")).getPort());
            serverStopped = false;
        }
        return server;
    }

    /** Stops the stand-in server until startServer() is called again. */
    public static void stopServer() {
        // Starts one first if none is running, so there is always a server to stop.
        startServer().stop();
        serverStopped = true;
    }

    /** Robolectric doesn't start the manifest's content providers as the system does at app start. */
    private static void installProviders() {
        // Identity comparison: the same Application gets its providers only once.
        if (providersInstalledFor != RuntimeEnvironment.getApplication()) {
            providersInstalledFor = RuntimeEnvironment.getApplication();
            Robolectric.setupContentProvider(PicassoProvider.class);
        }
    }

    /** Starts the activity that the given one started last, with that intent. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = started(from);
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        // Needs an explicit component; an implicit intent has none and fails here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** The intent of the activity started last (Robolectric hands them out newest first; older ones are dropped). */
    public static Intent started(Activity from) {
        Intent last = shadowOf(from).getNextStartedActivity();
        // Draining the queue also keeps a later call from seeing these older intents.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // drop the older ones
        }
        return last;
    }

    /** Taps the row at the position of the list with the given id. */
    public static void tap(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Throws NullPointerException if that row isn't laid out; the callers use tall screens for
        // this reason.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Lets the splash screen's delay pass and starts the screen it chose. */
    public static Activity followSplash(Activity splash) throws ClassNotFoundException {
        // Assumes the splash's delay is 2 s of looper time or less.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        return next(splash);
    }

    /** Runs the main looper until the condition holds, while server answers arrive. */
    public static void waitFor(BooleanSupplier condition) {
        // Wall-clock limit of 10 s, because the answers arrive on other threads in real time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idleBriefly();
        }
    }

    /** Runs the main looper for a while so that pending answers are handled. */
    public static void settle() {
        // Always takes the full 1.5 s, even when nothing is pending.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            idleBriefly();
        }
    }

    private static void idleBriefly() {
        // Runs what is queued; the sleep lets other threads post their answers, and the second
        // idle handles them.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set for the caller.
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static CharSequence title(Activity activity) {
        return ((AppCompatActivity) activity).getSupportActionBar().getTitle();
    }

    /** The texts of every shown TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks the ancestors, so nothing under a hidden parent is collected.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are skipped, so joined rows get no double spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Connects or disconnects the mobile network that the app sees. */
    public static void setMobileConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.DetailedState detail = connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED;
        // The mobile network is reported as available and connected, or neither, with both states
        // matching.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_MOBILE, 0, connected, state));
    }
}
