/*
 * Holds one stored account binding's values as strings, each set and read separately without
 * checks. Its fields match QqToken's token, openId, openKey, expiresIn, refreshToken and nick, but
 * the names differ and no code here copies between the two, so a copier must map token to
 * accessToken and nick to nickname.
 */
package unnamed;

/**
 * 腾讯微博绑定信息（表 bindqqweiboinfo）。
 */
public class QqWeiboBindInfo {
	private String accessToken;
	private String openId;
	private String openKey;
	private String expiresIn;
	private String refreshToken;
	private String nickname;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getOpenKey() {
		return openKey;
	}

	public void setOpenKey(String openKey) {
		this.openKey = openKey;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
