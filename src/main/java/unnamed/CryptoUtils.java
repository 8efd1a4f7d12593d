/*
 * Turns text into a lowercase hex MD5 string of its UTF-8 bytes, and shortens long text by adding
 * a suffix.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * 密码摘要与文字截断。
 */
public class CryptoUtils {

	/**
	 * MD5 摘要，小写十六进制；length 为 32 时返回完整 32 位，16 时返回中间 16 位。
	 */
	public static String encrypt(String text, int length) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			// The 16-byte digest gives 32 hex digits; length 16 keeps digits 8 to 23, and any
			// other length returns all 32.
			return length == 16 ? sb.substring(8, 24) : sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 超过 max 个字时截断并接上 suffix。
	 */
	public static String ellipsize(String text, int max, String suffix) {
		if (text == null || text.length() <= max) {
			return text;
		}
		return text.substring(0, max) + suffix;
	}
}
