/*
 * Shows categories fetched by the income prefix as a grid and lets the user remove one. onResume
 * calls loadCategories, which reads the rows, appends an add tile and binds SquareSettingAdapter;
 * item actions arrive through onItemAction. Remove goes through removeCategory, which blocks
 * reserved codes, stores the looked-up row in selectedCategory and opens a confirm dialog whose
 * Yes button hands off to ConfirmDeleteCategoryListener. showAlert gives a plain cancelable alert,
 * while showReadOnlyMessage gives a modal dialog that renders HTML.
 */
package app.ui.settings;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import app.database.AccountsDatabase;
import app.ui.adapter.SquareSettingAdapter;
import app.listener.BillMessageStatusListener;

import java.util.ArrayList;
import java.util.List;

public class SettingsScreen extends Fragment implements BillMessageStatusListener {
	/**
	 * Raw list rebuilt by loadCategories; after a successful load its last element is the add
	 * placeholder.
	 */
	public List categories;
	public GridView gridView;
	/**
	 * Set by removeCategory and read by ConfirmDeleteCategoryListener, so the confirm dialog acts
	 * on the most recently looked-up row.
	 */
	public AccountInfo selectedCategory;
	/**
	 * Holds the most recent showAlert dialog; each call overwrites it.
	 */
	android.support.v7.app.AlertDialog messageDialog;

	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		// The container is forced left-to-right, while the dialogs below set right-to-left on
		// their own windows.
		container.setLayoutDirection(android.view.View.LAYOUT_DIRECTION_LTR);

