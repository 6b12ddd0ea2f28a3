package com.selnenia.asiacup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;

import com.selnenia.asiacup.activities.MainActivity;
import com.selnenia.asiacup.activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Screens.freshApp();
    }

    @Test
    public void splashLeadsToHomeTabWithItsMenu() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity main = Screens.followSplash(Screens.launch(SplashActivity.class, launch));

        assertTrue(main instanceof MainActivity);
        assertEquals("Home", Screens.title(main).toString());
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation_view);
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        List<String> texts = Screens.texts(main.findViewById(R.id.frame_container));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "Teams", "Recent Matches", "Point Table", "Share", "Rate Us", "More Apps")));
    }
}
