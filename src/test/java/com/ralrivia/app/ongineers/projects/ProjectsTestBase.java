/*
 * Gives the project tests helpers that drive the backend over HTTP with form posts and store the
 * signed-in user where the app reads it. Every helper goes through call, which targets the
 * inherited backend's port on localhost. Tests run them in order: signUp, addProject, signIn, then
 * join, addMilestones and finishMilestone. Each later step uses the ids returned by the earlier
 * ones.
 */
package com.ralrivia.app.ongineers.projects;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrivia.app.ongineers.BackendTest;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Accounts, projects and requests made through the backend's HTTP API, and the signed-in user in
 * the "user" preferences.
 */
public abstract class ProjectsTestBase extends BackendTest {

    protected JsonObject call(String path, String... fields) {
        Request.Builder request = new Request.Builder().url("http://localhost:" + backend.port() + path);
        if (fields.length > 0) {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < fields.length; i += 2) {
                form.add(fields[i], fields[i + 1]);
            }
            request.post(form.build());
        }
        try {
            // The whole reply body must be one JSON object; an array or a non-JSON reply makes
            // this throw rather than return.
            return new JsonParser().parse(new OkHttpClient().newCall(request.build()).execute().body().string())
                    .getAsJsonObject();
        } catch (IOException e) {
            // The exception is wrapped so helpers and tests need not declare IOException for
            // network failures.
            throw new UncheckedIOException(e);
        }
    }

    /** Signs up a customer ("user") or an engineer ("eng"); returns the id. */
    protected String signUp(String type, String name) throws Exception {
        return call("/api/registerSave_" + type, "email", name + "@x.test", "password", "secret1", "user_name", name,
                "gender", "male", "mobile", "0100" + name, "jobs", "{\"0\":\"1\"}")
                .getAsJsonArray("response").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** What the login screen keeps for a signed-in user. */
    protected void signIn(String id, String name, String type) {
        // commit writes synchronously, so an activity built right after this reads these values.
        // The type should be "user" or "eng", as passed to signUp.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("userID", id).putString("userNAME", name).putString("userEMAIL", name + "@x.test")
                .putString("userIMAGE", "").putString("user", type).putString("hr", "0").putString("gender", "male")
                .commit();
    }

    /** A project of the owner in Cairo, category 1, for two engineers; returns its id. */
    protected String addProject(String owner, String title) throws Exception {
        call("/api/addproject", "current_id", owner, "city_id", "1", "title", title, "description", "About " + title,
                "experience", "2", "long", "30.25", "lat", "31.25", "eng_num", "2", "mobile", "0", "jobs", "{\"0\":\"1\"}");
        // The add call's reply is not read for an id, so the id comes from the owner's
        // pureProjects list. The last entry is taken as the project just added.
        JsonArray mine = call("/api/user_project/" + owner).getAsJsonArray("pureProjects");
        return mine.get(mine.size() - 1).getAsJsonObject().get("projectId").getAsString();
    }

    /** The engineer asks to join and the owner accepts (the request's id is given): the project is ongoing. */
    protected void join(String owner, String eng, String project, int requestId) throws Exception {
        // The reply holding the new request's id is ignored, so the caller must pass the id this
        // request gets.
        call("/api/addeng_request", "current_id", eng, "project_id", project, "message", "Hi");
        // The owner, a customer, accepts here, and this accept is what makes the project ongoing.
        call("/api/change_invite_status/" + owner + "/" + requestId + "/accept");
    }

    /** Gives the engineer one milestone per title. */
    protected void addMilestones(String owner, String project, String eng, String... titles) throws Exception {
        // Titles become keys of one JSON object, so a repeated title leaves a single milestone
        // under that name.
        JsonObject steps = new JsonObject();
        for (String title : titles) {
            steps.addProperty(title, "Do " + title);
        }
        call("/api/addmilestone", "current_id", owner, "project_id", project, "another_user_id", eng,
                "step_milestone", steps.toString());
    }

    /** Both sides finish the milestone. */
    protected void finishMilestone(String owner, String eng, int milestone) throws Exception {
        // The engineer checks before finishing, and the owner's finish is sent only after both
        // engineer steps.
        for (String path : new String[]{"addeng_check_milestone", "addeng_finish_milestone"}) {
            call("/api/" + path, "current_id", eng, "milestone_id", String.valueOf(milestone));
        }
        call("/api/adduser_finish_milestone", "current_id", owner, "milestone_id", String.valueOf(milestone));
    }
}
