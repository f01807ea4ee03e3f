package com.ralrivia.app.ongineers.projects;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Project.Activity_Engineer_see_project;
import com.ralrivia.app.ongineers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class ProjectDetailTest extends ProjectsTestBase {

    private Activity_Engineer_see_project open(String projectId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Engineer_see_project.class)
                .putExtra("ProjectID", projectId).putExtra("project_title", "");
        final Activity_Engineer_see_project activity = Robolectric.buildActivity(Activity_Engineer_see_project.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.progressBar6).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void engineerSendsRequest() throws Exception {
        String owner = signUp("user", "Sara");
        String eng = signUp("eng", "Omar");
        String project = addProject(owner, "Villa");
        signIn(eng, "Omar", "eng");
        Activity_Engineer_see_project activity = open(project);
        Button button = (Button) activity.findViewById(R.id.request_project_btn);
        assertEquals("Villa", ((TextView) activity.findViewById(R.id.textView_project_name)).getText().toString());
        assertEquals("Request", button.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
    }
}
