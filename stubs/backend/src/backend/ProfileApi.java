// Backend replacement: a stand-in for the app's REST server, which cannot be had here (see stubs/backend/README.md).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.row;

/**
 * Stands in for the product server's profile endpoints: a user's information, an engineer's tags,
 * certificates, projects and CV, favourite engineers, invitations and the chat check.
 */
public class ProfileApi {

    static void register(Router r, final Store s) {
        r.get("/api/eng_info/{eng_id}", q -> {
            Map<String, Object> eng = user(s, q.get("eng_id"));
            if (eng == null || "user".equals(eng.get("type"))) {
                return row("statusCode", 15);
            }
            // The CV is the PDF of table "cvs"; nothing makes a CV image, so cv_image stays "".
            Map<String, Object> cv = s.find("cvs", "user_id", eng.get("id"));
            return row("statusCode", 0, "engData", row("mobile", text(eng.get("mobile")),
                    "aboutMe", text(eng.get("about")), "lat", "", "long", "",
                    "cv_pdf", cv == null ? "" : cv.get("cv_pdf"), "cv_image", ""),
                    "inform", inform(s, engProjects(s, eng.get("id")), eng.get("id")));
        });

        r.get("/api/user_info/{user_id}", q -> {
            Map<String, Object> user = user(s, q.get("user_id"));
            if (user == null) {
                return row("statusCode", 15);
            }
            return row("statusCode", 0, "userData", row("mobile", text(user.get("mobile")),
                    "aboutMe", text(user.get("about"))),
                    "inform", inform(s, s.filter("projects", "owner_id", user.get("id")), null));
        });

        // The engineer's tags are the names of the jobs he chose.
        r.get("/api/eng_profile_new/{eng_id}", q -> {
            Map<String, Object> eng = user(s, q.get("eng_id"));
            List<Object> experiences = new ArrayList<>();
            if (eng != null && eng.get("jobs") != null) {
                for (Object id : (List<?>) eng.get("jobs")) {
                    Map<String, Object> job = s.find("jobs", "id", id);
                    if (job != null) {
                        experiences.add(row("name", job.get("name")));
                    }
                }
            }
            return row("statusCode", 0, "experiences", experiences);
        });

        r.get("/api/eng_project/{eng_id}", q -> {
            List<Object> ongoing = new ArrayList<>();
            List<Object> archived = new ArrayList<>();
            for (Map<String, Object> p : engProjects(s, q.get("eng_id"))) {
                Map<String, Object> item = row("title", p.get("title"), "project_body", p.get("description"),
                        "postId", p.get("id"), "country_name", name(s, "countries", p.get("country_id")),
                        "city_name", name(s, "cities", p.get("city_id")));
                if ("ongoing".equals(p.get("state"))) {
                    ongoing.add(item);
                } else if ("archived".equals(p.get("state"))) {
                    archived.add(item);
                }
            }
            return row("statusCode", 0, "projects", row("ongoing", ongoing, "archived", archived));
        });

        r.get("/api/eng_certification/{eng_id}", q -> {
            List<Object> certificates = new ArrayList<>();
            for (Map<String, Object> c : s.filter("certificates", "eng_id", q.get("eng_id"))) {
                certificates.add(row("title", c.get("title"), "image", text(c.get("image")), "body", c.get("description")));
            }
            return row("statusCode", 0, "certificates", certificates);
        });

        r.post("/api/add_certificate", q -> {
            if (user(s, q.get("current_id")) == null) {
                return row("statusCode", 21);
            }
            s.insert("certificates", row("eng_id", Integer.valueOf(q.get("current_id")), "title", q.get("title"),
                    "description", q.get("description"), "image", q.get("image")));
            return row("statusCode", 0);
        });

        r.get("/api/user_fav/{current_user_id}", q -> {
            List<Object> engFavs = new ArrayList<>();
            for (Map<String, Object> f : s.filter("favorites", "user_id", q.get("current_user_id"))) {
                Map<String, Object> eng = user(s, f.get("eng_id"));
                if (eng != null) {
                    engFavs.add(row("id", eng.get("id"), "userName", eng.get("name"), "image", text(eng.get("image")),
                            "aboutMe", text(eng.get("about")), "email", eng.get("email")));
                }
            }
            return engFavs.isEmpty() ? row("statusCode", 15) : row("statusCode", 0, "engFavs", engFavs);
        });

        // The same call adds the engineer (0) or, when he is already a favourite, removes him (25).
        r.post("/api/addUserFav", q -> {
            Map<String, Object> eng = user(s, q.get("eng_id"));
            if (eng == null || "user".equals(eng.get("type")) || user(s, q.get("current_id")) == null) {
                return row("statusCode", 21);
            }
            for (Map<String, Object> f : s.filter("favorites", "user_id", q.get("current_id"))) {
                if (String.valueOf(f.get("eng_id")).equals(q.get("eng_id"))) {
                    s.delete("favorites", f);
                    return row("statusCode", 25);
                }
            }
            s.insert("favorites", row("user_id", Integer.valueOf(q.get("current_id")), "eng_id", eng.get("id")));
            return row("statusCode", 0);
        });

        // 11: not the caller's project or not an engineer; 41: the project is done; 21: already invited.
        r.post("/api/addinvite", q -> {
            Map<String, Object> project = s.find("projects", "id", q.get("project_id"));
            Map<String, Object> eng = user(s, q.get("eng_id"));
            if (project == null || eng == null || "user".equals(eng.get("type"))
                    || !String.valueOf(project.get("owner_id")).equals(q.get("current_id"))) {
                return row("statusCode", 11);
            }
            if ("archived".equals(project.get("state"))) {
                return row("statusCode", 41);
            }
            for (Map<String, Object> invite : s.filter("invites", "project_id", project.get("id"))) {
                if (eng.get("id").equals(invite.get("eng_id")) && "pending".equals(invite.get("state"))) {
                    return row("statusCode", 21);
                }
            }
            s.insert("invites", row("project_id", project.get("id"), "owner_id", project.get("owner_id"),
                    "eng_id", eng.get("id"), "message", q.get("message"), "state", "pending",
                    "created_at", AccountsApi.now()));
            s.insert("notifications", row("user_id", eng.get("id"), "from_id", project.get("owner_id"),
                    "type", "invite", "post_id", project.get("id"), "text", q.get("message"),
                    "created_at", AccountsApi.now()));
            return row("statusCode", 0);
        });

        r.get("/api/check_chat/{current_id}/{user_id}", q -> {
            for (Map<String, Object> chat : s.table("chats")) {
                String a = String.valueOf(chat.get("user_a"));
                String b = String.valueOf(chat.get("user_b"));
                if (a.equals(q.get("current_id")) && b.equals(q.get("user_id"))
                        || b.equals(q.get("current_id")) && a.equals(q.get("user_id"))) {
                    Map<String, Object> another = user(s, q.get("user_id"));
                    return row("statusCode", 0, "chatId", chat.get("id"),
                            "anotherUserData", row("userName", another == null ? "" : another.get("name")));
                }
            }
            return row("statusCode", 15);
        });
    }

