/*
 * Lists TransactionDetails rows with the adapter_person_operation layout, inflating through the
 * shared Global.inflater and reusing a PersonOperationViewHolder stored in each view's tag. The
 * person id given to the constructor lands in a static field, so every instance sees the id from
 * the most recently created adapter.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

public class PersonOperationAdapter extends ArrayAdapter {
    static String personId;

    public PersonOperationAdapter(ArrayList list, String currentPersonId) {
        super(Global.appContext, R.layout.adapter_person_operation, list);
        personId = currentPersonId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonOperationViewHolder holder;
        try {
            TransactionDetails itemData = (TransactionDetails) getItem(position);
            if (convertView != null) {
                holder = (PersonOperationViewHolder) convertView.getTag();
            } else {
                // Inflating against the parent without attaching gives the row layout parameters
                // suited to the list while leaving it to the list to add.
                convertView = Global.inflater.inflate(R.layout.adapter_person_operation, parent, false);
                holder = new PersonOperationViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder.bind(itemData);
        } catch (Exception e) {
            e.getMessage();
        }
        return convertView;
    }
}
