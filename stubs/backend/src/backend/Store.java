// Backend replacement: a stand-in for the app's REST server, which cannot be had here (see stubs/backend/README.md).
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the product server's database: named tables of rows (maps) with auto-increment
 * "id"s, and the files kept by the server (served under /uploads/).
 */
public class Store {

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();

    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** Adds the row; a row without an "id" gets the next one of its table. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        Integer last = lastIds.containsKey(table) ? lastIds.get(table) : 0;
        if (row.get("id") == null) {
            row.put("id", ++last);
        } else {
            last = Math.max(last, Integer.parseInt(String.valueOf(row.get("id"))));
        }
        lastIds.put(table, last);
        table(table).add(row);
        return row;
    }

    /** Rows whose value under key equals value; numbers and their text compare equal. */
    public synchronized List<Map<String, Object>> filter(String table, String key, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (row.get(key) != null && String.valueOf(row.get(key)).equals(String.valueOf(value))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row whose value under key equals value, or null. */
    public synchronized Map<String, Object> find(String table, String key, Object value) {
        List<Map<String, Object>> found = filter(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized boolean delete(String table, Map<String, Object> row) {
        return table(table).remove(row);
    }
}
