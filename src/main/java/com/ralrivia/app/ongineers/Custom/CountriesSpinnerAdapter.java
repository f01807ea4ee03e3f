package com.ralrivia.app.ongineers.Custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Project.models.ModelContries;
import com.ralrivia.app.ongineers.R;

import java.util.List;

// Spinner rows showing the names of a live list of countries (or cities).
public class CountriesSpinnerAdapter extends BaseAdapter {

    private final Context context;
    private final List<ModelContries> countries;

    public CountriesSpinnerAdapter(Context context, List<ModelContries> countries) {
        this.context = context;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int i) {
        return countries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return countries.get(i).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_rows, parent, false);
        }
        TextView nameText = convertView.findViewById(R.id.job_name_textView);
        nameText.setText(countries.get(position).getName());
        return convertView;
    }
}
