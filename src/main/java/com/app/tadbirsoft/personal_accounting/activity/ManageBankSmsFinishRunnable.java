/*
 * Finishes ManageBankSMSActivity when run, so it can be posted to a Handler or thread to close the
 * screen later.
 */
package com.app.tadbirsoft.personal_accounting.activity;

class ManageBankSmsFinishRunnable implements Runnable
{
	final ManageBankSMSActivity activity;

	ManageBankSmsFinishRunnable(final ManageBankSMSActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		this.activity.finish();
	}
}
