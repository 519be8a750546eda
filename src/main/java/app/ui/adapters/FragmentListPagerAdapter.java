/*
 * Serves a fixed, caller-built list of fragments to a ViewPager, one page per list entry, with the
 * page count taken from the list's current size.
 */
package app.ui.adapters;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;
	private Activity activity;

	public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments, Activity activity) {
		super(fm);
		this.fragments = fragments;
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int pos) {
		// Looks up by index, so pos must lie within the list's current size.
		return fragments.get(pos);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
