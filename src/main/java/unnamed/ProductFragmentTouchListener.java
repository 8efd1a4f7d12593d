/*
 * Tracks whether the user is touching a view in the product fragment. A down or move event clears
 * the fragment's page-visible flag, and an up event or any other action, including cancel, sets it
 * again. Returning false means the event is never consumed, so normal scrolling and clicks still
 * happen.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.brivovo.wanshida.activity.ProductFragment;

public class ProductFragmentTouchListener implements View.OnTouchListener {

    final ProductFragment fragment;

    public ProductFragmentTouchListener(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ProductFragment.setPageVisible(fragment, false);
                break;
            case MotionEvent.ACTION_MOVE:
                ProductFragment.setPageVisible(fragment, false);
                break;
            case MotionEvent.ACTION_UP:
                ProductFragment.setPageVisible(fragment, true);
                break;
            default:
                ProductFragment.setPageVisible(fragment, true);
                break;
        }
        return false;
    }
}
