/*
 * Shows people's balances up to a chosen date in two lists, debt and ask, each with its total,
 * plus the net balance between the two totals. onCreate sets RTL layout and a custom MONOSPACE
 * font, inflates the layout and calls initViews, which wires the views and listeners and then runs
 * loadReport. onResume reloads the report with the same date. The date is kept in the static
 * reportDate, so it carries over between instances of the activity and defaults to the current
 * date while empty. showDatePicker builds a year, month and day dialog and hands those pickers to
 * its OK listener.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import app.ui.adapter.ListItemAdapter;
import app.database.AccountingDatabase;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;

public class DebtorsCreditorsReportActivity extends android.support.v7.app.AppCompatActivity {
	/**
	 * Shared by all instances. An empty string means no date has been chosen, and initViews then
	 * fills in the current date. showDatePicker reads the year from characters 0 to 3, the month
	 * from 5 and 6, and the day from 8 and 9.
	 */
	static String reportDate = "";
	ListItemAdapter adapterDebt;
	ListItemAdapter adapterProvide;
	ViewGroup askBlock;
	/**
	 * Holds sumDebt minus sumProvide as plain text, without a fraction or minus sign, as prepared
	 * by loadReport for display.
	 */
	String balance;
	ViewGroup block2;
	ViewGroup block3;
	ViewGroup block4;
	ListView dataList;
	ListView dataList_2;
	ArrayList<BalanceItem> dataRows;
	ViewGroup headerBlock;
	ImageView imgArrow;
	ImageView imgArrow2;
	TextView balanceLabel;
	TextView debtSumLabel;
	TextView lblReportDate;
	TextView debtTitleLabel;
	ViewGroup reportDateBlock;
	ArrayList sValues;
	TextView sumAll;
	/**
	 * Holds the debt total text from updateTotalsVisibility. It may contain the price separator,
	 * which loadReport strips before parsing.
	 */
	String sumDebt;
	String sumProvide;
	TextView sumProvideLabel;
	TextView askTitleLabel;

	/**
	 * Refreshes every part of the report for date: the header label, both totals, the debt list
	 * from getPersonBalances(true, ...), the ask list from getPersonBalances(false, ...), and the
	 * net balance. An exception is swallowed and leaves the rest as it was. The database opened
	 * here is always closed in finally.
	 */
	final void loadReport(String date) {
		AccountingDatabase database = new AccountingDatabase(Global.appContext);

		try {
			this.lblReportDate.setText(this.getString(R.string.to_date_) + "   " + date);
			// Must run before the totals are written, because it sets sumDebt and sumProvide. It
			// queries with the static reportDate rather than date, and both callers pass
			// reportDate. Its result tells the adapters whether both totals are short.
			boolean shortTotals = this.updateTotalsVisibility();
			this.debtSumLabel.setText(this.sumDebt);
			this.dataRows = new ArrayList();
			this.dataRows = database.getPersonBalances(true, "", "", date);
			// A null query result becomes an empty list, so the adapter always receives a list.
			if (this.dataRows == null) {
				this.dataRows = new ArrayList();
			}

			this.adapterDebt = new ListItemAdapter(this.dataRows, shortTotals);
			this.adapterDebt.notifyDataSetChanged();
			this.dataList.setAdapter(this.adapterDebt);
			this.sumProvideLabel.setText(this.sumProvide.toString());
			this.sValues = new ArrayList();
			this.sValues = database.getPersonBalances(false, "", "", date);
			if (this.sValues == null) {
				this.sValues = new ArrayList();
			}

			this.adapterProvide = new ListItemAdapter(this.sValues, shortTotals);
			this.adapterProvide.notifyDataSetChanged();
			this.dataList_2.setAdapter(this.adapterProvide);
			StringBuilder builder = new StringBuilder();
			// The resource price separator is removed from both totals so BigDecimal can parse
			// them. For example, with a comma separator, "1,500,000" and "2,000,000" give 1500000
			// minus 2000000, which is -500000. Any other non-numeric character throws, and the
			// exception is caught below.
			BigDecimal difference = new BigDecimal(this.sumDebt.replace(Global.appContext.getResources().getString(R.string.price_seperator), ""));
			difference = difference.subtract(new BigDecimal(this.sumProvide.replace(Global.appContext.getResources().getString(R.string.price_seperator), "")));
			builder.append(difference.toString());
			this.balance = builder.toString();
			// Cuts the text at the first dot, so "1250.75" becomes "1250"; this truncates and does
			// not round.
			if (this.balance.indexOf(".") != -1) {
				this.balance = this.balance.substring(0, this.balance.indexOf("."));
			}

			// A non-negative difference gets red text and the creditor_ suffix. A negative one
			// gets green text and the debtor_ suffix, and its minus sign is removed, so -500000 is
			// shown as 500000.
			if (this.balance.indexOf("-") == -1) {
				this.sumAll.setTextColor(this.getResources().getColor(R.color.text_red));
				this.balanceLabel.setText(Global.appContext.getResources().getString(R.string.account_balance) + Global.appContext.getResources().getString(R.string.creditor_));
			} else {
				this.sumAll.setTextColor(this.getResources().getColor(R.color.text_green));
				this.balanceLabel.setText(Global.appContext.getResources().getString(R.string.account_balance) + Global.appContext.getResources().getString(R.string.debtor_));
				this.balance = this.balance.replace("-", "");
			}

			// A zero result replaces the label just set with the bare account_balance text and
			// shows "0" unformatted. Any other value goes through Global.formatPrice.
			if (this.balance.equals("0")) {
				this.balanceLabel.setText(Global.appContext.getResources().getString(R.string.account_balance));
				this.sumAll.setText(this.balance);
			} else {
				this.sumAll.setText(Global.formatPrice(this.balance));
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			database.close();
		}

	}

	/**
	 * Must run after setContentView, because every findViewById here depends on that layout. It
	 * wires the lists, the header blocks and the date block, picks the default date and loads the
	 * report before the typefaces are applied. Any failure silently stops the remaining steps.
	 */
	private void initViews() {
		try {
			this.block2 = (ViewGroup) this.findViewById(R.id.layoutGap);
			this.block3 = (ViewGroup) this.findViewById(R.id.layoutGap_3);
			this.block4 = (ViewGroup) this.findViewById(R.id.layoutGap_4);
			this.lblReportDate = (TextView) this.findViewById(R.id.lblReportDate);
			this.balanceLabel = (TextView) this.findViewById(R.id.lblSumAll);
			this.sumAll = (TextView) this.findViewById(R.id.txtSumAll);
			// Converts 40 dp to pixels with rounding. At density 2.0, (int)(0.5 + 80) gives 80 px;
			// at density 1.5 it gives 60 px. The result is used as right padding on both lists.
			int padding = (int) (0.5F + 40.0F * this.getResources().getDisplayMetrics().density);
			this.dataList = (ListView) this.findViewById(R.id.lstDebt);
			this.dataList.setPadding(0, 0, padding, 0);
			this.dataList.setOnItemClickListener(new DebtorsReportItemClickListener(this));
			this.imgArrow2 = (ImageView) this.findViewById(R.id.imgDebt);
			this.debtTitleLabel = (TextView) this.findViewById(R.id.lblDebt);
			this.debtTitleLabel.setText(this.getResources().getString(R.string.debt_));
			this.debtSumLabel = (TextView) this.findViewById(R.id.lblSumDebt);
			this.headerBlock = (ViewGroup) this.findViewById(R.id.layoutDebt);
			this.headerBlock.setOnClickListener(new DebtorsCreditorsToggleClickListener(this));
			this.dataList_2 = (ListView) this.findViewById(R.id.lstAsk);
			this.dataList_2.setPadding(0, 0, padding, 0);
			this.dataList_2.setOnItemClickListener(new DebtorsCreditorsItemClickListener(this));
			this.imgArrow = (ImageView) this.findViewById(R.id.imgAsk);
			this.askTitleLabel = (TextView) this.findViewById(R.id.lblAsk);
			this.askTitleLabel.setText(this.getResources().getString(R.string.ask_));
			this.sumProvideLabel = (TextView) this.findViewById(R.id.lblSumAsk);
			this.askBlock = (ViewGroup) this.findViewById(R.id.layoutAsk);
			this.askBlock.setOnClickListener(new ToggleListVisibilityListener(this));
			this.reportDateBlock = (ViewGroup) this.findViewById(R.id.layoutReportDate);
			this.reportDateBlock.setOnClickListener(new DebtorsCreditorsRefreshListener(this));
			// The current date is filled in only while reportDate is empty; a date chosen earlier
			// is kept.
			if (reportDate.equals("")) {
				reportDate = Global.getCurrentDate();
			}

			this.loadReport(reportDate);
			this.lblReportDate.setTypeface(Typeface.MONOSPACE);
			this.debtTitleLabel.setTypeface(Typeface.MONOSPACE);
			this.debtSumLabel.setTypeface(Typeface.SANS_SERIF);
			this.askTitleLabel.setTypeface(Typeface.MONOSPACE);
			this.sumProvideLabel.setTypeface(Typeface.SANS_SERIF);
			this.balanceLabel.setTypeface(Typeface.MONOSPACE);
			this.sumAll.setTypeface(Typeface.SANS_SERIF);
		} catch (Exception e) {
			e.getMessage();
		}

	}

	// Replaces the picker's selection divider through reflection
	private void setDividerDrawable(NumberPicker picker) {
		try {
			// Scans the declared fields of NumberPicker for the one named mSelectionDivider, makes
			// it accessible and sets the titleback drawable on it. If no field has that name, the
			// picker is left unchanged, and every failure is swallowed.
			Field[] fields = NumberPicker.class.getDeclaredFields();
			int count = fields.length;

			for (int index = 0; index < count; ++index) {
				Field field = fields[index];
				if (field.getName().equals("mSelectionDivider")) {
					field.setAccessible(true);

					try {
						field.set(picker, this.getResources().getDrawable(R.drawable.titleback));
						// Returns at the first matching field, whether or not the set succeeds.
						return;
					} catch (IllegalArgumentException e) {
						e.getMessage();
						return;
					} catch (Resources.NotFoundException e) {
						e.getMessage();
						return;
					} catch (IllegalAccessException e) {
						e.getMessage();
						return;
					}
				}
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public static void hideKeyboard(android.support.v7.app.AppCompatActivity activity, View view) {
		// Hides the soft keyboard tied to the window of view through the input method service;
		// flag 0 adds no extra hide conditions.
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		try {
			getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
			// The fonts/bkoodkbd.ttf override is registered under MONOSPACE before the layout is
			// inflated; the labels later set Typeface.MONOSPACE.
			TypefaceUtils.overrideTypeface(this.getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
			this.setContentView(R.layout.activity_debtors_creditors_report);
			((ViewGroup) this.findViewById(R.id.layoutClose)).setOnClickListener(new CloseActivityClickListener(this));
			this.initViews();
		} catch (Exception e) {
			e.getMessage();
		}

	}

	@Override
	protected void onResume() {
		// Set before the reload, so listeners that pass Global.currentActivity to hideKeyboard
		// reach this activity. The reload picks up any change made while the activity was paused.
		Global.currentActivity = this;
		super.onResume();
		this.loadReport(reportDate);
	}

	/**
	 * Prefills the pickers by slicing date; Integer.parseInt accepts leading zeros, so a month
	 * slice "07" gives 7. A string shorter than ten characters, or one with non-digit slices,
	 * throws, and the dialog is never shown.
	 */
	public void showDatePicker(String date) {
		try {
			final Dialog dialog = new Dialog(this, R.style.TadbirTheme_AppCompat_Dialog);
			dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
			TypefaceUtils.overrideTypeface(this.getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
			dialog.setContentView(R.layout.dialog_date_time_picker);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			NumberPicker yearPicker = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
			NumberPicker monthPicker = (NumberPicker) dialog.findViewById(R.id.numberPicker2);
			final NumberPicker dayPicker = (NumberPicker) dialog.findViewById(R.id.numberPicker3);
			this.setDividerDrawable(dayPicker);
			// The day picker starts at 1 to 31 whatever the month; only the picker listeners can
			// narrow it.
			dayPicker.setMinValue(1);
			dayPicker.setMaxValue(31);
			dayPicker.setValue(Integer.parseInt(date.substring(8, 10)));
			this.setDividerDrawable(monthPicker);
			monthPicker.setMinValue(1);
			monthPicker.setMaxValue(12);
			monthPicker.setValue(Integer.parseInt(date.substring(5, 7)));
			this.setDividerDrawable(yearPicker);
			// Years run from 1390 to 1420, the same bounds the year listeners in this package
			// enforce.
			yearPicker.setMinValue(1390);
			yearPicker.setMaxValue(1420);
			yearPicker.setValue(Integer.parseInt(date.substring(0, 4)));
			yearPicker.setOnValueChangedListener(new DebtorsYearPickerListener(this, yearPicker));
			monthPicker.setOnValueChangedListener(new DebtorsMonthPickerListener(this, dayPicker));
			// A NumberPicker keeps only one value-change listener, so this call replaces the
			// DebtorsYearPickerListener set just above.
			yearPicker.setOnValueChangedListener(new DebtorsCreditorsDayPickerListener(this, monthPicker, dayPicker));
			ViewGroup timeLayout = (ViewGroup) dialog.findViewById(R.id.layoutTime);
			// The time part of the shared layout is hidden.
			timeLayout.setVisibility(View.GONE);
			Button okButton = (Button) dialog.findViewById(R.id.btnOk);
			okButton.setTypeface(Typeface.MONOSPACE);
			okButton.setText(Global.appContext.getResources().getString(R.string.ok));
			// The OK listener receives the dialog and the pickers in month, day, year order.
			okButton.setOnClickListener(new DebtorsCreditorsDatePickListener(this, dialog, monthPicker, dayPicker, yearPicker));
			Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
			cancelButton.setTypeface(Typeface.MONOSPACE);
			cancelButton.setText(Global.appContext.getResources().getString(R.string.cancel));
			// Cancel only dismisses the dialog and hides the keyboard; reportDate stays unchanged.
			cancelButton.setOnClickListener(new DismissAndHideKeyboardListener(this, dialog));
			dialog.show();
		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * Reads both totals for reportDate and returns true, showing the three gap blocks, when each
	 * total is at most nine characters long. A longer total hides the blocks and returns false.
	 * For example, with a one-character separator, "9,999,999" has 9 characters and counts as
	 * short, while "10,000,000" has 10 and does not. On an exception, such as a null total, it
	 * returns true.
	 */
	public boolean updateTotalsVisibility() {
		boolean shortTotals = true;

		try {
			AccountingDatabase database = new AccountingDatabase(Global.appContext);
			this.sumDebt = database.getPersonBalanceByPeriod(true, "", "", reportDate);
			this.sumProvide = database.getPersonBalanceByPeriod(false, "", "", reportDate);
			database.close();
			if(this.sumProvide.length() <= 9 && this.sumDebt.length() <= 9) {
				shortTotals = true;
				this.block2.setVisibility(View.VISIBLE);
				this.block3.setVisibility(View.VISIBLE);
				this.block4.setVisibility(View.VISIBLE);
			} else {
				this.block2.setVisibility(View.GONE);
				this.block3.setVisibility(View.GONE);
				this.block4.setVisibility(View.GONE);
				shortTotals = false;
			}
		} catch (Exception e) {
			e.getMessage();
		}

		return shortTotals;
	}
}
