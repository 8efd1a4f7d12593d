/*
 * Plain holder for a user's sign-in, share, order and comment counts, points, and the last sign-in
 * and share values. Setters store each value as given, with no range checks.
 */
package unnamed;

/**
 * 用户扩展信息，表 userextrainfo 第3至9列（integral 为第5列 intergral）。
 */
public class UserExtraInfo {
	private int signInCount;
	private int shareCount;
	/**
	 * Separate from UserInfo's integral; nothing here keeps the two in step.
	 */
	private int integral;
	private int orderCount;
	private int commentCount;
	/**
	 * Kept as text, as stored; nothing here parses it.
	 */
	private String lastSignIn;
	private String lastShare;

	public int getSignInCount() {
		return signInCount;
	}

	public void setSignInCount(int signInCount) {
		this.signInCount = signInCount;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getLastSignIn() {
		return lastSignIn;
	}

	public void setLastSignIn(String lastSignIn) {
		this.lastSignIn = lastSignIn;
	}

	public String getLastShare() {
		return lastShare;
	}

	public void setLastShare(String lastShare) {
		this.lastShare = lastShare;
	}
}
