/*
 * Restarts the code flow when the re-enabled resend button is clicked. It resets the count to 60
 * one-second ticks, requests a new code, then restarts the countdown; any exception is only
 * printed.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindPhone2;

class ResendCodeListener implements View.OnClickListener {

    final CountdownRunnable countdown;

    ResendCodeListener(CountdownRunnable countdown) {
        this.countdown = countdown;
    }

    @Override
    public void onClick(View v) {
        try {
            BindPhone2.setCountdown(countdown.activity, 60);
            countdown.activity.sendVerificationCode();
            BindPhone2.startCountdown(countdown.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
