/*
 * Countdown for the resend controls. Each tick writes the remaining whole seconds into the
 * countdown view; on finish it hides that view, shows the retry button and removes the spare
 * button.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

final class ResendCountdownTimer extends CountDownTimer {
    final TextView countdownView;
    final Button retryButton;
    final Button spareButton;

    ResendCountdownTimer(long millisInFuture, long countDownInterval, TextView countdownView, Button retryButton, Button spareButton) {
        super(millisInFuture, countDownInterval);
        this.countdownView = countdownView;
        this.retryButton = retryButton;
        this.spareButton = spareButton;
    }

    /**
     * Undoes the visibility that the resend click handler sets when it starts the timer.
     */
    public void onFinish() {
        this.countdownView.setVisibility(View.INVISIBLE);
        this.retryButton.setVisibility(View.VISIBLE);
        this.spareButton.setVisibility(View.GONE);
    }

    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms left shows 59.
        this.countdownView.setText(new StringBuilder("").append(millisUntilFinished / 1000).toString());
    }
}
