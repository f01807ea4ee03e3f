// Backend replacement: a stand-in for the app's REST server, which cannot be had here (see stubs/backend/README.md).
package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.AccountsApi.now;
import static backend.Store.row;

/**
 * Stands in for the product server's projects endpoints: the create form's lists, projects (table
 * "projects", state "request" until an engineer is accepted, then "ongoing", "archived" once every
 * milestone is finished by both sides), engineers' requests, milestones, reports and feedback.
 */
public class ProjectsApi {

    static void register(Router r, final Store s) {
        r.get("/api/countries", q -> row("statusCode", 0, "countries", s.table("countries")));

        r.post("/api/cities", q -> {
            List<Map<String, Object>> cities = s.filter("cities", "country_id", q.get("state_id"));
            return cities.isEmpty() ? row("statusCode", 15) : row("statusCode", 0, "cities", cities);
        });

        r.get("/api/experience", q -> row("statusCode", 0, "experiences", s.table("experiences")));

        // The app drops the first entry, the "none selected" one.
        r.get("/api/formproject", q -> row("statusCode", 0, "categories", s.table("jobs")));

        r.post("/api/addproject", q -> {
            Map<String, Object> city = s.find("cities", "id", q.get("city_id"));
            if (s.find("users", "id", q.get("current_id")) == null || city == null) {
                return row("statusCode", 15);
            }
            Map<String, Object> project = s.insert("projects", row("owner_id", Integer.valueOf(q.get("current_id")),
                    "state", "request", "created_at", now(), "lat", Double.valueOf(q.get("lat")),
                    "long", Double.valueOf(q.get("long"))));
            fill(s, project, q, city);
            return row("statusCode", 0);
        });

        r.post("/api/update_project", q -> {
            Map<String, Object> project = s.find("projects", "id", q.get("project_id"));
            Map<String, Object> city = s.find("cities", "id", q.get("city_id"));
            if (project == null || city == null || !same(project.get("owner_id"), q.get("current_id"))) {
                return row("statusCode", 15);
            }
            fill(s, project, q, city);
            return row("statusCode", 0);
        });

        // Open projects are "pure"; the others are listed as ongoing or archived.
        r.get("/api/user_project/{user_id}", q -> {
            List<Object> pure = new ArrayList<>(), ongoing = new ArrayList<>(), archived = new ArrayList<>();
            for (Map<String, Object> p : s.filter("projects", "owner_id", q.get("user_id"))) {
                if ("request".equals(p.get("state"))) {
                    pure.add(row("projectId", p.get("id"), "title", p.get("title"), "description", p.get("description"),
                            "countryName", name(s, "countries", p.get("country_id")),
                            "cityName", name(s, "cities", p.get("city_id"))));
                } else {
                    ("ongoing".equals(p.get("state")) ? ongoing : archived).add(row("postId", String.valueOf(p.get("id")),
                            "title", p.get("title"), "body", p.get("description"),
                            "countryName", name(s, "countries", p.get("country_id")),
                            "cityName", name(s, "cities", p.get("city_id"))));
                }
            }
            return row("statusCode", 0, "pureProjects", pure, "projects", row("ongoing", ongoing, "archived", archived));
        });

        // request is 1 for the owner, the project's engineers and an engineer whose request is pending.
        r.get("/api/project/{user_id}/{project_id}", q -> {
            Map<String, Object> p = s.find("projects", "id", q.get("project_id"));
            if (p == null) {
                return row("statusCode", 11);
            }
            Map<String, Object> owner = s.find("users", "id", p.get("owner_id"));
            Map<String, Object> experience = s.find("experiences", "id", p.get("experience_id"));
            List<Object> categories = new ArrayList<>();
            for (Object job : (List<?>) p.get("jobs")) {
                categories.add(row("id", job, "name", name(s, "jobs", job)));
            }
            boolean linked = same(p.get("owner_id"), q.get("user_id")) || engineer(s, p.get("id"), q.get("user_id"));
            for (Map<String, Object> request : s.filter("requests", "project_id", p.get("id"))) {
                linked |= same(request.get("eng_id"), q.get("user_id")) && "pending".equals(request.get("state"));
            }
            return row("statusCode", 0, "response", row("id", p.get("id"), "ownerId", String.valueOf(p.get("owner_id")),
                    "onwerName", owner.get("name"), "onwerImage", owner.get("image"), "title", p.get("title"),
                    "image", "", "description", p.get("description"),
                    "experience", experience == null ? "" : experience.get("experienceNumber"),
                    "experienceId", String.valueOf(p.get("experience_id")), "engNum", String.valueOf(p.get("eng_num")),
                    "requestRemain", Integer.parseInt(String.valueOf(p.get("eng_num")))
                            - s.filter("project_engineers", "project_id", p.get("id")).size(),
                    "request", linked ? 1 : 0, "stateType", p.get("state"),
                    "countryId", String.valueOf(p.get("country_id")), "countryName", name(s, "countries", p.get("country_id")),
                    "cityId", String.valueOf(p.get("city_id")), "cityName", name(s, "cities", p.get("city_id")),
                    "lat", Math.round((Double) p.get("lat")), "long", Math.round((Double) p.get("long")),
                    "categories", categories));
        });

        // 41 once the project is closed, 21 when the engineer already asked or works on it.
        r.post("/api/addeng_request", q -> {
            Map<String, Object> p = s.find("projects", "id", q.get("project_id"));
            if (p == null || s.find("users", "id", q.get("current_id")) == null) {
                return row("statusCode", 11);
            }
            if ("archived".equals(p.get("state")) || "cancel".equals(p.get("state"))) {
                return row("statusCode", 41);
            }
            for (Map<String, Object> request : s.filter("requests", "project_id", p.get("id"))) {
                if (same(request.get("eng_id"), q.get("current_id")) && "pending".equals(request.get("state"))) {
                    return row("statusCode", 21);
                }
            }
            if (engineer(s, p.get("id"), q.get("current_id"))) {
                return row("statusCode", 21);
            }
            s.insert("requests", row("project_id", p.get("id"), "eng_id", Integer.valueOf(q.get("current_id")),
                    "owner_id", p.get("owner_id"), "state", "pending", "created_at", now()));
            s.insert("notifications", row("user_id", p.get("owner_id"), "from_id", Integer.valueOf(q.get("current_id")),
                    "type", "request", "post_id", p.get("id"), "text", q.get("message"), "created_at", now()));
            return row("statusCode", 0);
        });

        r.get("/api/milestone/{current_id}/{project_id}", q -> {
            List<Object> milestones = new ArrayList<>();
            for (Map<String, Object> m : s.filter("milestones", "project_id", q.get("project_id"))) {
                milestones.add(row("id", m.get("id"), "title", m.get("title"), "description", m.get("description"),
                        "userState", String.valueOf(m.get("user_finish")), "engState", String.valueOf(m.get("eng_finish")),
                        "eng_id", String.valueOf(m.get("eng_id")), "startDate", m.get("start_date")));
            }
            return row("statusCode", 0, "milestones", milestones);
        });

        // The engineer starts his milestone.
        r.post("/api/addeng_check_milestone", q -> {
            Map<String, Object> m = s.find("milestones", "id", q.get("milestone_id"));
            if (m == null || !same(m.get("eng_id"), q.get("current_id"))) {
                return row("statusCode", 15);
            }
            m.put("checked", 1);
            m.put("start_date", now());
            return row("statusCode", 0);
        });

        // Either side finishes a started milestone (21 before the start).
        r.post("/api/addeng_finish_milestone", q -> {
            Map<String, Object> m = s.find("milestones", "id", q.get("milestone_id"));
            return finish(s, m, m != null && same(m.get("eng_id"), q.get("current_id")), "eng_finish");
        });

        r.post("/api/adduser_finish_milestone", q -> {
            Map<String, Object> m = s.find("milestones", "id", q.get("milestone_id"));
            Map<String, Object> p = m == null ? null : s.find("projects", "id", m.get("project_id"));
            return finish(s, m, p != null && same(p.get("owner_id"), q.get("current_id")), "user_finish");
        });

        // The engineers a customer can give milestones to.
        r.get("/api/before_savemilestone/{current_id}/{project_id}", q -> {
            List<Object> engineers = new ArrayList<>();
            for (Map<String, Object> user : engineers(s, q.get("project_id"))) {
                engineers.add(row("engId", String.valueOf(user.get("id")), "engName", user.get("name"),
                        "engImage", user.get("image")));
            }
            return row("statusCode", 0, "ongoing", engineers);
        });

        // step_milestone: {"<title>":"<description>",...}.
        r.post("/api/addmilestone", q -> {
            Map<String, Object> p = s.find("projects", "id", q.get("project_id"));
            if (p == null || !same(p.get("owner_id"), q.get("current_id"))
                    || !engineer(s, p.get("id"), q.get("another_user_id"))) {
                return row("statusCode", 15, "message", "Not allowed");
            }
            Map<?, ?> steps = new Gson().fromJson(q.get("step_milestone"), Map.class);
            for (Map.Entry<?, ?> step : steps.entrySet()) {
                s.insert("milestones", row("project_id", p.get("id"), "eng_id", Integer.valueOf(q.get("another_user_id")),
                        "title", step.getKey(), "description", step.getValue(), "start_date", null,
                        "checked", 0, "eng_finish", 0, "user_finish", 0));
            }
            return row("statusCode", 0);
        });

        r.post("/api/addreport", q -> {
            if (s.find("projects", "id", q.get("project_id")) == null) {
                return row("statusCode", 15);
            }
            s.insert("reports", row("project_id", Integer.valueOf(q.get("project_id")),
                    "user_id", Integer.valueOf(q.get("current_id")), "report", q.get("report"), "help", q.get("help"),
                    "image", q.get("image"), "created_at", now()));
            return row("statusCode", 0);
        });

        r.post("/api/list_eng", q -> {
            List<Object> engineers = new ArrayList<>();
            for (Map<String, Object> user : engineers(s, q.get("project_id"))) {
                engineers.add(row("id", user.get("id"), "userName", user.get("name"), "image", user.get("image")));
            }
            return row("statusCode", 0, "engineer", engineers);
        });

        // One feedback per customer for each engineer of the project.
        r.post("/api/add_feedback", q -> {
            if (!engineer(s, q.get("project_id"), q.get("eng_id"))) {
                return row("statusCode", 15);
            }
            for (Map<String, Object> f : s.filter("feedbacks", "project_id", q.get("project_id"))) {
                if (same(f.get("eng_id"), q.get("eng_id")) && same(f.get("user_id"), q.get("current_id"))) {
                    return row("statusCode", 15);
                }
            }
            s.insert("feedbacks", row("project_id", Integer.valueOf(q.get("project_id")),
                    "user_id", Integer.valueOf(q.get("current_id")), "eng_id", Integer.valueOf(q.get("eng_id")),
                    "rate", Float.valueOf(q.get("rate")), "feedback", q.get("feedback"), "created_at", now()));
            return row("statusCode", 0);
        });
    }