		try {
			android.view.View rootView = inflater.inflate(R.layout.fragment_icon_setting, container,
					false);
			// gridView is set first, so if the typeface override fails the view is still
			// returned with the grid in place.
			try {
				gridView = (GridView) rootView.findViewById(R.id.gridView);
				TypefaceUtils.overrideTypeface(Global.currentActivity, "MONOSPACE", "fonts/bkoodkbd.ttf");
			} catch (Exception ex) {
				String msg = ex.getMessage();
			}
			return rootView;
		} catch (Exception exc) {
			String msg = exc.getMessage();
			// If inflation fails, the user sees the exception message and the fragment gets no
			// view (null).
			android.widget.Toast.makeText(Global.appContext, msg, android.widget.Toast.LENGTH_LONG).show();
			return null;
		}
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloading on each resume rebuilds the grid from the database, so changes made while
		// paused show up.
		loadCategories();
	}

	@Override
	public void onItemAction(String code, String action, int position) {
		try {
			// Actions are compared as exact strings; any action other than Remove or Edit is
			// ignored.
			if (action.equals("Remove")) {
				removeCategory(code);
			} else if (action.equals("Edit")) {
				// The literal \n (backslash and n) here becomes <br/> inside showReadOnlyMessage.
				showReadOnlyMessage(Global.appContext.getResources().getString(R.string.alert_this_category_is_read_only) + "\\n" + Global.appContext.getResources().getString(R.string.message_u_can_hidden_it_only));
			}
		} catch (Exception ex) {
			String msg = ex.getMessage();
		}
	}

	public void removeCategory(String code) {
		try {
			String catCode = Global.getGroupCode(code);
			// The reserved codes are compared after getGroupCode, while the database lookup
			// below uses the raw code.
			if (catCode.equals(Global.getBuyAssetsAccountCode()) || catCode.equals(Global.getSalesOfAssetsAccountCode()) || catCode.equals(Global.getPaymentsAccountCode()) || catCode.equals(Global.getLoanAccountCode())) {
				showReadOnlyMessage(Global.appContext.getResources().getString(R.string.alert_this_category_is_read_only) + "\\n" + Global.appContext.getResources().getString(R.string.message_u_can_hidden_it_only));
			} else {
				AccountsDatabase accDB = new AccountsDatabase(Global.appContext);
				// A found row is kept in selectedCategory for the confirm listener; a null row
				// takes the error branch.
				selectedCategory = accDB.getAccountByCode(code);
				accDB.close();
				if (selectedCategory == null) {
					showAlert(Global.appContext.getResources().getString(R.string.error_global));
					// On lookup failure, SettingsScreenErrorFinishRunnable runs 1000 ms after the error
					// alert.
					SettingsScreenErrorFinishRunnable cTask = new SettingsScreenErrorFinishRunnable(this);
					new Handler().postDelayed(cTask, 1000);
				} else {
					showDeleteConfirmDialog();
				}
			}
		} catch (Exception ex) {
			String msg = ex.getMessage();
			// A failure anywhere in the lookup shows the generic error alert without scheduling
			// the delayed runnable.
			showAlert(Global.appContext.getResources().getString(R.string.error_global));
		}
	}

	void showDeleteConfirmDialog() {
		try {
			final android.app.Dialog dialog = new android.app.Dialog(Global.currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			dialog.getWindow().getDecorView().setLayoutDirection(android.view.View.LAYOUT_DIRECTION_RTL);
			dialog.setContentView(R.layout.dialog_message);

			android.view.ViewGroup croseLayout = (android.view.ViewGroup) dialog.findViewById(R.id.layoutClose);
			// The close area and No both dismiss without deleting; only Yes reaches
			// ConfirmDeleteCategoryListener, which reads selectedCategory.
			croseLayout.setOnClickListener(new DismissCloseLayoutListener(this, dialog));


			TextView alerTitle = (TextView) dialog.findViewById(R.id.txtMessageTitle);
			alerTitle.setTypeface(Typeface.MONOSPACE);
			alerTitle.setText(Global.appContext.getResources().getString(R.string.system_message));

			TextView mainMessage = (TextView) dialog.findViewById(R.id.txtMessage);
			mainMessage.setTypeface(Typeface.MONOSPACE);
			String msg = Global.appContext.getString(R.string.alert_delete_item);
			mainMessage.setText(msg);

			Button btnOK = (Button) dialog.findViewById(R.id.btnYes);
			btnOK.setTypeface(Typeface.MONOSPACE);
			btnOK.setOnClickListener(new ConfirmDeleteCategoryListener(this, dialog));

			Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
			btnNo.setTypeface(Typeface.MONOSPACE);
			btnNo.setOnClickListener(new DismissNoButtonListener(this, dialog));

			dialog.show();
		} catch (Exception ex) {
			String msg = ex.getMessage();
		}
	}

	void loadCategories() {
		try {
			AccountsDatabase dataBase = new AccountsDatabase(Global.appContext);
			// This first ArrayList is replaced at once; the null check below is what guarantees a
			// list before the placeholder is appended.
			categories = new ArrayList();
			categories = dataBase.getAccountsByPrefix("2", Global.getIncomePrefix());
			if (categories == null) {
				categories = new ArrayList();
			}

			dataBase.close();

			// Placeholder tile for adding a category: Code holds the new_ label, Color holds a
			// drawable resource URI, Owner is "4", and Name is the income prefix.
			AccountInfo newOne = new AccountInfo();
			newOne.Code = Global.appContext.getResources().getString(R.string.new_);
			newOne.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/" + "add_category").toString();
			newOne.Owner = "4";
			// Level is the placeholder's 1-based position; for example, 3 categories give Level 4
			// at index 3. Byte.valueOf throws for values over 127, which the outer catch turns
			// into the error toast.
			newOne.Level = Byte.valueOf(String.valueOf(categories.size() + 1));
			newOne.Name = Global.getIncomePrefix();

			categories.add(categories.size(), newOne);
			SquareSettingAdapter adapter = new SquareSettingAdapter(categories, this);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new EmptyItemClickListener(this));

			try {
				// Converts 10 dp to pixels, rounded: density 2.0 gives 20.5, cast to 20, and
				// density 1.5 gives 15.5, cast to 15.
				int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
				gridView.setPadding(padding, padding, padding, padding);
			} catch (Exception ex) {
				String msg = ex.getMessage();
			}

		} catch (Exception ex) {
			String msg = ex.getMessage();
			android.widget.Toast.makeText(Global.appContext, Global.appContext.getResources().getString(R.string.error_global), android.widget.Toast.LENGTH_LONG).show();
		}
	}

	void showReadOnlyMessage(String message) {
		try {
			final android.app.Dialog dialog = new android.app.Dialog(Global.currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			dialog.getWindow().getDecorView().setLayoutDirection(android.view.View.LAYOUT_DIRECTION_RTL);
			dialog.setContentView(R.layout.dialog_message);
			// Not cancelable, so back and outside taps leave it open. The close area is hidden and
			// No is removed, leaving the single Yes button relabeled OK.
			dialog.setCancelable(false);

			android.view.ViewGroup croseLayout = (android.view.ViewGroup) dialog.findViewById(R.id.layoutClose);
			croseLayout.setVisibility(android.view.View.INVISIBLE);


			TextView alerTitle = (TextView) dialog.findViewById(R.id.txtMessageTitle);
			alerTitle.setTypeface(Typeface.MONOSPACE);
			alerTitle.setText(Global.appContext.getResources().getString(R.string.system_message));

			TextView mainMessage = (TextView) dialog.findViewById(R.id.txtMessage);
			mainMessage.setTypeface(Typeface.MONOSPACE);
			// Turns the literal \n separators into <br/> so Html.fromHtml renders line breaks; any
			// <br/> already in the text passes through unchanged.
			String msg = message.replace("\\n", "<br/>");
			mainMessage.setText(Html.fromHtml(msg));

			Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
			btnNo.setVisibility(android.view.View.GONE);

			Button btnOk = (Button) dialog.findViewById(R.id.btnYes);
			btnOk.setText(Global.appContext.getResources().getString(R.string.okk));
			btnOk.setTypeface(Typeface.MONOSPACE);
			btnOk.setOnClickListener(new DismissClickListener(this, dialog));

			dialog.show();
		} catch (Exception ex) {
			String msg = ex.getMessage();
		}
	}

	void showAlert(String message) {
		try {
			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Global.currentActivity);
			messageDialog = builder.create();
			// The message is parsed as HTML, so markup in the text is rendered rather than shown.
			messageDialog.setMessage(Html.fromHtml(message));
			// Cancelable, unlike showReadOnlyMessage, and given no buttons of its own.
			messageDialog.setCancelable(true);
			messageDialog.show();
		} catch (Exception ex) {
			String msg = ex.getMessage();
		}
	}
}
