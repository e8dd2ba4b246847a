/*
 * Screen for creating or editing a wallet, kept as a WalletInfo in the static field wallet.
 * onCreate binds the name, description and amount fields and routes each header area to its own
 * listener class. It then calls loadWalletDetails, which reads the intent's DetailCode. An empty
 * or absent code means a new wallet; otherwise the stored record and its last recorded amount are
 * loaded. Back press finishes at once, and showHtmlMessage and showAlert provide the message
 * dialogs.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;
import app.database.AccountDatabase;
import app.database.AccountingDatabase;

public class CreateWalletActivity extends AppCompatActivity {

    /**
     * Set only by loadWalletDetails. Its catch block reads it to close the screen when loading an
     * existing wallet fails.
     */
    boolean isEditMode = false;
    boolean isDirty = false;

    /**
     * Only edit_text's window token matters; the activity supplies the input method service.
     */
    public static void hideKeyboard(AppCompatActivity activity, View edit_text) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_text.getApplicationWindowToken(), 0);
    }

    /**
     * Back closes immediately with no discard prompt, unlike the bank account screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Because the field is static, it outlives any one instance. onCreate resets it to an empty
     * WalletInfo, and loadWalletDetails swaps in the stored one in edit mode.
     */
    static WalletInfo wallet;

    TextView titleLabel;
    EditText walletNameEdit;
    EditText walletDescEdit;
    EditText firstAmountEdit;

    /**
     * Global.currentActivity is set first. Direction and font are set before the layout is
     * inflated, and wallet is reset before loadWalletDetails may replace it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Global.currentActivity = this;

        try {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");

            setContentView(R.layout.activity_create_wallet);

            wallet = new WalletInfo();

            titleLabel = (TextView)findViewById(R.id.lblTitle);
            firstAmountEdit = (EditText)findViewById(R.id.edtFirstAmount);
            walletNameEdit = (EditText)findViewById(R.id.edtWalletName);
            walletDescEdit = (EditText)findViewById(R.id.edtWalletDesc);

            firstAmountEdit.addTextChangedListener(new CreateWalletPriceWatcher(this));

            ViewGroup titleLayout = (ViewGroup) findViewById(R.id.layoutTitle);
            titleLayout.setOnClickListener(new CreateWalletSubmitListener(this));

            ViewGroup topLayout = (ViewGroup) findViewById(R.id.layoutTop);
            topLayout.setOnClickListener(new CreateWalletTopHideKeyboardListener(this));

            ViewGroup rightLayout = (ViewGroup) findViewById(R.id.layoutRight);
            rightLayout.setOnClickListener(new CreateWalletAddListener(this));

            ViewGroup leftLayout = (ViewGroup) findViewById(R.id.layoutLeft);
            leftLayout.setOnClickListener(new CreateWalletClickListener(this));

            ViewGroup leftCloseLayout = (ViewGroup) findViewById(R.id.layoutClose);
            leftCloseLayout.setOnClickListener(new CreateWalletFinishListener(this));

            ViewGroup rightSubmitLayout = (ViewGroup) findViewById(R.id.layoutSave);
            rightSubmitLayout.setOnClickListener(new CreateWalletSaveClickListener(this));

            ViewGroup removeLayout = (ViewGroup) findViewById(R.id.layoutRemove);
            removeLayout.setOnClickListener(new WalletRemoveClickListener(this));

            titleLabel.setTypeface(Typeface.MONOSPACE);
            walletNameEdit.setTypeface(Typeface.MONOSPACE);
            walletDescEdit.setTypeface(Typeface.MONOSPACE);
            // The amount uses SERIF, while the name and description use MONOSPACE.
            firstAmountEdit.setTypeface(Typeface.SERIF);

            loadWalletDetails();
        }
        catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    protected void onResume() {
        Global.currentActivity = this;
        super.onResume();
    }

    /**
     * In edit mode, the title and the name field both show Name, and the description shows
     * Description. The amount is the last price that AccountingDatabase holds for type 1 under
     * this code, where the bank screen uses type 2.
     */
    void loadWalletDetails() {
        try {
            Intent intent = getIntent();

            Bundle b = intent.getExtras();

            if (b != null) {
                String detailCode = b.getString("DetailCode", "");

                if (detailCode.equals("")) {
                    // new wallet mode
                    isEditMode = false;
                } else {
                    // isEditMode is set before any database read, so a failure in the reads below
                    // is handled as an edit-mode failure.
                    isEditMode = true;

                    AccountDatabase db = new AccountDatabase(Global.appContext);
                    wallet = db.getByDetailCode(detailCode);
                    db.close();

                    titleLabel.setText(wallet.Name);
                    walletNameEdit.setText(wallet.Name);
                    walletDescEdit.setText(wallet.Description);

                    AccountingDatabase accDb = new AccountingDatabase(Global.appContext);
                    String lastPrice = accDb.getLastPrice(1, detailCode);
                    accDb.close();
                    firstAmountEdit.setText(lastPrice);
                }
            }
        }
        catch (Exception ex) {
            // A failure while editing closes the screen rather than leaving half-filled fields; a
            // failure for a new wallet leaves it open.
            ex.getMessage();
            if (isEditMode) {
                finish();
            }
        }
    }

    /**
     * The message dialog works like the bank screen's: close, Yes and No each receive the dialog,
     * and Yes goes to CreateWalletConfirmListener.
     */
    void showHtmlMessage(String message) {
        try {
            final Dialog dialog = new Dialog(Global.currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            dialog.setContentView(R.layout.dialog_message);

            ViewGroup closeLayout = (ViewGroup) dialog.findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new CreateWalletDismissListener(this, dialog));

            TextView txtTitle = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            txtTitle.setTypeface(Typeface.MONOSPACE);
            txtTitle.setText(Global.appContext.getResources().getString(R.string.system_message));

            TextView txt = (TextView) dialog.findViewById(R.id.txtMessage);
            txt.setTypeface(Typeface.MONOSPACE);
            // Each literal backslash-n pair becomes a <br/> before the message is rendered as
            // HTML.
            txt.setText(Html.fromHtml(message.replace("\\n", "<br/>")));

            Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new CreateWalletConfirmListener(this, dialog));

            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new CreateWalletMessageDialogNoClickListener(this, dialog));

            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * A cancelable alert that shows only the message, with no buttons.
     */
    void showAlert(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(message);
        alertDialog.setCancelable(true);
        alertDialog.show();
    }
}
