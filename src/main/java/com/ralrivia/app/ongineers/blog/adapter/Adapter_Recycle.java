/*
 * Shows a list of blog posts as cards and opens a single post when a card is tapped. Each card's
 * title and body are rendered from HTML, and its image is loaded from the post's image field with
 * Glide. The adapter reads the caller's list in place, so the caller must notify it after changing
 * that list. A tap takes the tapped row's current position, looks up that post's id and passes it
 * as a string extra to the single-post screen.
 */
package com.ralrivia.app.ongineers.blog.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Dashboard.Activity_blog_study_single;
import com.ralrivia.app.ongineers.Models.Blogs.Blogs;
import com.ralrivia.app.ongineers.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Adapter_Recycle extends RecyclerView.Adapter<Adapter_Recycle.BlogViewHolder> {
    private Context context;
    private ArrayList<Blogs> blogs;
    int blogId;

    /**
     * The list is kept by reference, not copied, so later changes the caller makes to it show up
     * here once the adapter is notified.
     */
    public Adapter_Recycle(Context context, ArrayList Blogs, int blogId) {
        this.context = context;
        this.blogs = Blogs;
        this.blogId = blogId;
    }

    @Override
    public BlogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing false for attachToRoot leaves attaching the card to the RecyclerView, which adds
        // item views itself.
        View CardView = layoutInflater.inflate(R.layout.cardview_fragment_blog, parent, false);
        return new BlogViewHolder(CardView);
    }

    @Override
    public void onBindViewHolder(BlogViewHolder holder, int position) {
        Blogs blogs = this.blogs.get(position);
        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24 (N), so
        // older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.titleView.setText(Html.fromHtml(blogs.getTitle(),Html.FROM_HTML_MODE_LEGACY));
            holder.infoView.setText(Html.fromHtml(blogs.getBody(),Html.FROM_HTML_MODE_LEGACY));
        }else{
            holder.titleView.setText(Html.fromHtml(blogs.getTitle()));
            holder.infoView.setText(Html.fromHtml(blogs.getBody()));
        }
        Glide.with(context)
                .load(blogs.getImage())
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return blogs.size();
    }


    /**
     * The holder is an inner, non-static class, so its click listener can use the adapter's
     * context and blogs list.
     */
    class BlogViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView infoView;

        public BlogViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            titleView = itemView.findViewById(R.id.textView_title);
            infoView = itemView.findViewById(R.id.textView_info);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row being removed has no position and opens nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(context, Activity_blog_study_single.class);
                    // The position is read at click time rather than captured at bind time,
                    // because a recycled holder may now show a different post.
                    intent.putExtra("blogId",String.valueOf(blogs.get(getAdapterPosition()).getId()));
                    context.startActivity(intent);
                }
            });
        }
    }
}
