package com.app.tadbirsoft.personal_accounting.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the grid adapters. It keeps its own copy of the items and gives each item a stable id,
 * so DynamicGridView can find a cell again after reorder() has moved it.
 */
public abstract class DynamicGridAdapterBase extends BaseAdapter {

	private final Context context;
	private final ArrayList<Object> items = new ArrayList<Object>();
	private final HashMap<Object, Long> ids = new HashMap<Object, Long>();
	private long nextId = 0;
	/**
	 * The column count the grid falls back on before it has laid out its columns.
	 */
	final int columnCount;

	protected DynamicGridAdapterBase(Context context, List<?> items, int columnCount) {
		this.context = context;
		this.columnCount = columnCount;
		if (items != null) {
			for (Object item : items) {
				this.items.add(item);
				ids.put(item, nextId++);
			}
		}
	}

	public Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (position < 0 || position >= items.size()) {
			return -1;
		}
		Long id = ids.get(items.get(position));
		return id == null ? -1 : id;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Moves the item at from to to; the items between shift by one place.
	 */
	public void reorder(int from, int to) {
		if (from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
			return;
		}
		items.add(to, items.remove(from));
		notifyDataSetChanged();
	}
}
