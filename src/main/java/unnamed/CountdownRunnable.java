/*
 * Drives the resend button's countdown. While the activity's count is positive, each run disables
 * and greys the button, shows the seconds left, reposts the activity's countdown runnable after
 * one second and decrements the count. At zero it restores the button with a ResendCodeListener
 * and removes pending callbacks.
 */
package unnamed;

import android.graphics.Color;

import com.brivovo.wanshida.activity.BindPhone2;

public class CountdownRunnable implements Runnable {

    final BindPhone2 activity;

    public CountdownRunnable(BindPhone2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (BindPhone2.getCountdown(activity) > 0) {
                BindPhone2.getResendButton(activity).setClickable(false);
                BindPhone2.getResendButton(activity).setTextColor(Color.GRAY);
                BindPhone2.getResendButton(activity).setText("重发 (" + BindPhone2.getCountdown(activity) + "″)");
                BindPhone2.getContentView(activity).postDelayed(BindPhone2.getCountdownRunnable(activity), 1000);
                // The label is set before the decrement, so a count of 3 shows 3, 2 and 1 before
                // the reset branch runs.
                BindPhone2.decrementCountdown(activity);
            } else {
                BindPhone2.getResendButton(activity).setClickable(true);
                BindPhone2.getResendButton(activity).setTextColor(Color.BLACK);
                BindPhone2.getResendButton(activity).setText("重发验证码");
                BindPhone2.getResendButton(activity).setOnClickListener(new ResendCodeListener(this));
                BindPhone2.getContentView(activity).removeCallbacks(BindPhone2.getCountdownRunnable(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
