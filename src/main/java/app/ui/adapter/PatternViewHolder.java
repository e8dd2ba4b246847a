/*
 * Holds references to the bill-number and pay-number pattern labels found in a row view. It sets
 * no content itself.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;

class PatternViewHolder {
    public TextView billNumberPatternView;
    public TextView payNumberPatternView;

    public PatternViewHolder(View view) {
        billNumberPatternView = (TextView) view.findViewById(R.id.lblBillNumberPattern);
        payNumberPatternView = (TextView) view.findViewById(R.id.lblPayNumberPattern);
    }
}
