package backend;

/**
 * Stands in for the product server's projects endpoints (added later, in this file).
 */
public class ProjectsApi {

    static void register(Router r, Store s) {
    }
}
