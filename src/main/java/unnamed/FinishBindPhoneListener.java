/*
 * Closes the whole phone-binding flow on click. It finishes this third step, then the first and
 * second steps through their static instance fields, which must be set.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindPhone1;
import com.brivovo.wanshida.activity.BindPhone2;
import com.brivovo.wanshida.activity.BindPhone3;

public class FinishBindPhoneListener implements View.OnClickListener {

    final BindPhone3 activity;

    public FinishBindPhoneListener(BindPhone3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        BindPhone1.instance.finish();
        BindPhone2.instance.finish();
    }

}
