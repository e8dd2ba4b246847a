package app.ui.adapter;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;

/**
 * Sends a "Delete" action with the operation's Title and row position to the adapter's shared
 * listener. The view holder argument is not kept.
 */
class OperationRowDeleteClickListener implements View.OnClickListener {


    final TransactionDetails operation;
    final int position;

    OperationRowDeleteClickListener(OperationViewHolder viewManager, TransactionDetails operation, int position
    ) {

        this.operation = operation;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        OperationAdapter.listener.onItemAction(operation.Title, "Delete", position);
    }
}
