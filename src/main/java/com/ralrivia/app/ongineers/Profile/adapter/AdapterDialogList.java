/*
 * Shows one title row per project in a dialog list, reusing recycled rows. The adapter reads the
 * caller's list directly, so a click's position indexes the same list the caller holds.
 */
package com.ralrivia.app.ongineers.Profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Models.Projects.GetProjects.User.PureProject;
import com.ralrivia.app.ongineers.R;

import java.util.ArrayList;

/**
 * Rows of the invite dialog: one title per project. Positions match the list the callers read on
 * a click.
 */
public class AdapterDialogList extends BaseAdapter {
    Context context;
    ArrayList<PureProject> projects;

    /**
     * Keeps the caller's list, not a copy, so the rows follow that list's order and size.
     */
    public AdapterDialogList(Context context, ArrayList<PureProject> projects) {
        this.context = context;
        this.projects = projects;
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are only stable while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row already has the layout, so only its title is reset.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_dialog_list, parent, false);
        }
        ((TextView) view.findViewById(R.id.textView_title)).setText(projects.get(position).getTitle());
        return view;
    }
}
