package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindPhone2;

/**
 * Closes the second phone-binding screen.
 */
public class CloseBindPhone2Listener implements View.OnClickListener {

    final BindPhone2 phone;

    public CloseBindPhone2Listener(BindPhone2 phone) {
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        phone.finish();
    }

}
