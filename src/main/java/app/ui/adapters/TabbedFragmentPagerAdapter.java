/*
 * Backs a tabbed ViewPager with fragments and titles added in pairs by the caller, so index i of
 * both lists describes the same tab. The typed getters cast the fragment at a position for callers
 * that know which kind sits there. instantiateItem keeps the list pointing at the fragment the
 * pager actually shows.
 */
package app.ui.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivalio.fragments.NLevelWorkFlowFragment;
import com.mivalio.modules.merchantCatalog.fragment.MerchantCatalogFragment;

import java.util.ArrayList;
import java.util.List;

public class TabbedFragmentPagerAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments = new ArrayList<>();
	private final List<String> titles = new ArrayList<>();

	public TabbedFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Fragments and titles are appended together so their indices stay aligned; tabs added after
	 * the pager is attached need notifyDataSetChanged.
	 */
	public void addFragment(Fragment fragment, String title) {
		fragments.add(fragment);
		titles.add(title);
	}

	/**
	 * The cast throws ClassCastException if the fragment at this position is of another type.
	 */
	public NLevelWorkFlowFragment getWorkFlowFragment(int position) {
		return (NLevelWorkFlowFragment) fragments.get(position);
	}

	public MerchantCatalogFragment getCatalogFragment(int position) {
		return (MerchantCatalogFragment) fragments.get(position);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	/**
	 * A tab the system re-created is shown in place of the one added, so the list holds it from then
	 * on.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		fragments.set(position, fragment);
		return fragment;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Reads the title added with the fragment at the same index.
		return titles.get(position);
	}
}
