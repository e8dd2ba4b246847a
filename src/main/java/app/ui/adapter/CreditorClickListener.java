/*
 * Handles taps on the creditor half of a transaction row: it keeps the holder, record and position
 * captured when the row was bound and passes them to TransactionViewHolder.openOperation.
 */
package app.ui.adapter;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;

class CreditorClickListener implements View.OnClickListener {
    final TransactionViewHolder holder;
    final TransactionDetails operation;
    final int position;

    CreditorClickListener(TransactionViewHolder holder, TransactionDetails operation, int position
    ) {
        this.holder = holder;
        this.operation = operation;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // An exception thrown while opening is caught and dropped here.
        try {
            holder.openOperation(operation, position);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
