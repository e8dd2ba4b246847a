/*
 * Screen for adding or editing a person record in PersonDatabase: phone, name, description, an
 * optional image and an opening balance. onCreate binds the views to listener classes and then
 * calls loadPersonForEdit. When the intent carries a DetailCode, loadPersonForEdit fills the form
 * from the stored record, or from a device contact whose number matches it. An image travels from
 * launchImagePicker (request 275) through checkImageSize and cropImage (request 285) back to
 * onActivityResult, which writes it to imageUri. A contact result (request 265) goes to
 * loadContact. Static fields such as imageUri, imageFileName and the contact name and photo carry
 * state between these steps, and addPerson or savePerson read them when writing the record and its
 * balance through Global.saveInitialBalance.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import app.util.Utils;
import app.database.AccountingDatabase;
import app.database.PersonDatabase;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

/**
 * BankSmsItem is used as the person record here: Body holds the phone, Sender the name, Account
 * the description, Amount the image URI string, Category the creation date and Note the last edit
 * date, as addPerson and savePerson write them.
 */
public class AddPersonActivity extends android.support.v7.app.AppCompatActivity {

    private TextView titleLabel;
    EditText nameInput;
    EditText telInput;
    private EditText descInput;
    private TextView initialBalanceLabel;
    EditText debtorInput;
    EditText creditorInput;
    private ViewGroup titleLayout;
    private ViewGroup rightLayout;
    private ViewGroup leftLayout;
    private ViewGroup imageLayout;
    private ViewGroup removeLayout;
    private ViewGroup saveLayout;
    private ViewGroup closeLayout;
    private TextView chooseImageLabel;
    private EditText otherPersonInput;
    private ImageView personImage;
    android.support.v7.app.AlertDialog alertDialog;
    /**
     * Time in milliseconds between the success or refusal alert and the posted runnable, so 3000
     * gives three seconds.
     */
    int delayMillis = 3000;
    /**
     * URI of the image file that addPerson and savePerson store when imageChosen is true.
     * launchImagePicker sets it to a new file, and it is set to null while a contact photo is
     * shown. Being static, it is shared by every instance of this activity.
     */
    private static Uri imageUri;
    /**
     * File name that goes with imageUri; onActivityResult passes it to Global.saveBitmap when it
     * writes a cropped or returned bitmap.
     */
    public static String imageFileName;
    /**
     * Set to false when a pick starts and to true once a picked image reaches checkImageSize; only
     * then is imageUri written into Amount.
     */
    boolean imageChosen = false;
    /**
     * Set by loadContact and by findContactByPhone on a match. It makes contactPhotoUri the stored
     * image, and addPerson copies it into Processed.
     */
    boolean contactSelected = false;
    /**
     * Record being edited, loaded from the DetailCode extra; in add mode it stays null until
     * savePerson fills it.
     */
    BankSmsItem selectedPerson = null;
    private static String phoneNumber;
    private static String contactName;
    /**
     * Name and photo URI of the last contact read by loadContact or findContactByPhone;
     * loadPersonForEdit resets these and phoneNumber to empty at start.
     */
    private static String contactPhotoUri;
    static boolean contactsReady = false;
    static boolean isUpdating = false;

