/*
 * Supplies the four pages of a viewed profile and their titles. The four title strings give both
 * the page count and the tab labels. Each page is built fresh on demand and receives one shared
 * Bundle that carries the user type.
 */
package com.ralrivia.app.ongineers.Profile.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralrivia.app.ongineers.Profile.Fragments.FragmentCv;
import com.ralrivia.app.ongineers.Profile.Fragments.SeeEducationFragment;
import com.ralrivia.app.ongineers.Profile.Fragments.SeeInformationFragment;
import com.ralrivia.app.ongineers.Profile.Fragments.SeePortofolio_Fragment;

/**
 * The four pages of a viewed profile: information, education, archive and cv. Every page gets the
 * same Bundle, with "USER_TYPE" added to it.
 */
public class SeeProfileViewPagerAdapter extends FragmentPagerAdapter {
    String[] titles;
    Bundle arguments;

    public SeeProfileViewPagerAdapter(FragmentManager fm, String information, String education, String archive, String cv, String user_type, Bundle bundle) {
        super(fm);
        titles = new String[]{information, education, archive, cv};
        arguments = bundle;
        // This writes into the caller's Bundle itself, and every page gets that same Bundle object
        // as its arguments.
        arguments.putString("USER_TYPE", user_type);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f;
        // The branch order must match the title order. Any position from 3 up falls through to the
        // cv page.
        if (position == 0) {
            f = new SeeInformationFragment();
        } else if (position == 1) {
            f = new SeeEducationFragment();
        } else if (position == 2) {
            f = new SeePortofolio_Fragment();
        } else {
            f = new FragmentCv();
        }
        f.setArguments(arguments);
        return f;
    }

    @Override
    public int getCount() {
        // Always four, since the constructor builds a four-element array.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
