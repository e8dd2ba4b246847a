/*
 * Shows a list of CategoryItem entries as rows of the adapter_bill_sms_pattern layout. Each item's
 * Code and Description go into two text views of a PatternViewHolder, and rows are inflated once
 * and then reused through the view's tag.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.CategoryItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.List;

public class BillSmsPatternAdapter  extends ArrayAdapter<CategoryItem> {

    public BillSmsPatternAdapter(List<CategoryItem> patternList) {
        super(Global.appContext, R.layout.adapter_bill_sms_pattern, patternList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            CategoryItem bsi = getItem(position);
            PatternViewHolder viewHolder ;
            // A new row is inflated only when there is no view to recycle; its holder is stored as
            // the tag so later calls skip the view lookups.
            if (convertView == null) {
                convertView = Global.inflater.inflate(R.layout.adapter_bill_sms_pattern,parent,false);
                viewHolder = new PatternViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PatternViewHolder) convertView.getTag();
            }
            try {
                viewHolder.billNumberPatternView.setText(bsi.Code);
                viewHolder.payNumberPatternView.setText(bsi.Description);
            } catch (Exception ex) {
                String s = ex.getMessage();
            }
        } catch (Exception e) {
            String s = e.getMessage();
        }
        return convertView;
    }
}
