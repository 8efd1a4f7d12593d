package unnamed;

/**
 * The slot for a screen's background data task (MoreFragment and MenuFilialeInfoActivity keep one
 * through setDataTask/getDataTask). Nothing in the code starts one, so it has no members.
 */
public class DataTask {
}
