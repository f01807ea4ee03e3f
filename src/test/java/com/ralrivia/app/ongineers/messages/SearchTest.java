/*
 * Tests the search screen for both user types. A customer chooses a category to find engineers,
 * and each result card shows the engineer's name, location text, rating, favourite state and job
 * chips. Tapping a card or one of its chips opens that engineer's profile. The search_ongineer
 * menu item brings back the search form for a new query. An engineer searches open projects by
 * category plus typed text. Categories load asynchronously, so every test starts from the search
 * helper's wait.
 */
package com.ralrivia.app.ongineers.messages;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.ralrivia.app.ongineers.Profile.Activity_see_profile;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static backend.Store.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends MessagesBase {

    /**
     * Signs in, builds the screen, and waits until the category spinner holds the expected number
     * of entries, because the categories arrive asynchronously. A customer sees 7 entries here and
     * an engineer sees 4.
     */
    private SearchActivity search(Map<String, Object> user, int categories) {
        signIn(user);
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        await(() -> ((Spinner) screen.findViewById(R.id.spinner_category)).getAdapter().getCount() == categories);
        return screen;
    }

    @Test
    public void customerFindsEngineersByJobOrCategory() {
        Map<String, Object> ann = user("Ann", "user"), bob = user("Bob", "eng", 4), carl = user("Carl", "eng", 5);
        // A favourites row linking Ann to Bob is expected to show as a checked heart on Bob's
        // card, and as FAV_KEY 1 when his profile opens.
        backend.store.insert("favorites", row("user_id", ann.get("id"), "eng_id", bob.get("id")));
        // A single feedback of 4.0 is expected to give a rating bar value of exactly 4.
        backend.store.insert("feedbacks", row("eng_id", bob.get("id"), "rate", 4.0f));
        SearchActivity screen = search(ann, 7);
        Spinner spinner = screen.findViewById(R.id.spinner_category);
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        // Spinner position 0 counts as no category, so the search shows a toast and the form stays
        // visible.
        screen.findViewById(R.id.button_search).performClick();
        assertEquals(screen.getString(R.string.pleaseSelectCategory), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frame_search).getVisibility());

        spinner.setSelection(1);
        screen.findViewById(R.id.button_search).performClick();
        // Category 1 is expected to match Bob alone. Once results arrive, the search form hides.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.frame_search).getVisibility());
        View card = item(list, 0);
        assertEquals("Bob", text(card, R.id.eng_name_textView));
        // The card shows this placeholder text as the location.
        assertEquals("Location Not Exist", text(card, R.id.eng_location));
        assertEquals(4f, ((RatingBar) card.findViewById(R.id.eng_ratingBar)).getRating(), 0);
        assertTrue(((ToggleButton) card.findViewById(R.id.toggleButton)).isChecked());
        RecyclerView jobs = card.findViewById(R.id.recyclerView_eng_job);
        assertEquals("Structural Design", text(item(jobs, 0), R.id.selected_job_name));

        // Tapping the card starts the profile screen and passes Bob's id and his favourite flag as
        // extras.
        card.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_see_profile.class.getName(), next.getComponent().getClassName());
        assertEquals(bob.get("id"), next.getIntExtra("ID_KEY", 0));
        assertEquals(1, next.getIntExtra("FAV_KEY", 0));

        // The card shown again for another engineer opens that engineer from its job chips.
        shadowOf(screen).clickMenuItem(R.id.search_ongineer);
        spinner.setSelection(2);
        screen.findViewById(R.id.button_search).performClick();
        // The same list is refilled, so the check waits until the first row both exists and shows
        // Carl.
        await(() -> item(list, 0) != null && "Carl".equals(text(item(list, 0), R.id.eng_name_textView)));
        RecyclerView carlJobs = item(list, 0).findViewById(R.id.recyclerView_eng_job);
        View chip = item(carlJobs, 0);
        // A down event and an up event 50 ms apart, one pixel inside the chip's top-left corner,
        // are sent through the chips' RecyclerView. This makes the tap go through the list's touch
        // handling rather than a direct performClick.
        long now = SystemClock.uptimeMillis();
        carlJobs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, chip.getLeft() + 1, chip.getTop() + 1, 0));
        carlJobs.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, chip.getLeft() + 1, chip.getTop() + 1, 0));
        // Exactly one activity may start: Carl's profile, taken from the chip. The null check that
        // follows rules out the card starting a second one.
        assertEquals(carl.get("id"), shadowOf(screen).getNextStartedActivity().getIntExtra("ID_KEY", 0));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The menu item makes the search form visible again before the next query.
        shadowOf(screen).clickMenuItem(R.id.search_ongineer);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frame_search).getVisibility());
        // Category 3 matches nobody, so the no-result text is shown instead of cards.
        spinner.setSelection(3);
        screen.findViewById(R.id.button_search).performClick();
        await(() -> screen.findViewById(R.id.no_result_textView).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.no_match_search_result), text(screen.getWindow().getDecorView(), R.id.no_result_textView));
    }

    @Test
    public void engineerFindsOpenProjectsByCategoryAndTypedText() {
        Map<String, Object> ann = user("Ann", "user"), bob = user("Bob", "eng", 4);
        Map<String, Object> villa = project(ann, "Villa extension", 4);
        project(ann, "Office wiring", 5);
        project(ann, "Bridge survey", 1);
        project(ann, "Villa garage", 4).put("state", "ongoing");
        SearchActivity screen = search(bob, 4);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        ((Spinner) screen.findViewById(R.id.spinner_category)).setSelection(1);
        ((EditText) screen.findViewById(R.id.search_editText)).setText("villa");
        screen.findViewById(R.id.button_search).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        View card = item(list, 0);
        assertEquals("Villa extension", text(card, R.id.textView_title));
        assertEquals("Details of Villa extension", text(card, R.id.textView_description));
        // The project card shows a country and city pair as its location.
        assertEquals("Egypt / Cairo", text(card, R.id.textView_location));

        // Opening the project from the card is expected to pass its title in the project_title
        // extra.
        Intent next = opensProject(screen, card, villa);
        assertEquals("Villa extension", next.getStringExtra("project_title"));
    }
}
