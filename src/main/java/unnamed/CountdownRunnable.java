package unnamed;

import android.graphics.Color;

import com.brivovo.wanshida.activity.BindPhone2;

/**
 * Runs one countdown tick per second by reposting itself on the content view until the counter
 * reaches zero.
 */
public class CountdownRunnable implements Runnable {

    final BindPhone2 phone;

    public CountdownRunnable(BindPhone2 phone) {
        this.phone = phone;
    }

    @Override
    public void run() {
        try {
            if (BindPhone2.getCountdown(phone) > 0) {
                BindPhone2.getResendButton(phone).setClickable(false);
                BindPhone2.getResendButton(phone).setTextColor(Color.GRAY);
                BindPhone2.getResendButton(phone).setText("重发 (" + BindPhone2.getCountdown(phone) + "″)");
                // The text is set before decrementing. Starting at 60, the button shows 60 first
                // and 1 last.
                BindPhone2.getContentView(phone).postDelayed(BindPhone2.getCountdownRunnable(phone), 1000);
                BindPhone2.decrementCountdown(phone);
            } else {
                BindPhone2.getResendButton(phone).setClickable(true);
                BindPhone2.getResendButton(phone).setTextColor(Color.BLACK);
                BindPhone2.getResendButton(phone).setText("重发验证码");
                // At zero the button is enabled again with a new ResendCodeListener.
                BindPhone2.getResendButton(phone).setOnClickListener(new ResendCodeListener(this));
                BindPhone2.getContentView(phone).removeCallbacks(BindPhone2.getCountdownRunnable(phone));
            }
        } catch (Exception e) {
            // Any exception stops the countdown chain, because nothing is reposted.
            e.printStackTrace();
        }
    }

}
