/*
 * Walks from the home list into PointTableActivity and checks the standings on each stage tab.
 * `assertShown` reads the stage label, confirms that only the chosen tab is drawn white, and joins
 * each row's texts with spaces. For example, it compares "1. India 2 2 0 0 0 4 +0.766" against the
 * expected rows. The tall screen qualifier keeps every row laid out, so a view holder exists for
 * each adapter position.
 */
package com.selnenia.asiacup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selnenia.asiacup.activities.MainActivity;
import com.selnenia.asiacup.activities.PointTableActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class PointTableTest {

    @Before
    public void setUp() {
        Screens.freshApp();
    }

    /** Home's Point Table row opens the standings worked out from the finished matches, tab by tab. */
    @Test
    public void pointTableShowsEachStageOnItsTab() throws Exception {
        Activity home = Screens.launch(MainActivity.class, new Intent());
        // Position 2 of the home list is the Point Table row.
        Screens.tap(home, R.id.recycler_view, 2);
        Activity table = Screens.next(home);
        assertTrue(table instanceof PointTableActivity);
        assertEquals("Point Table", Screens.title(table).toString());

        View page = ((AppCompatActivity) table).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_point_table).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The standings come from the server, so this waits until the first row is bound before
        // reading.
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertShown(page, R.id.tv_group_a_pt, "Group A", Arrays.asList(
                "1. India 2 2 0 0 0 4 +0.766",
                "2. Pakistan 2 1 1 0 0 2 +0.187",
                "3. Hong Kong 2 0 2 0 0 0 -0.944"));

        page.findViewById(R.id.tv_group_b_pt).performClick();
        // The list already holds rows from the previous tab, so a fixed settle is used to let the
        // new stage's rows replace them, not a wait on view holders.
        Screens.settle();
        assertShown(page, R.id.tv_group_b_pt, "Group B", Arrays.asList(
                "1. Afghanistan 2 2 0 0 0 4 +0.525",
                "2. Bangladesh 2 1 1 0 0 2 +0.049",
                "3. Sri Lanka 2 0 2 0 0 0 -0.570"));

        page.findViewById(R.id.tv_super_four_pt).performClick();
        Screens.settle();
        assertShown(page, R.id.tv_super_four_pt, "Super Four", Arrays.asList(
                "1. India 0 0 0 0 0 0 +0.000",
                "2. Bangladesh 0 0 0 0 0 0 +0.000",
                "3. Pakistan 0 0 0 0 0 0 +0.000",
                "4. Afghanistan 0 0 0 0 0 0 +0.000"));
    }

    private static void assertShown(View page, int tab, String stage, List<String> rows) {
        assertEquals(stage, ((TextView) page.findViewById(R.id.tv_group_name)).getText().toString());
        for (int id : new int[]{R.id.tv_group_a_pt, R.id.tv_group_b_pt, R.id.tv_super_four_pt}) {
            int color = ((TextView) page.findViewById(id)).getCurrentTextColor();
            // Holds both ways: the chosen tab must be white, and every other tab must not be.
            assertEquals(id == tab, color == Color.WHITE);
        }
        RecyclerView list = page.findViewById(R.id.recycler_view);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // `findViewHolderForAdapterPosition` returns null for a row that is not laid out,
            // which would throw here; the tall qualifier prevents that.
            shown.add(String.join(" ", Screens.texts(list.findViewHolderForAdapterPosition(i).itemView)));
        }
        assertEquals(rows, shown);
    }
}
