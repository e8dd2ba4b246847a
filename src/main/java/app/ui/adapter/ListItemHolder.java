/*
 * Draws a BalanceItem row: the gap area is shown or removed by the adapter's static flag, Address
 * goes to the list text, and Balance is formatted into the sum text.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

class ListItemHolder {
    public ViewGroup gapLayout;
    public TextView listText;
    public TextView sumText;

    public ListItemHolder(View convertView){
        gapLayout = (ViewGroup) convertView.findViewById(R.id.layoutGap);

        ViewGroup content = (ViewGroup) convertView.findViewById(R.id.layoutContent);
        listText = (TextView) convertView.findViewById(R.id.lblListItem);
        sumText = (TextView) convertView.findViewById(R.id.lblSumItem);
    }

    public void bind(BalanceItem dataModel){

        try{
            // ListItemAdapter sets showGap to its own value just before each bind.
            if(ListItemAdapter.showGap == false){
                // GONE rather than INVISIBLE, so a hidden gap takes no room in the row.
                gapLayout.setVisibility(View.GONE);
            }else{
                gapLayout.setVisibility(View.VISIBLE);
            }

            listText.setText(dataModel.Address);
            listText.setTypeface(Typeface.MONOSPACE);
            // negative amounts show the minus sign after the number
            if (dataModel.Balance == null) {
                sumText.setText("");
            } else if (dataModel.Balance.toString().contains("-")) {
                // Every "-" is stripped before formatting, so a Balance of -1500 shows as
                // formatPrice("1500") followed by " -".
                sumText.setText(Global.formatPrice(dataModel.Balance.toString().replace("-", "")) + " -");
            } else {
                sumText.setText(Global.formatPrice(dataModel.Balance.toString()));
            }

            sumText.setTypeface(Typeface.SANS_SERIF);

        }catch (Exception ex){ex.getMessage();}
    }
}
