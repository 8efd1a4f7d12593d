/*
 * Plain holder for a Sina weibo binding's access token and expiry value, both kept as strings with
 * no checks.
 */
package unnamed;

/**
 * 新浪微博绑定信息（表 bindsinaweiboinfo）。
 */
public class SinaWeiboBindInfo {
	private String token;
	private String expiresIn;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}
}