    private static Map<String, Object> user(Store s, Object id) {
        return s.find("users", "id", id);
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static Object name(Store s, String table, Object id) {
        Map<String, Object> found = s.find(table, "id", id);
        return found == null ? "" : found.get("name");
    }

    /** The projects an engineer works on. */
    private static List<Map<String, Object>> engProjects(Store s, Object engId) {
        List<Map<String, Object>> projects = new ArrayList<>();
        for (Map<String, Object> pe : s.filter("project_engineers", "eng_id", engId)) {
            Map<String, Object> project = s.find("projects", "id", pe.get("project_id"));
            if (project != null) {
                projects.add(project);
            }
        }
        return projects;
    }

    /** Counts by state, and for an engineer the mean of his feedback rates. */
    private static Map<String, Object> inform(Store s, List<Map<String, Object>> projects, Object engId) {
        int[] counts = new int[3];
        String[] states = {"ongoing", "cancel", "archived"};
        for (Map<String, Object> p : projects) {
            for (int i = 0; i < states.length; i++) {
                if (states[i].equals(p.get("state"))) {
                    counts[i]++;
                }
            }
        }
        float sum = 0;
        List<Map<String, Object>> rates = engId == null ? new ArrayList<>() : s.filter("feedbacks", "eng_id", engId);
        for (Map<String, Object> f : rates) {
            sum += Float.parseFloat(String.valueOf(f.get("rate")));
        }
        return row("ongoing", counts[0], "cancel", counts[1], "archived", counts[2],
                "valueFeedback", rates.isEmpty() ? 0 : sum / rates.size());
    }
}
