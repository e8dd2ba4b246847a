/*
 * Settings screen for SMS reading and notifications, tied to Global.systemSettings in both
 * directions. initViews loads each stored value into its text field or checkbox. The watchers and
 * click listeners it attaches write changes back, reading the controls through the public fields.
 * The two notification checkboxes store the inverse of their setting, and checking either SMS box
 * can request the RECEIVE_SMS permission.
 */
package app.ui.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

public class SmsSettingsFragment extends android.support.v4.app.Fragment {

    /**
     * The listener and watcher classes read these fields through their host reference.
     */
    public EditText specialAccountField;
    public EditText specialNumbersField;
    public EditText specialBillField;
    public CheckBox billSmsCheck;
    public CheckBox bankSmsCheck;
    public CheckBox notificationCheck;
    public CheckBox soundNotificationCheck;

    private void initViews(View rootView) {
        try {
            // Called before any view here is given Typeface.MONOSPACE, which every setTypeface
            // call below uses.
            TypefaceUtils.overrideTypeface(Global.appContext, "MONOSPACE", "fonts/bkoodkbd.ttf");
            TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
            TextView lblSpecialBillNumbers = (TextView) rootView.findViewById(R.id.lblSpecialBillNumbers);
            TextView lblSpecialAccountNo = (TextView) rootView.findViewById(R.id.lblSpecialAccountNo);

            specialAccountField = (EditText) rootView.findViewById(R.id.edtSpecialAccountNo);
            // The watchers are attached before the stored texts are set further down, so loading
            // those values also notifies them.
            specialAccountField.addTextChangedListener(new SpecialAccountWatcher(this));

            specialBillField = (EditText) rootView.findViewById(R.id.edtSpecialBillNumbers);
            TextView lblSpecialNumbers = (TextView) rootView.findViewById(R.id.lblSpecialNumbers);
            specialNumbersField = (EditText) rootView.findViewById(R.id.edtSpecialNumbers);
            specialNumbersField.addTextChangedListener(new SpecialNumbersWatcher(this));
            specialBillField.addTextChangedListener(new SpecialBillWatcher(this));

            bankSmsCheck  = (CheckBox)rootView.findViewById(R.id.chkEnableBankSMS);
            // setChecked does not trigger an OnClickListener, so loading the stored states below
            // neither requests permissions nor changes settings.
            bankSmsCheck.setOnClickListener(new BankSmsCheckListener(this));

            billSmsCheck  = (CheckBox)rootView.findViewById(R.id.chkEnableBillSMS);
            billSmsCheck.setOnClickListener(new BillSmsCheckListener(this));

            notificationCheck = (CheckBox)rootView.findViewById(R.id.chkDisableNotification);
            notificationCheck.setOnClickListener(new NotificationToggleListener(this));

            soundNotificationCheck = (CheckBox)rootView.findViewById(R.id.chkDisableSoundNotification);
            soundNotificationCheck.setOnClickListener(new SoundToggleListener(this));

            bankSmsCheck.setChecked(Global.systemSettings.ReadSMSBank);
            billSmsCheck.setChecked(Global.systemSettings.ReadBillSMS);
            // Inverse mapping: ShowNotification true leaves the box unchecked and false checks it.
            // The sound checkbox follows the same rule with SoundNotification.
            if (Global.systemSettings.ShowNotification) {
                notificationCheck.setChecked(false);
            } else {
                notificationCheck.setChecked(true);
            }
            if (Global.systemSettings.SoundNotification) {
                soundNotificationCheck.setChecked(false);
            } else {
                soundNotificationCheck.setChecked(true);
            }
            // An empty stored value leaves the field as the layout defines it. A null value would
            // throw here, and the catch would skip the rest of the setup.
            if (!Global.systemSettings.SpecialNumbers.equals("")) {
                specialNumbersField.setText(Global.systemSettings.SpecialNumbers);
            }
            if (!Global.systemSettings.SpecialBillNumber.equals("")) {
                specialBillField.setText(Global.systemSettings.SpecialBillNumber);
            }

            if (!Global.systemSettings.SpecialBankAccountNo.equals("")) {
                specialAccountField.setText(Global.systemSettings.SpecialBankAccountNo);
            }

            lblSpecialNumbers.setTypeface(Typeface.MONOSPACE);
            lblSpecialAccountNo.setTypeface(Typeface.MONOSPACE);

            specialAccountField.setTypeface(Typeface.MONOSPACE);
            specialNumbersField.setTypeface(Typeface.MONOSPACE);
            specialBillField.setTypeface(Typeface.MONOSPACE);

            bankSmsCheck.setTypeface(Typeface.MONOSPACE);
            notificationCheck.setTypeface(Typeface.MONOSPACE);
            soundNotificationCheck.setTypeface(Typeface.MONOSPACE);
        } catch (Exception ex) {
            // Errors are ignored, so onCreateView still returns a partly set-up view.
            ex.getMessage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        container.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // The container is set right-to-left before inflation. initViews catches its own errors,
        // so this catch mainly covers inflation: it shows a toast and returns null.
        try {

            View view = inflater.inflate(R.layout.fragment_setting_sms, container, false);
            initViews(view);
            return view;
        } catch (Exception ex){
            ex.getMessage();
            Toast.makeText(Global.appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
