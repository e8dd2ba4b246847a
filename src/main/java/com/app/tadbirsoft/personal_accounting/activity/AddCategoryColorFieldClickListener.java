/*
 * Opens the activity's color picker when the color field is clicked; any exception from showing
 * the picker is caught and ignored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class AddCategoryColorFieldClickListener implements View.OnClickListener
{
	final AddCategoryActivity activity;

	AddCategoryColorFieldClickListener(final AddCategoryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			this.activity.showColorPicker();
		} catch (Exception e)
		{
			e.getMessage();
		}
	}
}
