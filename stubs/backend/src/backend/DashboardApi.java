package backend;

/**
 * Stands in for the product server's dashboard endpoints (added later, in this file).
 */
public class DashboardApi {

    static void register(Router r, Store s) {
    }
}
