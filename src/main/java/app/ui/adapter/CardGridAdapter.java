package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridAdapterBase;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;

import java.util.List;

/*
 * Grid adapter that shows the account cards.
 */
public class CardGridAdapter extends DynamicGridAdapterBase {
	/**
	 * CardGridAdapter constructor
	 *
	 * @param context the context which owns this
	 * @param items   the objects to be displayed in the grid
	 * @param columnCount
	 *            the number of columns for this grid
	 */
	public CardGridAdapter(final Context context, final List<?> items,
			final int columnCount) {
		// columnCount goes to DynamicGridAdapterBase.
		super(context, items, columnCount);
	}

	/**
	 * This creates the view for each item in the grid.
	 */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

    	AccountCardHolder holder ;

        try {
            if (convertView != null) {

                // A recycled card already carries the holder set in its tag when it was first
                // inflated.
                holder = (AccountCardHolder) convertView.getTag();
            } else {
                // Inflated with no parent, so the root's XML layout params are dropped and the
                // params set below apply instead.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_card, null);
                try {
					// Card height is the column width divided by 3.3, e.g. 330 px wide gives 100
					// px tall; if parent is not a DynamicGridView the default params stay.
					int width = ((DynamicGridView) parent).getColumnWidth();
					double height = width / 3.3;
					float size = (float) height;
					convertView.setLayoutParams(new AbsListView.LayoutParams(width, (int) size));
				}
				catch (Exception e){
                	String msg = e.getMessage();
				}
                holder = new AccountCardHolder(this, convertView, null);
                convertView.setTag(holder);
            }

            // Items must be WalletInfo; any other type throws and the row is returned unbound.
            holder.bind((WalletInfo) getItem(position));
        }
        catch (Exception e){
            String msg = e.getMessage();
        }
        return convertView;
    }
}
