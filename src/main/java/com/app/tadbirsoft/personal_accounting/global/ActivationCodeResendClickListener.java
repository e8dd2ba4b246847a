/*
 * Handles the resend button of the activation code page. It asks the server again for an SMS code
 * to Global.pendingMobileNumber and restarts the countdown that keeps the resend button hidden.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

final class ActivationCodeResendClickListener implements View.OnClickListener {
    final TextView countdownText;
    final Button resendButton;
    final Button sendCodeButton;
    /**
     * This is the timer whose onFinish shows resendButton, and start() runs it again from its full
     * length.
     */
    final CountDownTimer countdownTimer;

    ActivationCodeResendClickListener(TextView textView, Button button, Button sendCodeButton, CountDownTimer countDownTimer) {
        countdownText = textView;
        resendButton = button;
        this.sendCodeButton = sendCodeButton;
        countdownTimer = countDownTimer;
    }

    /**
     * Requests a new code and restarts the countdown, restoring the layout that
     * ActivationCodeResendCountdownTimer.onFinish changed.
     */
    public void onClick(View v) {
        // The request uses the number already stored in pendingMobileNumber, so it must be set
        // before this click.
        Global.requestNewCode();

        countdownText.setVisibility(View.VISIBLE);
        resendButton.setVisibility(View.GONE);
        sendCodeButton.setVisibility(View.VISIBLE);
        countdownTimer.start();
    }
}
