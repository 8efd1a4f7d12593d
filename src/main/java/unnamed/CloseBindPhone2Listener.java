/*
 * Finishes the second phone-binding activity it was given whenever the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindPhone2;

public class CloseBindPhone2Listener implements View.OnClickListener {

    final BindPhone2 activity;

    public CloseBindPhone2Listener(BindPhone2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
