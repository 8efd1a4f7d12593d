/*
 * Data holder that UpdateResponse fills from the version check reply.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 版本更新及启动配置：最新版本号、安装包地址、下载页地址、是否强制更新（status 1）及引导页列表
 */
public class UpdateInfo {

	/**
	 * Null when the reply has no version; VersionCheckTask then reports that there is no newer
	 * version.
	 */
	private String version;
	private String apkUrl;
	private String downloadUrl;
	private int status;
	/**
	 * Created empty and never replaced: getPageList returns this same list, and UpdateResponse
	 * adds the welcome pages to it.
	 */
	private ArrayList<WelcomePage> pageList = new ArrayList<WelcomePage>();

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ArrayList<WelcomePage> getPageList() {
		return pageList;
	}
}
