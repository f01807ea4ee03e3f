/*
 * Tests how a customer sees an engineer's public profile. The open helper signs up both accounts
 * once per test, signs in the customer and launches the profile with the extras that search
 * results pass. The tests cover tags and information, the portfolio of ongoing projects after an
 * accepted invite, the favourite heart, opening a new or existing chat, and inviting the engineer
 * to one of the customer's projects. Backend state is built through the HTTP API between opens.
 */
package com.ralrivia.app.ongineers.profile;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Inbox.ActivityInboxSingle;
import com.ralrivia.app.ongineers.Profile.Activity_see_profile;
import com.ralrivia.app.ongineers.Profile.Fragments.SeeInformationFragment;
import com.ralrivia.app.ongineers.Profile.Fragments.SeePortofolio_Fragment;
import com.ralrivia.app.ongineers.Project.CreateProjectActivity;
import com.ralrivia.app.ongineers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SeeProfileTest extends ProfileTestBase {
    /**
     * JUnit creates a new instance for each test, so these ids start at 0 in every test and are
     * filled by the first open.
     */
    int eng, user;

    /** A customer opens an engineer's card as the search results do. */
    private Activity_see_profile open() throws Exception {
        // A later open within the same test reuses the accounts, and so sees the state that the
        // earlier steps built.
        if (eng == 0) {
            eng = signUp("eng", "Omar", "omar@eng.test");
            user = signUp("user", "Sara", "sara@user.test");
        }
        signIn(user, "Sara", "sara@user.test", "user");
        // FAV_KEY 0 opens the engineer as not liked, which is why the first heart tap in the
        // favourite test is expected to say "Fav".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_see_profile.class)
                .putExtra("TYPE_KEY", "user").putExtra("EMAIL_KEY", "omar@eng.test").putExtra("ID_KEY", eng)
                .putExtra("NAME_KEY", "Omar").putExtra("FAV_KEY", 0).putExtra("IMAGE_KEY", "").putExtra("RATE_KEY", 0f);
        return Robolectric.buildActivity(Activity_see_profile.class, intent).setup().get();
    }

    @Test
    public void showsEngineerWithTagsAndInformation() throws Exception {
        Activity_see_profile activity = open();
        assertEquals("Omar", ((TextView) activity.findViewById(R.id.textView_name)).getText().toString());
        final RecyclerView tags = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The engineer signed up with two jobs, so two tags are expected.
        await(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() == 2);
        View information = fragment(activity, SeeInformationFragment.class).getView();
        final TextView about = (TextView) information.findViewById(R.id.abut_textView);
        await(() -> about.getText().toString().equals("About Omar"));
        // He has no CV image.
        assertEquals(View.GONE, information.findViewById(R.id.cv_image).getVisibility());
    }

    @Test
    public void archiveTabListsProjectEngineerWorksOn() throws Exception {
        open();
        addProject();
        // The project id 1 is taken to be the project that addProject just created on the fresh
        // backend. Accepting the invite as the engineer puts him to work on it.
        call("/api/addinvite", "current_id", String.valueOf(user), "project_id", "1", "eng_id", String.valueOf(eng), "message", "Hi");
        call("/api/change_invite_status/" + eng + "/1/accept");
        // The profile is opened again so that its portfolio loads after the accepted invite.
        Activity_see_profile activity = open();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Page 2 is the portfolio page, and its ongoing list is expected to hold that one project.
        final RecyclerView ongoing = (RecyclerView) fragment(activity, SeePortofolio_Fragment.class).getView()
                .findViewById(R.id.recyclerView_profile_fragment_eduacation);
        await(() -> ongoing.getAdapter() != null && ongoing.getAdapter().getItemCount() == 1);
    }

    @Test
    public void heartTogglesFavourite() throws Exception {
        Activity_see_profile activity = open();
        activity.findViewById(R.id.toggleButton_favorite).performClick();
        await(() -> "Fav".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.toggleButton_favorite).performClick();
        await(() -> "UnFav".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Taps message, waits for the chat to start asynchronously, and checks that the engineer's id
     * is passed as a string in another_ID.
     */
    private Intent message(Activity_see_profile activity) {
        activity.findViewById(R.id.button_message).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityInboxSingle.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(eng), chat.getStringExtra("another_ID"));
        return chat;
    }

    @Test
    public void messageOpensNewOrExistingChat() throws Exception {
        Activity_see_profile activity = open();
        Intent chat = message(activity);
        // Before any chat exists, no MessageID extra is passed, and the chat screen still titles
        // itself with the engineer's name.
        assertFalse(chat.hasExtra("MessageID"));
        ActivityInboxSingle inbox = Robolectric.buildActivity(ActivityInboxSingle.class, chat).setup().get();
        assertEquals("Omar", ((TextView) inbox.findViewById(R.id.toolbar_activity_name)).getText().toString());

        // After a chat is created through the API, the message button is expected to pass the
        // chat_id from that reply as MessageID.
        String sent = call("/api/addchat", "sender_id", String.valueOf(user), "reciever_id", String.valueOf(eng), "message", "Hi");
        assertTrue(sent.contains("\"chat_id\":\"" + message(activity).getStringExtra("MessageID") + "\""));
    }

    private void addProject() throws Exception {
        call("/api/addproject", "current_id", String.valueOf(user), "city_id", "1", "lat", "0", "long", "0",
                "title", "Villa", "description", "Two floors", "experience", "1", "eng_num", "1", "jobs", "{\"0\":\"1\"}");
    }

    @Test
    public void inviteToOwnProject() throws Exception {
        Activity_see_profile activity = open();
        addProject();
        // Inviting the same engineer to the same project twice is expected to succeed the first
        // time and be refused the second time.
        for (String toast : new String[]{"Invitation sent successfully", "Your request was not saved"}) {
            activity.findViewById(R.id.button_invite).performClick();
            // The invite dialog lists the customer's projects, one here, and tapping it sends the
            // invite.
            final ListView projects = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
            await(() -> projects.getAdapter() != null && projects.getAdapter().getCount() == 1);
            shadowOf(projects).performItemClick(0);
            await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        // The engineer's new invites are expected to include the Villa project.
        assertTrue(call("/api/invites_new/" + eng).contains("\"title\":\"Villa\""));

        activity.findViewById(R.id.button_invite).performClick();
        // The dialog's add button leads to creating a new project.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_add).performClick();
        assertEquals(CreateProjectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
