package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindPhone1;

/**
 * Closes the first phone-binding screen.
 */
public class CloseBindPhone1Listener implements View.OnClickListener {

    final BindPhone1 phone;

    public CloseBindPhone1Listener(BindPhone1 phone) {
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        phone.finish();
    }

}
