/*
 * Screen for creating or editing one bank account, kept as a WalletInfo in the static field
 * account. onCreate binds the fields and click handlers. loadAccountDetails then fills the form
 * from AccountDatabase when the intent carries a DetailCode; otherwise prefillFromSms preselects a
 * bank and an account number from intent extras. saveAccount validates the form, gives new records
 * a detail code by account type and writes through AccountDatabase. It can also record an opening
 * balance, and it posts a delayed runnable. Back press goes to confirmDiscard, which finishes at
 * once for an empty form or asks through a message dialog.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;
import app.ui.adapter.BankIconPickerAdapter;
import app.database.AccountDatabase;
import app.database.AccountingDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreateBankAccountActivity extends AppCompatActivity {

    private EditText branchNameEdit;
    private EditText accountNumberEdit;
    private EditText cardNumberEdit;
    private EditText shabaNumberEdit;

    /**
     * saveAccount picks the code range from checkingRadio alone; when it is unchecked the record
     * is treated as savings.
     */
    private RadioButton checkingRadio;
    private RadioButton savingsRadio;

    /**
     * loadAccountDetails makes this visible, and prefillFromSms hides it again when the record is
     * new, so it ends up shown only in edit mode.
     */
    private ViewGroup removeLayout;

    /**
     * Set only in loadAccountDetails, from whether the intent's DetailCode is non-empty.
     * saveAccount uses it to choose update over insert and to skip code assignment.
     */
    boolean isEditMode = false;
    boolean isDirty = false;

    /**
     * The keyboard is hidden first through firstAmountEdit's window. The form counts as empty only
     * when all six text fields are empty strings; the radio buttons and logo are not checked. An
     * empty form closes with no prompt. Otherwise a message dialog asks whether to save, and its
     * Yes, No and close controls are each wired to their own listener class.
     */
    void confirmDiscard() {
        hideKeyboard(Global.currentActivity, firstAmountEdit);

        // if all text boxes content are empty
        if (accountNumberEdit.getText().toString().equals("") && firstAmountEdit.getText().toString().equals("") && cardNumberEdit.getText().toString().equals("") && shabaNumberEdit.getText().toString().equals("") && branchNameEdit.getText().toString().equals("") && bankNameEdit.getText().toString().equals("")) {
            finish();
        }
        else
        {
            try {
                // The dialog is hosted on Global.currentActivity, which onCreate and onResume set
                // to this screen. Its direction is forced right-to-left to match the activity.
                final Dialog dialog = new Dialog(Global.currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
                dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

                dialog.setContentView(R.layout.dialog_message);

                ViewGroup closeLayout = (ViewGroup) dialog.findViewById(R.id.layoutClose);
                closeLayout.setOnClickListener(new CreateBankAccountCancelListener(this, dialog));

                TextView txtTitle = (TextView) dialog.findViewById(R.id.txtMessageTitle);
                txtTitle.setTypeface(Typeface.MONOSPACE);
                txtTitle.setText(Global.appContext.getResources().getString(R.string.system_message));

                TextView txt = (TextView) dialog.findViewById(R.id.txtMessage);
                txt.setTypeface(Typeface.MONOSPACE);
                txt.setText(Global.appContext.getResources().getString(R.string.alert_do_you_want_to_save_changes));

                // Yes and close receive the dialog along with the activity; No receives only the
                // activity.
                Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
                btnYes.setTypeface(Typeface.MONOSPACE);
                btnYes.setOnClickListener(new CreateBankAccountDoneListener(this, dialog));

                Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                btnNo.setTypeface(Typeface.MONOSPACE);
                btnNo.setOnClickListener(new CreateBankAccountDiscardChangesListener(this));

                dialog.show();
            } catch (Exception ex) {
                // A failure while building the dialog ends here, and the screen stays open with no
                // prompt.
                ex.getMessage();
            }
        }
    }

    /**
     * Bank name is checked first, then account number. The first empty one gets an error and a
     * shake animation, and nothing is saved. New records then get Type 2 and a detail code from
     * the checking range, 2100 to 2199, or the savings range, 2200 to 2299. After that, the text
     * fields are copied into account for both new and edited records.
     */
    void saveAccount() {
        try {
            if (bankNameEdit.getText().toString().equals("")) {
                String errorMessage = getResources().getString(R.string.error_edit_text_is_empty);

                Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
                bankNameEdit.setError(errorMessage);
                bankNameEdit.startAnimation(animation);
            }
            else if (accountNumberEdit.getText().toString().equals("")) {
                String errorMessage = getResources().getString(R.string.error_edit_text_is_empty);

                Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
                accountNumberEdit.setError(errorMessage);
                accountNumberEdit.startAnimation(animation);
            }
            else {
                AccountDatabase db = new AccountDatabase(Global.appContext);

                // Code assignment runs only for new records; in edit mode account keeps whatever
                // Count getByDetailCode returned.
                if (!isEditMode) {
                    account.Time = Global.getBankAccountCode();
                    // Type 2 matches the 2 passed to getMaxDetailCode here and to getLastPrice in
                    // loadAccountDetails.
                    account.Type = 2;
                    if (checkingRadio.isChecked()) {
                        // Null and empty both mean there is no existing code under prefix 21, so
                        // the first code is 2100. Otherwise the next code is one more: 2107 gives
                        // 2108, and 2199 gives 2200, which fails the check below.
                        String account_count = db.getMaxDetailCode("2", "21");

                        if (account_count == null) {
                            account_count = "";
                        }

                        if (!account_count.equals("")) {
                            // A value that is not numeric makes parseInt throw. The outer catch
                            // absorbs it, so nothing is saved.
                            account_count = String.valueOf(Integer.parseInt(account_count) + 1);

                            // When the checking range is full, an alert is shown and
                            // CreateBankAccountMaxAccountsFinishRunnable is posted to run 3000 ms
                            // later. The return skips the save entirely.
                            if (Integer.parseInt(account_count) > 2199) {
                                showAlert(Global.appContext.getResources().getString(R.string.alert_max_of_checking_bank_account_is_100));

                                android.os.Handler handler = new android.os.Handler();
                                Runnable r = new CreateBankAccountMaxAccountsFinishRunnable(this);
                                handler.postDelayed(r, 3000);

                                return;
                            }

                            account.Count = account_count;
                        } else {
                            account.Count = "2100";
                        }
                    } else {
                        // The savings branch mirrors the checking one with prefix 22. No existing
                        // code gives 2200, 2250 gives 2251, and 2299 becomes 2300, which exceeds
                        // 2299 and posts CreateBankSavingsLimitFinishRunnable.
                        String account_count = db.getMaxDetailCode("2", "22");

                        if (account_count == null) {
                            account_count = "";
                        }

                        if (!account_count.equals("")) {
                            account_count = String.valueOf(Integer.parseInt(account_count) + 1);

                            if (Integer.parseInt(account_count) > 2299) {
                                showAlert(Global.appContext.getResources().getString(R.string.alert_max_of_saving_bank_account_is_100));

                                android.os.Handler handler = new android.os.Handler();
                                Runnable r = new CreateBankSavingsLimitFinishRunnable(this);
                                handler.postDelayed(r, 3000);

                                return;
                            }

                            account.Count = account_count;
                        } else {
                            account.Count = "2200";
                        }
                    }
                }

                // Joins bank, branch and account number with single spaces; loadAccountDetails
                // splits this back apart by removing the branch text and the account number.
                account.Name = bankNameEdit.getText().toString() + " " + branchNameEdit.getText().toString() + " " + accountNumberEdit.getText().toString();
                account.Code = accountNumberEdit.getText().toString(); // account number
                account.Color = cardNumberEdit.getText().toString(); // card number
                account.Tag = shabaNumberEdit.getText().toString(); // shaba number
                account.Note = branchNameEdit.getText().toString(); // branch name
                // The Date is today's date from PersianDateUtils with every "/" removed, which
                // leaves its digits run together.
                account.Date = PersianDateUtils.currentDate().replace("/", "");
                account.Kind = 1;
                // Every save marks the account active, including edits.
                account.Active = true;

                // priceValue stays null when the amount field is empty, and a null value skips the
                // opening-balance step below.
                BigDecimal priceValue = null;
                if (!firstAmountEdit.getText().toString().equals("")) {
                    // Group separators are removed before parsing; with a comma separator
                    // "1,250,000" becomes 1250000. Text that BigDecimal cannot parse shakes the
                    // field and stops the save before anything is written.
                    try {
                        priceValue = new BigDecimal(firstAmountEdit.getText().toString().replace(Global.appContext.getResources().getString(R.string.price_seperator), ""));
                    } catch (NumberFormatException ex) {
                        firstAmountEdit.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                        return;
                    }
                }

                // Edit mode updates in place with no duplicate check. A new record that
                // hasDuplicate matches gets an alert and returns before anything is written.
                if (isEditMode) {
                    db.updateAccountById(account);
                } else {
                    if (db.hasDuplicate(account)) {
                        showAlert(Global.appContext.getResources().getString(R.string.alert_the_account_already_is_exist));

                        return;
                    } else {
                        db.addAccount(account);
                    }
                }

                // The opening balance is registered only after the add or update call, and only
                // when an amount was entered.
                if (priceValue != null) {
                    Global.registerOpeningBalance(account, priceValue);
                }

                showAlert(Global.appContext.getResources().getString(R.string.message_successful));

                // The no-argument Handler posts FinishBankAccountRunnable to the calling thread's
                // Looper 2000 ms after the success alert appears.
                android.os.Handler handler = new android.os.Handler();
                Runnable r = new FinishBankAccountRunnable(this);
                handler.postDelayed(r, 2000);
            }
        }
        catch (Exception ex) {
            // Any exception from the code lookup, the parsing or the database calls ends the save
            // here without a message.
            ex.getMessage();
        }
    }

    /**
     * The activity only supplies the input method service. The keyboard is hidden for whichever
     * window holds edit_text.
     */
    public static void hideKeyboard(AppCompatActivity activity, View edit_text) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_text.getApplicationWindowToken(), 0);
    }

    void showHtmlMessage(String message) {
        try {
            final Dialog dialog = new Dialog(Global.currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            dialog.setContentView(R.layout.dialog_message);

            ViewGroup closeLayout = (ViewGroup) dialog.findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new DismissBankAccountDialogClickListener(this, dialog));

            TextView txtTitle = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            txtTitle.setTypeface(Typeface.MONOSPACE);
            txtTitle.setText(Global.appContext.getResources().getString(R.string.system_message));

            TextView txt = (TextView) dialog.findViewById(R.id.txtMessage);
            txt.setTypeface(Typeface.MONOSPACE);
            // Each literal backslash-n pair becomes a <br/> before HTML rendering, so text written
            // as first\nsecond shows on two lines.
            txt.setText(Html.fromHtml(message.replace("\\n", "<br/>")));

            Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
            btnYes.setTypeface(Typeface.MONOSPACE);
            // Yes and No each receive the dialog along with the activity; close uses
            // DismissBankAccountDialogClickListener.
            btnYes.setOnClickListener(new CreateBankAccountConfirmListener(this, dialog));

            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new CreateBankAccountDismissListener(this, dialog));

            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Filled by showBankPicker. Icons come from R.array.icons_bank and names from R.array.banks,
     * and the adapter pairs them by index, as prefillFromSms does.
     */
    List bankIcons;
    List bankNames;

    /**
     * Opens a grid dialog of bank icons with their names. The TypedArray of icons is passed,
     * together with the dialog, to BankAccountImageItemClickListener, which handles a tap on a
     * grid item.
     */
    void showBankPicker() {
        try {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            dialog.setContentView(R.layout.grid);

            GridView bankPickerGrid = (GridView)dialog.findViewById(R.id.gridView);
            bankIcons = new ArrayList<>();
            // Each resource id in icons_bank is turned into a Uri by Global.getResourceUri; a
            // missing id is read as -1.
            TypedArray icons = getResources().obtainTypedArray(R.array.icons_bank);
            for (int counter = 0; counter < icons.length() ; counter ++) {
                bankIcons.add(Global.getResourceUri(icons.getResourceId(counter, -1)));
            }

            bankNames = new ArrayList<>();
            // Arrays.asList gives a fixed-size view of the string array, so bankNames cannot grow
            // or shrink.
            bankNames = Arrays.asList(getResources().getStringArray(R.array.banks));

            BankIconPickerAdapter adapter = new BankIconPickerAdapter(bankIcons, bankNames);
            bankPickerGrid.setAdapter(adapter);

            bankPickerGrid.setOnItemClickListener(new BankAccountImageItemClickListener(this, dialog, icons));

            try {
                // 10dp padding converted to pixels
                final float scale = this.getResources().getDisplayMetrics().density;
                // At density 2.0 this is 10 × 2.0 + 0.5 = 20.5, which truncates to 20 px; the
                // added 0.5 rounds to the nearest pixel.
                int px =  (int) (10.0f * scale + 0.5f);;
                bankPickerGrid.setPadding(px, px, px, px);
            } catch(Exception ex) {
                ex.getMessage();
            }

            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * A cancelable alert with only a message and no buttons. saveAccount shows it just before
     * posting its delayed runnables.
     */
    void showAlert(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(message);
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * Back never finishes directly; confirmDiscard decides whether to close or ask.
     */
    @Override
    public void onBackPressed() {
        confirmDiscard();
    }

    /**
     * Because the field is static, it outlives any one instance. onCreate resets it to a fresh
     * WalletInfo, and loadAccountDetails or prefillFromSms may replace it again.
     */
    static WalletInfo account;

    ImageView bankLogo;
    EditText bankNameEdit;
    EditText firstAmountEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dialogs and hideKeyboard calls on this screen use Global.currentActivity as their host,
        // so it is set before anything else.
        Global.currentActivity = this;

        try {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            // The bundled font is registered under the MONOSPACE name before the layout is
            // inflated and before any setTypeface call below.
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");

            setContentView(R.layout.activity_create_bank_account);

            account = new WalletInfo();

            TextView titleLabel = (TextView)findViewById(R.id.lblTitle);
            bankNameEdit = (EditText)findViewById(R.id.edtBankName);
            branchNameEdit = (EditText)findViewById(R.id.edtBranchName);
            TextView typeLabel = (TextView)findViewById(R.id.lblBankAccountType);
            checkingRadio = (RadioButton)findViewById(R.id.rBtnCheckingAccount);
            savingsRadio = (RadioButton)findViewById(R.id.rBtnSavingsAccount);
            firstAmountEdit = (EditText)findViewById(R.id.edtFirstAmount);
            bankLogo = (ImageView)findViewById(R.id.imgBankLogo);
            accountNumberEdit = (EditText)findViewById(R.id.edtAccountNumber);
            cardNumberEdit = (EditText)findViewById(R.id.edtCardNumber);
            shabaNumberEdit = (EditText)findViewById(R.id.edtShabaNumber);

            firstAmountEdit.addTextChangedListener(new CreateBankAccountPriceWatcher(this));
            bankLogo.setOnClickListener(new CreateBankSaveClickListener(this));

            ViewGroup titleLayout = (ViewGroup) findViewById(R.id.layoutTitle);
            titleLayout.setOnClickListener(new CreateBankAccountViewClickListener(this));

            ViewGroup topLayout = (ViewGroup) findViewById(R.id.layoutTop);
            topLayout.setOnClickListener(new CreateBankAccountButtonListener(this));

            ViewGroup rightLayout = (ViewGroup) findViewById(R.id.layoutRight);
            rightLayout.setOnClickListener(new CreateBankAccountTapListener(this));

            ViewGroup leftLayout = (ViewGroup) findViewById(R.id.layoutLeft);
            leftLayout.setOnClickListener(new CreateBankAccountLeftHideKeyboardListener(this));

            ViewGroup leftCloseLayout = (ViewGroup) findViewById(R.id.layoutClose);
            leftCloseLayout.setOnClickListener(new CreateBankAccountSaveClickListener(this));

            ViewGroup rightSubmitLayout = (ViewGroup) findViewById(R.id.layoutSave);
            rightSubmitLayout.setOnClickListener(new CreateBankAccountSaveListener(this));

            removeLayout = (ViewGroup) findViewById(R.id.layoutRemove);
            removeLayout.setOnClickListener(new DeleteAccountClickListener(this));

            bankNameEdit.setOnClickListener(new CreateBankAccountClickListener(this));

            titleLabel.setTypeface(Typeface.MONOSPACE);
            bankNameEdit.setTypeface(Typeface.MONOSPACE);
            branchNameEdit.setTypeface(Typeface.MONOSPACE);
            typeLabel.setTypeface(Typeface.MONOSPACE);
            checkingRadio.setTypeface(Typeface.MONOSPACE);
            savingsRadio.setTypeface(Typeface.MONOSPACE);
            // The amount and the numeric identifier fields use SERIF; the labels, names and radio
            // buttons use MONOSPACE.
            firstAmountEdit.setTypeface(Typeface.SERIF);
            accountNumberEdit.setTypeface(Typeface.SERIF);
            cardNumberEdit.setTypeface(Typeface.SERIF);
            shabaNumberEdit.setTypeface(Typeface.SERIF);

            loadAccountDetails();

            // loadAccountDetails must run first because it sets isEditMode, which decides whether
            // the SMS prefill runs.
            if (!isEditMode) {
                prefillFromSms();
            }
        }
        catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Re-registers this screen as Global.currentActivity on return, since other screens, such as
     * the wallet screen, set that field themselves.
     */
    @Override
    protected void onResume() {
        Global.currentActivity = this;
        super.onResume();
    }

    /**
     * Without extras, isEditMode keeps its false default. In edit mode the stored fields are
     * mapped back to the form the same way saveAccount wrote them: Code to account number, Color
     * to card, Tag to shaba and Note to branch.
     */
    void loadAccountDetails() {
        removeLayout.setVisibility(View.VISIBLE);

        try {
            Intent intent = getIntent();

            Bundle b = intent.getExtras();

            if (b != null) {
                String detailCode = b.getString("DetailCode", "");

                if (detailCode.equals("")) {
                    // new detail mode
                    isEditMode = false;
                } else {
                    isEditMode = true;

                    AccountDatabase db = new AccountDatabase(Global.appContext);
                    account = db.getByDetailCode(detailCode);
                    db.close();

                    Uri imageUri = Uri.parse(account.ImageUri);
                    bankLogo.setImageURI(imageUri);
                    bankLogo.setVisibility(View.VISIBLE);

                    // Undoes the Name layout from saveAccount: "Bank Branch 12345" minus "Branch"
                    // and the account number leaves "Bank" once the spaces are trimmed.
                    String bankName = account.Name.replace(account.Note, "");
                    bankName = bankName.replace(account.Code, "").trim();

                    bankNameEdit.setText(bankName);
                    branchNameEdit.setText(account.Note);
                    accountNumberEdit.setText(account.Code);
                    cardNumberEdit.setText(account.Color);
                    shabaNumberEdit.setText(account.Tag);

                    AccountingDatabase accDb = new AccountingDatabase(Global.appContext);
                    // The amount field shows the last price that AccountingDatabase holds for type
                    // 2 under this code, not a value stored on the account row.
                    String lastPrice = accDb.getLastPrice(2, detailCode);
                    accDb.close();
                    firstAmountEdit.setText(lastPrice);

                    // The first two characters choose the radio: a code such as 2105 starts with
                    // "21" and selects checking, while 2203 or any other prefix selects savings.
                    String code = detailCode.substring(0, 2);
                    RadioButton typeRadio;
                    typeRadio = code.equals("21") ? checkingRadio : savingsRadio;
                    typeRadio.setChecked(true);
                }
            }
        }
        catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Used only for new records. Preselects a bank from the BankName extra and fills the account
     * number from SMSText through Global.extractAccountNumber.
     */
    void prefillFromSms() {
        removeLayout.setVisibility(View.INVISIBLE);

        try {
            Intent intent = getIntent();

            Bundle b = intent.getExtras();

            if (b != null) {
                String bankName = b.getString("BankName", "");
                String smsText = b.getString("SMSText", "");

                // An empty or missing BankName leaves the form blank and keeps the account that
                // onCreate created.
                if (bankName.equals("")) {
                    return;
                }

                List bankNamesList = new ArrayList<>();
                bankNamesList = Arrays.asList(getResources().getStringArray(R.array.banks));

                int index = -1;
                for (int counter = 0; counter < bankNamesList.size(); counter ++) {
                    // The match works by substring, and the last matching position wins: if
                    // BankName contains the names at positions 0 and 3, index becomes 3.
                    if (bankName.contains((String)bankNamesList.get(counter))) {
                        index = counter;
                    }
                }

                // The same index selects the icon, so icons_bank has to list icons in the same
                // order as the names in banks.
                TypedArray icons = getResources().obtainTypedArray(R.array.icons_bank);

                Uri imageUri = Global.getResourceUri(icons.getResourceId(index, -1));
                bankLogo.setImageURI(imageUri);
                bankLogo.setVisibility(View.VISIBLE);

                bankNameEdit.setText((String)bankNamesList.get(index));

                if (!smsText.equals("")) {
                    String accountNumber = Global.extractAccountNumber(smsText);

                    accountNumberEdit.setText(accountNumber);
                }

                // account is replaced with a fresh WalletInfo that carries only the chosen icon's
                // Uri; saveAccount fills in the rest.
                account = new WalletInfo();
                account.ImageUri = imageUri.toString();
            }
        }
        catch (Exception ex) {
            ex.getMessage();
        }
    }
}
