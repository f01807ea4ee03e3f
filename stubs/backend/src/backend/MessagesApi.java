package backend;

/**
 * Stands in for the product server's messages endpoints (added later, in this file).
 */
public class MessagesApi {

    static void register(Router r, Store s) {
    }
}
