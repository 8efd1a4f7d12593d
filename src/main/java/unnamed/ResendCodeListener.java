package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindPhone2;

/**
 * Restarts the resend cycle.
 */
class ResendCodeListener implements View.OnClickListener {

    final CountdownRunnable countdown;

    ResendCodeListener(CountdownRunnable countdown) {
        this.countdown = countdown;
    }

    @Override
    public void onClick(View v) {
        try {
            // Set to 60 before the send and the countdown start, so the first tick shows 60.
            BindPhone2.setCountdown(countdown.phone, 60);
            countdown.phone.sendVerificationCode();
            BindPhone2.startCountdown(countdown.phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
