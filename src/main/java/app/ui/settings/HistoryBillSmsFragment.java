/*
 * Shows stored bill SMS messages in a list and lets the user change a message's status or answer a
 * confirmation dialog about it. initViews finds the filter rows and gives each one its own click
 * listener holding this fragment. It then calls loadMessages, which reads
 * BillSmsDatabase.getManagedBills with filterStatus and builds a new list adapter. The adapter
 * reports back through the two listener interfaces. A status action writes a new status and
 * reloads. A plain item action opens a dialog with the alert_delete_item text whose Yes button
 * goes to DeleteConfirmListener. Both loadMessages and onResume move the list to
 * Global.selectedPosition when it is not -1.
 */
package app.ui.settings;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import app.database.BillSmsDatabase;
import app.ui.adapter.BillMessageAdapter;
import app.listener.BillMessageStatusListener;
import app.listener.ItemActionListener;

import java.util.ArrayList;

public class HistoryBillSmsFragment extends android.support.v4.app.Fragment
        implements ItemActionListener, BillMessageStatusListener {
    android.support.v7.app.AlertDialog alertDialog;
    /**
     * Replaced on every loadMessages call; once a load reaches the null check it is never left
     * null.
     */
    ArrayList messages;

    ViewGroup allLayout;
    ViewGroup billElectricityLayout;
    ViewGroup billGasLayout;
    ViewGroup billWaterLayout;
    ViewGroup billTelLayout;
    ViewGroup billOtherLayout;

    TextView allLabel;
    TextView billElectricityLabel;
    TextView billGasLabel;
    TextView billWaterLabel;
    TextView billTelLabel;
    TextView billOtherLabel;

    CheckBox allCheckBox;
    CheckBox billElectricityCheckBox;
    CheckBox billGasCheckBox;
    CheckBox billWaterCheckBox;
    CheckBox billTelCheckBox;
    CheckBox billOtherCheckBox;

    ListView messageList;

    /**
     * Passed unchanged to getManagedBills on every loadMessages call; it starts at -1.
     */
    int filterStatus = -1;


    /**
     * Errors anywhere in setup are swallowed without a message, so a failure before loadMessages
     * leaves the list without an adapter.
     */
    private void initViews(View fragmentView) {
        try {
            TypefaceUtils.overrideTypeface(Global.currentActivity, "MONOSPACE", "fonts/bkoodkbd.ttf");
            messageList = (ListView) fragmentView.findViewById(R.id.lstMessages);

            //_________________________________________________ All
            allCheckBox = (CheckBox) fragmentView.findViewById(R.id.chkAll);
            allLabel = (TextView) fragmentView.findViewById(R.id.lblAll);
            allLayout = (ViewGroup) fragmentView.findViewById(R.id.layoutAll);
            // Each of the six rows gets a different listener class, each built with this fragment,
            // so what a row tap does is decided in that class.
            allLayout.setOnClickListener(new ShowNotificationListener(this));
            //_________________________________________________ Water_Bill
            billWaterLabel = (TextView) fragmentView.findViewById(R.id.lblBillWater);
            billWaterCheckBox = (CheckBox) fragmentView.findViewById(R.id.chkBillWater);
            billWaterLayout = (ViewGroup) fragmentView.findViewById(R.id.layoutBillWater);
            billWaterLayout.setOnClickListener(new ShowSoundListener(this));
            //_________________________________________________ Electricity_Bill
            billElectricityLabel = (TextView) fragmentView.findViewById(R.id.lblBillElectricity);
            billElectricityCheckBox = (CheckBox) fragmentView.findViewById(R.id.chkBillElectricity);
            billElectricityLayout = (ViewGroup) fragmentView.findViewById(R.id.layoutBillElectricity);
            billElectricityLayout.setOnClickListener(new ShowFilterListener(this));
            //_________________________________________________ Gas_Bill
            billGasLabel = (TextView) fragmentView.findViewById(R.id.lblBillGas);
            billGasCheckBox = (CheckBox) fragmentView.findViewById(R.id.chkBillGas);
            billGasLayout = (ViewGroup) fragmentView.findViewById(R.id.layoutBillGas);
            billGasLayout.setOnClickListener(new ShowBackupListener(this));
            //_________________________________________________ Tel_Bill
            billTelLabel = (TextView) fragmentView.findViewById(R.id.lblBillTel);
            billTelCheckBox = (CheckBox) fragmentView.findViewById(R.id.chkBillTel);
            billTelLayout = (ViewGroup) fragmentView.findViewById(R.id.layoutBillTel);
            billTelLayout.setOnClickListener(new RadioFourClickListener(this));
            //_________________________________________________ Other_Bill
            billOtherLabel = (TextView) fragmentView.findViewById(R.id.lblBillOther);
            billOtherCheckBox = (CheckBox) fragmentView.findViewById(R.id.chkBillOther);
            billOtherLayout = (ViewGroup) fragmentView.findViewById(R.id.layoutBillOther);
            billOtherLayout.setOnClickListener(new RadioFiveClickListener(this));

            allLabel.setTypeface(Typeface.MONOSPACE);
            billWaterLabel.setTypeface(Typeface.MONOSPACE);
            billElectricityLabel.setTypeface(Typeface.MONOSPACE);
            billGasLabel.setTypeface(Typeface.MONOSPACE);
            billTelLabel.setTypeface(Typeface.MONOSPACE);
            billOtherLabel.setTypeface(Typeface.MONOSPACE);

            // Called last because loadMessages needs messageList, which is found at the top of
            // this method.
            loadMessages();
        } catch (Exception Ex) {
            String msg = Ex.getMessage();
        }
    }

    /**
     * Static and given the fragment explicitly, so code holding only a fragment reference can
     * clear all six filter boxes in one call; it changes only checked states, not filterStatus or
     * the list.
     */
    static void uncheckAll(HistoryBillSmsFragment fr) {
        fr.allCheckBox.setChecked(false);
        fr.billWaterCheckBox.setChecked(false);
        fr.billElectricityCheckBox.setChecked(false);
        fr.billGasCheckBox.setChecked(false);
        fr.billTelCheckBox.setChecked(false);
        fr.billOtherCheckBox.setChecked(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is set right-to-left before inflating; on failure a toast is shown and
        // null is returned.
        container.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        try {
            // Inflate the layout for this fragment
            View view = inflater.inflate(R.layout.fragment_history_bill_sms, container, false);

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
        // Restores the scroll position stored in Global.selectedPosition; -1 means there is nothing to
        // restore.
        View v = messageList.getChildAt(0);
        // Pixel offset of the first visible row below the list's top padding: a row at top 24 with
        // padding 8 gives 16. With no rows laid out yet, the offset is 0.
        int offset = (v == null) ? 0 : (v.getTop() - messageList.getPaddingTop());
        if (Global.selectedPosition != -1) {
            messageList.setSelectionFromTop(Global.selectedPosition, offset);
        }

    }

    /**
     * The single-argument action opens the confirmation dialog for that item code; any error is
     * dropped.
     */
    @Override
    public void onItemAction(String itemCode) {

        try {
            showMessageDialog(itemCode);
        } catch (Exception ex) {
            String msg = ex.getMessage();
        }
    }

    /**
     * Only two action strings change data: "Status_Pay" stores status 4 and "Status_Unknown"
     * stores 3. Any other action still closes the database and reloads the list.
     */
    @Override
    public void onItemAction(String itemCode, String action, int itemPosition) {

        try {
            BillSmsDatabase historyService = new BillSmsDatabase(Global.context);

            if (action.equals("Status_Pay")) {
                historyService.updateStatusById(itemCode, 4);
            } else if (action.equals("Status_Unknown")) {
                historyService.updateStatusById(itemCode, 3);
            }
            historyService.close();

            // The reload rebuilds the adapter from the database so the new status is shown.
            loadMessages();

        } catch (Exception Ex) {
            String msg = Ex.getMessage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The close layout, the Yes button and the No button each get a listener holding this dialog;
     * only the Yes listener also receives messageId.
     */
    void showMessageDialog(final String messageId) {
        try {
            final Dialog dialog_ = new Dialog(Global.currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            View decorView = dialog_.getWindow().getDecorView();
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog_.setContentView(R.layout.dialog_message);

            ViewGroup closeLayout = (ViewGroup) dialog_.findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new CancelDismissListener(this, dialog_));

            TextView headLabel = (TextView) dialog_.findViewById(R.id.txtMessageTitle);
            headLabel.setTypeface(Typeface.MONOSPACE);
            headLabel.setText(Global.context.getResources().getString(R.string.system_message));

            TextView messageLabel = (TextView) dialog_.findViewById(R.id.txtMessage);
            messageLabel.setTypeface(Typeface.MONOSPACE);
            messageLabel.setText(Global.context.getResources().getString(R.string.alert_delete_item));
            Button yesButton = (Button) dialog_.findViewById(R.id.btnYes);
            yesButton.setTypeface(Typeface.MONOSPACE);
            yesButton.setOnClickListener(new DeleteConfirmListener(this, dialog_, messageId));


            Button noButton = (Button) dialog_.findViewById(R.id.btnNo);
            noButton.setTypeface(Typeface.MONOSPACE);
            noButton.setOnClickListener(new DialogDismissListener(this, dialog_));
            dialog_.show();
        } catch (Exception ex) {
            String exception = ex.getMessage();
        }
    }

    /**
     * Each call builds a new BillMessageAdapter, with the fragment filling both listener arguments
     * since it implements ItemActionListener and BillMessageStatusListener.
     */
    public void loadMessages() {
        try {

            messages = new ArrayList();
            BillSmsDatabase billSmsDatabase = new BillSmsDatabase(Global.context);
            // The empty list above is replaced by the query result; the null check after it keeps
            // the adapter from receiving null.
            messages = billSmsDatabase.getManagedBills(filterStatus);
            billSmsDatabase.close();

            if (messages == null)
                messages = new ArrayList();

            BillMessageAdapter adapter = new BillMessageAdapter(messages, this, this);
            adapter.notifyDataSetChanged();
            messageList.setAdapter(adapter);

            // Same restore as in onResume, so a reload after an item action keeps the list near
            // Global.selectedPosition.
            View v = messageList.getChildAt(0);
            int offset = (v == null) ? 0 : (v.getTop() - messageList.getPaddingTop());
            if (Global.selectedPosition != -1) {
                messageList.setSelectionFromTop(Global.selectedPosition, offset);
            }

        } catch (Exception Ex) {
            String msg = Ex.getMessage();
        }
    }
}
