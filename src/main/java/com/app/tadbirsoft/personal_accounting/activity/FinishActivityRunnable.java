/*
 * When run, finishes the activity held in the activity field of the given
 * SaveBankSmsClickListener.
 */
package com.app.tadbirsoft.personal_accounting.activity;

class FinishActivityRunnable implements Runnable {
	final SaveBankSmsClickListener listener;

	FinishActivityRunnable(SaveBankSmsClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.activity.finish();
	}
}
