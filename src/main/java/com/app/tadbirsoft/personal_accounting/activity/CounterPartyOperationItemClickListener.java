/*
 * Turns a tap on a counterparty's operation row into an edit. A row is handed to AccountActivity
 * with an OperationType from 1 to 4, a title and its Title as OperationId when its Account has the
 * income prefix, its Source has the outcome prefix, or either one is the property account.
 * Opening-balance rows open AddPersonActivity instead. Every other row is edited in place:
 * CounterPartyActivity is switched to pay or take mode, its static cashAccount and selectedAccount
 * and its instance selectedParty are loaded from the databases, and fillFormFromOperation then
 * runs.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountDatabase;
import app.database.AccountsDatabase;
import app.database.PersonDatabase;

class CounterPartyOperationItemClickListener implements AdapterView.OnItemClickListener
{
	final CounterPartyActivity activity;

	CounterPartyOperationItemClickListener(CounterPartyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Global.selectedPosition and isEditing are set before any branch, so they stay set even
		// when the row is handed off to another screen.
		Global.selectedPosition = position;
		activity.isEditing = true;
		// The cast assumes every element of operations is a TransactionDetails. Account and Source
		// are then read with substring(0, 1), so both must be non-empty, or the click throws with
		// no catch here.
		activity.operation = (TransactionDetails) activity.operations.get(position);
		// Income and outcome operations are edited in AccountActivity, the rest here
		if (this.activity.operation.Account.substring(0, 1).equals(Global.getIncomePrefix()) || this.activity.operation.Account.equals(Global.getPropertyAccountCode()) || this.activity.operation.Source.substring(0, 1).equals(Global.getOutcomePrefix()) || this.activity.operation.Source.equals(Global.getPropertyAccountCode()))
		{
			Intent intent = new Intent(Global.currentActivity, AccountActivity.class);
			// The branches are tested in order, so a row matching several takes the first. For
			// example, a Source with the outcome prefix gives mode 1 even if Account is the
			// property account. The outer test is made of the same four conditions, so exactly one
			// branch runs.
			int mode = 1;
			String title = "";
			if (this.activity.operation.Source.substring(0, 1).equals(Global.getOutcomePrefix()))
			{
				// Outcome titles append Reference, while income titles append Note.
				title = Global.appContext.getResources().getString(R.string.outcome) + " " + this.activity.operation.Reference;
				mode = 1;
				intent.putExtra("OperationType", mode);
			} else if (this.activity.operation.Account.substring(0, 1).equals(Global.getIncomePrefix()))
			{
				title = Global.appContext.getResources().getString(R.string.income) + " " + this.activity.operation.Note;
				mode = 2;
				intent = new Intent(Global.currentActivity, AccountActivity.class);
				intent.putExtra("OperationType", mode);
			} else if (this.activity.operation.Source.equals(Global.getPropertyAccountCode()))
			{
				title = Global.appContext.getResources().getString(R.string.outcome) + " " + this.activity.operation.Reference;
				mode = 3;
				intent.putExtra("OperationType", mode);
			} else if (this.activity.operation.Account.equals(Global.getPropertyAccountCode()))
			{
				title = Global.appContext.getResources().getString(R.string.income) + " " + this.activity.operation.Note;
				mode = 4;
				intent.putExtra("OperationType", mode);
			}

			intent.putExtra("Title", title);
			// The row's Title field is what AccountActivity receives as the operation identifier.
			intent.putExtra("OperationId", this.activity.operation.Title);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Global.currentActivity.startActivity(intent);
		} else
		{
			AccountsDatabase db;
			// Person-account source. If Extra equals the selected person's Title, the row is a pay
			// with Account as the cash account. Otherwise it is a take with Source.
			if (this.activity.operation.Source.equals(Global.getReceivablesAccountCode()))
			{
				// A receivables row whose Account is the opening-balance account opens
				// AddPersonActivity for the person in Extra, and returns before the form is
				// filled.
				if (this.activity.operation.Account.equals(Global.getOpeningAccountCode()))
				{
					Intent i = new Intent(Global.currentActivity, AddPersonActivity.class);
					i.putExtra("DetailCode", this.activity.operation.Extra);
					Global.currentActivity.startActivity(i);
					return;
				}
				// This comparison needs activity.selectedPerson to be set; a null Extra or
				// selectedPerson throws, with no catch here.
				if (this.activity.operation.Extra.equals(this.activity.selectedPerson.Title))
				{
					// In pay mode, cashAccount is looked up from Account. Owner resolves to a
					// person when Account is receivables, otherwise to an account, and the other
					// of selectedParty and selectedAccount is set to null.
					this.activity.showPayMode();
					AccountDatabase accountDb = new AccountDatabase(Global.appContext);
					PersonDatabase personDb = new PersonDatabase(Global.appContext);
					db = new AccountsDatabase(Global.appContext);
					CounterPartyActivity.cashAccount = db.getAccountByCode(this.activity.operation.Account);
					if (this.activity.operation.Account.equals(Global.getReceivablesAccountCode()))
					{
						this.activity.selectedParty = personDb.getPersonByDetailCode(this.activity.operation.Owner);
						CounterPartyActivity.selectedAccount = null;
					} else
					{
						CounterPartyActivity.selectedAccount = accountDb.getByDetailCode(this.activity.operation.Owner);
						this.activity.selectedParty = null;
					}
				} else
				{
					// Take mode mirrors pay mode, with Source as the cash account and Extra naming
					// the other side.
					this.activity.showTakeMode();
					AccountDatabase accountDb = new AccountDatabase(Global.appContext);
					db = new AccountsDatabase(Global.appContext);
					CounterPartyActivity.cashAccount = db.getAccountByCode(this.activity.operation.Source);
					PersonDatabase personDb = new PersonDatabase(Global.appContext);
					if (!this.activity.operation.Source.equals(Global.getReceivablesAccountCode()))
					{
						CounterPartyActivity.selectedAccount = accountDb.getByDetailCode(this.activity.operation.Extra);
						this.activity.selectedParty = null;
					} else
					{
						this.activity.selectedParty = personDb.getPersonByDetailCode(this.activity.operation.Extra);
						CounterPartyActivity.selectedAccount = null;
					}
				}
			} else
			{
				// Outside the receivables branch, an opening-balance Source sends Owner, not
				// Extra, to AddPersonActivity and returns without filling the form.
				if (this.activity.operation.Source.equals(Global.getOpeningAccountCode()))
				{
					Intent i = new Intent(Global.currentActivity, AddPersonActivity.class);
					i.putExtra("DetailCode", this.activity.operation.Owner);
					Global.currentActivity.startActivity(i);
					return;
				}
				// Pay mode when Owner differs from the selected person.
				if (!this.activity.operation.Owner.equals(this.activity.selectedPerson.Title))
				{
					// Same lookup as the receivables pay case: Account gives cashAccount, and
					// Owner, re-read from operations at this position, becomes a person or an
					// account.
					this.activity.showPayMode();
					AccountDatabase accountDb = new AccountDatabase(Global.appContext);
					PersonDatabase personDb = new PersonDatabase(Global.appContext);
					db = new AccountsDatabase(Global.appContext);
					CounterPartyActivity.cashAccount = db.getAccountByCode(this.activity.operation.Account);
					if (this.activity.operation.Account.equals(Global.getReceivablesAccountCode()))
					{
						this.activity.selectedParty = personDb.getPersonByDetailCode(((TransactionDetails) this.activity.operations.get(position)).Owner);
						CounterPartyActivity.selectedAccount = null;
					} else
					{
						CounterPartyActivity.selectedAccount = accountDb.getByDetailCode(this.activity.operation.Owner);
						this.activity.selectedParty = null;
					}
				} else
				{
					// In take mode, Source gives cashAccount, and Extra is looked up as an account
					// detail code unless Source is receivables.
					this.activity.showTakeMode();
					AccountDatabase accountDb = new AccountDatabase(Global.appContext);
					PersonDatabase personDb = new PersonDatabase(Global.appContext);
					db = new AccountsDatabase(Global.appContext);
					CounterPartyActivity.cashAccount = db.getAccountByCode(this.activity.operation.Source);
					if (!this.activity.operation.Source.equals(Global.getReceivablesAccountCode()))
					{
						CounterPartyActivity.selectedAccount = accountDb.getByDetailCode(this.activity.operation.Extra);
						this.activity.selectedParty = null;
					} else
					{
						this.activity.selectedParty = personDb.getPersonByDetailCode(((TransactionDetails) this.activity.operations.get(position)).Extra);
						CounterPartyActivity.selectedAccount = null;
					}
				}
			}
		}
		// Runs after both the AccountActivity hand-off and the pay or take setup; only the two
		// opening-balance returns skip it. It is called after operation, cashAccount,
		// selectedAccount and selectedParty have been set above.
		this.activity.fillFormFromOperation();
	}
}
