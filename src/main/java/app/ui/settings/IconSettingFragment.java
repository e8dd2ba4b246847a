/*
 * Shows the outcome accounts as a settings grid with one extra trailing tile, and handles remove
 * and edit requests from the grid adapter. onResume reloads the accounts and rebinds the grid each
 * time, so onCreateView must already have set gridView. Removal checks the account's group against
 * four protected groups and looks the account up. It then either opens a yes/no dialog, or shows
 * an error and posts FinishActivityRunnable. Messages use a custom RTL dialog, and short alerts
 * use a support AlertDialog kept in alertDialog.
 */
package app.ui.settings;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.LayoutDirection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import app.database.AccountsDatabase;
import app.listener.BillMessageStatusListener;
import app.ui.adapter.SquareSettingGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the type-"2" outcome accounts, followed by one extra "new" tile. Item actions arrive
 * through onItemAction.
 */
public class IconSettingFragment extends android.support.v4.app.Fragment implements BillMessageStatusListener{
	public GridView gridView;
	/**
	 * Raw list holding the loaded accounts, with the appended new tile as its last element.
	 */
	public List categories;
	/**
	 * Set by removeCategory before showDeleteConfirm, which takes no argument, so the account
	 * being deleted is held only here.
	 */
	public AccountInfo selectedCategory;
	/**
	 * Holds the most recent alert created by showAlert.
	 */
	android.support.v7.app.AlertDialog alertDialog;
	public IconSettingFragment() {		
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// The container is forced to left-to-right before inflating, while the dialogs below
		// switch their own windows to right-to-left.
		container.setLayoutDirection(LayoutDirection.LTR);
		View rootView = null;
		try {			
			rootView = inflater.inflate(R.layout.fragment_icon_setting, container, false);
			try{

				// This has its own catch, so a failed font override still returns the inflated
				// view. gridView is set first, so it stays in place.
			    gridView = (GridView) rootView.findViewById(R.id.gridView);
				TypefaceUtils.overrideTypeface(Global.currentActivity,"MONOSPACE","fonts/bkoodkbd.ttf");
	         
		   }catch (Exception ex){ex.getMessage();}
		}catch(Exception ex){
			ex.getMessage();
			// An inflation failure is shown as a long toast, and null is returned as the view.
			Toast.makeText(Global.context,ex.getMessage(),Toast.LENGTH_LONG).show();
		}
		return  rootView;
	}
	@Override
	public void onResume(){
		// The grid is rebuilt on every onResume call, after the superclass runs.
		super.onResume();
		loadCategories();
	}
	/**
	 * Called by the grid adapter. "Remove" goes to removeCategory, "Edit" always shows the
	 * read-only message, and any other action does nothing.
	 */
	@Override
	public void onItemAction(String accountCode, String action, int accountPos) {
		try{
            if(action.equals("Remove")){
                removeCategory(accountCode);
            }
            else if (action.equals("Edit")){
                // The Java literal "\\n" is a backslash followed by n, not a newline; showMessage
                // turns that pair into an HTML line break.
                String mes = Global.context.getResources().getString(R.string.alert_this_category_is_read_only) + "\\n" +
                        Global.context.getResources().getString(R.string.message_u_can_hidden_it_only) ;
                showMessage(mes);
            }
		}catch (Exception ex){ex.getMessage();}
	}
	/**
	 * Accounts whose group code matches the buy-assets, sales-of-assets, payments or loan group
	 * cannot be deleted and get the read-only message instead.
	 */
	public void removeCategory(String code){ 
		try{
			String groupCode = Global.getGroupCode(code);
            if (groupCode.equals(Global.getBuyAssetsAccountCode()) || groupCode.equals(Global.getSalesOfAssetsAccountCode()) ||
                    groupCode.equals(Global.getPaymentsAccountCode()) || groupCode.equals(Global.getLoanAccountCode())){
                String mes = Global.context.getResources().getString(R.string.alert_this_category_is_read_only) + "\\n" +
                        Global.context.getResources().getString(R.string.message_u_can_hidden_it_only) ;
                showMessage(mes);
            }
            else{
                AccountsDatabase db = new AccountsDatabase(Global.context);
                selectedCategory = db.getAccountByCode(code);
                db.close();
                // An unknown code shows a generic error and posts FinishActivityRunnable to run
                // 1000 ms later on this thread's looper.
                if (selectedCategory == null){
                    String mess =  Global.context.getResources().getString(R.string.error_global);
                    showAlert(mess);
                    FinishActivityRunnable runnable = new FinishActivityRunnable(this);
                    new Handler().postDelayed(runnable,1000);
                }
                else{
                    showDeleteConfirm() ;
                }
            }
        }catch (Exception ex){ 
			ex.getMessage();
		}
	}
	/**
	 * Builds a yes/no dialog: Yes passes the fragment and dialog to DeleteCategoryListener, while
	 * No and the close area each get their own listener.
	 */
	public void showDeleteConfirm() {
		try {
			final Dialog dialog = new Dialog(Global.currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			dialog.getWindow().getDecorView().setLayoutDirection(LayoutDirection.RTL);
			dialog.setContentView(R.layout.dialog_message);

			ViewGroup layoutClose = (ViewGroup) dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new IconSettingDeleteDialogCloseListener(this,dialog));


			TextView txtMessageTitle = (TextView) dialog.findViewById(R.id.txtMessageTitle);
			txtMessageTitle.setTypeface(Typeface.MONOSPACE);
			txtMessageTitle.setText(Global.context.getResources().getString(R.string.system_message));

			TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
			txtMessage.setTypeface(Typeface.MONOSPACE);
			txtMessage.setText(Global.context.getString(R.string.alert_delete_item));

			Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
			btnYes.setTypeface(Typeface.MONOSPACE);
			btnYes.setOnClickListener(new DeleteCategoryListener(this,dialog));

			Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
			btnNo.setTypeface(Typeface.MONOSPACE);
			btnNo.setOnClickListener(new IconSettingDeleteDialogNoListener(this,dialog));


			dialog.show();


		} catch (Exception e) {
			e.getMessage();
		}
	}
	/**
	 * Queries the outcome accounts and falls back to an empty list when the query returns null. It
	 * then appends the new tile and binds a SquareSettingGridAdapter that reports actions back to
	 * this fragment.
	 */
	void loadCategories(){
		try{
           
            AccountsDatabase db = new AccountsDatabase(Global.context);
			categories = new ArrayList<AccountInfo>();
            categories = db.getAccountsByPrefix("2", Global.getOutcomePrefix());
            if (categories == null){
                            categories = new ArrayList<AccountInfo>();
            }
            db.close();
            AccountInfo account = new AccountInfo();
            account.Code = Global.context.getResources().getString(R.string.new_);
            String path = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/add_category").toString();
            account.Color = path;
            account.Owner = "4";
            // Level must fit in a byte. With three accounts it is 4, but at 127 accounts the
            // string "128" makes Byte.valueOf throw, and the outer catch skips binding the grid.
            account.Level = Byte.valueOf(String.valueOf(categories.size() + 1));
            account.Name = Global.getOutcomePrefix();
		    // Inserting at index size puts the tile last, after every real account.
		    categories.add(categories.size(),account);
             
            SquareSettingGridAdapter adapter = new SquareSettingGridAdapter(categories,this);
            gridView.setAdapter(adapter);
            try{
                float paddingDp = 10;
                Resources r = getResources();
                // dp to px, rounded to nearest
                int px = (int) (r.getDisplayMetrics().density * paddingDp + 0.5F);
                // At density 1.5 this is 1.5*10+0.5 = 15.5, truncated to 15 px on each side.
                gridView.setPadding(px,px,px,px);
            }catch (Exception ex){ex.getMessage();}

		}catch(Exception ex){
			ex.getMessage();
		}
	} 
	/**
	 * Non-cancelable information dialog: the close area is made invisible and No is removed, so
	 * the relabelled OK button with DismissDialogListener is the only way to close it.
	 */
	void showMessage(String mess) {
		try {
			final Dialog dialog = new Dialog(Global.currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			dialog.getWindow().getDecorView().setLayoutDirection(LayoutDirection.RTL);
			dialog.setContentView(R.layout.dialog_message);
			dialog.setCancelable(false);

			ViewGroup layoutClose = (ViewGroup) dialog.findViewById(R.id.layoutClose);
			// INVISIBLE hides the close area but keeps its space in the layout.
			layoutClose.setVisibility(View.INVISIBLE);


			TextView txtMessageTitle = (TextView) dialog.findViewById(R.id.txtMessageTitle);
			txtMessageTitle.setTypeface(Typeface.MONOSPACE);
			txtMessageTitle.setText(Global.context.getResources().getString(R.string.system_message));
            
			TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
			txtMessage.setTypeface(Typeface.MONOSPACE);
            // Each backslash-n pair becomes <br/> before HTML parsing, so multi-part messages
            // appear on separate lines.
            txtMessage.setText(Html.fromHtml(mess.replace("\\n","<br/>")));

			Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
			btnNo.setVisibility(View.GONE);

			Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
			btnYes.setText(Global.context.getResources().getString(R.string.okk));
			btnYes.setTypeface(Typeface.MONOSPACE);
			btnYes.setOnClickListener(new DismissDialogListener(this,dialog));


			dialog.show();


		} catch (Exception e) {
			e.getMessage();
		}
	}
    /**
     * Cancelable alert whose text is parsed as HTML; the new dialog replaces whatever alertDialog
     * held before.
     */
    void showAlert(String mess){
        try{
            alertDialog = new android.support.v7.app.AlertDialog.Builder(Global.currentActivity).create();
            alertDialog.setMessage(Html.fromHtml(mess));
            alertDialog.setCancelable(true);
            alertDialog.show();
        }catch (Exception ex){
            ex.getMessage();
        }
    }
    @Override 
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    }
}
