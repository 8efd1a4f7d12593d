package unnamed;

/**
 * Marks a Tencent weibo unbind (BindWeiboActivity.unbind); callers pass none.
 */
public interface QqUnbindListener {
}
