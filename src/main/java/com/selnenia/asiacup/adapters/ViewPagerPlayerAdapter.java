/*
 * Supplies the three pages of a player pager: position 0 gives a PlayerInfoFragment, 1 a
 * PlayerBattingFragment and 2 a PlayerBowlingFragment. The number of pages is the tabCount passed
 * by the caller. Any position outside 0 to 2 gets another PlayerInfoFragment.
 */
package com.selnenia.asiacup.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selnenia.asiacup.fragments.PlayerBattingFragment;
import com.selnenia.asiacup.fragments.PlayerBowlingFragment;
import com.selnenia.asiacup.fragments.PlayerInfoFragment;

public class ViewPagerPlayerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "PAGER_PLAYER_ADAPTER";
    private int tabCount;

    public ViewPagerPlayerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps created fragments and asks for a new one only when a position
        // has none, so a new fragment is returned on every call.
        switch (position) {
            case 0:
                PlayerInfoFragment playerInfoFragment = new PlayerInfoFragment();
                return playerInfoFragment;
            case 1:
                PlayerBattingFragment playerBattingFragment = new PlayerBattingFragment();
                return playerBattingFragment;
            case 2:
                PlayerBowlingFragment playerBowlingFragment = new PlayerBowlingFragment();
                return playerBowlingFragment;
            default:
                return new PlayerInfoFragment();
        }
    }

    @Override
    public int getCount() {
        // Taken as given. A count of 2 hides the bowling page, and a count of 4 shows an extra
        // info page at position 3.
        return tabCount;
    }
}
