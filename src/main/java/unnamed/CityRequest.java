package unnamed;

/**
 * 城市列表请求，MenuFilialeInfoActivity 只保存和返回它。
 */
public class CityRequest {
}
