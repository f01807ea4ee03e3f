// Backend replacement: a stand-in for the app's REST server, which cannot be had here (see stubs/backend/README.md).
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.AccountsApi.now;
import static backend.Store.row;

/**
 * Stands in for the product server's messages endpoints: chats (tables "chats" and "messages"),
 * invitations ("invites"), engineers' requests ("requests"), notifications and the search screen.
 * Accepting an invitation or a request makes the engineer part of the project.
 */
public class MessagesApi {

    static void register(Router r, final Store s) {
        // One entry per chat with messages, newest first, named after the other side.
        r.get("/api/chats/{user_id}", q -> {
            List<Map<String, Object>> chats = new ArrayList<>();
            for (Map<String, Object> m : s.table("messages")) {
                Map<String, Object> chat = s.find("chats", "id", m.get("chat_id"));
                Object other = other(chat, q.get("user_id"));
                if (other == null) {
                    continue;
                }
                chats.removeIf(c -> same(c.get("id"), chat.get("id")));
                chats.add(0, row("id", chat.get("id"), "senderName", field(s, other, "name"),
                        "image", field(s, other, "image"), "message", m.get("text"), "time", m.get("created_at"),
                        "userFrom", String.valueOf(m.get("sender_id")),
                        "userTo", String.valueOf(same(m.get("sender_id"), other) ? q.get("user_id") : other)));
            }
            return row("statusCode", 0, "chats", chats);
        });

        r.get("/api/chat/{user_id}/{chat_id}", q -> {
            Object other = other(s.find("chats", "id", q.get("chat_id")), q.get("user_id"));
            if (other == null) {
                return row("statusCode", 15, "response", Collections.emptyList());
            }
            List<Object> messages = new ArrayList<>();
            for (Map<String, Object> m : s.filter("messages", "chat_id", q.get("chat_id"))) {
                messages.add(row("sender", row("chatId", m.get("chat_id"), "senderId", String.valueOf(m.get("sender_id")),
                        "senderImage", field(s, m.get("sender_id"), "image"), "message", m.get("text"),
                        "time", m.get("created_at")), "reciever", row("recieverImage", field(s, other, "image"))));
            }
            return row("statusCode", 0, "response", messages);
        });

        // 21 for an empty message or an unknown side; the chat of the two is made on the first message.
        r.post("/api/addchat", q -> {
            String from = q.get("sender_id"), to = q.get("reciever_id"), text = q.get("message");
            if (text == null || text.trim().isEmpty() || user(s, from) == null || user(s, to) == null || same(from, to)) {
                return row("statusCode", 21);
            }
            Map<String, Object> chat = null;
            for (Map<String, Object> c : s.table("chats")) {
                if (same(other(c, from), to)) {
                    chat = c;
                }
            }
            if (chat == null) {
                chat = s.insert("chats", row("user_a", Integer.valueOf(from), "user_b", Integer.valueOf(to)));
            }
            s.insert("messages", row("chat_id", chat.get("id"), "sender_id", Integer.valueOf(from), "text", text,
                    "created_at", now()));
            return row("statusCode", 0, "chat_id", String.valueOf(chat.get("id")));
        });

        // Pending invitations: a customer's sent ones (with the engineer) or an engineer's received ones.
        r.get("/api/invites_new/{current_id}", q -> {
            Map<String, Object> me = user(s, q.get("current_id"));
            if (me == null) {
                return row("statusCode", 15, "invites", Collections.emptyList());
            }
            boolean customer = "user".equals(me.get("type"));
            List<Object> invites = new ArrayList<>();
            for (Map<String, Object> i : pending(s, "invites", me)) {
                Object other = i.get(customer ? "eng_id" : "owner_id");
                invites.add(row("userName", field(s, other, "name"), "userImage", field(s, other, "image"),
                        "invites", row("id", i.get("id"), "postId", String.valueOf(i.get("project_id")),
                                "title", field(s, "projects", i.get("project_id"), "title"),
                                customer ? "userId" : "userFrom", String.valueOf(other))));
            }
            return row("statusCode", 0, "invites", invites);
        });

        // A customer accepts a request to his project, an engineer an invitation; cancel is for invitations.
        r.get("/api/change_invite_status/{current_id}/{request_id}/{type}", q -> {
            Map<String, Object> me = user(s, q.get("current_id"));
            boolean accept = "accept".equals(q.get("type"));
            if (me == null || !accept && !"cancel".equals(q.get("type"))) {
                return row("statusCode", 21);
            }
            boolean request = accept && "user".equals(me.get("type"));
            Map<String, Object> item = s.find(request ? "requests" : "invites", "id", q.get("request_id"));
            if (item == null || !"pending".equals(item.get("state"))
                    || !same(item.get(request ? "owner_id" : "eng_id"), me.get("id"))
                    && (accept || !same(item.get("owner_id"), me.get("id")))) {
                return row("statusCode", 21);
            }
            answer(s, item, me.get("id"), accept ? "accept" : "cancel");
            return row("statusCode", 0, "accept", accept ? 1 : 0);
        });

        // Pending requests: to a customer's projects (with the engineer) or an engineer's own.
        r.get("/api/requests/{current_id}", q -> {
            Map<String, Object> me = user(s, q.get("current_id"));
            if (me == null) {
                return row("statusCode", 15, "requests", Collections.emptyList());
            }
            List<Object> requests = new ArrayList<>();
            for (Map<String, Object> i : pending(s, "requests", me)) {
                Object other = i.get("user".equals(me.get("type")) ? "eng_id" : "owner_id");
                requests.add(row("requestId", i.get("id"), "userName", field(s, other, "name"),
                        "userImage", field(s, other, "image"), "userId", String.valueOf(other),
                        "projectId", String.valueOf(i.get("project_id")),
                        "projectName", field(s, "projects", i.get("project_id"), "title")));
            }
            return row("statusCode", 0, "requests", requests);
        });

        // The project's owner or the engineer who asked may cancel a pending request.
        r.post("/api/cancel_request", q -> {
            Map<String, Object> item = s.find("requests", "id", q.get("request_id"));
            if (item == null || !"pending".equals(item.get("state"))
                    || !same(item.get("owner_id"), q.get("current_id")) && !same(item.get("eng_id"), q.get("current_id"))) {
                return row("statusCode", 21);
            }
            answer(s, item, item.get(same(item.get("owner_id"), q.get("current_id")) ? "owner_id" : "eng_id"), "cancel");
            return row("statusCode", 0);
        });

        // Newest first; post_id is "" when the notification is about no project.
        r.get("/api/notification/{current_id}", q -> {
            List<Object> notifications = new ArrayList<>();
            for (Map<String, Object> n : s.filter("notifications", "user_id", q.get("current_id"))) {
                notifications.add(0, row("senderMessage", n.get("text"), "senderTime", n.get("created_at"),
                        "senderName", field(s, n.get("from_id"), "name"), "senderImage", field(s, n.get("from_id"), "image"),
                        "typeNotif", n.get("type"), "tracker_type", n.get("type"), "typeId", String.valueOf(n.get("id")),
                        "post_id", same(n.get("post_id"), 0) || n.get("post_id") == null ? "" : String.valueOf(n.get("post_id"))));
            }
            return row("statusCode", notifications.isEmpty() ? 15 : 0, "notifications", notifications);
        });

        // Customers search engineers by job, engineers projects by category (jobs of parent 0).
        r.get("/api/engsearch", q -> row("statusCode", 0, "jobs", s.table("jobs"),
                "categories", s.filter("jobs", "parentId", 0)));

        r.post("/api/result_usersearch", q -> {
            List<Object> engineers = new ArrayList<>();
            for (Map<String, Object> u : s.filter("users", "type", "eng")) {
                if (!matches(s, u.get("jobs"), q.get("category_id"))) {
                    continue;
                }
                List<Object> jops = new ArrayList<>();
                for (Object job : (List<?>) u.get("jobs")) {
                    jops.add(row("name", field(s, "jobs", job, "name")));
                }
                boolean fav = false;
                for (Map<String, Object> f : s.filter("favorites", "user_id", q.get("current_id"))) {
                    fav |= same(f.get("eng_id"), u.get("id"));
                }
                float sum = 0;
                List<Map<String, Object>> rates = s.filter("feedbacks", "eng_id", u.get("id"));
                for (Map<String, Object> f : rates) {
                    sum += Float.parseFloat(String.valueOf(f.get("rate")));
                }
                engineers.add(row("id", u.get("id"), "userName", u.get("name"), "email", u.get("email"),
                        "aboutMe", u.get("about"), "image", u.get("image"), "valueFeedback", rates.isEmpty() ? 0 : sum / rates.size(),
                        "fav", fav ? 1 : 0, "countryName", "", "cityName", "", "jops", jops));
            }
            return row("statusCode", engineers.isEmpty() ? 15 : 0, "engineers", engineers);
        });

        // Open projects of the category whose title or description holds search_name.
        r.post("/api/result_engsearch", q -> {
            String text = q.get("search_name") == null ? "" : q.get("search_name").toLowerCase();
            List<Object> projects = new ArrayList<>();
            for (Map<String, Object> p : s.filter("projects", "state", "request")) {
                if (matches(s, p.get("jobs"), q.get("category_id"))
                        && (String.valueOf(p.get("title")) + " " + p.get("description")).toLowerCase().contains(text)) {
                    projects.add(row("id", p.get("id"), "title", p.get("title"), "body", p.get("description"),
                            "country_name", field(s, "countries", p.get("country_id"), "name"),
                            "city_name", field(s, "cities", p.get("city_id"), "name")));
                }
            }
            return row("statusCode", 0, "projects", projects);
        });
    }

