package unnamed;

/**
 * The texts of a ConfirmDialog: title and the two button labels.
 */
public class DialogConfig {

	public static final DialogConfig defaultStyle = new DialogConfig("提示", "确定", "取消");

	public final String title;
	public final String sureText;
	public final String cancelText;

	public DialogConfig(String title, String sureText, String cancelText) {
		this.title = title;
		this.sureText = sureText;
		this.cancelText = cancelText;
	}
}