    /** The form fields shared by adding and editing; jobs comes as {"0":"<job id>",...}. */
    private static void fill(Store s, Map<String, Object> project, Router.Request q, Map<String, Object> city) {
        List<Integer> jobs = new ArrayList<>();
        for (Object id : new Gson().fromJson(q.get("jobs"), Map.class).values()) {
            jobs.add(Integer.valueOf(String.valueOf(id)));
        }
        project.put("title", q.get("title"));
        project.put("description", q.get("description"));
        project.put("country_id", city.get("country_id"));
        project.put("city_id", city.get("id"));
        project.put("experience_id", Integer.valueOf(q.get("experience")));
        project.put("eng_num", Integer.valueOf(q.get("eng_num")));
        project.put("jobs", jobs);
    }

    /** Marks one side's finish; the project is archived when both sides finished all its milestones. */
    private static Object finish(Store s, Map<String, Object> m, boolean allowed, String side) {
        if (!allowed) {
            return row("statusCode", 15);
        }
        if (!same(m.get("checked"), 1)) {
            return row("statusCode", 21);
        }
        m.put(side, 1);
        for (Map<String, Object> other : s.filter("milestones", "project_id", m.get("project_id"))) {
            if (!same(other.get("eng_finish"), 1) || !same(other.get("user_finish"), 1)) {
                return row("statusCode", 0);
            }
        }
        s.find("projects", "id", m.get("project_id")).put("state", "archived");
        return row("statusCode", 0);
    }

    private static boolean engineer(Store s, Object projectId, Object engId) {
        for (Map<String, Object> pe : s.filter("project_engineers", "project_id", projectId)) {
            if (same(pe.get("eng_id"), engId)) {
                return true;
            }
        }
        return false;
    }

    private static List<Map<String, Object>> engineers(Store s, Object projectId) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> pe : s.filter("project_engineers", "project_id", projectId)) {
            users.add(s.find("users", "id", pe.get("eng_id")));
        }
        return users;
    }

    private static Object name(Store s, String table, Object id) {
        Map<String, Object> found = s.find(table, "id", id);
        return found == null ? "" : found.get("name");
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }
}
