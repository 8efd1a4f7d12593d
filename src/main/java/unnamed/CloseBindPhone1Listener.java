/*
 * Closes the first phone-binding screen on click by finishing the activity it was built with.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindPhone1;

public class CloseBindPhone1Listener implements View.OnClickListener {

    final BindPhone1 activity;

    public CloseBindPhone1Listener(BindPhone1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
