package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A GetDataService task: the task code (which names the endpoint) and its request parameters.
 */
public class DataServiceTask {

	private int code;
	private Map<String, String> params;

	public DataServiceTask(int code) {
		this(code, new HashMap<String, String>());
	}

	public DataServiceTask(int code, Map<String, String> params) {
		this.code = code;
		this.params = params;
	}

	public int getCode() {
		return code;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
}
