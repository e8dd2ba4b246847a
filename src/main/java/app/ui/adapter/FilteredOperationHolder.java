/*
 * Fills one filtered-operation row from a TransactionDetails: amount, category text, a background
 * chosen by whether the property account is the target or the source, a short date with the time,
 * and a delete click handler. Everything in bind runs inside one try, so a failure part way leaves
 * the remaining views as the recycled row had them.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

class FilteredOperationHolder {

    public TextView priceText;
    public TextView dateText;
    public TextView descText;
    public ViewGroup mainLayout;
    public ViewGroup deleteLayout;

    public FilteredOperationHolder(View convertView){
        deleteLayout = (ViewGroup)convertView.findViewById(R.id.layoutDelete);
        mainLayout = (ViewGroup)convertView.findViewById(R.id.layoutMain);
        dateText = (TextView) convertView.findViewById(R.id.lblDateTime);
        descText = (TextView) convertView.findViewById(R.id.lblDesc);
        priceText = (TextView) convertView.findViewById(R.id.lblPrice);
    }

    public void bind(TransactionDetails operation){
        try{
            priceText.setText(Global.formatPrice(operation.Amount.toString()));
            priceText.setTypeface(Typeface.SANS_SERIF);
            descText.setTypeface(Typeface.MONOSPACE);

            descText.setText(" "+operation.Category);
            // Account is tested first, so a row whose Account and Source both equal the property
            // code gets the red back; an empty Category is then replaced by the sales_of_assets
            // text here, and by buy_assets in the green case.
            if(operation.Account.equals(Global.getPropertyAccountCode())){
                if(operation.Category.equals("")){
                    descText.setText(Global.context.getResources().getString(R.string.sales_of_assets));
                }
                mainLayout.setBackgroundColor(Global.context.getResources().getColor(R.color.red_light_back_));
            }else if(operation.Source.equals(Global.getPropertyAccountCode())){
                if(operation.Category.equals("")){
                    descText.setText(Global.context.getResources().getString(R.string.buy_assets));
                }
                mainLayout.setBackgroundColor(Global.context.getResources().getColor(R.color.green_light_back_));
            }else{
                mainLayout.setBackgroundColor(Global.context.getResources().getColor(R.color.default_adapter_back));
            }

            String dateTime = operation.Date;
            try {
                // Date is read by position: characters 2-3, 4-5 and 6-7 become the shown value, so
                // "abcdefgh" shows as "cd/ef/gh"; a value shorter than 8 characters throws here
                // and is shown unchanged.
                String year = dateTime.substring(2, 4);
                String mounth = dateTime.substring(4, 6);
                String day = dateTime.substring(6, 8);
                dateTime = year + "/" + mounth + "/" + day;
            }catch (Exception ex){ex.getMessage();}
            dateText.setText(dateTime + "   " + operation.Time);

            // A new listener on every bind ties the delete tap to the operation now shown, not to
            // the one a recycled row showed before.
            deleteLayout.setOnClickListener(new FilteredOperationDeleteClickListener(this, operation));

        }catch (Exception ex){ex.getMessage();}
    }

}
