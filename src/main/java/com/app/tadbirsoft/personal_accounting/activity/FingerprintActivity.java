package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.FingerprintAuthCallback;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Login screen that waits for a fingerprint. FingerprintAuthCallback shows each result in
 * imgFingerPrint, imgFingerPrintRed and txtError and finishes this screen on success;
 * txtPasswordLogin switches to the password dialog of the main screen.
 */
public class FingerprintActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            setContentView(R.layout.activity_fingerprint);
            ((TextView) findViewById(R.id.txtError)).setTypeface(Typeface.MONOSPACE);
            TextView passwordLogin = (TextView) findViewById(R.id.txtPasswordLogin);
            passwordLogin.setTypeface(Typeface.MONOSPACE);
            passwordLogin.setOnClickListener(new FingerprintLoginListener(this));

            // Scanning starts at once; the callback needs this screen's views, so it gets this
            // activity as its context.
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            new FingerprintAuthCallback(this).startListening(fingerprintManager, null);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public void onBackPressed() {
        // Like the login dialog's close: leaving the scan ends the app, the main screen stays locked.
        finishAffinity();
        System.exit(0);
    }

    @Override
    protected void onResume() {
        // Set before super.onResume: the callback finishes Global.currentActivity on success.
        Global.currentActivity = this;
        super.onResume();
    }
}
