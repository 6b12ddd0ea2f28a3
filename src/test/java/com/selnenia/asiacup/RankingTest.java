/*
 * Checks the Ranking tab of MainActivity across its Test, ODI and T20 formats, comparing each
 * row's joined texts. For example, "1. India 36 4116 114" is rank, team and three figures, with
 * rows expected by highest last figure. A second test covers the list under strain: a failed first
 * load followed by retry, the fragment's view being destroyed and made again, and a tab switch
 * whose answer arrives after another tab was chosen. It checks that the rows shown always belong
 * to the expected format.
 */
package com.selnenia.asiacup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selnenia.asiacup.activities.MainActivity;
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
 * The tall screen keeps all eleven ODI rows laid out, so `rows` finds a view holder for each
 * position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class RankingTest {

    @Before
    public void setUp() {
        Screens.freshApp();
    }

    /** The Ranking tab opens on Test and its ODI and T20 tabs show theirs, highest rating first. */
    @Test
    public void rankingTabShowsEachFormat() throws Exception {
        // Position 3 makes MainActivity open on the Ranking tab.
        Utils.navItemPosition = 3;
        Activity main = Screens.launch(MainActivity.class, new Intent());
        assertEquals("Team Ranking", Screens.title(main).toString());
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The adapter is only set once the server's answer arrives.
        Screens.waitFor(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("1. India 36 4116 114", "2. South Africa 36 3814 106", "3. England 44 4617 105",
                "4. Australia 34 3499 103", "5. New Zealand 27 2754 102", "6. Sri Lanka 37 3462 94",
                "7. Pakistan 26 2287 88", "8. Bangladesh 24 1843 77", "9. West Indies 30 2275 76",
                "10. Zimbabwe 8 12 2"), rows(list));

        main.findViewById(R.id.tv_ranking_odi).performClick();
        // The list is not visible while a format is loading, so visibility marks the new format's
        // rows as ready.
        Screens.waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("1. England 49 6220 127", "2. India 53 6602 125", "3. New Zealand 40 4488 112",
                "4. South Africa 41 4518 110", "5. Pakistan 39 4025 103", "6. Australia 36 3699 103",
                "7. Bangladesh 34 3148 93", "8. Sri Lanka 53 4291 81", "9. West Indies 35 2665 76",
                "10. Afghanistan 30 1890 63", "11. Zimbabwe 37 1987 54"), rows(list));

        main.findViewById(R.id.tv_ranking_t20).performClick();
        Screens.waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("1. Pakistan 33 4450 135", "2. India 38 4747 125", "3. Australia 25 2998 120",
                "4. England 22 2603 118", "5. West Indies 26 3068 118", "6. New Zealand 25 2943 118",
                "7. South Africa 23 2692 117", "8. Afghanistan 26 2965 114", "9. Sri Lanka 33 3050 92",
                "10. Bangladesh 22 1681 76"), rows(list));
    }

    /** The list keeps to the highlighted tab: when its view is made again, and when a left tab's answer comes late. */
    @Test
    public void listKeepsToHighlightedTab() {
        Utils.navItemPosition = 3;
        // With the server stopped, the first load fails and the retry button appears; the server
        // is back before ODI is chosen, so that load succeeds.
        Screens.stopServer();
        Activity main = Screens.launch(MainActivity.class, new Intent());
        Screens.waitFor(() -> main.findViewById(R.id.btn_retry).isShown());
        Screens.startServer();
        main.findViewById(R.id.tv_ranking_odi).performClick();
        Screens.waitFor(() -> main.findViewById(R.id.recycler_view).isShown());
        // As a pager does with a page out of reach: the fragment stays, its view is made again.
        FragmentManager fragments = ((AppCompatActivity) main).getSupportFragmentManager();
        Fragment ranking = fragments.findFragmentById(R.id.frame_container);
        // `commitNow` runs each step at once, so by the next line the old view is gone and a new
        // one has been created for the same fragment instance.
        fragments.beginTransaction().detach(ranking).commitNow();
        fragments.beginTransaction().attach(ranking).commitNow();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> list.getAdapter() != null);
        // The first row expected after the view is made again is the Test list's, not ODI's.
        assertEquals("1. India 36 4116 114", rows(list).get(0));

        // T20 is clicked and then Test at once, so the T20 answer can arrive after Test is chosen;
        // the first row must still be Test's once loading ends.
        main.findViewById(R.id.tv_ranking_t20).performClick();
        main.findViewById(R.id.tv_ranking_test).performClick();
        Screens.waitFor(() -> !main.findViewById(R.id.progressbar).isShown());
        assertEquals("1. India 36 4116 114", rows(list).get(0));
    }

    private static List<String> rows(RecyclerView list) {
        // Settles first, so any answer still pending is bound before the rows are read.
        Screens.settle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(String.join(" ", Screens.texts(list.findViewHolderForAdapterPosition(i).itemView)));
        }
        return rows;
    }
}
