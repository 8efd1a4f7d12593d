/*
 * Order model built from one JSON object, plus static helpers that turn the numeric state, pay
 * type and consume type codes into display text. parseDetail unpacks a detail reply into a map
 * that holds the order and its dish list. The constructor reads every field with opt* calls, so
 * absent keys do not throw.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单：状态 1 待付款，2 已付款，3 已完成，4 已取消，5 退款申请中。
 */
public class OrderInfo {

	private String orderId;
	private String orderNo;
	private String date;
	private String time;
	private int state;
	private String shopName;
	private int payType;
	private int consumeType;
	private String contactName;
	private String phone;
	private String sendAddress;
	private String sendTime;
	private String remark;
	private String total;

	/**
	 * For a missing key, optString gives "" and optInt gives 0. A state of 0 then maps to empty
	 * text in getStateText.
	 */
	public OrderInfo(JSONObject json) {
		orderId = json.optString("orderId");
		orderNo = json.optString("orderNo");
		date = json.optString("date");
		time = json.optString("time");
		state = json.optInt("state");
		shopName = json.optString("shopName");
		payType = json.optInt("payType");
		consumeType = json.optInt("consumeType");
		contactName = json.optString("contactName");
		phone = json.optString("phone");
		sendAddress = json.optString("sendAddress");
		sendTime = json.optString("sendTime");
		remark = json.optString("remark");
		total = json.optString("total");
	}

	/** Task 9: {"orderdetail": OrderInfo, "list": List of DishItem}. */
	public static Map parseDetail(String data) throws Exception {
		// Throws if data is not JSON or has no orderdetail object. A missing list only gives an
		// empty dish list, because the null check sits in the loop condition.
		JSONObject json = new JSONObject(data);
		List dishes = new ArrayList();
		JSONArray list = json.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			dishes.add(new DishItem(list.getJSONObject(i)));
		}
		// A raw Map keyed "list" and "orderdetail", so callers must cast the values back.
		Map detail = new HashMap();
		detail.put("list", dishes);
		detail.put("orderdetail", new OrderInfo(json.getJSONObject("orderdetail")));
		return detail;
	}

	/**
	 * Maps order states 1 to 5 to their Chinese labels. Any other value, including 0 from a
	 * missing field, gives an empty string.
	 */
	public static String getStateText(int state) {
		switch (state) {
		case 1:
			return "待付款";
		case 2:
			return "已付款";
		case 3:
			return "已完成";
		case 4:
			return "已取消";
		case 5:
			return "退款申请中";
		default:
			return "";
		}
	}

	/**
	 * Pay type codes 1 to 4 mean at the store, on delivery, online and membership card. Any other
	 * code gives empty text.
	 */
	public static String getPayTypeText(int payType) {
		switch (payType) {
		case 1:
			return "到店付款";
		case 2:
			return "货到付款";
		case 3:
			return "在线支付";
		case 4:
			return "会员卡支付";
		default:
			return "";
		}
	}

	/**
	 * Only 1 means dining in. Every other value, 0 included, reads as delivery.
	 */
	public static String getConsumeTypeText(int consumeType) {
		return consumeType == 1 ? "到店消费" : "外卖送餐";
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public int getState() {
		return state;
	}

	public String getShopName() {
		return shopName;
	}

	public int getPayType() {
		return payType;
	}

	public int getConsumeType() {
		return consumeType;
	}

	public String getContactName() {
		return contactName;
	}

	public String getPhone() {
		return phone;
	}

	public String getSendAddress() {
		return sendAddress;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getRemark() {
		return remark;
	}

	public String getTotal() {
		return total;
	}
}
