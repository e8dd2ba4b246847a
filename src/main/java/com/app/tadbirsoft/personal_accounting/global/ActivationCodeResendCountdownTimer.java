/*
 * Counts down the wait before an activation code can be resent: each tick shows the whole seconds
 * left, and when time runs out the countdown text is hidden, the resend button shown and the
 * send-code button removed from the layout.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util.Utils;

final class ActivationCodeResendCountdownTimer extends CountDownTimer {
    final TextView countdownText;
    final Button resendButton;
    final Button sendCodeButton;

    ActivationCodeResendCountdownTimer(long millisInFuture, long countDownInterval, TextView textView, Button button, Button sendCodeButton) {
        super(millisInFuture, countDownInterval);
        countdownText= textView;
        resendButton = button;
        this.sendCodeButton = sendCodeButton;
    }

    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 4999 ms left is shown as 4.
        countdownText.setText(Utils.newBuilder("").append(millisUntilFinished / 1000).toString());
    }

    public void onFinish() {
        countdownText.setVisibility(View.INVISIBLE);
        resendButton.setVisibility(View.VISIBLE);
        sendCodeButton.setVisibility(View.GONE);
    }
}
