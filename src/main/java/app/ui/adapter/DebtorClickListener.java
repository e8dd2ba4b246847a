/*
 * Handles taps on the debtor half of a transaction row exactly as CreditorClickListener does: it
 * keeps the holder, record and position from bind time and passes them to
 * TransactionViewHolder.openOperation.
 */
package app.ui.adapter;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;

class DebtorClickListener implements View.OnClickListener {
    final TransactionViewHolder holder;
    final TransactionDetails operation;
    final int position;

    DebtorClickListener(TransactionViewHolder holder, TransactionDetails operation, int position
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