    /** Sets the invitation's or request's state; on accept the engineer joins the project. */
    private static void answer(Store s, Map<String, Object> item, Object by, String state) {
        item.put("state", state);
        Map<String, Object> project = s.find("projects", "id", item.get("project_id"));
        if ("accept".equals(state) && project != null) {
            s.insert("project_engineers", row("project_id", project.get("id"), "eng_id", item.get("eng_id")));
            project.put("state", "ongoing");
        }
        s.insert("notifications", row("user_id", item.get(same(by, item.get("eng_id")) ? "owner_id" : "eng_id"),
                "from_id", by, "type", state, "post_id", item.get("project_id"),
                "text", field(s, by, "name") + ("accept".equals(state) ? " accepted: " : " cancelled: ")
                        + field(s, "projects", item.get("project_id"), "title"), "created_at", now()));
    }

    /** The user's pending invitations or requests: as the owner for a customer, else as the engineer. */
    private static List<Map<String, Object>> pending(Store s, String table, Map<String, Object> me) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> i : s.filter(table, "user".equals(me.get("type")) ? "owner_id" : "eng_id", me.get("id"))) {
            if ("pending".equals(i.get("state"))) {
                rows.add(i);
            }
        }
        return rows;
    }

    /** Whether a list of job ids holds the job or category, or a job of that category. */
    private static boolean matches(Store s, Object jobs, String category) {
        for (Object job : jobs == null ? Collections.emptyList() : (List<?>) jobs) {
            if (same(job, category) || same(field(s, "jobs", job, "parentId"), category)) {
                return true;
            }
        }
        return false;
    }

    /** The other member of the chat, or null when the user is not in it. */
    private static Object other(Map<String, Object> chat, Object userId) {
        if (chat == null) {
            return null;
        }
        return same(chat.get("user_a"), userId) ? chat.get("user_b")
                : same(chat.get("user_b"), userId) ? chat.get("user_a") : null;
    }

    private static Map<String, Object> user(Store s, Object id) {
        return s.find("users", "id", id);
    }

    private static Object field(Store s, Object userId, String key) {
        return field(s, "users", userId, key);
    }

    private static Object field(Store s, String table, Object id, String key) {
        Map<String, Object> found = s.find(table, "id", id);
        return found == null || found.get(key) == null ? "" : found.get(key);
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }
}
