package unnamed;

import com.brivovo.wanshida.activity.ProductDetailActivity;

/**
 * Posts the refresh task 20 times, 10 ms apart, about 200 ms in all. The refresh work runs on the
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
            ProductDetailActivity.getHandler(clickListener.activity).post(ProductDetailActivity.getRefreshTask(clickListener.activity));
            try {
                Thread.sleep(10);
            } catch (InterruptedException iex) {
                // An interrupt is only logged and the loop goes on.
                iex.printStackTrace();
            }
        }
    }
}
