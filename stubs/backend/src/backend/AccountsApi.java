// Backend replacement: a stand-in for the app's REST server, which cannot be had here (see stubs/backend/README.md).
package backend;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Store.row;

/**
 * Stands in for the product server's account endpoints: login, sign-up (e-mail and social),
 * forgotten password and the settings screens. Users live in table "users"; their type is "user"
 * for customers and "eng" for engineers, as the app keeps it under the "user" preference.
 */
public class AccountsApi {

    static void register(Router r, final Store s) {
        r.post("/api/login", q -> {
            Map<String, Object> user = s.find("users", "email", q.get("email"));
            if (user == null) {
                return row("statusCode", 2);
            }
            if (!String.valueOf(q.get("password")).equals(user.get("password"))) {
                return row("statusCode", 7);
            }
            return row("statusCode", 0, "response", Collections.singletonList(row("id", user.get("id"),
                    "userName", user.get("name"), "email", user.get("email"), "typeRole", user.get("type"),
                    "image", user.get("image"), "gender", user.get("gender"), "hr", user.get("hr"))));
        });

        r.post("/api/check_social", q -> {
            Map<String, Object> user = socialUser(s, q);
            if (user == null) {
                return row("statusCode", 11);
            }
            return row("statusCode", 18, "response", Collections.singletonList(row("id", user.get("id"),
                    "userName", user.get("name"), "email", user.get("email"),
                    "role_type", user.get("type"), "image", user.get("image"))));
        });

        // Signs a customer up from a Google, Facebook or LinkedIn account; 18 when the account is known.
        r.post("/api/social_user", q -> {
            Map<String, Object> user = socialUser(s, q);
            int status = 18;
            if (user == null) {
                status = 0;
                user = s.insert("users", row("email", q.get("email"), "name", q.get("user_name"),
                        "type", "user", "image", q.get("image"), "hr", "0", "social_id", q.get("social_id"),
                        "created_at", now()));
            }
            return row("statusCode", status, "response", Collections.singletonList(row("id", user.get("id"),
                    "email", user.get("email"), "userName", user.get("name"), "image", user.get("image"))));
        });

        r.post("/api/validate_email", q -> {
            if (s.find("users", "email", q.get("email")) != null) {
                return row("statusCode", 40, "email", q.get("email"));
            }
            if (s.find("users", "mobile", q.get("mobile")) != null) {
                return row("statusCode", 40, "mobile", q.get("mobile"));
            }
            return row("statusCode", 39);
        });

        r.post("/api/registerSave_user", q -> signUp(s, q, "user"));
        r.post("/api/registerSave_eng", q -> signUp(s, q, "eng"));

        // The jobs an engineer may pick at sign-up (the list without its "none selected" entry).
        r.get("/api/register", q -> {
            List<Map<String, Object>> jobs = new ArrayList<>(s.table("jobs"));
            jobs.removeAll(s.filter("jobs", "id", 0));
            return row("statusCode", 0, "jobs", jobs);
        });

        // No mail leaves this stand-in; the reset request is only recorded.
        r.post("/api/forgetpassword", q -> {
            Map<String, Object> user = s.find("users", "email", q.get("email"));
            if (user == null) {
                return row("statusCode", 11);
            }
            s.insert("password_resets", row("userId", user.get("id"), "token", UUID.randomUUID().toString()));
            return row("statusCode", 0);
        });

        r.post("/api/change_password", q -> {
            Map<String, Object> user = s.find("users", "id", q.get("current_id"));
            if (user == null) {
                return row("statusCode", 15);
            }
            if (!String.valueOf(q.get("old_password")).equals(user.get("password"))
                    || !String.valueOf(q.get("new_password")).equals(q.get("con_password"))) {
                return row("statusCode", 29);
            }
            user.put("password", q.get("new_password"));
            return row("statusCode", 0);
        });

        r.post("/api/change_email", q -> {
            Map<String, Object> user = s.find("users", "email", q.get("old_email"));
            if (user == null) {
                return row("statusCode", 15);
            }
            if (!String.valueOf(q.get("password")).equals(user.get("password"))) {
                return row("statusCode", 29);
            }
            if (s.find("users", "email", q.get("new_email")) != null) {
                return row("statusCode", 12);
            }
            user.put("email", q.get("new_email"));
            return row("statusCode", 0);
        });

        // Fields left out of the form keep their stored values.
        r.post("/api/update_profile", q -> {
            Map<String, Object> user = s.find("users", "id", q.get("current_id"));
            if (user == null) {
                return row("statusCode", 15);
            }
            String[][] fields = {{"user_name", "name"}, {"about_me", "about"}, {"user_image", "image"},
                    {"title_user", "hr"}, {"gender", "gender"}};
            for (String[] field : fields) {
                if (q.get(field[0]) != null) {
                    user.put(field[1], q.get(field[0]));
                }
            }
            return row("statusCode", 0);
        });

        r.post("/api/update_image", q -> {
            Map<String, Object> user = s.find("users", "id", q.get("user_id"));
            if (user == null || q.files.get("user_image") == null) {
                return row("statusCode", 15);
            }
            user.put("image", q.files.get("user_image"));
            return row("statusCode", 0, "user", row("image", user.get("image")));
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The user with this social account, else the one with this e-mail, else null. */
    private static Map<String, Object> socialUser(Store s, Router.Request q) {
        Map<String, Object> user = s.find("users", "social_id", q.get("social_id"));
        if (user == null && q.get("email") != null && !q.get("email").isEmpty()) {
            user = s.find("users", "email", q.get("email"));
        }
        return user;
    }

    /** E-mail sign-up of a customer ("user") or an engineer ("eng"); 12 when the e-mail is taken. */
    @SuppressWarnings("unchecked")
    private static Object signUp(Store s, Router.Request q, String type) {
        if (s.find("users", "email", q.get("email")) != null) {
            return row("statusCode", 12);
        }
        // jobs comes as {"0":"<job id>","1":"<job id>",...}.
        List<Integer> jobs = new ArrayList<>();
        if (q.get("jobs") != null) {
            for (Object id : new Gson().fromJson(q.get("jobs"), Map.class).values()) {
                jobs.add(Integer.valueOf(String.valueOf(id)));
            }
        }
        Map<String, Object> user = s.insert("users", row("email", q.get("email"), "password", q.get("password"),
                "name", q.get("user_name"), "type", type, "image", "", "gender", q.get("gender"),
                "hr", q.get("title_user") == null ? "0" : q.get("title_user"), "mobile", q.get("mobile"),
                "about", q.get("about_me"), "jobs", jobs, "created_at", now()));
        return row("statusCode", 0, "response", Collections.singletonList(row("id", user.get("id"))));
    }
}
