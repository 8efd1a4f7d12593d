/*
 * Plain holder for the logged-in user's account fields, nickname, phone number and points,
 * together with a woo account's username, password and points and the bindWoo flag. Every value is
 * stored as given.
 */
package unnamed;

/**
 * 当前登录用户（AppUtils.currentUser），本地存于表 userinfo。
 * email 即登录名；password 为明文，发送时才经 CryptoUtils.encrypt。
 */
public class UserInfo {
	private String uid;
	private String email;
	private String password;
	private String nickname;
	/**
	 * Starts as an empty string rather than null, so callers can test its length or compare it
	 * without a null check. setPhoneNumber can still store null.
	 */
	private String phoneNumber = ""; // no phone bound, as a login gives it
	private int integral;
	/**
	 * Only a flag: nothing here clears the woo fields when it is false.
	 */
	private boolean bindWoo;
	private String wooUsername;
	private String wooPassword;
	/**
	 * Kept apart from integral; neither setter touches the other.
	 */
	private int wooIntegral;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public boolean isBindWoo() {
		return bindWoo;
	}

	public void setBindWoo(boolean bindWoo) {
		this.bindWoo = bindWoo;
	}

	public String getWooUsername() {
		return wooUsername;
	}

	public void setWooUsername(String wooUsername) {
		this.wooUsername = wooUsername;
	}

	public String getWooPassword() {
		return wooPassword;
	}

	public void setWooPassword(String wooPassword) {
		this.wooPassword = wooPassword;
	}

	public int getWooIntegral() {
		return wooIntegral;
	}

	public void setWooIntegral(int wooIntegral) {
		this.wooIntegral = wooIntegral;
	}
}
