/*
 * Reads every field of the profile form into the activity's setters and only then asks the
 * activity to submit. The submit call therefore comes last, so it sees all of the values.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.brivovo.wanshida.activity.MyselfInfoActivity;

/**
 * Collects the form (sex "1" man / "0" woman, marriage 已婚 / 未婚, the ticked hobbies joined by
 * ",") and submits it.
 */
public class SubmitClickListener implements OnClickListener {

	final MyselfInfoActivity activity;

	public SubmitClickListener(MyselfInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MyselfInfoActivity.setNickname(activity, MyselfInfoActivity.getNicknameView(activity).getText().toString().trim());
		MyselfInfoActivity.setSex(activity, MyselfInfoActivity.getManRadio(activity).isChecked() ? "1" : "0");
		// Birthday is not trimmed, unlike the text fields around it.
		MyselfInfoActivity.setBirthday(activity, MyselfInfoActivity.getBirthdayView(activity).getText().toString());
		MyselfInfoActivity.setCity(activity, MyselfInfoActivity.getCityView(activity).getText().toString().trim());
		MyselfInfoActivity.setProfession(activity, MyselfInfoActivity.getJobView(activity).getText().toString().trim());
		MyselfInfoActivity.setMarriage(activity, MyselfInfoActivity.getMarryYesRadio(activity).isChecked() ? "已婚" : "未婚");
		MyselfInfoActivity.setEducation(activity, MyselfInfoActivity.getEduView(activity).getText().toString().trim());
		StringBuilder hobby = new StringBuilder();
		CheckBox[] boxes = MyselfInfoActivity.getHobbyBoxes(activity);
		for (int i = 0; i < boxes.length; i++) {
			if (boxes[i].isChecked()) {
				// Each name comes from the hobby name array at the same index as its box, so both
				// arrays must line up. Ticking the first and third boxes of [a,b,c] gives "a,c";
				// ticking none gives an empty string.
				hobby.append(hobby.length() > 0 ? "," : "").append(MyselfInfoActivity.getHobbyNames(activity)[i]);
			}
		}
		MyselfInfoActivity.setHobby(activity, hobby.toString());
		MyselfInfoActivity.setSignature(activity, MyselfInfoActivity.getSignatureView(activity).getText().toString().trim());
		MyselfInfoActivity.submitProfileFrom(activity);
	}

}
