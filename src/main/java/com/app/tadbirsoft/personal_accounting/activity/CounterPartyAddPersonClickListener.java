/*
 * Hides the keyboard, opens the add-person screen with the selected person's Title passed as
 * DetailCode, and then finishes the counter-party activity.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * internal
 * go to add counter party
 */
class CounterPartyAddPersonClickListener implements View.OnClickListener {
    private final CounterPartyActivity activity;

    CounterPartyAddPersonClickListener(CounterPartyActivity act){
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        // A null selectedPerson throws inside this try, so no screen opens and this activity
        // stays.
        try {   CounterPartyActivity.hideKeyboard(Global.currentActivity, activity.priceEdit);
            // open the add person page
            Intent myIntent = new Intent(Global.context, AddPersonActivity.class);
            // pass the selected person's detail code
            myIntent.putExtra("DetailCode", activity.selectedPerson.Title);
            // Started from Global.currentActivity before this activity finishes, so back from the
            // new screen does not return here.
            Global.currentActivity.startActivity(myIntent);
            activity.finish();
        } catch(Exception ex) { ex.getMessage(); }
    }
}
