package unnamed;

import java.util.ArrayList;

/**
 * The points detail of the user: the current points and the list of point changes.
 */
public class IntegralDetailData {

	private ArrayList recordList;
	private long integral;

	/** One change of points. */
	public static class Record {
		public String time;
		public int change;
		public String note;
	}

	public ArrayList getRecordList() {
		return recordList;
	}

	public void setRecordList(ArrayList recordList) {
		this.recordList = recordList;
	}

	public long getIntegral() {
		return integral;
	}

	public void setIntegral(long integral) {
		this.integral = integral;
	}
}
