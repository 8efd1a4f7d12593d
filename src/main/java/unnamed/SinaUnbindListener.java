package unnamed;

/**
 * Marks a Sina weibo unbind (BindWeiboActivity.unbind); callers pass none.
 */
public interface SinaUnbindListener {
}
