/*
 * Supplies the pages of a view pager from two parallel lists filled by addFragment, so index i in
 * fragments matches index i in titles.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import java.util.ArrayList;
import java.util.List;

class BillMessagesPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	private final List fragments;
	private final List titles = new ArrayList();

	public BillMessagesPagerAdapter(BillMessagesActivity activity, android.support.v4.app.FragmentManager fragmentManager) {
		super(fragmentManager);
		this.fragments = new ArrayList();
	}

	/**
	 * Pages must be added before the pager asks for them. getCount reports the fragment count, and
	 * getPageTitle reads the same index from titles.
	 */
	public void addFragment(android.support.v4.app.Fragment fragment, String title) {
		try {
			this.fragments.add(fragment);
			this.titles.add(title);
		} catch (Exception e) {
			e.getMessage();
		}

	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public android.support.v4.app.Fragment getItem(int position) {
		return (android.support.v4.app.Fragment) this.fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return (CharSequence) this.titles.get(position);
	}
}
