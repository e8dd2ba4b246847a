/*
 * Lists the bill messages stored for the bill number passed in the launching intent, and lets the
 * user delete a message or change its status. loadMessages queries BillSmsDatabase and rebuilds
 * the list adapter, passing this activity as both of the adapter's callbacks, which arrive through
 * the two onItemAction overloads. The id-only action opens a confirmation dialog whose yes button
 * hands the id to DeleteBillMessageListener. The named action writes a new status and reloads.
 * onResume scrolls back to the row saved in Global.selectedPosition.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import app.ui.adapter.BillMessageAdapter;
import app.database.BillSmsDatabase;
import app.listener.BillMessageStatusListener;
import app.listener.ItemActionListener;

import java.util.ArrayList;

public class BillMessagesHistoryActivity extends AppCompatActivity implements ItemActionListener, BillMessageStatusListener {
    /**
     * Raw list with the rows of the last load; each reload replaces it rather than changing it in
     * place.
     */
    ArrayList messages;
    ViewGroup closeLayout;
    ListView messageList;
    BillMessageAdapter messagesAdapter;

    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");

            setContentView(R.layout.activity_bill_messages_history);
            TextView title = (TextView) findViewById(R.id.lblTitle);
            ViewGroup titleLayout = (ViewGroup) findViewById(R.id.layoutTitle);
            closeLayout = (ViewGroup) findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new FinishActivityClickListener(this));
            messageList = (ListView) findViewById(R.id.lstMessages);
            messageList.setOnItemClickListener(new BillMessagesHistoryItemListener(this));

            title.setTypeface(Typeface.MONOSPACE);

            // Runs after all views are found, because loadMessages sets the adapter on
            // messageList.
            loadMessages();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    protected void onResume () {
        super.onResume();

        try {
            Global.currentActivity = this;

            // Restore the saved list position, keeping the first row's offset
            View v = messageList.getChildAt(0);
            // The offset is the first visible row's distance below the list padding. Before the
            // first layout there is no child, so 0 is used.
            int top = (v == null) ? 0 : (v.getTop() - messageList.getPaddingTop());
            // A value of -1 skips restoring. BillMessagesActivity sets 0 on creation, which
            // scrolls to the top row.
            if (Global.selectedPosition != -1) {
                messageList.setSelectionFromTop(Global.selectedPosition, top);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public void onItemAction(String messageId) {
        try {
            showDeleteDialog(messageId);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Yes passes the dialog and messageId to DeleteBillMessageListener; the close area and No only
     * dismiss.
     */
    void showDeleteDialog (final String messageId) {
        try {
            final Dialog dlg = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlg.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlg.setContentView(R.layout.dialog_message);

            ViewGroup closeLayout = (ViewGroup) dlg.findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new BillMessagesHistoryDialogDismissListener(this, dlg));

            TextView title = (TextView) dlg.findViewById(R.id.txtMessageTitle);
            title.setTypeface(Typeface.MONOSPACE);
            title.setText(Global.appContext.getResources().getString(R.string.system_message));

            TextView text = (TextView) dlg.findViewById(R.id.txtMessage);
            text.setTypeface(Typeface.MONOSPACE);
            text.setText(Global.appContext.getResources().getString(R.string.alert_delete_item));

            Button yes = (Button) dlg.findViewById(R.id.btnYes);
            yes.setTypeface(Typeface.MONOSPACE);
            yes.setOnClickListener(new DeleteBillMessageListener(this, dlg, messageId));

            Button no = (Button) dlg.findViewById(R.id.btnNo);
            no.setTypeface(Typeface.MONOSPACE);
            no.setOnClickListener(new BillMessagesHistoryDialogDismissListener(this, dlg));

            dlg.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public void loadMessages() {
        try {
            messages = new ArrayList();
            // With no extras nothing is bound and the list keeps any earlier adapter. With extras
            // but no BillNumber, the list is bound to an empty adapter.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.getString("BillNumber") != null) {
                    BillSmsDatabase db = new BillSmsDatabase(Global.appContext);
                    messages = db.getManagedBillsByNumber(extras.getString("BillNumber"));
                    db.close();
                }

                // The query result may be null; an empty list keeps null out of the adapter.
                if (messages == null) messages = new ArrayList();

                // A new adapter is built on every load, so changes show through a full rebind.
                messagesAdapter = new BillMessageAdapter(messages, this, this);
                messagesAdapter.notifyDataSetChanged();

                messageList.setAdapter(messagesAdapter);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public void onItemAction (String messageId, String action, int position) {
        try {
            BillSmsDatabase db = new BillSmsDatabase(Global.appContext);
            // Action names map to stored status codes: Status_Pay writes 4 and Status_Unknown
            // writes 3. Any other action writes nothing but still reloads.
            if (action.equals("Status_Pay")) {
                db.updateStatusById(messageId, 4);
            } else if (action.equals("Status_Unknown")) {
                db.updateStatusById(messageId, 3);
            }
            db.close();

            // Reloads from the database so the list shows the status just written.
            loadMessages();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
