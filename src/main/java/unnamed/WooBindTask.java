package unnamed;

import android.os.AsyncTask;

import com.brivovo.wanshida.activity.BindWooAccountActivity;
import com.brivovo.wanshida.custom.BaseActivity;

import java.io.IOException;

/**
 * Binds a Woo points account: params are the Woo account, its password and the bind type ("1").
 * Sends them (password as CryptoUtils.encrypt with 32) to "bindWooAccount"; on success the binding
 * is kept on currentUser and in table userinfo (updateWooBinding) and the screen closes.
 */
public class WooBindTask extends AsyncTask<String, Void, String> {

	final BindWooAccountActivity activity;
	final BaseActivity context;
	private String account;
	private String password;

	public WooBindTask(BindWooAccountActivity activity, BaseActivity context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		AppUtils.showLoading(context);
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		account = params[0];
		password = params[1];
		String url = UrlBuilder.build("bindWooAccount", "uid", AppUtils.currentUser.getUid(),
				"wooUsername", account, "wooPassword", CryptoUtils.encrypt(password, 32), "bindType", params[2]);
		String json = null;
		try {
			json = AppUtils.requestJson(url);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	protected void onPostExecute(String json) {
		super.onPostExecute(json);
		AppUtils.dismissLoading();
		if (ServerReply.isOk(json)) {
			int wooIntegral = ServerReply.data(json).optInt("wooIntegral");
			AppUtils.currentUser.setBindWoo(true);
			AppUtils.currentUser.setWooUsername(account);
			AppUtils.currentUser.setWooPassword(password);
			AppUtils.currentUser.setWooIntegral(wooIntegral);
			new AppDatabaseHelper(context).updateWooBinding(1, account, password, wooIntegral);
			AppUtils.showToast(context, "绑定成功");
			activity.finish();
		} else {
			AppUtils.showToast(context, ServerReply.message(json, "绑定失败"));
		}
	}

}
