/*
 * Sends the suggestion text. onClick checks the input, disables the button, shows a loading dialog
 * and posts the form with this object as the reply handler. onResponse closes the dialog and
 * reports the result.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.brivovo.wanshida.activity.MenuSuggestionActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交意见：内容不能为空；提交到服务端（登录时带上 uid），结果交给 showSubmitResult
 */
public class CommitClickListener implements OnClickListener, JsonResponseListener {

	final MenuSuggestionActivity activity;

	public CommitClickListener(MenuSuggestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = MenuSuggestionActivity.getEditText(activity).getText().toString().trim();
		// The text is trimmed first, so spaces alone count as empty and nothing is sent.
		if (content.length() == 0) {
			Toast.makeText(MenuSuggestionActivity.getSelf(activity), "请输入您的意见", Toast.LENGTH_SHORT).show();
			return;
		}
		// Disabled before the request, so repeated taps cannot post the same suggestion twice.
		MenuSuggestionActivity.getCommitButton(activity).setClickable(false);
		AppUtils.showLoadingDialog(activity, "正在提交...");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("content", content));
		if (AppUtils.currentUser != null) {
			params.add(new BasicNameValuePair("uid", String.valueOf(AppUtils.currentUser.getUid())));
		}
		Logger.info(MenuSuggestionActivity.getTag(activity), "submit suggestion");
		new HttpRequest().post(UrlBuilder.build("submitSuggestion"), params, this);
	}

	@Override
	public void onResponse(int status, String json) {
		AppUtils.dismissLoading();
		// Success needs status 1, a non-null body and code 100 in it. Any other outcome is passed
		// as false.
		MenuSuggestionActivity.showSubmitResult(activity, status == 1 && json != null && json.contains("\"code\":100"));
	}
}
