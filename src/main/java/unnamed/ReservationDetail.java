/*
 * Read-only holder for one reservation, filled once in the constructor from a JSON object; there
 * are no setters. Every value, including status, weekday and personCount, is kept as text exactly
 * as optString returns it.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One reservation (reserveDetail, and each row of getMyReserve). status: 1 等待确认, 2 预约成功,
 * 3 已到店, 4 已过期, 5 已取消; weekday "1" (Monday) .. "7".
 */
public class ReservationDetail {

	private String reserveId;
	/**
	 * Text such as "2"; ReservationAdapter parses it and subtracts 1 to index its state names.
	 */
	private String status;
	private String date;
	private String weekday;
	private String time;
	private String branch;
	private String personCount;
	private String personName;
	private String personPhone;
	private String remark;
	private String shopReply;
	private String shopPhone;
	private String address;

	/**
	 * optString gives an empty string for a missing key, so no field is null and a missing status
	 * reads as ""; a number exists only where a caller parses one, as ReservationAdapter does with
	 * status.
	 */
	public ReservationDetail(JSONObject json) {
		reserveId = json.optString("reserveId");
		status = json.optString("status");
		date = json.optString("date");
		weekday = json.optString("weekday");
		time = json.optString("time");
		branch = json.optString("branch");
		personCount = json.optString("personCount");
		personName = json.optString("personName");
		personPhone = json.optString("personPhone");
		remark = json.optString("remark");
		shopReply = json.optString("shopReply");
		shopPhone = json.optString("shopPhone");
		address = json.optString("address");
	}

	public String getReserveId() {
		return reserveId;
	}

	public String getStatus() {
		return status;
	}

	public String getDate() {
		return date;
	}

	public String getWeekday() {
		return weekday;
	}

	public String getTime() {
		return time;
	}

	public String getBranch() {
		return branch;
	}

	public String getPersonCount() {
		return personCount;
	}

	public String getPersonName() {
		return personName;
	}

	public String getPersonPhone() {
		return personPhone;
	}

	public String getRemark() {
		return remark;
	}

	public String getShopReply() {
		return shopReply;
	}

	public String getShopPhone() {
		return shopPhone;
	}

	public String getAddress() {
		return address;
	}
}
