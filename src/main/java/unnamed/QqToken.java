/*
 * Mutable holder for the OAuth2 values of one authorization. The redirect URI is fixed by the
 * constructor and has no setter; every other field starts null and is filled one by one through
 * setters, with the expiry kept as text rather than a number.
 */
package unnamed;

/**
 * Tencent weibo OAuth2 data. Before authorization token holds the app key; authorization replaces
 * it with the access token and fills the rest.
 */
public class QqToken {
	private String redirectUri;
	private String appId;
	private String token;
	private String openId;
	private String openKey;
	private String expiresIn;
	/**
	 * Stored next to the access token; nothing in this class uses it to renew anything.
	 */
	private String refreshToken;
	/**
	 * QqWeiboBindInfo stores a field of the same shape under the name nickname.
	 */
	private String nick;

	public QqToken(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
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

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
}
