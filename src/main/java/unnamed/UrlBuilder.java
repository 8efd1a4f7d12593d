package unnamed;

/**
 * Builds a GET url: baseUrl + action + "?shopid=" + shopId, then "&key=value" per pair.
 * Values are taken as they are (callers encode them where needed).
 */
public class UrlBuilder {

	public static String build(String action, String... keyValuePairs) {
		StringBuilder sb = new StringBuilder();
		sb.append(AppConfig.baseUrl).append(action).append("?shopid=").append(AppConfig.shopId);
		for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
			sb.append('&').append(keyValuePairs[i]).append('=').append(keyValuePairs[i + 1]);
		}
		return sb.toString();
	}
}
