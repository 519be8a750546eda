package app.orderhistory;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the home screen, one fragment each, in the order given.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;

    public HomePagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        // the pages refresh themselves when shown (setUserVisibleHint)
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
