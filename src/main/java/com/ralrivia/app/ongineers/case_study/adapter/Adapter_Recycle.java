/*
 * Shows a list of StudyCase entries as cards with a title, body text and an image loaded by Glide,
 * and opens Activity_blog_study_single when a card is tapped. The adapter keeps the caller's list
 * by reference, so the caller must notify it after changing that list. Each view holder finds its
 * three views once. Its click listener reads the row's current adapter position, looks up that
 * entry in the same list and passes the entry's id on.
 */
package com.ralrivia.app.ongineers.case_study.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Dashboard.Activity_blog_study_single;
import com.ralrivia.app.ongineers.Models.StudyCase.StudyCase;
import com.ralrivia.app.ongineers.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Adapter_Recycle extends RecyclerView.Adapter<Adapter_Recycle.ViewHolder_Adapter> {



    private Context context;
    private ArrayList<StudyCase> studyCases;
    private int studyId;

    public Adapter_Recycle(Context context, ArrayList<StudyCase> studyarrayList, int studyID) {
        this.context = context;
        this.studyCases = studyarrayList;
        this.studyId = studyID;

    }

    @NonNull
    @Override
    public ViewHolder_Adapter onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The inflater comes from the stored context, so views are styled with that context's
        // theme.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent gives the card its layout params, and attachToRoot false leaves
        // attaching the view to the RecyclerView.
        View view = inflater.inflate(R.layout.cardview_fragment_blog, viewGroup, false);


        return new ViewHolder_Adapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder_Adapter holder, int i) {
        StudyCase sc = studyCases.get(i);

        holder.titleView.setText(sc.getTitle());
        holder.infoView.setText(sc.getBody());
        // Glide loads the image asynchronously into the view. A recycled row's old image is
        // replaced by this request instead of staying visible.
        Glide.with(context).load(sc.getImage()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return studyCases.size();
    }

    /**
     * The holder is an inner class, so its click handler can read the adapter's context and
     * studyCases.
     */
    public class ViewHolder_Adapter extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleView, infoView;

        public ViewHolder_Adapter(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            titleView = (TextView) itemView.findViewById(R.id.textView_title);
            infoView = (TextView) itemView.findViewById(R.id.textView_info);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row being removed has no position and does nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent i = new Intent(context.getApplicationContext(), Activity_blog_study_single.class);
                    // The id is sent as a String under "blogId", so the opened screen has to read
                    // a String extra and not a number.
                    i.putExtra("blogId", String.valueOf(studyCases.get(getAdapterPosition()).getId()));
                    //Pass BlogID to blog single
                    System.out.println("studyID : "+studyCases.get(getAdapterPosition()).getId());
                    context.startActivity(i);
                }
            });


        }
    }



}
