/*
 * Tests the customer's favourites tab in the profile screen. Accounts and the favourite link are
 * created through the backend's HTTP API. The favourites helper then signs in, opens the profile
 * and switches to the third page. From the single favourite row, the tests check that it opens the
 * engineer's profile and a chat and can be unliked. A customer with no favourites instead sees a
 * fixed message.
 */
package com.ralrivia.app.ongineers.profile;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Inbox.ActivityInboxSingle;
import com.ralrivia.app.ongineers.Profile.Activity_see_profile;
import com.ralrivia.app.ongineers.Profile.ProfileActivity;
import com.ralrivia.app.ongineers.Profile.Fragments.FavoriteFragment;
import com.ralrivia.app.ongineers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FavoritesTest extends ProfileTestBase {
    /**
     * Set by the favourites helper so that the tests can read which activities the profile
     * started.
     */
    ProfileActivity activity;

    /**
     * Switches the pager to page 2 before the lookup, so that the favourites fragment is among the
     * attached fragments; otherwise the fragment helper fails with an AssertionError.
     */
    private View favourites(int user) throws Exception {
        signIn(user, "Sara", "sara@user.test", "user");
        activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        return fragment(activity, FavoriteFragment.class).getView();
    }

    @Test
    public void favouriteRowOpensProfileChatAndUnlikes() throws Exception {
        int eng = signUp("eng", "Omar", "omar@eng.test");
        int user = signUp("user", "Sara", "sara@user.test");
        // Links the customer to the engineer as a favourite before the screen loads.
        call("/api/addUserFav", "current_id", String.valueOf(user), "eng_id", String.valueOf(eng));
        View view = favourites(user);
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.recyclerView_favorite);
        // The wait covers both the adapter count and a laid-out view holder, since the row view
        // can lag behind the data.
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Omar", ((TextView) row.findViewById(R.id.textView_name)).getText().toString());

        row.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_see_profile.class.getName(), profile.getComponent().getClassName());
        assertEquals(eng, profile.getIntExtra("ID_KEY", 0));
        // The engineer is liked, so the profile is opened with FAV_KEY 1.
        assertEquals(1, profile.getIntExtra("FAV_KEY", 0));

        row.findViewById(R.id.button_messages).performClick();
        // The chat starts asynchronously, so the check waits with peek, which leaves the intent
        // queued for the get that follows.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ActivityInboxSingle.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        row.findViewById(R.id.toggleButton_favorite).performClick();
        // Tapping the heart on a liked row is expected to unlike it and report that with a toast.
        await(() -> "Remove From Favorite".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noFavouritesShowsMessage() throws Exception {
        View view = favourites(signUp("user", "Sara", "sara@user.test"));
        // This view shows the empty-favourites message once the load finishes.
        final TextView status = (TextView) view.findViewById(R.id.textView23);
        await(() -> status.getText().toString().equals("You have not liked any engineers yet"));
    }
}
