package com.ralrivia.app.ongineers.Custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Models.Search.Job;
import com.ralrivia.app.ongineers.R;

import java.util.List;

// Spinner rows showing the names of a live list of jobs, one row per job in list order.
public class RegisterCustomSpinnerAdapter extends BaseAdapter {

    private final Context context;
    private final List<Job> jobs;

    public RegisterCustomSpinnerAdapter(Context context, List<Job> jobs) {
        this.context = context;
        this.jobs = jobs;
    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    @Override
    public Object getItem(int i) {
        return jobs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return jobs.get(i).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_rows, parent, false);
        }
        TextView nameText = convertView.findViewById(R.id.job_name_textView);
        nameText.setText(jobs.get(position).getName());
        return convertView;
    }
}
