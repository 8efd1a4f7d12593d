package unnamed;

/**
 * 门店列表请求，MenuFilialeInfoActivity 只保存和返回它。
 */
public class ListRequest {
}
