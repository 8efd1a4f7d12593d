/*
 * Static, mutable list of branches shared by every class that reads it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动时加载的门店列表
 */
public class BranchRegistry {

	public static List<Branch> branches = new ArrayList<Branch>();
}
