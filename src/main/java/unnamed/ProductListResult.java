package unnamed;

import java.util.List;

/**
 * One page of products (task 3).
 */
public class ProductListResult {

    private List list;

    public ProductListResult(List list) {
        this.list = list;
    }

    public List getList() {
        return list;
    }
}
