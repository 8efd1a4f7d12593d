package unnamed;

import com.brivovo.wanshida.activity.MyselfInfoActivity;

/**
 * The myProfileModify reply: on success the new nickname is the current user's (the member page
 * shows it).
 */
public class ProfileSubmitCallback implements JsonResponseListener {

	final MyselfInfoActivity activity;

	public ProfileSubmitCallback(MyselfInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String body) {
		AppUtils.dismissLoading();
		if (ServerReply.isOk(body)) {
			AppUtils.currentUser.setNickname(MyselfInfoActivity.getNickname(activity));
			AppUtils.showToast(activity, "资料修改成功");
		} else {
			AppUtils.showToast(activity, ServerReply.message(body, "资料修改失败"));
		}
	}

}
