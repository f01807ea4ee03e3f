package com.ralrivia.app.ongineers.profile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Inbox.ActivityInboxSingle;
import com.ralrivia.app.ongineers.Profile.Activity_see_profile;
import com.ralrivia.app.ongineers.Profile.Fragments.SeeInformationFragment;
import com.ralrivia.app.ongineers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SeeProfileTest extends ProfileTestBase {
    int eng;

    /** A customer opens an engineer's card as the search results do. */
    private Activity_see_profile open() throws Exception {
        eng = signUp("eng", "Omar", "omar@eng.test");
        int user = signUp("user", "Sara", "sara@user.test");
        signIn(user, "Sara", "sara@user.test", "user");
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
        await(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() == 2);
        View information = fragment(activity, SeeInformationFragment.class).getView();
        final TextView about = (TextView) information.findViewById(R.id.abut_textView);
        await(() -> about.getText().toString().equals("About Omar"));
        // He has no CV image.
        assertEquals(View.GONE, information.findViewById(R.id.cv_image).getVisibility());
    }

    @Test
    public void heartTogglesFavourite() throws Exception {
        Activity_see_profile activity = open();
        activity.findViewById(R.id.toggleButton_favorite).performClick();
        await(() -> "Fav".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.toggleButton_favorite).performClick();
        await(() -> "UnFav".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void messageOpensNewChat() throws Exception {
        Activity_see_profile activity = open();
        activity.findViewById(R.id.button_message).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityInboxSingle.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(eng), chat.getStringExtra("another_ID"));
        assertFalse(chat.hasExtra("MessageID"));
        ActivityInboxSingle inbox = Robolectric.buildActivity(ActivityInboxSingle.class, chat).setup().get();
        assertEquals("Omar", ((TextView) inbox.findViewById(R.id.toolbar_activity_name)).getText().toString());
    }
}
