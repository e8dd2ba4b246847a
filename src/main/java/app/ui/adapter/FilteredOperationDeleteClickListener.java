package app.ui.adapter;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;

/**
 * Passes the bound transaction's Title to the shared FilteredOperationAdapter callback. The holder
 * argument is not kept.
 */
class FilteredOperationDeleteClickListener implements View.OnClickListener {

    final TransactionDetails operation;

    FilteredOperationDeleteClickListener(FilteredOperationHolder holder, TransactionDetails operation){
        this.operation = operation;
    }

    @Override
    public void onClick(View v) {
        FilteredOperationAdapter.callback.onItemAction(operation.Title);
    }
}
