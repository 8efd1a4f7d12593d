package unnamed;

import com.brivovo.wanshida.activity.ProductDetailActivity;

/**
 * Posts the scroll step 20 times, 10 ms apart, about 200 ms in all. The scrolling runs on the
 * handler's thread.
 */
class DescAnimRunnable implements Runnable {

    final DescToggleClickListener clickListener;

    DescAnimRunnable(DescToggleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        for (int i = 0; i < 20; i++) {
            ProductDetailActivity.getHandler(clickListener.activity).post(ProductDetailActivity.getScrollStep(clickListener.activity));
            try {
                Thread.sleep(10);
            } catch (InterruptedException iex) {
                // An interrupt is only logged and the loop goes on.
                iex.printStackTrace();
            }
        }
    }
}