    /**
     * Updates the person whose code matches the phone text without spaces and dashes. When toAll
     * is false and the phone is unchanged, the name stored when editing began (or, when adding,
     * the stored one) is kept instead of the typed one. Any exception ends in the generic error
     * toast.
     */
    public void savePerson(boolean toAll) {
        try {
            PersonDatabase db = new PersonDatabase(Global.appContext);
            // The lookup key is the phone text normalized the same way as the stored Body, so
            // typing "012 3-4" finds the record saved as "01234".
            BankSmsItem person = db.getPersonByCode(telInput.getText().toString().replace(" ", "").replace("-", ""));
            // In add mode no record was loaded for editing, so the record just found becomes the
            // reference for the unchanged-phone check that follows.
            if (selectedPerson == null) selectedPerson = person;
            person.Sender = (!toAll && person.Body.equals(selectedPerson.Body)) ? selectedPerson.Sender : nameInput.getText().toString();
            person.Body = telInput.getText().toString().replace(" ", "").replace("-", "");
            person.Account = descInput.getText().toString();
            // Order matters: an image chosen on this screen, written by the second assignment,
            // replaces a contact photo set by the first.
            if (contactSelected) person.Amount = contactPhotoUri;
            if (imageUri != null && imageChosen) person.Amount = imageUri.toString();

            String editDate = PersianDateUtils.currentDate();
            person.Note = editDate;
            db.updatePerson(person);
            db.close();

            BigDecimal amount = BigDecimal.ZERO;
            boolean debtor = false;
            // An empty field leaves amount at zero and debtor false. Non-digits are stripped
            // first, so "1,250,000" becomes 1250000. Text with no digits at all leaves an empty
            // string, and BigDecimal then throws into the catch.
            if (!debtorInput.getText().toString().equals("")) {
                amount = new BigDecimal(debtorInput.getText().toString().replaceAll("[^0-9]", ""));
                debtor = true;
            }

            // When both fields are filled, the creditor amount replaces the debtor amount while
            // debtor stays true.
            if (!creditorInput.getText().toString().equals(""))
                amount = new BigDecimal(creditorInput.getText().toString().replaceAll("[^0-9]", ""));
            // Unlike addPerson, the balance is passed even when it is zero.
            Global.saveInitialBalance(person, amount, debtor);
            showAlert(Global.appContext.getResources().getString(R.string.message_successful));
            AddPersonExitRunnable mRunnable;
            mRunnable = new AddPersonExitRunnable(this);
            // Handler() binds to the looper of the calling thread; the runnable runs delayMillis
            // later while the success alert is still open.
            new Handler().postDelayed(mRunnable, delayMillis);
        } catch (Exception ex) {
            ex.getMessage();
            Utils.showToast(Global.appContext, R.string.error_global, Global.appContext, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Inserts a new person with the given name and number, storing the description, image and
     * creation date, then records the opening balance if it is not zero. Unlike savePerson, the
     * number is stored as given, without removing spaces or dashes. Any exception ends in the
     * generic error toast.
     */
    public void addPerson(String title, String number) {
        try {
            PersonDatabase db = new PersonDatabase(Global.appContext);
            BankSmsItem person = new BankSmsItem();
            person.Body = number;
            person.Sender = title;
            // Every record inserted here gets Ignored true and Date "1"; Processed records whether
            // the phone came from a picked or matched contact.
            person.Ignored = true;

            String chargeNo = "1";
            person.Date = chargeNo;
            person.Processed = contactSelected;
            person.Account = descInput.getText().toString();
            if (contactSelected) person.Amount = contactPhotoUri;
            // As in savePerson, imageUri is used only when an image was chosen on this screen.
            if (imageUri != null && imageChosen) person.Amount = imageUri.toString();

            String createdDate = PersianDateUtils.currentDate();
            person.Category = createdDate;
            db.insertPerson(person);
            db.close();

            BigDecimal amount = BigDecimal.ZERO;

            boolean debtor = false;
            if (!debtorInput.getText().toString().equals("")) {
                amount = new BigDecimal(debtorInput.getText().toString().replaceAll("[^0-9]", ""));
                debtor = true;
            }

            if (!creditorInput.getText().toString().equals(""))
                amount = new BigDecimal(creditorInput.getText().toString().replaceAll("[^0-9]", ""));
            // A zero amount, from empty fields or from input such as "0", writes no balance.
            if (amount.compareTo(BigDecimal.ZERO) != 0)
                Global.saveInitialBalance(person, amount, debtor);
            showAlert(Global.appContext.getResources().getString(R.string.message_successful));
            AddPersonFinishRunnable mRunnable;
            mRunnable = new AddPersonFinishRunnable(this);
            // Posted the same way as in savePerson, but with AddPersonFinishRunnable.
            new Handler().postDelayed(mRunnable, delayMillis);
        } catch (Exception ex) {
            ex.getMessage();
            Utils.showToast(Global.appContext, R.string.error_global, Global.appContext, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Looks the number up through the contacts PhoneLookup filter URI. On a match it copies the
     * first row's display name and photo URI into the static contact fields and sets
     * contactSelected. It returns false when nothing matches or any query throws. Both cursors are
     * closed in finally, on the true path too.
     */
    private boolean findContactByPhone(String phoneNumber) {
        Cursor cur = null;
        Cursor cursor = null;
        try {
            Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber));
            cur = Global.appContext.getContentResolver().query(contactUri, new String[]{ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);

            // The first query only tests for a match with a narrow projection; the second asks for
            // all columns so that the photo URI can be read.
            if (cur != null && cur.getCount() > 0) {
                cursor = this.getContentResolver().query(contactUri, null, null, null, null);
                cursor.moveToFirst();
                int phoneNumberColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                int displayNameColumn = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                int displayPhotoColumn = cursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI);
                contactName = cursor.getString(displayNameColumn);
                contactPhotoUri = cursor.getString(displayPhotoColumn);
                contactSelected = true;
                return true;
            }
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            if (cur != null) {
                cur.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Handles the contact-picker result: reads number, name and photo from the returned contact
     * URI, fills and locks the name and phone fields, and shows the photo. Any failure, such as a
     * missing column, is caught and leaves whatever was set up to that point.
     */
    private void loadContact(Intent data) {
        Cursor cursor = null;
        try {
            // Cleared first so that values from an earlier contact do not remain if the read fails
            // part-way.
            phoneNumber = "";
            contactName = "";
            // getData() method will have the Content Uri of the selected contact
            Uri uri = data.getData();
            //Query the content uri
            cursor = this.getContentResolver().
                    query(uri, null, null, null, null);
            cursor.moveToFirst();
            // column index of the phone number
            int phoneNumberColumn = cursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.NUMBER);
            // column index of the contact name
            int displayNameColumn = cursor.getColumnIndex(
                    ContactsContract.PhoneLookup.DISPLAY_NAME);
            int displayPhotoColumn = cursor.getColumnIndex(
                    ContactsContract.PhoneLookup.PHOTO_URI);
            // Spaces and dashes are removed to match the lookup key that savePerson builds, so
            // "012 3-45" becomes "012345".
            phoneNumber = cursor.getString(phoneNumberColumn).replace(" ", "").replace("-", "");
            contactName = cursor.getString(displayNameColumn);
            contactPhotoUri = cursor.getString(displayPhotoColumn);
            telInput.setText(phoneNumber);
            nameInput.setText(contactName);
            // Both fields are locked so the name and number stay those of the picked contact.
            nameInput.setEnabled(false);
            telInput.setEnabled(false);
            contactSelected = true;
            if (contactPhotoUri != null && !contactPhotoUri.equals("")) {
                personImage.setImageURI(Uri.parse(contactPhotoUri));
                // Set to null so that the imageUri branch in addPerson and savePerson cannot
                // replace contactPhotoUri, which contactSelected makes the stored image.
                imageUri = null;
                // Contact photo URIs are served by the contacts provider, which needs
                // READ_CONTACTS; when it is missing, the permission dialog is opened.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
                    showImagePermissionDialog();
            }
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Static and takes the activity as a parameter, so it can be called without an instance of
     * this class; the keyboard is hidden using the window token of the given view.
     */
    public static void hideKeyboard(android.support.v7.app.AppCompatActivity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * Prepares a new target file under Global.imageFolderPath, named with a random UUID plus
     * ".png", and stores its URI and name in imageUri and imageFileName. It then opens a chooser
     * for ACTION_PICK with request code 275, which onActivityResult routes to checkImageSize.
     */
    final void launchImagePicker() {
        try {
            File root = new File(Global.imageFolderPath);
            // Creates the folder and any parents when missing; nothing happens when it already
            // exists.
            root.mkdirs();
            imageFileName = UUID.randomUUID().toString() + ".png";
            File sdImageMainDirectory = new File(root, imageFileName);
            imageUri = Uri.fromFile(sdImageMainDirectory);
            // Reset here and set again only in checkImageSize, so a cancelled pick (result not OK)
            // leaves imageChosen false and the new imageUri is not saved.
            imageChosen = false;

            //Create intent to Open Image applications like Gallery, Google Photos
            Intent galleryIntent = new Intent();
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_PICK);
            // Set output image uri
            galleryIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            //Create a chooser from the galleryIntent intent
            Intent chooserIntent = Intent.createChooser(galleryIntent, Global.appContext.getResources().getString(R.string.choose_action));
            startActivityForResult(chooserIntent, 275);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Sends the image to the first activity that answers the CROP action, asking for a 256 by 256
     * output with scaling allowed, written to imageUri. The result comes back with request code
     * 285. When no such activity exists, a toast is shown and the image is displayed uncropped.
     */
    private void cropImage(Uri currentImageUri) {
        try {
            //call the standard crop action intent (the user device may not support it)
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            //indicate image type
            cropIntent.setType("image/*");
            List list = getPackageManager().queryIntentActivities(cropIntent, 0);

            if (list.size() == 0) {
                Toast.makeText(this, "Can not find image cropper app", Toast.LENGTH_SHORT).show();
                personImage.setImageURI(currentImageUri);
            } else {
                // Only the first match is used, and it is addressed explicitly by package and
                // class name, so no chooser appears.
                ResolveInfo res = (ResolveInfo) list.get(0);
                Intent intent = new Intent();

                intent.setClassName(
                        res.activityInfo.packageName,
                        res.activityInfo.name
                );
                intent.setDataAndType(
                        currentImageUri,
                        "image/*"
                );
                intent.putExtra("crop", true);

                intent.putExtra("outputX", 256);
                intent.putExtra("outputY", 256);
                // Equal aspect values (256:256) ask for a square crop.
                intent.putExtra("aspectX", 256);
                intent.putExtra("aspectY", 256);
                intent.putExtra("scale", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 285);
            }
        } catch (Exception anfe) {
            anfe.getMessage();
        }
    }

    /**
     * Static, so it builds the dialog on Global.currentActivity, which this activity sets in
     * onResume; some activity must have set that field first. The dialog is not cancelable, so
     * only its buttons and close area end it.
     */
    public static void showContactPermissionDialog() {
        try {
            final Dialog dialog = new Dialog(Global.currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);

            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);
            dialog.setCancelable(false);
            ViewGroup layoutClose = (ViewGroup) dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new AddPersonContactPermissionCloseListener(dialog));

            TextView txtMessageTitle = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            txtMessageTitle.setText(Global.appContext.getResources().getString(R.string.permission_contact_title));

            TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
            String body = Global.appContext.getResources().getString(R.string.permission_contact_text) + "<br/>";
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Html.fromHtml(body));

            Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setText(Global.appContext.getResources().getString(R.string.allow));
            btnYes.setOnClickListener(new ContactsPermissionListener(dialog));
            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setText(Global.appContext.getResources().getString(R.string.disallow));

            btnNo.setOnClickListener(new FinalDismissListener(dialog));

            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Handles the image-picker result. A null data or an ACTION_IMAGE_CAPTURE action counts as a
     * camera result; anything else is a gallery pick. Gallery files of 11000000 bytes or more are
     * rejected with an alert, and the image is otherwise passed on to cropImage.
     */
    private void checkImageSize(Intent data) {
        // Marks that a picked image reached this screen, which lets addPerson and savePerson store
        // imageUri.
        imageChosen = true;
        boolean isCamera;
        if (data == null) {
            isCamera = true;
        } else {
            final String action = data.getAction();
            if (action == null) {
                isCamera = false;
            } else {
                isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
            }
        }
        Uri selectedImageUri;
        // A camera result was written to imageUri, so that URI is used; for a gallery pick the URI
        // comes from data.
        if (isCamera)
            selectedImageUri = imageUri;
        else
            selectedImageUri = (data == null ? null : data.getData());

        if (!isCamera) {
            // The file path comes from the MediaStore DATA column, and its length in bytes is
            // checked against the limit. For example, a 12000000-byte file shows
            // error_file_too_large and cropping is skipped.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = this.getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String selectedImagePath = cursor.getString(columnIndex);
            cursor.close();

            File imageFile = new File(selectedImagePath);
            long length = imageFile.length();

            if (length >= 11000000L) {
                showAlert(Global.appContext.getResources().getString(R.string.error_file_too_large));
                return;
            }
        }

        cropImage(selectedImageUri);
    }

    /**
     * Shows a right-to-left message dialog titled system_message, whose yes and no buttons get
     * AddPersonSaveListener and AddPersonCancelListener. The two characters backslash and n in
     * body become <br/>, because Html.fromHtml does not turn newlines into line breaks.
     */
    void showMessageDialog(String body) {
        try {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);

            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);
            ViewGroup layoutClose = (ViewGroup) dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new AddPersonMessageDialogCloseListener(this, dialog));

            TextView txtMessageTitle = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            txtMessageTitle.setText(Global.appContext.getResources().getString(R.string.system_message));

            TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
            body = body.replace("\\n", "<br/>");
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Html.fromHtml(body));

            Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new AddPersonSaveListener(this, dialog));
            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new AddPersonCancelListener(this, dialog));

            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Uses the same layout and text handling as showMessageDialog. code and ownTransaction are
     * handed to ConfirmSavePersonListener for the yes button, while the close area and the no
     * button get dismissing listeners.
     */
    void showConfirmDialog(String body, final String code, final boolean ownTransaction) {
        try {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);

            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);
            ViewGroup layoutClose = (ViewGroup) dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new AddPersonDismissListener(this, dialog));
            TextView txtMessageTitle = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            txtMessageTitle.setText(Global.appContext.getResources().getString(R.string.system_message));

            TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
            body = body.replace("\\n", "<br/>");
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Html.fromHtml(body));

            Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new ConfirmSavePersonListener(this, dialog, ownTransaction, code));
            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new DialogDismissClickListener(this, dialog));

            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Each call replaces alertDialog with a new cancelable AlertDialog; the previous one is not
     * dismissed here.
     */
    void showAlert(String body) {
        try {
            alertDialog = new android.support.v7.app.AlertDialog.Builder(this).create();
            alertDialog.setMessage(body);
            alertDialog.setCancelable(true);
            alertDialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Routes results by request code: 275 (image pick) to checkImageSize, 265 (contact pick) to
     * loadContact, and 285 (crop) to the preview and saved file. Results other than RESULT_OK are
     * ignored, so a cancelled pick changes nothing beyond what launchImagePicker already reset.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 275:
                    try {
                        checkImageSize(data);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    break;
                case 265:
                    try {
                        loadContact(data);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    break;
                case 285:
                    try {
                        Uri resultUri = data == null ? null : data.getData();

                        if (resultUri != null) {

                            // The cropper wrote straight to imageUri, so the file is already in
                            // place and only needs to be shown.
                            if (imageUri.equals(resultUri)) {
                                personImage.setImageURI(imageUri);
                            } else {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // Otherwise the crop result is decoded and written to imageUri
                                // through Global.saveBitmap. It is shown only when that returns
                                // true.
                                InputStream stream = getContentResolver().openInputStream(resultUri);
                                Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
                                stream.close();

                                if(Global.saveBitmap(bitmap, imageFileName))
                                    personImage.setImageURI(imageUri);
                            }
                        } else {
                            // With no result URI, a bitmap in the "data" extra is saved under
                            // imageFileName; in either case the preview is pointed at imageUri.
                            Bundle extras = data.getExtras();

                            if (extras.get("data") != null) {
                                Bitmap bitmap = (Bitmap) extras.get("data");
                                Global.saveBitmap(bitmap, imageFileName);

                                personImage.setImageURI(imageUri);
                            } else personImage.setImageURI(imageUri);
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    break;
            }
        }
    }

    /**
     * Sets the right-to-left layout and font override before inflating, then binds the views to
     * listener classes and shows the default avatar. loadPersonForEdit comes last because it needs
     * those views bound. Any exception stops setup at the step where it occurred.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            TypefaceUtils.overrideTypeface(this.getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            setContentView(R.layout.activity_add_person);

            titleLabel = (TextView) findViewById(R.id.lblTitle);
            titleLabel.setTypeface(Typeface.MONOSPACE);
            titleLayout = (ViewGroup) findViewById(R.id.layoutTitle);
            titleLayout.setOnClickListener(new AddPersonSelectClickListener(this));

            rightLayout = (ViewGroup) findViewById(R.id.layoutRight);
            rightLayout.setOnClickListener(new AddPersonSelectClickListener(this));

            leftLayout = (ViewGroup) findViewById(R.id.layoutLeft);
            leftLayout.setOnClickListener(new AddPersonHideKeyboardClickListener(this));

            nameInput = (EditText) findViewById(R.id.edtPersonName);

            telInput = (EditText) findViewById(R.id.edtPersonTel);
            telInput.addTextChangedListener(new AddPersonTextWatcher(this));
            otherPersonInput = (EditText) findViewById(R.id.edtSelectOtherPerson);
            otherPersonInput.setOnClickListener(new AddPersonContactPickListener(this));

            descInput = (EditText) findViewById(R.id.edtDesc);

            removeLayout = (ViewGroup) findViewById(R.id.layoutRemove);
            // Hidden in add mode; loadPersonForEdit makes it visible once a record is loaded for
            // editing.
            removeLayout.setVisibility(View.INVISIBLE);
            removeLayout.setOnClickListener(new AddPersonDeleteListener(this));

            initialBalanceLabel = (TextView) findViewById(R.id.lblInitialBalance);
            debtorInput = (EditText) findViewById(R.id.edtDebtor);
            debtorInput.addTextChangedListener(new PriceTextWatcher(this));

            creditorInput = (EditText) findViewById(R.id.edtCreditor);
            creditorInput.addTextChangedListener(new AddPersonPriceTextWatcher(this));

            saveLayout = (ViewGroup) findViewById(R.id.layoutSave);
            saveLayout.setOnClickListener(new AddPersonValidateAndSaveListener(this));

            closeLayout = (ViewGroup) findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new AddPersonSaveClickListener(this));

            chooseImageLabel = (TextView) findViewById(R.id.lblChooseImg);
            imageLayout = (ViewGroup) findViewById(R.id.layoutImg);
            personImage = (ImageView) findViewById(R.id.imgPerson);
            imageLayout.setOnClickListener(new AddPersonFilePickListener(this));
            telInput.setTypeface(Typeface.MONOSPACE);
            nameInput.setTypeface(Typeface.MONOSPACE);
            descInput.setTypeface(Typeface.MONOSPACE);
            initialBalanceLabel.setTypeface(Typeface.MONOSPACE);
            chooseImageLabel.setTypeface(Typeface.MONOSPACE);
            debtorInput.setTypeface(Typeface.SERIF);
            creditorInput.setTypeface(Typeface.SERIF);
            // The default avatar drawable, addressed by an android.resource URI built from the
            // package name; loadPersonForEdit sets it again when editing.
            Uri uri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting" + "/drawable/avatar");
            personImage.setImageURI(uri);
            loadPersonForEdit();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Request code 1 opens the image picker once storage permission is granted. Code 2 shows the
     * contact photo once contacts permission is granted; on refusal it shows an alert and posts
     * AddPersonDismissRunnable after delayMillis. An empty grantResults array counts as a refusal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // storage permission granted
                    launchImagePicker();
                } else {
                    showAlert(Global.appContext.getResources().getString(R.string.permission_denied_to_write_your_external_storage));
                }
                break;
            }

            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted
                    if(contactPhotoUri != null && !contactPhotoUri.equals("")) {
                        personImage.setImageURI(Uri.parse(contactPhotoUri));
                        imageUri = null;
                    }
                } else {
                    showAlert(Global.appContext.getResources().getString(R.string.permission_denied_to_read_contacts));
                    AddPersonDismissRunnable mRunnable;

                    mRunnable = new AddPersonDismissRunnable(this);
                    new Handler().postDelayed(mRunnable, delayMillis);
                }
                return;
            }
        }
    }

    /**
     * Global.currentActivity is set before super.onResume so that the static
     * showContactPermissionDialog builds its dialog on this activity.
     */
    @Override
    protected void onResume() {
        Global.currentActivity = this;
        try {
            super.onResume();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Non-cancelable dialog about the contact-image permission. The allow button gets
     * RequestContactsPermissionListener, the deny button AddPersonImagePermissionDenyListener, and
     * the close area AddPersonDismissListener.
     */
    void showImagePermissionDialog() {
        try {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);

            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_message);
            dialog.setCancelable(false);
            ViewGroup layoutClose = (ViewGroup) dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new AddPersonDismissListener(this, dialog));

            TextView txtMessageTitle = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            txtMessageTitle.setText(Global.appContext.getResources().getString(R.string.system_message));

            TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
            String body = Global.appContext.getResources().getString(R.string.permission_contact_image);
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Html.fromHtml(body));

            Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
            btnYes.setText(Global.appContext.getResources().getString(R.string.allow));
            btnYes.setTypeface(Typeface.MONOSPACE);
            btnYes.setOnClickListener(new RequestContactsPermissionListener(this, dialog));
            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
            btnNo.setText(Global.appContext.getResources().getString(R.string.disallow));

            btnNo.setTypeface(Typeface.MONOSPACE);
            btnNo.setOnClickListener(new AddPersonImagePermissionDenyListener(this, dialog));

            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Runs from onCreate. Without a DetailCode extra the form stays in add mode. With one, the
     * record is loaded, the phone field is locked and removeLayout is shown. The name and photo
     * then come from a matching device contact when that contact has a photo, and otherwise from
     * the stored record. Every path that finds the record ends in loadInitialBalance.
     */
    public void loadPersonForEdit() {
        try {
            // findContactByPhone sets these static fields only on a match, so clearing them stops
            // values from an earlier instance leaking into this one.
            contactPhotoUri = "";
            contactName = "";
            phoneNumber = "";

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.getString("DetailCode") != null) {
                    PersonDatabase db = new PersonDatabase(Global.appContext);
                    selectedPerson = new BankSmsItem();
                    selectedPerson = db.getPersonByDetailCode(extras.getString("DetailCode"));
                    db.close();
                    if (selectedPerson != null) {
                        removeLayout.setVisibility(View.VISIBLE);
                        // The phone is the key that savePerson uses to find the record, so it
                        // cannot be edited here.
                        telInput.setEnabled(false);
                        telInput.setText(selectedPerson.Body);
                        descInput.setText(selectedPerson.Account);
                        Uri uri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting" + "/drawable/avatar");
                        personImage.setImageURI(uri);
                        boolean flag = findContactByPhone(selectedPerson.Body);
                        if (!flag) {
                            // retry with the international prefix in place of the leading digit
                            String body = selectedPerson.Body.substring(1);
                            flag = findContactByPhone("+98" + body) || findContactByPhone("98" + body);
                        }

                        // A match whose contact has no photo falls through to the stored-record
                        // fill, which replaces the locked name field's contact name with the
                        // stored Sender.
                        if (flag) {
                            nameInput.setEnabled(false);
                            nameInput.setText(contactName);
                            if (contactPhotoUri != null && !contactPhotoUri.equals("")) {
                                // A stored image that differs from the contact photo takes
                                // priority. It is shown if its file exists; otherwise the default
                                // avatar stays.
                                if (selectedPerson.Amount != null && !selectedPerson.Amount.equals("")
                                        && !contactPhotoUri.equals(selectedPerson.Amount)) {
                                    imageUri = Uri.parse(selectedPerson.Amount);
                                    File file = new File(imageUri.getPath());
                                    if (file.exists())
                                        personImage.setImageURI(imageUri);
                                    else personImage.setImageURI(uri);
                                    // Both returns in this branch skip the stored-record fill below.
                                    loadInitialBalance();
                                    return;
                                }
                                try {
                                    // Any exception while setting the contact photo falls back to
                                    // the default avatar.
                                    personImage.setImageURI(Uri.parse(contactPhotoUri));
                                } catch (Exception ex) {
                                    personImage.setImageURI(uri);
                                }
                                loadInitialBalance();
                                return;
                            }
                        }

                        telInput.setText(selectedPerson.Body);
                        nameInput.setText(selectedPerson.Sender);
                        descInput.setText(selectedPerson.Account);
                        // Amount holds the stored image URI; a path whose file no longer exists
                        // leaves the default avatar.
                        if (selectedPerson.Amount != null && !selectedPerson.Amount.equals("")) {
                            imageUri = Uri.parse(selectedPerson.Amount);
                            File file = new File(imageUri.getPath());
                            if (file.exists())
                                personImage.setImageURI(imageUri);
                            else personImage.setImageURI(uri);
                        }

                        loadInitialBalance();
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Fills the debtor or creditor field from the stored initial balance of selectedPerson.
     */
    private void loadInitialBalance() {
        AccountingDatabase accountingDatabase = new AccountingDatabase(Global.appContext);
        // Callers reach this only with a non-null selectedPerson. The balance row is found by
        // selectedPerson.Title. A row under the opening account code fills the debtor field, and a
        // row under any other account fills the creditor field. No row leaves both fields empty.
        TransactionDetails transactionDetails = accountingDatabase.findByDetailCode(selectedPerson.Title);
        if (transactionDetails != null) {
            if (transactionDetails.Account.equals(Global.getOpeningAccountCode()))
                debtorInput.setText(Global.formatPrice(transactionDetails.Amount.toString()));
            else creditorInput.setText(Global.formatPrice(transactionDetails.Amount.toString()));
        }
        accountingDatabase.close();
    }
}
