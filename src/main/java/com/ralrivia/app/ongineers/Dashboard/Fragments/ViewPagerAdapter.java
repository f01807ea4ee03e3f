/*
 * Supplies the dashboard's tab pages and their titles by position and user type. For userType
 * "user" there is one page, a ProjectsFragment. For any other type there are two pages:
 * BlogFragment, then ProjectsFragment. Every fragment created gets the same arguments Bundle,
 * which BlogFragment reads for its "email" key.
 */
package com.ralrivia.app.ongineers.Dashboard.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    String firstTitle, secondTitle, thirdTitle;
    String userType;
    Bundle arguments;

    public ViewPagerAdapter(FragmentManager fm,String f,String s,String t,Bundle bundle,String user_type) {
        super(fm);
        firstTitle = f;
        secondTitle = s;
        thirdTitle = t;
        // This one Bundle instance is set on every fragment that getItem creates.
        arguments = bundle;
        userType = user_type;

    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        if (position == 0) {
            // userType must be non-null, since equals is called on it here and in getCount and
            // getPageTitle.
            if(userType.equals("user")){
                f = new ProjectsFragment();
                f.setArguments(arguments);
            }else {
                f = new BlogFragment();
                f.setArguments(arguments);
            }
        } else if(position == 1){
            f = new ProjectsFragment();
            f.setArguments(arguments);
        }
        return f;
    }

    @Override
    public int getCount() {
        if(userType.equals("user")){
            return 1;
        }else {
            return 2;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        // For "user", position 0 takes secondTitle; for other types, position 0 takes firstTitle
        // and position 1 takes secondTitle.
        if (position == 0) {
            if(userType.equals("user")) {
                title = secondTitle;
            }else {
                title = firstTitle;
            }
        } else if(position == 1){

            if(userType.equals("user")) {
                title = firstTitle;
            }else {
                title = secondTitle;
            }
        }else if(position == 2){
            title = thirdTitle;
        }
        return title;
    }
}
