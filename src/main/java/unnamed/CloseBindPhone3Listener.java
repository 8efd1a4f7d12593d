/*
 * Finishes only the third phone-binding activity on click, leaving the earlier steps open, unlike
 * FinishBindPhoneListener.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindPhone3;

public class CloseBindPhone3Listener implements View.OnClickListener {

    final BindPhone3 activity;

    public CloseBindPhone3Listener(BindPhone3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
