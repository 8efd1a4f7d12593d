/*
 * The result is never null, and whitespace-only input trims to empty.
 */
package unnamed;

/**
 * 时间文字整理：去掉首尾空白，null 记为空串。
 */
public class DateFormatter {

	public static String format(String date) {
		return date == null ? "" : date.trim();
	}
}
