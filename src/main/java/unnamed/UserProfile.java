/*
 * Copies eight profile fields out of a JSON object once, in the constructor. There are getters but
 * no setters, so a changed profile needs a new instance.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 用户资料：the profile fields of the userLogin reply's "data" (the names myProfileModify takes).
 * Absent fields are "".
 */
public class UserProfile {
	private String city;
	private String profession;
	private String education;
	private String signature;
	private String birthday;
	private String sex;
	private String marriage;
	private String hobby;

	/**
	 * optString turns each missing key into ""; a null data throws NullPointerException on the
	 * first read.
	 */
	public UserProfile(JSONObject data) {
		city = data.optString("city");
		profession = data.optString("profession");
		education = data.optString("education");
		signature = data.optString("signature");
		birthday = data.optString("birthday");
		// Sex is kept as the server's text; SubmitClickListener sends "1" or "0".
		sex = data.optString("sex");
		marriage = data.optString("marriage");
		hobby = data.optString("hobby");
	}

	public String getCity() {
		return city;
	}

	public String getProfession() {
		return profession;
	}

	public String getEducation() {
		return education;
	}

	public String getSignature() {
		return signature;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getSex() {
		return sex;
	}

	public String getMarriage() {
		return marriage;
	}

	public String getHobby() {
		return hobby;
	}
}
