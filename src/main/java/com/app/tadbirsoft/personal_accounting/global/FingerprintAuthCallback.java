/*
 * Runs a fingerprint prompt and shows each outcome on the hosting screen. startListening starts
 * authentication with this object as the callback. Each framework callback builds a message and
 * passes it to showStatus, which shows the error icon and the text; on success it switches to the
 * normal icon, sets Global.isAuthenticated and finishes Global.currentActivity.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

    /**
     * Must be the Activity whose layout holds imgFingerPrint, imgFingerPrintRed and txtError,
     * since showStatus casts it and looks those views up.
     */
    private Context context;

    public FingerprintAuthCallback(Context mContext) {
        context = mContext;
    }

    public void startListening(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
        CancellationSignal cancellationSignal = new CancellationSignal();
        // Without the USE_FINGERPRINT grant the method returns quietly and no callback fires.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    public void showStatus(String msg, Boolean isSucceed) {

        ImageView imgFingerPrintOK = ((Activity) context).findViewById(R.id.imgFingerPrint);
        ImageView imgFingerPrintError = ((Activity) context).findViewById(R.id.imgFingerPrintRed);
        imgFingerPrintError.setVisibility(VISIBLE);
        imgFingerPrintOK.setVisibility(GONE);
        TextView textView = ((Activity) context).findViewById(R.id.txtError);
        // Matching uses English substrings of the whole message, so for error callbacks it also
        // scans the finger_print_error prefix; known texts become localized strings, and anything
        // else is shown as given after a newline.
        if (msg.contains("Too many attempts"))
            msg = new StringBuilder("\n ").append(Global.appContext.getResources().getString(R.string.finger_print_too_many_attempts_try_again_later)).toString();
        else if (msg.contains("Fingerprint operation canceled"))
            msg = new StringBuilder("\n ").append(Global.appContext.getResources().getString(R.string.finger_print_canceled)).toString();
        else if (!msg.contains("Authentication help"))
            msg = "\n " + msg;
        else
            msg = new StringBuilder("\n ").append(Global.appContext.getResources().getString(R.string.finger_print_help_make_sure_that_your_finger_covers_the_entire_sensor)).toString();
        textView.setText(msg);
        // Success keeps the text but recolors it and swaps the error icon for the normal one
        // before closing the screen.
        if (isSucceed) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            Global.isAuthenticated = true;
            imgFingerPrintError.setVisibility(GONE);
            imgFingerPrintOK.setVisibility(VISIBLE);
            Global.currentActivity.finish();
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        showStatus(Global.appContext.getResources().getString(R.string.finger_print_error) + "\n" + errString, false);
    }

    @Override
    public void onAuthenticationFailed() {
        showStatus(Global.appContext.getResources().getString(R.string.finger_print_error), false);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // The fixed English prefix sends showStatus down its help branch, so helpString itself is
        // replaced by the cover-the-sensor message.
        showStatus("Fingerprint Authentication help\n" + helpString, false);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        showStatus(Global.appContext.getResources().getString(R.string.finger_print_ok), true);
    }
}
