/*
 * Finishes the Weibo binding activity when clicked, without changing or reporting any binding
 * state.
 */
package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.BindWeiboActivity;

public class CloseBindWeiboListener implements View.OnClickListener {

    final BindWeiboActivity activity;

    public CloseBindWeiboListener(BindWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
