/*
 * Shows one row per chat in a RecyclerView list and opens the conversation screen when a row is
 * tapped. The adapter keeps the caller's chat list. onCreateViewHolder inflates a row, and its
 * holder looks up the four views and attaches the tap handler once. onBindViewHolder fills those
 * views from the chat at the holder's position each time a row is reused. Avatars load through
 * Glide. A tap builds an Intent carrying the chat id, the other party's id and the sender name.
 */
package com.ralrivia.app.ongineers.Inbox.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivia.app.ongineers.Inbox.ActivityInboxSingle;
import com.ralrivia.app.ongineers.Models.Chat.Chat;
import com.ralrivia.app.ongineers.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.ViewHolderAdapter> {
    private Context context;
    /**
     * The list is kept by reference, so changes the caller makes to it show only after the adapter
     * is notified.
     */
    private ArrayList<Chat> chats;
    /**
     * Starts as the constructor argument and is replaced with the tapped chat's getAnotherid() on
     * each click.
     */
    private String anotherId;

    public MessagesAdapter(Context context, ArrayList<Chat> inboxMessagesModels, String another_id) {
        this.chats = inboxMessagesModels;
        this.context = context;
        this.anotherId = another_id;
    }

    @Override
    public ViewHolderAdapter onCreateViewHolder(ViewGroup viewGroup, final int i) {

        // attachToRoot is false so the RecyclerView adds the row itself, while passing the parent
        // still applies its layout params.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_row_messages_inbox, viewGroup, false);

        return new ViewHolderAdapter(v);
    }

    @Override
    public void onBindViewHolder(ViewHolderAdapter holder, final int position) {
        final int pos = holder.getAdapterPosition();

        // The stored user type is read on every bind. An absent key yields an empty string, which
        // takes the else branch below.
        SharedPreferences userPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String userType = userPreferences.getString("user", "");

        // With no image for the chat, the placeholder follows the viewer's type: a viewer stored
        // as "user" sees ic_eng, and any other viewer sees ic_user.
        if (TextUtils.isEmpty(chats.get(pos).getImage())) {
            if (userType.equals("user")) {
                Glide.with(context)
                        .load("").fitCenter()
                        .placeholder(R.drawable.ic_eng)
                        .into(holder.senderImageView);
            } else {
                Glide.with(context)
                        .load("").fitCenter()
                        .placeholder(R.drawable.ic_user)
                        .into(holder.senderImageView);
            }
        } else {
            // fitCenter scales the image to fit inside the view without cropping.
            Glide.with(context).load(chats.get(pos).getImage())
                    .fitCenter()
                    .into(holder.senderImageView);
        }
        // Keeps the "HH:mm" at indexes 11 to 15; a time string shorter than 16 characters
        // throws StringIndexOutOfBoundsException.
        String time = chats.get(pos).getTime().substring(11, 16);
        holder.senderNameView.setText(chats.get(pos).getSenderName());
        holder.lastMessageView.setText(chats.get(pos).getMessage());
        holder.messageTimeView.setText(time);


    }

    /**
     * The position serves as the id, so an item's id changes when items above it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    public class ViewHolderAdapter extends RecyclerView.ViewHolder {

        TextView senderNameView, lastMessageView, messageTimeView;
        ImageView senderImageView;

        public ViewHolderAdapter(View convertView) {
            super(convertView);

            senderNameView = (TextView) convertView.findViewById(R.id.sender_name_textView);
            lastMessageView = (TextView) convertView.findViewById(R.id.last_message_textView);
            messageTimeView = (TextView) convertView.findViewById(R.id.message_time_textView);
            senderImageView = (ImageView) convertView.findViewById(R.id.sender_img);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition is read at click time, so a row that shifted after
                    // binding still opens its own chat; a row being removed has no position.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String message_id = String.valueOf(chats.get(getAdapterPosition()).getId());
                    anotherId = chats.get(getAdapterPosition()).getAnotherid();
                    Intent intent = new Intent(context, ActivityInboxSingle.class);
                    intent.putExtra("MessageID", message_id);
                    intent.putExtra("another_ID", anotherId);
                    intent.putExtra("Namee", chats.get(getAdapterPosition()).getSenderName());
                    context.startActivity(intent);

                }
            });
        }
    }

}
