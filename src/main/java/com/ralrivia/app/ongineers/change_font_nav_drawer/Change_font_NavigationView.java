/*
 * Loads one typeface from the app's assets when constructed, then rewrites each navigation menu
 * title as a span set in that typeface, covering one level of submenus.
 */
package com.ralrivia.app.ongineers.change_font_nav_drawer;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.design.widget.NavigationView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

// Sets an asset font on the menu item titles of a NavigationView.
public class Change_font_NavigationView {

    private final Typeface typeface;

    public Change_font_NavigationView(Activity activity, String fontPath) {
        typeface = Typeface.createFromAsset(activity.getAssets(), fontPath);
    }

    /**
     * Reads the menu when called, so call it after the menu is inflated; items added later keep
     * their plain titles, and deeper submenus are not walked.
     */
    public void apply(NavigationView navigationView) {
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            SubMenu subMenu = item.getSubMenu();
            if (subMenu != null) {
                for (int j = 0; j < subMenu.size(); j++) {
                    applyFont(subMenu.getItem(j));
                }
            }
            // The parent is styled after its children, so a group header gets the font as well.
            applyFont(item);
        }
    }

    private void applyFont(MenuItem item) {
        SpannableString title = new SpannableString(item.getTitle());
        // The span runs from index 0 to the title's length, so it covers the whole title; an empty
        // title gets a zero-length span.
        title.setSpan(new CustomTypefaceSpan("", typeface), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(title);
    }
}
