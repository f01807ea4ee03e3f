// Backend replacement: a stand-in for the app's REST server, which cannot be had here (see stubs/backend/README.md).
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.row;

/**
 * Stands in for the product server's dashboard endpoints: the engineers' project pages, the CV
 * made when the dashboard opens, blog posts and case studies (one table "posts", type "blog" or
 * "study"), the library and the contact form.
 */
public class DashboardApi {

    static final int PAGE = 10;

    static void register(Router r, final Store s) {
        // Open projects, newest first, PAGE to a page. foundProject is the number of the last page,
        // after which the app stops appending; 15 when there is none.
        r.get("/api/allprojects/{user_id}/{page_num}", q -> {
            List<Map<String, Object>> open = s.filter("projects", "state", "request");
            if (open.isEmpty()) {
                return row("statusCode", 15);
            }
            Collections.reverse(open);
            int from = Math.min(Integer.parseInt(q.get("page_num")) * PAGE, open.size());
            List<Map<String, Object>> projects = new ArrayList<>();
            for (Map<String, Object> p : open.subList(from, Math.min(from + PAGE, open.size()))) {
                projects.add(row("id", p.get("id"), "ownerId", String.valueOf(p.get("owner_id")),
                        "title", p.get("title"), "image", "", "description", p.get("description"),
                        "dateline", p.get("created_at"),
                        "experience", name(s, "experiences", p.get("experience_id"), "experienceNumber"),
                        "engNum", String.valueOf(p.get("eng_num")),
                        "countryName", name(s, "countries", p.get("country_id"), "name"),
                        "cityName", name(s, "cities", p.get("city_id"), "name")));
            }
            return row("statusCode", 0, "foundProject", (open.size() - 1) / PAGE, "projects", projects);
        });

        // Writes the user's CV as a PDF from the account, kept under /uploads/; table "cvs" has its URL.
        r.post("/api/create_cv", q -> {
            Map<String, Object> user = s.find("users", "id", q.get("current_id"));
            if (user == null) {
                return row("statusCode", 15);
            }
            String file = "cv_" + user.get("id") + ".pdf";
            s.files.put(file, pdf(user.get("name"), user.get("email"), user.get("mobile"), user.get("about")));
            Map<String, Object> cv = s.find("cvs", "user_id", user.get("id"));
            if (cv == null) {
                cv = s.insert("cvs", row("user_id", user.get("id")));
            }
            cv.put("cv_pdf", q.url("/uploads/" + file));
            return row("statusCode", 0);
        });

        r.get("/api/blogs", q -> posts(s, "blog", "blogs"));
        r.get("/api/studycases", q -> posts(s, "study", "studyCases"));
        // Blog posts and case studies alike.
        r.get("/api/blog/{post_id}", q -> {
            Map<String, Object> post = s.find("posts", "id", q.get("post_id"));
            if (post == null) {
                return row("statusCode", 15);
            }
            return row("statusCode", 0, "response",
                    row("title", post.get("title"), "body", post.get("body"), "image", post.get("image")));
        });

        // Book links are kept as paths on this server and sent as full URLs.
        r.get("/api/library", q -> {
            List<Map<String, Object>> books = new ArrayList<>();
            for (Map<String, Object> book : s.table("library")) {
                Map<String, Object> copy = new LinkedHashMap<>(book);
                copy.put("bookLink", q.url(String.valueOf(book.get("bookLink"))));
                books.add(copy);
            }
            return row("statusCode", 0, "library", books);
        });

        r.post("/api/contactus", q -> {
            if (q.get("email") == null || q.get("email").isEmpty() || q.get("message") == null || q.get("message").isEmpty()) {
                return row("statusCode", 15);
            }
            s.insert("contacts", row("email", q.get("email"), "message", q.get("message")));
            return row("statusCode", 0);
        });
    }

    private static Object posts(Store s, String type, String key) {
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> post : s.filter("posts", "type", type)) {
            posts.add(row("id", post.get("id"), "ownerId", post.get("ownerId"), "title", post.get("title"),
                    "image", post.get("image"), "body", post.get("body")));
        }
        return posts.isEmpty() ? row("statusCode", 15) : row("statusCode", 0, key, posts);
    }

    /** The column of the row with this id in a seed table, or "". */
    private static Object name(Store s, String table, Object id, String column) {
        Map<String, Object> found = s.find(table, "id", id);
        return found == null ? "" : found.get(column);
    }

    /** A one-page PDF with one line of text per value. */
    private static byte[] pdf(Object... lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 18 TL");
        for (Object line : lines) {
            text.append(" (").append(String.valueOf(line == null ? "" : line).replaceAll("([()\\\\])", "\\\\$1")).append(") '");
        }
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + (text.length() + 3) + " >>\nstream\n" + text + " ET\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xrefAt = pdf.length();
        pdf.append(xref).append("trailer << /Size 6 /Root 1 0 R >>\nstartxref\n").append(xrefAt).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
