/*
 * Lists bill messages stored from SMS and imports new ones from the device inbox. initViews binds
 * the views, deletes stored bills older than cleanupDays, wires the filter rows and loads the
 * list. loadBills reads the pending bills for filterType into an SmsBillMessageAdapter, and
 * onResume runs it again. checkInbox walks recent inbox messages, filters senders by phone pattern
 * and hands each message to importSms, which skips texts already stored and calls saveBill to pull
 * out the bill and pay numbers and insert a BillMessage. A row action reaches onItemAction, and
 * deletion goes through a confirmation dialog.
 */
package app.ui.settings;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.database.BillSmsDatabase;
import app.database.SmsPatternDbHelper;
import app.database.SystemSettingsDbHelper;
import app.listener.ItemActionListener;
import app.ui.adapter.SmsBillMessageAdapter;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.classes.CategoryItem;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsBillFragment extends android.support.v4.app.Fragment implements ItemActionListener {


   TextView lblSyncSms;
   ViewGroup layoutCheckInboxSms;
   ViewGroup layoutAll;
   ViewGroup layoutBillWater;
   ViewGroup layoutBillElectricity;
   ViewGroup layoutBillGas;
   ViewGroup layoutBillTel;
   ViewGroup layoutBillOther;
   ListView messageList;
   android.support.v7.app.AlertDialog alertDialog;
   ProgressDialog progressDialog;
   /**
    * checkInbox ends its whole scan at the first message whose slashed date equals this value.
    */
   String lastDate = "";

   /**
    * Raw list of pending bills from getPendingBills; loadBills replaces it outright and never
    * leaves it null.
    */
   ArrayList bills;

   /**
    * Number of messages saveBill actually stored during the current checkInbox run; it is reset at
    * the start of each run.
    */
   int importedCount = 0;

   /**
    * Negative so that Calendar.add moves back in time: initViews deletes stored bills from before
    * 40 days ago, and checkInbox (inboxDays) reads only inbox messages from the last 35 days.
    */
   int cleanupDays = -40;
   int inboxDays = -35;
   CheckBox chkAll;
   CheckBox chkBillWater;
   CheckBox chkBillElectricity;
   CheckBox chkBillGas;
   CheckBox chkBillTel;
   CheckBox chkBillOther;
   int alertDismissDelayMs = 2000;
   TextView lblAll;
   TextView lblBillWater;
   TextView lblBillElectricity;
   TextView lblBillGas;
   TextView lblBillTel;
   TextView lblBillOther;
   /**
    * Passed unchanged to getPendingBills on every reload; it starts at -1.
    */
   int filterType = -1;

   static boolean inboxSynced = false;

   /**
    * Clears all six filter check boxes, chkAll included; it needs initViews to have run, because
    * the fields are null until then.
    */
   static void uncheckAll(SmsBillFragment frg) {


      frg.chkAll.setChecked(false);
      frg.chkBillWater.setChecked(false);
      frg.chkBillElectricity.setChecked(false);
      frg.chkBillGas.setChecked(false);
      frg.chkBillTel.setChecked(false);
      frg.chkBillOther.setChecked(false);
   }


   /**
    * Must run on a freshly inflated view, since every later method that touches messageList or the
    * check boxes depends on it. The whole body sits in one try, so a failure part-way leaves the
    * remaining fields null and skips loadBills.
    */
   private void initViews(View view) {
      try {

         TypefaceUtils.overrideTypeface(Global.currentActivity, "MONOSPACE", "fonts/bkoodkbd.ttf");

         lblSyncSms = (TextView) view.findViewById(R.id.lblSyncBillSMS);
         lblSyncSms.setTypeface(Typeface.MONOSPACE);
         lblSyncSms.setTextColor(getResources().getColor(R.color.text_light));
         layoutCheckInboxSms = (ViewGroup) view.findViewById(R.id.layoutCheckInboxSMS);
         layoutCheckInboxSms.setOnClickListener(new BillSmsSyncClickListener(app.ui.settings.SmsBillFragment.this));
         messageList = (ListView) view.findViewById(R.id.lstMessages);

         /**
          * حذف پیام های تاریخ گذشته از جدول اس ام اس
          */


         try {
            Calendar cal2 = Calendar.getInstance();
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            // Example: cleanupDays = -40 moves cal back 40 days from now, and that moment is the
            // cutoff handed to deleteReceivedBefore.
            cal.add(Calendar.DATE, cleanupDays);

            // The cutoff is formatted by PersianDateUtils and stripped of slashes. That is the
            // same form saveBill stores in bill.receivedDate, so deleteReceivedBefore compares like with
            // like.
            String minDate = PersianDateUtils.formatSlashed(cal.getTime());
            BillSmsDatabase billSmsDB = new BillSmsDatabase(Global.appContext);
            billSmsDB.deleteReceivedBefore(minDate.replace("/", ""));
            billSmsDB.close();
         } catch (Exception ex) {
            ex.getMessage();
         }


         chkAll = (CheckBox) view.findViewById(R.id.chkAll);
         lblAll = (TextView) view.findViewById(R.id.lblAll);
         layoutAll = (ViewGroup) view.findViewById(R.id.layoutAll);
         // The click listener sits on each row's layout rather than on its check box, and every
         // listener is handed this fragment.
         layoutAll.setOnClickListener(new NoTypeFilterClickListener(app.ui.settings.SmsBillFragment.this));

         lblBillWater = (TextView) view.findViewById(R.id.lblBillWater);
         chkBillWater = (CheckBox) view.findViewById(R.id.chkBillWater);
         layoutBillWater = (ViewGroup) view.findViewById(R.id.layoutBillWater);
         layoutBillWater.setOnClickListener(new IncomeFilterClickListener(app.ui.settings.SmsBillFragment.this));
         lblBillElectricity = (TextView) view.findViewById(R.id.lblBillElectricity);
         chkBillElectricity = (CheckBox) view.findViewById(R.id.chkBillElectricity);
         layoutBillElectricity = (ViewGroup) view.findViewById(R.id.layoutBillElectricity);
         layoutBillElectricity.setOnClickListener(new OutcomeFilterClickListener(app.ui.settings.SmsBillFragment.this));
         lblBillGas = (TextView) view.findViewById(R.id.lblBillGas);
         chkBillGas = (CheckBox) view.findViewById(R.id.chkBillGas);
         layoutBillGas = (ViewGroup) view.findViewById(R.id.layoutBillGas);
         layoutBillGas.setOnClickListener(new TransferFilterClickListener(app.ui.settings.SmsBillFragment.this));
         lblBillTel = (TextView) view.findViewById(R.id.lblBillTel);
         chkBillTel = (CheckBox) view.findViewById(R.id.chkBillTel);
         layoutBillTel = (ViewGroup) view.findViewById(R.id.layoutBillTel);
         layoutBillTel.setOnClickListener(new DebtFilterClickListener(app.ui.settings.SmsBillFragment.this));
         lblBillOther = (TextView) view.findViewById(R.id.lblBillOther);
         chkBillOther = (CheckBox) view.findViewById(R.id.chkBillOther);
         layoutBillOther = (ViewGroup) view.findViewById(R.id.layoutBillOther);
         layoutBillOther.setOnClickListener(new LoanFilterClickListener(app.ui.settings.SmsBillFragment.this));
         lblAll.setTypeface(Typeface.MONOSPACE);
         lblBillWater.setTypeface(Typeface.MONOSPACE);
         lblBillElectricity.setTypeface(Typeface.MONOSPACE);
         lblBillGas.setTypeface(Typeface.MONOSPACE);
         lblBillTel.setTypeface(Typeface.MONOSPACE);
         lblBillOther.setTypeface(Typeface.MONOSPACE);
         // The list is filled only after every view is bound, because loadBills reads messageList.
         loadBills();
      } catch (Exception ex) {
         ex.getMessage();
      }

   }


   /**
    * Static, so it works without a fragment instance. It returns true only after a bill row is
    * inserted, and false when either number is missing, when the settings exclude the bill number,
    * or when anything throws.
    */
   public static boolean saveBill(String smsText, String smsPhoneNumber, long smsDate) {
      try {
         // Colons are removed first, so "Label: 1234567" becomes "Label 1234567" and, once the
         // label is replaced, " BillNumber 1234567", which pBill matches.
         String text = smsText.replace(":", "");
         SmsPatternDbHelper smsPatternDB = new SmsPatternDbHelper(Global.appContext);
         ArrayList<CategoryItem> specialBillsList = new ArrayList<CategoryItem>();
         specialBillsList.clear();
         specialBillsList = smsPatternDB.getPatternsByType("1");
         smsPatternDB.close();
         // Known labels are mapped to fixed markers before the numbers are extracted
         for (int s = 0; s < specialBillsList.size(); s++) {
            // Each pattern's Code becomes " BillNumber" and its Description becomes " PayNumber",
            // so differing wordings reduce to the two markers the regexes below look for.
            text = text.replace(specialBillsList.get(s).Code, " BillNumber").replace(specialBillsList.get(s).Description, " PayNumber");
         }

         final Pattern pBill
                 = Pattern.compile("BillNumber [0-9]{6,13}");
         final Pattern pBill2
                 = Pattern.compile("BillNumber[0-9]{6,13}");
         final Pattern pPay = Pattern.compile("PayNumber [0-9]{6,13}");
         final Pattern pPay2 = Pattern.compile("PayNumber[0-9]{6,13}");

         Matcher mBill = pBill.matcher(text);
         Matcher mBill2 = pBill2.matcher(text);
         Matcher mPay = pPay.matcher(text);
         Matcher mPay2 = pPay2.matcher(text);

         String billNumber = "";
         String payNumber = "";

         if (mBill.find()) {
            billNumber = mBill.group(0).replaceAll("[^0-9]", "");
         }
         // The no-space form is checked second, so when both forms occur its value wins;
         // replaceAll keeps only the digits and drops the marker.
         if (mBill2.find()) {
            billNumber = mBill2.group(0).replaceAll("[^0-9]", "");
         }
         if (mPay.find()) {
            payNumber = mPay.group(0).replaceAll("[^0-9]", "");
         }
         if (mPay2.find()) {
            payNumber = mPay2.group(0).replaceAll("[^0-9]", "");
         }

         // Both numbers are required; a text that yields only one of them is not stored.
         if (payNumber.length() == 0 || billNumber.length() == 0) {
            return false;
         }


         SystemSettingsDbHelper sdb = new SystemSettingsDbHelper(Global.appContext);
         SystemSettings ss = sdb.getSettings();
         sdb.close();

         // An empty SpecialBillNumber turns the check off; otherwise any bill number found as a
         // substring of it is rejected, e.g. a setting of "1234567,7654321" rejects bill 7654321.
         if (!ss.SpecialBillNumber.equals("")) {
            if (ss.SpecialBillNumber.contains(billNumber)) {
               return false;
            }
         }

         BillSmsDatabase billDb = new BillSmsDatabase(Global.appContext);
         BillMessage bill = new BillMessage();
         String billId = "";
         String smsDateStr = "";
         String smsTime = "";

         // The id comes from the message timestamp in milliseconds passed through
         // Global.normalizeText.
         billId = Global.normalizeText(String.valueOf(smsDate));
         bill.id = billId;
         bill.smsText = smsText;
         bill.smsSender = smsPhoneNumber;
         Calendar cal = Calendar.getInstance();
         cal.setTimeInMillis(smsDate);
         Date date = cal.getTime();


         smsDateStr = PersianDateUtils.formatSlashed(date);
         // Time is kept as 24-hour HH:mm in the default time zone. The date goes into bill.receivedDate
         // without slashes.
         DateFormat dfTime = new SimpleDateFormat("HH:mm");
         smsTime = dfTime.format(date);

         bill.receivedDate = smsDateStr.replace("/", "");
         bill.receivedTime = smsTime;
         bill.billNumber = billNumber;
         bill.payNumber = payNumber;
         // Type index, type label, price and period are all derived by Global helpers from the
         // message text and the two extracted numbers.
         bill.billTypeNumber = Global.findBillTypeIndex(smsText, billNumber);
         bill.billType = Global.formatBillNumber(smsText, billNumber);
         bill.price = Global.getPayAmount(payNumber);

         bill.periodName = Global.getPayPeriod(payNumber);

         // If insertBill throws, the catch below turns that into a false result.
         billDb.insertBill(bill);
         billDb.close();

         return true;
      } catch (Exception ex) {
         ex.getMessage();
      }
      return false;
   }


   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // container is dereferenced outside the try, so it must be non-null when this runs.
      container.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
      View view = null;
      try {
         view = inflater.inflate(R.layout.fragment_new_bill_sms, container, false);

         initViews(view);

      } catch (Exception ex) {
         ex.getMessage();
         // On failure the error text is shown as a toast and the returned view may be null.
         Toast.makeText(Global.appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
      }
      return view;
   }

   @Override
   public void onResume() {
      super.onResume();
      // Reloads the list each time the fragment returns to the foreground; on first display this
      // comes after initViews has already loaded it once.
      loadBills();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public void onItemAction(String itemCode) {
      try {
         // A row action never deletes directly; it always goes through the confirmation dialog.
         confirmDelete(itemCode);
      } catch (Exception ex) {
         ex.getMessage();
      }
   }

   /**
    * filterPhoneNumbers is searched with contains(). When it is empty, no mobile sender is
    * accepted; when it is not, it lists the mobile numbers that are accepted. Senders that match
    * none of the four mobile patterns pass in both cases.
    */
   public void checkInbox(String filterPhoneNumbers) {
      // The permission request is asynchronous and does not stop the method; without the
      // permission the query below fails and the catch ends the run.
      if (android.support.v4.content.ContextCompat.checkSelfPermission(Global.currentActivity, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
         android.support.v4.app.ActivityCompat.requestPermissions(Global.currentActivity,
                 new String[]{Manifest.permission.READ_SMS},
                 14);
      }

      Cursor cur = null;
      try {
         Calendar calMin = Calendar.getInstance();
         calMin.setTime(new Date());
         calMin.add(Calendar.DATE, inboxDays);

         // Example: inboxDays = -35 gives a cutoff 35 days before now, in milliseconds, to compare
         // against the inbox date column.
         Long minDateMillis = calMin.getTimeInMillis();

         Uri uri = Uri.parse("content://sms/inbox");
         // The selection "date > ?" keeps only messages newer than the cutoff; the sort order is
         // left to the provider.
         cur = Global.appContext.getContentResolver().query(uri, new String[]{"_id", "thread_id", "address", "date", "body", "type"}, "date > ? ", new String[]{String.valueOf(minDateMillis)}, null);
         importedCount = 0;
         int totalSMS = cur.getCount();
         if (cur.moveToFirst()) {
            // The loop runs getCount times and moves the cursor by hand on each path, so every
            // continue has to call moveToNext first.
            for (int i = 0; i < totalSMS; i++) {
               String phoneNumber = cur.getString(cur.getColumnIndexOrThrow("address"));

               // Four mobile-number forms are recognised: 00989, +989, 09 and 989, each followed
               // by exactly nine more digits.
               Pattern p1 = Pattern.compile("^00989\\d{9}$");
               Pattern p2 = Pattern.compile("^\\+989\\d{9}$");
               Pattern p3 = Pattern.compile("^09\\d{9}$");
               Pattern p4 = Pattern.compile("^989\\d{9}$");

               Matcher m1 = p1.matcher(phoneNumber);
               Matcher m2 = p2.matcher(phoneNumber);
               Matcher m3 = p3.matcher(phoneNumber);
               Matcher m4 = p4.matcher(phoneNumber);

               boolean isBad = false;

               if (filterPhoneNumbers.equals("")) {
                  // Without a filter, messages from mobile numbers are skipped
                  if (m1.find() || m2.find() || m3.find() || m4.find()) {
                     isBad = true;
                  }
                  if (isBad) {
                     cur.moveToNext();
                     continue;
                  }
               } else {
                  // Mobile numbers are accepted only when listed in the filter
                  String short2 = "";
                  short2 = phoneNumber;
                  // A trailing space is appended, so a number matches only where it is followed by
                  // a space in filterPhoneNumbers.
                  short2 = short2.concat(" ");
                  if (m1.find()) {
                     String short1 = "";
                     // Removing the country prefix and adding a leading 0 gives the local form:
                     // "00989120000000 " becomes "09120000000 ".
                     short1 = short2.substring(4);
                     short1 = "0".concat(short1);

                     if (!filterPhoneNumbers.contains(short1)) {
                        isBad = true;
                     }
                  } else if (m2.find()) {
                     String short1 = "";
                     // Drops "+98", e.g. "+989120000000 " becomes "09120000000 ".
                     short1 = short2.substring(3);
                     short1 = "0".concat(short1);

                     if (!filterPhoneNumbers.contains(short1)) {
                        isBad = true;
                     }
                  } else if (m3.find()) {
                     if (!filterPhoneNumbers.contains(short2)) {
                        isBad = true;
                     }
                  } else if (m4.find()) {
                     String short1 = "";
                     // Drops "98", e.g. "989120000000 " becomes "09120000000 ".
                     short1 = short2.substring(2);
                     short1 = "0".concat(short1);
                     if (!filterPhoneNumbers.contains(short1)) {
                        isBad = true;
                     }
                  }

                  if (isBad) {
                     cur.moveToNext();
                     continue;
                  }
               }

               String sms = cur.getString(cur.getColumnIndexOrThrow("body"));
               // Bodies longer than 265 characters are cut to their first 255 plus "...." before
               // import.
               if (sms.length() > 265) {
                  sms = sms.substring(0, 255).concat("....");
               }
               String smsDate = cur.getString(cur.getColumnIndex("date"));
               Long smsDateL = Long.parseLong(smsDate);
               Calendar cal = Calendar.getInstance();
               cal.setTimeInMillis(smsDateL);
               Date date = cal.getTime();
               String PersianDate = PersianDateUtils.formatSlashed(date);

               if (!PersianDate.equals(lastDate)) {
                  importSms(sms, phoneNumber, smsDateL);
               } else {
                  // Reaching a message dated lastDate closes the cursor and ends the scan, so
                  // later rows in the cursor are not imported.
                  cur.close();
                  return;
               }

               cur.moveToNext();
            }
         }
         cur.close();
      } catch (Exception ex) {
         ex.getMessage();
         // Any failure closes the cursor and dismisses progressDialog if one exists.
         if (cur != null) {
            cur.close();
         }
         if (progressDialog != null) {
            progressDialog.dismiss();
         }

      }

   }

   /**
    * Returns true only when the text is already stored; a new import returns false whether it
    * succeeds or not, and success shows only as importedCount going up.
    */
   public boolean importSms(String smsText, String smsPhoneNumber, long smsDate) {

      try {
         smsText = smsText.replace("* ", "").replace("*", "");
         String normalized = Global.normalizeText(smsText);
         // If normalization yields an empty string, the asterisk-stripped text is kept instead.
         if (!normalized.equals("")) {
            smsText = normalized;
         }
         BillSmsDatabase tdb = new BillSmsDatabase(Global.appContext);

         // saveBill stores this same normalized text as bill.smsText, and that is the value
         // countBySmsText is asked about on later imports.
         long storedCount = tdb.countBySmsText(smsText);
         tdb.close();
         if (storedCount > 0) {
            return true;
         }

         if (saveBill(smsText, smsPhoneNumber, smsDate)) {
            // saveBill is the only place where importedCount goes up.
            importedCount++;
         }
      } catch (Exception ex) {
         ex.getMessage();
      }


      return false;

   }


   /**
    * Builds a right-to-left dialog from dialog_message. Only the yes button carries itemCode,
    * through DeleteItemClickListener; the close area and the no button get just the dialog.
    */
   void confirmDelete(String itemCode) {
      try {
         final Dialog dlg = new Dialog(Global.currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
         View decorView = dlg.getWindow().getDecorView();
         decorView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
         dlg.setContentView(R.layout.dialog_message);

         ViewGroup layoutClose = (ViewGroup) dlg.findViewById(R.id.layoutClose);
         layoutClose.setOnClickListener(new DismissDialogClickListener(app.ui.settings.SmsBillFragment.this, dlg));


         TextView txtTitle = (TextView) dlg.findViewById(R.id.txtMessageTitle);
         txtTitle.setTypeface(Typeface.MONOSPACE);
         txtTitle.setText(Global.appContext.getResources().getString(R.string.system_message));

         TextView txtMessage = (TextView) dlg.findViewById(R.id.txtMessage);
         txtMessage.setTypeface(Typeface.MONOSPACE);
         txtMessage.setText(Global.appContext.getResources().getString(R.string.alert_delete_item));

         Button btnYes = (Button) dlg.findViewById(R.id.btnYes);
         btnYes.setTypeface(Typeface.MONOSPACE);
         btnYes.setOnClickListener(new DeleteItemClickListener(app.ui.settings.SmsBillFragment.this, dlg, itemCode));


         Button btnNo = (Button) dlg.findViewById(R.id.btnNo);
         btnNo.setTypeface(Typeface.MONOSPACE);
         btnNo.setOnClickListener(new SmsBillDeleteDialogNoListener(app.ui.settings.SmsBillFragment.this, dlg));


         dlg.show();
      } catch (Exception ex) {
         ex.getMessage();
      }
   }


   /**
    * Uses the same dialog layout as confirmDelete with the buttons relabelled accept and deny;
    * accepting goes to PermissionRequestClick, which dismisses the dialog and requests READ_SMS.
    */
   void askSmsPermission() {
      try {

         final Dialog dlg = new Dialog(Global.currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
         View decorView = dlg.getWindow().getDecorView();
         decorView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
         dlg.setContentView(R.layout.dialog_message);

         ViewGroup layoutClose = (ViewGroup) dlg.findViewById(R.id.layoutClose);
         layoutClose.setOnClickListener(new DialogDismissClickListener(app.ui.settings.SmsBillFragment.this, dlg));


         TextView txtTitle = (TextView) dlg.findViewById(R.id.txtMessageTitle);
         txtTitle.setTypeface(Typeface.MONOSPACE);
         txtTitle.setText(Global.appContext.getResources().getString(R.string.system_message));

         TextView txtMessage = (TextView) dlg.findViewById(R.id.txtMessage);
         txtMessage.setTypeface(Typeface.MONOSPACE);
         txtMessage.setText(Global.appContext.getResources().getString(R.string.read_sms_access_need_for_use_this_section_));

         Button btnYes = (Button) dlg.findViewById(R.id.btnYes);
         btnYes.setText(R.string.accept);
         btnYes.setTypeface(Typeface.MONOSPACE);
         btnYes.setOnClickListener(new PermissionRequestClick(SmsBillFragment.this, dlg));


         Button btnNo = (Button) dlg.findViewById(R.id.btnNo);
         btnNo.setText(R.string.deny);
         btnNo.setTypeface(Typeface.MONOSPACE);
         btnNo.setOnClickListener(new DismissBillDialogListener(app.ui.settings.SmsBillFragment.this, dlg));
         dlg.show();
      } catch (Exception ex) {
         ex.getMessage();
      }
   }


   public void loadBills() {
      try {
         // Any open progress dialog is dismissed before the reload, and again in the catch if the
         // reload throws.
         if (progressDialog != null) {
            progressDialog.dismiss();
         }
         bills = new ArrayList();
         BillSmsDatabase billSmsDb = new BillSmsDatabase(Global.appContext);
         bills = billSmsDb.getPendingBills(filterType);
         billSmsDb.close();
         // A null result from the database becomes an empty list, so the adapter always gets a
         // list.
         if (bills == null) {
            bills = new ArrayList();
         }

         ArrayAdapter adpBills = null;
         adpBills = new SmsBillMessageAdapter(bills, SmsBillFragment.this);
         adpBills.notifyDataSetChanged();
         messageList.setAdapter(adpBills);
         View v = messageList.getChildAt(0);
         // top is the first child's offset below the list padding, or 0 when there is no child;
         // Global.selectedPosition is restored at that offset unless it is -1.
         int top = (v == null) ? 0 : (v.getTop() - messageList.getPaddingTop());
         if (Global.selectedPosition != -1) {
            messageList.setSelectionFromTop(Global.selectedPosition, top);
         }
      } catch (Exception ex) {
         ex.getMessage();
         if (progressDialog != null) {
            progressDialog.dismiss();
         }
      }
   }

   void showAlert(String message) {
      try {
         // Each call creates a new cancelable dialog and replaces the one held in alertDialog.
         alertDialog = new android.support.v7.app.AlertDialog.Builder(Global.currentActivity).create();
         alertDialog.setMessage(message);
         alertDialog.setCancelable(true);
         alertDialog.show();
      } catch (Exception ex) {
         ex.getMessage();
      }
   }

}
