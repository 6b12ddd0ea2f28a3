/*
 * Supplies the two pages of a match details pager: position 0 creates a MatchInfoFragment and
 * position 1 a ScorecardFragment. The page count comes from the caller, and any other position
 * falls back to a new MatchInfoFragment.
 */
package com.selnenia.asiacup.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selnenia.asiacup.fragments.MatchInfoFragment;
import com.selnenia.asiacup.fragments.ScorecardFragment;

public class ViewPagerDetailsAdapter extends FragmentPagerAdapter {

    private static final String TAG = "PAGER_DETAIL_ADAPTER";
    private int tabCount;

    public ViewPagerDetailsAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so
        // each call builds a fresh instance.
        switch (position) {
            case 0:
                MatchInfoFragment matchInfoFragment = new MatchInfoFragment();
                return matchInfoFragment;
            case 1:
                ScorecardFragment scorecardFragment = new ScorecardFragment();
                return scorecardFragment;
            default:
                return new MatchInfoFragment();
        }
    }

    @Override
    public int getCount() {
        // Whatever the caller passed. With 3, position 2 would get the default MatchInfoFragment.
        return tabCount;
    }
}
