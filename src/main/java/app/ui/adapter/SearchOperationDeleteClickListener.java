/*
 * Sends the Title of one search-result operation to SearchOperationAdapter.callback when its
 * delete control is tapped. Only the operation is kept from the constructor.
 */
package app.ui.adapter;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;

class SearchOperationDeleteClickListener implements View.OnClickListener {

    final TransactionDetails operation;

    SearchOperationDeleteClickListener(SearchOperationViewHolder holder, final TransactionDetails model) {
        this.operation = model;
    }

    @Override
    public void onClick(View v) {
        SearchOperationAdapter.callback.onItemAction(operation.Title);
    }
}
