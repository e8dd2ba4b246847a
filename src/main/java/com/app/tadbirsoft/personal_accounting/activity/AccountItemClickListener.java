/*
 * Turns a tap on an operation row into edit mode. It records the row position in Global, takes the
 * matching TransactionDetails from the activity's operations list, and then asks the activity to
 * open and fill its entry panel.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
	final AccountActivity activity;

	AccountItemClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Global.selectedPosition = position;
		this.activity.isEditMode = true;
		// The cast assumes that operations holds a TransactionDetails at this position; any other
		// element type throws ClassCastException.
		this.activity.transaction = (TransactionDetails) this.activity.operations.get(position);
		// The entry panel is shown first, then its accounts and fields are filled from transaction.
		this.activity.prepareNewOperation();
		this.activity.loadAccountFields();
		this.activity.loadOperationDetails();
	}
}
