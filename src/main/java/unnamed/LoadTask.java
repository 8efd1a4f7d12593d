package unnamed;

import android.os.AsyncTask;

/**
 * 门店信息文件加载任务，MenuFilialeInfoActivity 离开页面时取消它。
 */
public abstract class LoadTask extends AsyncTask<Object, Object, Object> {
}
