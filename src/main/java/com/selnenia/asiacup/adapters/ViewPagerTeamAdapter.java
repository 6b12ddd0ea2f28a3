/*
 * Supplies the three pages of a team pager: position 0 gives a SquadFragment, 1 a
 * SpecificTeamMatchesFragment and 2 a SpecificTeamPointTableFragment. The page count is the
 * tabCount handed in by the caller. Any position outside 0 to 2 falls back to a new SquadFragment.
 */
package com.selnenia.asiacup.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selnenia.asiacup.fragments.SpecificTeamMatchesFragment;
import com.selnenia.asiacup.fragments.SpecificTeamPointTableFragment;
import com.selnenia.asiacup.fragments.SquadFragment;

public class ViewPagerTeamAdapter extends FragmentPagerAdapter {

    private static final String TAG = "PAGER_TEAM_ADAPTER";
    private int tabCount;

    public ViewPagerTeamAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only for a position with no fragment yet, so each
        // call creates a new instance.
        switch (position) {
            case 0:
                SquadFragment squadFragment = new SquadFragment();
                return squadFragment;
            case 1:
                SpecificTeamMatchesFragment specificTeamMatchesFragment = new SpecificTeamMatchesFragment();
                return specificTeamMatchesFragment;
            case 2:
                SpecificTeamPointTableFragment specificTeamPointTableFragment = new SpecificTeamPointTableFragment();
                return specificTeamPointTableFragment;
            default:
                return new SquadFragment();
        }
    }

    @Override
    public int getCount() {
        // Taken as given. With a count above 3, each extra page is another SquadFragment, and a
        // count of 2 drops the point table page.
        return tabCount;
    }
}
