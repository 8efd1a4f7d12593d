package unnamed;

/**
 * Server addresses and storage paths, filled at startup (AppUtils.initConfig,
 * AppStartActivity.initStorage).
 */
public class AppConfig {

	public static String shopId;
	public static String baseUrl;
	public static String imageUrl;
	public static String giftImageUrl;
	public static String downloadUrl;
	public static String webUrl;

	/** Share settings (AppUtils.initConfig): the download link format, filled with the shop id. */
	public static String shareUrlFormat;
	public static String qqAppId;
	public static String qqAppKey;
	public static String sinaAppKey;
	public static String sinaRedirectUrl;
	/** The latest share's handlers and context, also used by the WeChat entry's reward. */
	public static WeiboShare shareContext;

	private static String rootPath;
	private static String packageName;
	private static String projectDir;

	public static String getRootPath() {
		return rootPath;
	}

	public static void setRootPath(String path) {
		rootPath = path;
	}

	public static String getPackageName() {
		return packageName;
	}

	public static void setPackageName(String name) {
		packageName = name;
	}

	/** The project directory on the SD card: rootPath/packageName. */
	public static String getProjectDir() {
		return projectDir;
	}

	public static void setProjectDir(String dir) {
		projectDir = dir;
	}
}
