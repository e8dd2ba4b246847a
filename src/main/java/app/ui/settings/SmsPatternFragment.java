/*
 * Shows the stored bank-SMS keyword patterns and offers a dialog for adding one. onCreateView
 * inflates the page and calls initViews. initViews wires the checkbox, add and reset controls to
 * listener classes holding this fragment, sets the checkbox from settings, and fills the label
 * through showKeyWords. showKeyWords reads BankSmsPatternDbHelper and seeds defaults through
 * Global.insertBankSmsPatterns when nothing is stored. It then renders the joined Unit values as
 * HTML. showAddKeyWordDialog builds a keyword dialog whose OK button goes to PasswordSaveListener.
 */
package app.ui.settings;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.ReportItem;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import app.database.BankSmsPatternDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings page for SMS keywords. The checkbox mirrors Global.systemSettings.CheckSMSPasswordKey and the
 * label lists the stored keyword patterns.
 */
public class SmsPatternFragment extends android.support.v4.app.Fragment {

    public CheckBox notReadSmsCheckBox;
    public TextView specialWordsLabel;
    public Button addKeyWordButton;
    public Button resetButton;

    /**
     * Errors are shown as a long toast and stop the rest of the setup, including the keyword list.
     */
    private void initViews(View fragmentView) {
        try {
            TypefaceUtils.overrideTypeface(Global.context, "MONOSPACE", "fonts/bkoodkbd.ttf");
            //_________________________________________________________ Special Words
            specialWordsLabel = (TextView) fragmentView.findViewById(R.id.lblSpecialWords);
            notReadSmsCheckBox = (CheckBox) fragmentView.findViewById(R.id.chkNotReadSmsBankHasFollowWords);
            // This is a click listener, so the programmatic setChecked call below does not trigger
            // it; only user taps do.
            notReadSmsCheckBox.setOnClickListener(new SmsCheckListener(this));

            addKeyWordButton = (Button) fragmentView.findViewById(R.id.btnAddNewKeyWord);
            addKeyWordButton.setOnClickListener(new SmsDialogOkListener(this));

            resetButton = (Button) fragmentView.findViewById(R.id.btnResetSetting);
            resetButton.setOnClickListener(new ResetDatabaseListener(this));

            notReadSmsCheckBox.setChecked(Global.systemSettings.CheckSMSPasswordKey);
            addKeyWordButton.setTypeface(Typeface.MONOSPACE);
            specialWordsLabel.setTypeface(Typeface.MONOSPACE);
            notReadSmsCheckBox.setTypeface(Typeface.MONOSPACE);
            showKeyWords();

        } catch (Exception Ex) {
            String msg = Ex.getMessage();
            Toast.makeText(Global.context, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        container.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        try {
            // Inflate the layout for this fragment
            View view = inflater.inflate(R.layout.fragment_setting_sms_pattern, container, false);

            initViews(view);
            return view;
        } catch (Exception ex) {
            String msg = ex.getMessage();
            Toast.makeText(Global.context, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * setCancelable(false) keeps back presses and outside touches from closing the dialog. The
     * close layout and cancel button listeners each get the dialog, and the OK listener gets both
     * the keyword field and the dialog.
     */
    void showAddKeyWordDialog() {
        try {
            final Dialog dialog_ = new Dialog(Global.currentActivity, R.style.TadbirTheme_AppCompat_Dialog);
            View decorView = dialog_.getWindow().getDecorView();
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog_.setContentView(R.layout.dialog_add_key_word);
            dialog_.setCancelable(false);

            ViewGroup closeLayout = (ViewGroup) dialog_.findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new SmsPatternKeywordDialogCloseListener(this, dialog_));

            TextView titleLabel = (TextView) dialog_.findViewById(R.id.lblTitle);
            titleLabel.setTypeface(Typeface.MONOSPACE);

            final EditText passwordEdit = (EditText) dialog_.findViewById(R.id.edtKeyWord);
            passwordEdit.setTypeface(Typeface.MONOSPACE);

            Button okButton = (Button) dialog_.findViewById(R.id.btnOk);
            okButton.setTypeface(Typeface.MONOSPACE);
            okButton.setOnClickListener(new PasswordSaveListener(this, passwordEdit, dialog_));
            Button cancelButton = (Button) dialog_.findViewById(R.id.btnCancel);
            cancelButton.setTypeface(Typeface.MONOSPACE);
            cancelButton.setOnClickListener(new CloseDialogListener(this, dialog_));
            dialog_.show();
        } catch (Exception ex) {
            String exception = ex.getMessage();
        }
    }

    public void showKeyWords() {
        try {
            BankSmsPatternDbHelper patternService = new BankSmsPatternDbHelper(Global.context);
            List<ReportItem> patternList = new ArrayList<>();
            patternList = patternService.getAllPatterns();
            if (patternList == null)
                patternList = new ArrayList<>();

            // Seeds default keywords when none are stored, then reads them again.
            if (patternList.size() == 0) {
                Global.insertBankSmsPatterns();
                patternList = patternService.getAllPatterns();
            }

            // Each Unit is followed by text_seperator, then one trailing character is cut: units
            // "A" and "B" with separator "," give "A,B," and then "A,B". Since exactly one
            // character is cut, only a one-character separator is fully removed.
            String patterns = "";
            for (int i = 0; i < patternList.size(); ++i) {
                patterns += patternList.get(i).Unit;
                patterns += Global.context.getResources().getString(R.string.text_seperator);
            }

            //Remove last separator char
            patterns = patterns.substring(0, patterns.length() - 1);

            // The joined text is parsed as HTML, so markup in a Unit or separator is rendered. If
            // nothing was read even after seeding, the substring call throws and the catch leaves
            // the label unchanged.
            specialWordsLabel.setText(Html.fromHtml(patterns));
        } catch (Exception Ex) {
            String msg = Ex.getMessage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
