/*
 * Caches the labels of one detail row and fills them from a transaction record: a short date, the
 * time, the category, the formatted amount and a fixed light background.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

class OperationDetailViewHolder {
    public ViewGroup layoutMain;
    public TextView dateLabel;
    public TextView descLabel;
    public TextView timeLabel;
    public TextView priceLabel;

    public OperationDetailViewHolder(View view) {
        layoutMain = (ViewGroup) view.findViewById(R.id.layoutMain);
        timeLabel = (TextView) view.findViewById(R.id.lblTime);
        dateLabel = (TextView) view.findViewById(R.id.lblDate);
        descLabel = (TextView) view.findViewById(R.id.lblDesc);
        priceLabel = (TextView) view.findViewById(R.id.lblPrice);
    }

    public void bind(TransactionDetails operation) {
        try {
            // Opening-account records whose date contains the literal 1390, in plain or
            // Global.normalize form, show no date.
            if ((operation.Date.contains("1390") || operation.Date.contains(Global.normalize("1390"))) && operation.Account.equals(Global.getOpeningAccountCode())) {
                dateLabel.setText("");

            } else {

                // Date must have at least eight characters. Characters 2 to 7 become three
                // two-character parts, so 12345678 shows as 34/56/78. A shorter date throws, and
                // the catch leaves the remaining labels as they were.
                dateLabel.setText(operation.Date.substring(2, 4) + "/"
                        + operation.Date.substring(4, 6) + "/"
                        + operation.Date.substring(6, 8));
            }
            dateLabel.setTypeface(Typeface.SANS_SERIF);
            timeLabel.setText(operation.Time);
            timeLabel.setTypeface(Typeface.SANS_SERIF);
            descLabel.setText(operation.Category);
            descLabel.setTypeface(Typeface.MONOSPACE);
            priceLabel.setTypeface(Typeface.SANS_SERIF);
            priceLabel.setText(Global.formatPrice(operation.Amount.toString()));
            // The background is reset on each bind rather than left to the layout.
            layoutMain.setBackgroundColor(Global.context.getResources().getColor(R.color.default_light_back));
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
