package com.app.tadbirsoft.personal_accounting.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * fragments and titles are parallel lists: index i in each describes the same page. Add pages only
 * through addFragment.
 */
class BillMessagesPagerAdapter extends android.support.v4.app.V {
	private final List fragments;
	private final List titles = new ArrayList();

	public BillMessagesPagerAdapter(BillMessagesActivity activity, android.support.v4.app.z fragmentManager) {
		super(fragmentManager);
		this.fragments = new ArrayList();
	}

	public void addFragment(android.support.v4.app.r fragment, String title) {
		try {
			this.fragments.add(fragment);
			this.titles.add(title);
		} catch (Exception e) {
			e.getMessage();
		}

	}

	@Override
	public int c() {
		return this.fragments.size();
	}

	@Override
	public android.support.v4.app.r l(int position) {
		return (android.support.v4.app.r) this.fragments.get(position);
	}

	@Override
	public CharSequence e(int position) {
		return (CharSequence) this.titles.get(position);
	}
}
