/*
 * Validates the wallet form and saves it through AccountDatabase, writing into the static
 * CreateWalletActivity.wallet object that the activity shares. In create mode it takes the next
 * free code from the database and fills the fixed fields. In edit mode it keeps those fields and
 * overwrites only the image, name and description before updating. A successful save shows an
 * alert and posts a delayed finish, while the wallet-limit path posts a delayed exit instead. Any
 * exception ends in the generic error alert.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import app.database.AccountDatabase;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

import java.math.BigDecimal;

class CreateWalletSaveClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        CreateWalletActivity.hideKeyboard(Global.currentActivity, v);
        try {
            // Only an exactly empty string fails here, so a name made only of spaces passes and is
            // saved.
            if (activity.walletNameEdit.getText().toString().equals("")) {
                // Empty wallet name: show the error and shake the field
                EditText nameEdit = activity.walletNameEdit;
                String error = activity.getResources().getString(R.string.error_edit_text_is_empty);
                Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                nameEdit.setError(error);
                nameEdit.startAnimation(shake);
            } else {
                AccountDatabase database = new AccountDatabase(Global.context);
                if (!activity.isEditMode) {
                    String maxCode = database.getMaxDetailCode("1", "23");
                    // Each new code follows the highest stored one: no stored code gives 2301, and
                    // "2317" gives 2318. Integer.parseInt throws on a non-numeric maximum, which
                    // lands in the catch.
                    int walletCode = maxCode == null ? 2301 : Integer.parseInt(maxCode) + 1;
                    // New wallet codes stop at 2399. Past that, nothing is saved and the exit runs
                    // after 3 seconds.
                    if (walletCode > 2399) {
                        activity.showAlert(Global.context.getResources().getString(R.string.alert_max_of_wallet_is_100));
                        OuterExitRunnable exitRunnable = new OuterExitRunnable(this);
                        new Handler().postDelayed(exitRunnable, 3000);
                        return;
                    }

                    CreateWalletActivity.wallet.Count = String.valueOf(walletCode);
                    CreateWalletActivity.wallet.Time = Global.getCashAccountCode();
                    CreateWalletActivity.wallet.Type = 1;
                    // Stores the date as bare digits, so "1402/05/10" becomes "14020510".
                    CreateWalletActivity.wallet.Date = PersianDateUtils.currentDate().replace("/", "");
                    CreateWalletActivity.wallet.Kind = 1;
                    CreateWalletActivity.wallet.Active = true;
                }
                Uri imageUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/wallet");
                CreateWalletActivity.wallet.ImageUri = imageUri.toString();
                CreateWalletActivity.wallet.Name = activity.walletNameEdit.getText().toString();
                CreateWalletActivity.wallet.Description = activity.walletDescEdit.getText().toString();

                // The amount is parsed before the wallet is saved, so an unreadable amount saves
                // nothing.
                BigDecimal openingAmount = null;
                if (!activity.firstAmountEdit.getText().toString().equals("")) {
                    // Strips the price separator so BigDecimal can parse the digits. With a
                    // separator of ",", the text "1,250,000" becomes 1250000.
                    openingAmount = new BigDecimal(activity.firstAmountEdit.getText().toString().replace(Global.context.getResources().getString(R.string.price_seperator), ""));
                }

                if (!activity.isEditMode)
                    database.addAccount(CreateWalletActivity.wallet);
                else
                    database.updateAccountById(CreateWalletActivity.wallet);
                // This runs after the add or update, so the balance is registered against the
                // wallet as just saved. An empty amount field skips it.
                if (openingAmount != null) {
                    Global.registerOpeningBalance(CreateWalletActivity.wallet, openingAmount);
                }

                activity.showAlert(Global.context.getResources().getString(R.string.message_successful));
                OuterFinishRunnable finishRunnable = new OuterFinishRunnable(this);
                // The delayed finish leaves the success alert on screen for 2 seconds.
                new Handler().postDelayed(finishRunnable, 2000);
            }

        } catch (Exception ex) {
            String msg = ex.getMessage();
            activity.showAlert(Global.context.getResources().getString(R.string.error_global));
        }
    }

    final CreateWalletActivity activity;

    CreateWalletSaveClickListener(CreateWalletActivity receiver) {
        activity = receiver;
    }
}
