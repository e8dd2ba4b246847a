/*
 * Creates a new income or expense category, or edits an existing one, depending on the intent
 * extras: "PreAccCode" gives the parent group when adding, and "AccCode" switches to edit mode.
 * onCreate binds the views and click listeners. Then loadCategory fills the form with defaults or
 * from AccountsDatabase, and updateRemoveButton decides whether deletion is offered. The shared
 * fields colorValue and imageUri carry the chosen background and icon URI between loading, the
 * icon picker and the color picker. The dialog methods build message, delete, update-warning, icon
 * and color dialogs whose buttons are handled by separate listener classes that receive this
 * activity.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import app.database.AccountsDatabase;
import app.ui.adapter.SquareIconAdapter;

import java.util.ArrayList;

public class AddCategoryActivity extends android.support.v7.app.AppCompatActivity
{
    int timeoutMillis = 3000;
    /**
     * Set only when the intent carries "AccCode". It selects database loading over defaults and
     * enables the usage warning in onCreate.
     */
    boolean editMode = false;
    /**
     * Filled by loadCategory in edit mode only. It stays null when adding or when no account
     * matches the code.
     */
    AccountInfo category = null;

    EditText titleEdit;
    EditText descEdit;
    EditText colorEdit;
    private EditText imageInput;
    android.support.v7.app.AlertDialog alertDialog;

    /**
     * Parent group code. onCreate accepts only the outcome or income prefix and stops setup for
     * any other value.
     */
    public String parentCode;
    public String accountCode;
    /**
     * Current background choice as a string: a preset index "1" to "28" when loaded from an
     * account's Owner, or the decimal form of a packed color int. showIconPicker parses it back
     * with Integer.parseInt.
     */
    public String colorValue;
    /**
     * Icon shown in the preview. It comes from a default drawable URI when adding or from the
     * stored category's Color string when editing.
     */
    public Uri imageUri;

    private ViewGroup topLayout;
    private ViewGroup leftLayout;
    private ViewGroup rightLayout;
    private ViewGroup titleLayout;
    private TextView titleLabel;
    private ViewGroup removeLayout;
    private ViewGroup saveLayout;
    private ViewGroup closeLayout;
    private ViewGroup imageLayout;

    /**
     * Preview tile: categoryLayout holds the colored square background, categoryImage the icon and
     * categoryTitle the label.
     */
    ImageView categoryImage;
    ViewGroup categoryLayout;
    TextView categoryTitle;

    public static final Uri resourceToUri(int resourceId) {
        return Uri.parse(app.util.Utils.newBuilder("android.resource://")
                .append(Global.context.getResources().getResourcePackageName(resourceId))
                .append('/')
                .append(Global.context.getResources().getResourceTypeName(resourceId))
                .append('/')
                .append(Global.context.getResources().getResourceEntryName(resourceId))
                .toString());
    }

    /**
     * Hides the soft keyboard for the window the given view is attached to. Flags 0 requests no
     * special hide conditions.
     */
    public static void hideKeyboard(android.support.v7.app.AppCompatActivity activity, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * Finishes directly without calling the superclass, so back always closes this screen.
     */
    @Override
    public void onBackPressed()
    {
        finish();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Any exception below ends setup silently at the step that threw, since the catch only
        // reads the message.
        try
        {
            // Forces right-to-left layout.
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            TypefaceUtils.overrideTypeface(getApplicationContext(),"MONOSPACE", "fonts/bkoodkbd.ttf");
            setContentView(R.layout.activity_add_category);

            Bundle extras = getIntent().getExtras();
            if(extras!=null)
            {
                // A parent code other than the outcome or income prefix returns before any view is
                // looked up, leaving the layout with no listeners or content.
                if (extras.getString("PreAccCode")!=null)
                {
                    parentCode = extras.getString("PreAccCode");
                    if (parentCode.equals(Global.getOutcomePrefix()) || parentCode.equals(Global.getIncomePrefix()))
                    {

                    }
                    else
                        return;
                }
                // Edit mode needs only the account code here. The record itself is read later in
                // loadCategory.
                if (extras.getString("AccCode")!=null)
                {
                    accountCode = extras.getString("AccCode");
                    editMode=true;
                }
            }

            titleLabel = (TextView) findViewById(R.id.lblTitle);
            titleLabel.setTypeface(Typeface.MONOSPACE);

            categoryTitle = (TextView) findViewById(R.id.lblTitleCategory);
            categoryTitle.setTypeface(Typeface.MONOSPACE);

            titleLayout = (ViewGroup) findViewById(R.id.layoutTitle);
            titleLayout.setOnClickListener(new OpenColorPickerClickListener(this));

            topLayout = (ViewGroup) findViewById(R.id.layoutTop);
            topLayout.setOnClickListener(new AddCategoryClickListener(this));

            rightLayout = (ViewGroup) findViewById(R.id.layoutRight);
            rightLayout.setOnClickListener(new AddCategoryRightHideKeyboardListener(this));

            leftLayout = (ViewGroup) findViewById(R.id.layoutLeft);
            leftLayout.setOnClickListener(new AddCategoryTapListener(this));

            titleEdit = (EditText) findViewById(R.id.edtTitle);
            titleEdit.setTypeface(Typeface.MONOSPACE);
            titleEdit.addTextChangedListener(new TitleTextWatcher(this));

            descEdit = (EditText) findViewById(R.id.edtDesc);
            descEdit.setTypeface(Typeface.MONOSPACE);

            colorEdit = (EditText) findViewById(R.id.edtColor);
            colorEdit.setTypeface(Typeface.SERIF);
            colorEdit.setOnClickListener(new AddCategoryColorFieldClickListener(this));

            imageInput = (EditText) findViewById(R.id.edtImg);
            imageInput.setTypeface(Typeface.MONOSPACE);
            imageInput.setOnClickListener(new AddCategoryFileListener(this));

            removeLayout = (ViewGroup) findViewById(R.id.layoutRemove);
            // Initial visibility only. updateRemoveButton below replaces it when that method
            // completes.
            if (editMode)
                removeLayout.setVisibility(View.VISIBLE);
            else
                removeLayout.setVisibility(View.INVISIBLE);
            removeLayout.setOnClickListener(new AddCategoryFinishListener(this));

            saveLayout = (ViewGroup) findViewById(R.id.layoutSave);
            saveLayout.setOnClickListener(new AddCategorySaveClickListener(this));

            closeLayout= (ViewGroup) findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new AddCategorySaveListener(this));

            categoryLayout = (ViewGroup) findViewById(R.id.layoutCategory);
            // The plain square must be the background before loadCategory runs, because in add
            // mode it casts the background to GradientDrawable to tint it.
            categoryLayout.setBackgroundResource(R.drawable.square);

            categoryImage = (ImageView) findViewById(R.id.imgCategory);

            imageLayout = (ViewGroup) findViewById(R.id.layoutImg);
            imageLayout.setOnClickListener(new FileManagerClickListener(this));

            // Order matters: loadCategory must run after every view is bound, because it writes to
            // the edit fields, the preview tile and colorEdit. It also sets category, which the
            // usage count below needs.
            loadCategory();
            updateRemoveButton();

            // Editing a category that is already used in records shows a warning dialog first.
            // countAccountUsages receives the loaded category, so a failed load passes null.
            if (editMode)
            {
                AccountsDatabase accountsDatabase = new AccountsDatabase(Global.context);
                int cnt =  accountsDatabase.countAccountUsages(category);
                accountsDatabase.close();

                if (cnt>0)
                {
                    showUpdateWarning();
                }
            }
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    @Override
    protected void onResume()
    {
        // Registers this screen as the current activity before the superclass resume runs.
        Global.currentActivity =this;
        super.onResume();
    }

    public void updateRemoveButton()
    {
        try
        {
            // Reduces the account code to its group code and compares it with four fixed group
            // codes. A match hides removal and shows a read-only message; any other value makes
            // removal visible.
            String codePrefix = Global.getGroupCode(accountCode);

            if (codePrefix.equals(Global.getBuyAssetsAccountCode()) || codePrefix.equals(Global.getSalesOfAssetsAccountCode()) || codePrefix.equals(Global.getPaymentsAccountCode()) || codePrefix.equals(Global.getLoanAccountCode()))
            {
                removeLayout.setVisibility(View.INVISIBLE);
                // The two texts are joined with a literal backslash-n pair, which
                // showMessageDialog converts to an HTML line break.
                showMessageDialog(Global.context.getResources().getString(R.string.alert_this_category_is_read_only)
                        +"\\n"+ Global.context.getResources().getString(R.string.message_u_can_hidden_it_by_using_main_menu_setting));
            }
            else
            {
                removeLayout.setVisibility(View.VISIBLE);
            }



        }catch (Exception ex){ex.getMessage();}
    }

    public void loadCategory()
    {
        try
        {
            // Add mode uses the fixed default #f77a8d. Its alpha is FF, so the int is negative
            // (0xFFF77A8D is -558451) and colorValue becomes "-558451", the same signed form that
            // applyIconResource recognizes as a packed color.
            if (!editMode)
            {
                ((GradientDrawable)categoryLayout.getBackground()).setColor(Color.parseColor("#f77a8d"));
                colorEdit.setText("#f77a8d");
                colorValue =  String.valueOf(Color.parseColor("#f77a8d"));
                // Income categories start with the sale drawable; every other parent starts with
                // num_one.
                if (parentCode.equals(Global.getIncomePrefix()))
                    imageUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/sale");
                else
                    imageUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/num_one");
                categoryImage.setImageURI(imageUri);
            }
            else
            {
                // Edit mode: the database is opened only for this lookup and closed right after.
                AccountsDatabase db = new AccountsDatabase(Global.context);
                this.category = db.getAccountByCode(accountCode);
                db.close();

                if (category==null)
                    return;
                // Form fields come from the record: Code goes into the title field, Owner picks
                // the background and becomes colorValue, and Color is parsed as the icon URI.
                titleEdit.setText(category.Code);
                descEdit.setText(category.Description);
                applyIconResource(category.Owner);
                imageUri = Uri.parse(category.Color);
                categoryImage.setImageURI(imageUri);
                colorValue = category.Owner;
            }

        }catch (Exception ex){ex.getMessage();}
    }

    /**
     * Maps a stored background value onto the preview tile. "1" to "28" choose the numbered square
     * drawables; anything else goes to the default branch.
     */
    public void applyIconResource(String owner)
    {
        try
        {
            switch (owner)
            {
                case "1":
                    categoryLayout.setBackgroundResource(R.drawable.square_1);
                    break;
                case "2":
                    categoryLayout.setBackgroundResource(R.drawable.square_2);
                    break;
                case "3":
                    categoryLayout.setBackgroundResource(R.drawable.square_3);
                    break;
                case "4":
                    categoryLayout.setBackgroundResource(R.drawable.square_4);
                    break;
                case "5":
                    categoryLayout.setBackgroundResource(R.drawable.square_5);
                    break;
                case "6":
                    categoryLayout.setBackgroundResource(R.drawable.square_6);
                    break;
                case "7":
                    categoryLayout.setBackgroundResource(R.drawable.square_7);
                    break;
                case "8":
                    categoryLayout.setBackgroundResource(R.drawable.square_8);
                    break;
                case "9":
                    categoryLayout.setBackgroundResource(R.drawable.square_9);
                    break;
                case "10":
                    categoryLayout.setBackgroundResource(R.drawable.square_10);
                    break;
                case "11":
                    categoryLayout.setBackgroundResource(R.drawable.square_11);
                    break;
                case "12":
                    categoryLayout.setBackgroundResource(R.drawable.square_12);
                    break;
                case "13":
                    categoryLayout.setBackgroundResource(R.drawable.square_13);
                    break;
                case "14":
                    categoryLayout.setBackgroundResource(R.drawable.square_14);
                    break;
                case "15":
                    categoryLayout.setBackgroundResource(R.drawable.square_15);
                    break;
                case "16":
                    categoryLayout.setBackgroundResource(R.drawable.square_16);
                    break;
                case "17":
                    categoryLayout.setBackgroundResource(R.drawable.square_17);
                    break;
                case "18":
                    categoryLayout.setBackgroundResource(R.drawable.square_18);
                    break;
                case "19":
                    categoryLayout.setBackgroundResource(R.drawable.square_19);
                    break;
                case "20":
                    categoryLayout.setBackgroundResource(R.drawable.square_20);
                    break;
                case "21":
                    categoryLayout.setBackgroundResource(R.drawable.square_21);
                    break;
                case "22":
                    categoryLayout.setBackgroundResource(R.drawable.square_22);
                    break;
                case "23":
                    categoryLayout.setBackgroundResource(R.drawable.square_23);
                    break;
                case "24":
                    categoryLayout.setBackgroundResource(R.drawable.square_24);
                    break;
                case "25":
                    categoryLayout.setBackgroundResource(R.drawable.square_25);
                    break;
                case "26":
                    categoryLayout.setBackgroundResource(R.drawable.square_26);
                    break;
                case "27":
                    categoryLayout.setBackgroundResource(R.drawable.square_27);
                    break;
                case "28":
                    categoryLayout.setBackgroundResource(R.drawable.square_28);
                    break;
                default:
                    // A negative integer is applied as a tint on the plain square and shown as
                    // hex; for "-558451" the low 24 bits give #F77A8D. The break inside the if
                    // leaves the switch, so the square_1 fallback below is skipped.
                    try
                    {
                        // a negative value is a packed ARGB color
                        int colorInt = Integer.parseInt(owner);

                        if (colorInt<0)
                        {
                            categoryLayout.setBackgroundResource(R.drawable.square);
                            ((GradientDrawable)categoryLayout.getBackground()).setColor(Integer.parseInt(owner));
                            String hex = String.format("#%06X", 0xFFFFFF & colorInt);
                            colorEdit.setText(hex);
                            break;
                        }

                    }catch (Exception e){e.getMessage();}
                    // Reached for a non-negative number or for text that does not parse. It falls
                    // back to the first numbered square.
                    categoryLayout.setBackgroundResource(R.drawable.square_1);
                    break;

            }
        }catch (Exception ex){ex.getMessage();}
    }

    /**
     * Shows msg, parsed as HTML, in a cancelable AlertDialog that is kept in alertDialog.
     */
    void showAlert(final String msg)
    {
        try
        {
            alertDialog = new android.support.v7.app.AlertDialog.Builder(this).create();
            alertDialog.setMessage(Html.fromHtml(msg));
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    /**
     * Information dialog with a single OK button. It cannot be cancelled, the close area is hidden
     * and the No button is gone, so the OK listener is the only way out.
     */
    void showMessageDialog(final String msg)
    {
        try
        {

            final Dialog dlg = new Dialog(this,android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlg.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlg.setContentView(R.layout.dialog_message);
            dlg.setCancelable(false);

            ViewGroup layoutClose = (ViewGroup) dlg.findViewById(R.id.layoutClose);
            layoutClose.setVisibility(View.INVISIBLE);

            TextView txtTitle = (TextView) dlg.findViewById(R.id.txtMessageTitle);
            txtTitle.setTypeface(Typeface.MONOSPACE);
            txtTitle.setText(Global.context.getResources().getString(R.string.system_message));

            TextView txtMsg = (TextView) dlg.findViewById(R.id.txtMessage);
            txtMsg.setTypeface(Typeface.MONOSPACE);
            // Turns each literal backslash-n pair into a <br/> tag, so the line break survives
            // HTML parsing.
            txtMsg.setText(Html.fromHtml(msg.replace("\\n","<br/>")));

            Button btnNo = (Button) dlg.findViewById(R.id.btnNo);
            btnNo.setVisibility(View.GONE);

            Button btnOk = (Button) dlg.findViewById(R.id.btnYes);
            btnOk.setText(Global.context.getResources().getString(R.string.okk));
            btnOk.setTypeface(Typeface.MONOSPACE);
            btnOk.setOnClickListener(new AddCategoryCloseListener(this));

            dlg.show();
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    void showIconPicker()
    {
        try
        {
            final Dialog dlg = new Dialog(this,android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            // Left-to-right, unlike the other dialogs in this activity, which are right-to-left.
            dlg.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            dlg.setContentView(R.layout.fragment_selection);

            GridView gridView = (GridView) dlg.findViewById(R.id.gridView);
            ArrayList<Uri> list = new ArrayList<Uri>();
            // Adds one URI per entry of the icons array, in array order, so an adapter position
            // matches the TypedArray index handed to IconPickItemListener.
            TypedArray images = getResources().obtainTypedArray(R.array.icons);
            for (int index=0;index<images.length();index++ )
            {
                list.add(resourceToUri(images.getResourceId(index, -1)));
            }
            // Integer.parseInt needs colorValue to be a decimal int string. If it is not, the
            // exception jumps to the outer catch and the dialog is never shown.
            SquareIconAdapter mAdapter = new SquareIconAdapter(list,Integer.parseInt(colorValue));
            gridView.setAdapter(mAdapter);
            gridView.setOnItemClickListener(new IconPickItemListener(this,images,dlg));
            try
            {
                final float scale = getResources().getDisplayMetrics().density;
                // Converts 10 dp to pixels with rounding: at density 1.5, 10 * 1.5 + 0.5 = 15.5,
                // which truncates to 15; at density 2.0 it gives 20.
                int pixel = (int)(10 * scale + 0.5f);
                gridView.setPadding(pixel,pixel,pixel,pixel);
            }
            catch (Exception ex){ex.getMessage();}

            dlg.show();
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    void showColorPicker()
    {
        try
        {
            final Dialog dlg = new Dialog(this,R.style.TadbirTheme_AppCompat_Dialog);
            dlg.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlg.setContentView(R.layout.dialog_color_picker_);

            final SeekBar colorR = (SeekBar) dlg.findViewById(R.id.seekR);
            final SeekBar colorG = (SeekBar) dlg.findViewById(R.id.seekG);
            final SeekBar colorB = (SeekBar) dlg.findViewById(R.id.seekB);

            // The sliders open at 218, 74, 114 (#DA4A72) regardless of the current colorValue.
            colorR.setProgress(218);
            colorG.setProgress(74);
            colorB.setProgress(114);

            final TextView colorCode = (TextView) dlg.findViewById(R.id.lblColor);
            colorCode.setTypeface(Typeface.MONOSPACE);

            final ViewGroup layoutSample = (ViewGroup) dlg.findViewById(R.id.layoutSample);
            ViewGroup layoutOk = (ViewGroup) dlg.findViewById(R.id.layoutOk);


            ViewGroup layoutRed = (ViewGroup) dlg.findViewById(R.id.layoutRed);
            ViewGroup layoutYellow = (ViewGroup) dlg.findViewById(R.id.layoutYellow);
            ViewGroup layoutGreen = (ViewGroup) dlg.findViewById(R.id.layoutGreen);
            ViewGroup layoutBlue = (ViewGroup) dlg.findViewById(R.id.layoutBlue);
            ViewGroup layoutViolet = (ViewGroup) dlg.findViewById(R.id.layoutViolet);

            ((GradientDrawable)layoutRed.getBackground()).setColor(getResources().getColor(R.color.status_red));
            ((GradientDrawable)layoutYellow.getBackground()).setColor(getResources().getColor(R.color.status_yellow));
            ((GradientDrawable)layoutGreen.getBackground()).setColor(getResources().getColor(R.color.status_green));
            ((GradientDrawable)layoutBlue.getBackground()).setColor(getResources().getColor(R.color.status_light_blue));
            ((GradientDrawable)layoutViolet.getBackground()).setColor(getResources().getColor(R.color.status_violet));

            layoutRed.setOnClickListener(new AddCategoryRedColorClickListener(this,colorR,colorG,colorB,colorCode));
            layoutYellow.setOnClickListener(new AddCategoryYellowColorClickListener(this,colorR,colorG,colorB,colorCode));
            layoutGreen.setOnClickListener(new AddCategoryColorPresetListener(this,colorR,colorG,colorB,colorCode));
            layoutBlue.setOnClickListener(new LightBlueColorClickListener(this,colorR,colorG,colorB,colorCode));
            layoutViolet.setOnClickListener(new VioletColorClickListener(this,colorR,colorG,colorB,colorCode));

            TextView lblOk = (TextView) dlg.findViewById(R.id.lblOk);
            lblOk.setTypeface(Typeface.MONOSPACE);

            final TextView sample = (TextView) dlg.findViewById(R.id.lblSample);
            sample.setTypeface(Typeface.MONOSPACE);

            TextView lblR = (TextView) dlg.findViewById(R.id.lblRed);
            lblR.setTypeface(Typeface.MONOSPACE);

            TextView lblG = (TextView) dlg.findViewById(R.id.lblGreen);
            lblG.setTypeface(Typeface.MONOSPACE);

            TextView lblB = (TextView) dlg.findViewById(R.id.lblBlue);
            lblB.setTypeface(Typeface.MONOSPACE);

            ImageView sampleImage = (ImageView) dlg.findViewById(R.id.imgSample);
            sampleImage.setImageURI(imageUri);

            sample.setTypeface(Typeface.MONOSPACE);
            sample.setText(titleEdit.getText().toString());

            // Paints the sample and the "( r , g , b )" label once for the starting values. After
            // that, the three slider listeners take over, since they receive the sample layout and
            // the label.
            int selectedColor = Color.argb(255, colorR.getProgress(), colorG.getProgress(), colorB.getProgress());
            GradientDrawable sampleBackground = (GradientDrawable)layoutSample.getBackground();
            sampleBackground.setColor(selectedColor);
            colorCode.setText("( "+colorR.getProgress()+" , "+colorG.getProgress()+" , "+colorB.getProgress()+" )");

            // The OK area receives the sliders and the dialog, so the confirmed color is read from
            // the slider positions at the moment it is pressed.
            layoutOk.setOnClickListener(new ColorPickerConfirmListener(this,colorR,colorG,colorB,dlg));

            colorR.setOnSeekBarChangeListener(new ColorSeekBarChangeListener(this,colorR,colorG,colorB,layoutSample,colorCode));

            colorG.setOnSeekBarChangeListener(new RgbColorSeekBarListener(this,colorR,colorG,colorB,layoutSample,colorCode));

            colorB.setOnSeekBarChangeListener(new ColorPickerSeekListener(this,colorR,colorG,colorB,layoutSample,colorCode));

            dlg.show();
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    /**
     * Delete confirmation. Unlike the other message dialogs, it stays cancelable and its close
     * area is active; Yes, No and close each get their own listener together with the dialog.
     */
    void showDeleteConfirm()
    {
        try
        {

            final Dialog dlg = new Dialog(this,android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlg.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlg.setContentView(R.layout.dialog_message);

            ViewGroup layoutClose = (ViewGroup) dlg.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new AddCategoryDismissListener(this,dlg));

            TextView txtTitle = (TextView) dlg.findViewById(R.id.txtMessageTitle);
            txtTitle.setTypeface(Typeface.MONOSPACE);
            txtTitle.setText(Global.context.getResources().getString(R.string.system_message));

            TextView txtMsg = (TextView) dlg.findViewById(R.id.txtMessage);
            txtMsg.setTypeface(Typeface.MONOSPACE);
            txtMsg.setText(Global.context.getString(R.string.alert_delete_item));

            Button btnOk = (Button) dlg.findViewById(R.id.btnYes);
            btnOk.setTypeface(Typeface.MONOSPACE);
            btnOk.setOnClickListener(new AddCategoryConfirmListener(this,dlg));

            Button btnNo = (Button) dlg.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new AddCategoryDeleteConfirmNoClickListener(this,dlg));

            dlg.show();
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    /**
     * Shown from onCreate when the edited category is in use. It cannot be cancelled and the close
     * area is hidden, so the user must press Yes or No.
     */
    void showUpdateWarning()
    {
        try
        {

            final Dialog dlg = new Dialog(this,android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlg.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlg.setContentView(R.layout.dialog_message);
            dlg.setCancelable(false);

            ViewGroup layoutClose = (ViewGroup) dlg.findViewById(R.id.layoutClose);
            layoutClose.setVisibility(View.INVISIBLE);

            TextView txtTitle = (TextView) dlg.findViewById(R.id.txtMessageTitle);
            txtTitle.setTypeface(Typeface.MONOSPACE);
            txtTitle.setText(Global.context.getResources().getString(R.string.system_message));

            TextView txtMsg = (TextView) dlg.findViewById(R.id.txtMessage);
            txtMsg.setTypeface(Typeface.MONOSPACE);
            String msg = Global.context.getString(R.string.message_this_category_has_turn_over_are_u_sure_to_update_it);
            msg += " "+ Global.context.getString(R.string.message_u_can_view_data_history_in_search_section);
            // Three message strings are joined with spaces and two <br/> tags, then rendered
            // through Html.fromHtml.
            msg += " <br/><br/> " + Global.context.getString(R.string.message_do_u_want_continue_to_update);

            txtMsg.setText(Html.fromHtml(msg));

            Button btnOk = (Button) dlg.findViewById(R.id.btnYes);
            btnOk.setTypeface(Typeface.MONOSPACE);
            btnOk.setOnClickListener(new AddCategoryCancelListener(this,dlg));

            Button btnNo = (Button) dlg.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new AddCategoryDoneListener(this,dlg));

            dlg.show();
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

}
