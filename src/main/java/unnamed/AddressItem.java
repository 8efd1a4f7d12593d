/*
 * Immutable pair of a numeric id and a display name for one province, city or district entry.
 */
package unnamed;

/**
 * 省、市或区县一项。
 */
public class AddressItem {
	private final int id;
	private final String name;

	public AddressItem(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
