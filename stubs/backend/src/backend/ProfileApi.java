package backend;

/**
 * Stands in for the product server's profile endpoints (added later, in this file).
 */
public class ProfileApi {

    static void register(Router r, Store s) {
    }
}
