/*
 * Binds a BalanceItem to a row's two texts, Address in a monospace face and Balance in a
 * sans-serif one.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Like ListItemHolder but with no gap row, and Balance goes straight to formatPrice without
 * moving the minus sign.
 */
class ListItemRightHolder {

    public TextView listText;
    public TextView sumText;

    public ListItemRightHolder(View convertView){

        ViewGroup content = (ViewGroup) convertView.findViewById(R.id.layoutContent);
        listText = (TextView) convertView.findViewById(R.id.lblListItem);
        sumText = (TextView) convertView.findViewById(R.id.lblSumItem);
    }

    public void bind(BalanceItem dataModel){

        try{
            listText.setText(dataModel.Address);
            listText.setTypeface(Typeface.MONOSPACE);
            // A null Balance gives empty text, so a recycled row shows no old amount; otherwise a
            // Balance of -1500 reaches formatPrice as "-1500".
            sumText.setText(dataModel.Balance == null ? "" : Global.formatPrice(dataModel.Balance.toString()));
            sumText.setTypeface(Typeface.SANS_SERIF);

        }catch (Exception ex){ex.getMessage();}
    }
}
