/*
 * Hosts a two-page bill SMS screen. A pager shows HistoryBillSmsFragment at index 0 and
 * SmsBillFragment at index 1, and a tab layout is bound to it with tab 1 selected first. onCreate
 * must set the pager's adapter before binding the tabs, and must bind them before setupTabs,
 * because the tabs it customises exist only after binding. The activity records itself in
 * Global.currentActivity on create and on resume. It answers the SMS read permission result with
 * an alert and can show a notice dialog built from two string resources.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import app.ui.settings.HistoryBillSmsFragment;
import app.ui.settings.SmsBillFragment;

public class BillMessagesActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    private ViewPager viewPager;
    private BillMessagesPagerAdapter pagerAdapter;
    ImageView helpImage;
    ImageView closeImage;

    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any view work, so Global.currentActivity names this screen even if later
        // setup throws.
        Global.currentActivity = this;

        try {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            // Called with the MONOSPACE name and a font asset path; the tabs and dialogs below set
            // Typeface.MONOSPACE on their text.
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");

            setContentView(R.layout.activity_bill_messages);
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            viewPager = (ViewPager) findViewById(R.id.container);
            // The pager gets its adapter here, before setupWithViewPager below, which creates one
            // tab per adapter page.
            setupViewPager(viewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            // Tabs are laid out left to right although the window is right to left, so tab 0 stays
            // at the left edge.
            tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setSelectedTabIndicatorColor(getApplicationContext().getResources().getColor(R.color.default_back));
            tabLayout.setSelectedTabIndicatorHeight(8);

            // Must follow setupWithViewPager: before that, getTabAt returns null and the call
            // would throw into the catch below.
            setupTabs();

            TextView lblTitle = findViewById(R.id.lblTitle);
            lblTitle.setOnClickListener(new BillMessagesActionListener(this));

            helpImage = findViewById(R.id.imgHelp);
            helpImage.setOnClickListener(new BillMessagesHelpListener(this));

            closeImage = findViewById(R.id.imgClose);
            closeImage.setOnClickListener(new BillMessagesCloseListener(this));

            // Reset the list position shown in the history screen
            Global.selectedPosition = 0;
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Hides the soft keyboard for the window that holds view; flag 0 asks for no special hide
     * behaviour.
     */
    public static void hideKeyboard(AppCompatActivity act, View view){
        InputMethodManager in = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * Gives each tab a custom text view whose title matches the pager order: index 1 is new and
     * index 0 is histories.
     */
    private void setupTabs () {
        TextView smsTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_light, null);
        smsTab.setText(getApplicationContext().getResources().getString(R.string.new_));
        smsTab.setTypeface(Typeface.MONOSPACE);
        tabLayout.getTabAt(1).setCustomView(smsTab);
        // Selecting tab 1 also moves the bound pager, so the screen opens on SmsBillFragment
        // rather than on the history page.
        tabLayout.getTabAt(1).select();

        TextView inboxTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_light, null);
        inboxTab.setText(getApplicationContext().getResources().getString(R.string.histories));
        inboxTab.setTypeface(Typeface.MONOSPACE);
        tabLayout.getTabAt(0).setCustomView(inboxTab);
    }

    /**
     * Page order is add order (0 history, 1 new), and setupTabs relies on it. A failure here
     * leaves the pager without an adapter.
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
            pagerAdapter = new BillMessagesPagerAdapter(this, getSupportFragmentManager());
            pagerAdapter.addFragment(new HistoryBillSmsFragment(), getApplicationContext().getResources().getString(R.string.histories));
            pagerAdapter.addFragment(new SmsBillFragment(), getApplicationContext().getResources().getString(R.string.new_));

            viewPager.setAdapter(pagerAdapter);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 14: request code for reading SMS
        if (requestCode == 14) {
            try {
                // An empty result array counts as denied, as happens when the request is
                // interrupted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    showAlert(Global.appContext.getResources().getString(R.string.permission_accept_to_read_sms_press_sync_button_again));
                }
                else {
                    showAlert(Global.appContext.getResources().getString(R.string.permission_denied_to_read_sms));
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
        }
    }

    @Override
    protected void onResume () {
        // Set again on resume, so Global.currentActivity points back here after another screen has
        // replaced it.
        Global.currentActivity = this;

        super.onResume();
    }

    void showMessageDialog () {
        try {
            final Dialog dlg = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlg.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlg.setContentView(R.layout.dialog_message);

            ViewGroup closeLayout = (ViewGroup) dlg.findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new BillMessagesDialogCloseListener(this, dlg));

            TextView title = (TextView) dlg.findViewById(R.id.txtMessageTitle);
            title.setTypeface(Typeface.MONOSPACE);
            title.setText(Global.appContext.getResources().getString(R.string.system_message));

            TextView text = (TextView) dlg.findViewById(R.id.txtMessage);
            text.setTypeface(Typeface.MONOSPACE);
            // The parts are joined with the literal two-character text backslash-n, not real
            // newlines. replace turns every such sequence, including any inside the resources,
            // into <br/> so that Html.fromHtml renders line breaks.
            text.setText(Html.fromHtml((Global.appContext.getResources().getString(R.string.bill_sms_list_attention) + "\\n\\n" + Global.appContext.getResources().getString(R.string.bill_sms_list_attention_2)).replace("\\n", "<br/>")));

            Button yes = (Button) dlg.findViewById(R.id.btnYes);
            yes.setTypeface(Typeface.MONOSPACE);
            yes.setText(Global.appContext.getResources().getString(R.string.close_));
            yes.setOnClickListener(new BillMessagesDismissListener(this, dlg));

            Button no = (Button) dlg.findViewById(R.id.btnNo);
            // The shared dialog layout has a second button this notice does not use, so it is
            // hidden.
            no.setVisibility(View.GONE);

            dlg.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Each call builds a new dialog and overwrites alertDialog, so only the latest one stays
     * referenced.
     */
    void showAlert (String message) {
        try {
            AlertDialog.Builder builder  = new AlertDialog.Builder(this);
            alertDialog = builder.create();
            alertDialog.setMessage(message);
            alertDialog.setCancelable(true);
            alertDialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
