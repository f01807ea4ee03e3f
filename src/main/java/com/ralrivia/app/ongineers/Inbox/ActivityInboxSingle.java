/*
 * Shows one chat conversation and lets the user add messages to it. onCreate reads the user's id,
 * type and image from the "user" preferences and the conversation and contact ids from the intent.
 * It then attaches MessageAdapter to the list and the send controls to sendMessage, and calls
 * loadMessages when a message id is present. loadMessages refills the shared messages list from
 * the server and sets the toolbar avatar; sendMessage posts the typed text and appends it to the
 * list on success. MessageAdapter renders that same list, so every change to messages is followed
 * by notifyDataSetChanged.
 */
package com.ralrivia.app.ongineers.Inbox;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Interfaces.AllChatAPI;
import com.ralrivia.app.ongineers.Interfaces.SendChatAPI;
import com.ralrivia.app.ongineers.Models.Chat.GetConversations.GetConversationModel;
import com.ralrivia.app.ongineers.Models.Chat.GetConversations.Sender;
import com.ralrivia.app.ongineers.Models.Chat.SendChat.SendChatMessageModel;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.anwarshahriar.calligrapher.Calligrapher;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ActivityInboxSingle extends AppCompatActivity {


    CircleImageView toolbarImage;
    String userImage;
    EditText messageInput;
    Button sendButton;
    /**
     * Backing list read by MessageAdapter; each item's getChecked is 0 for the user's own message
     * and 1 for the other party's, as set in loadMessages and sendMessage.
     */
    ArrayList<Sender> messages;
    ListView messagesList;
    ActivityInboxSingle.MessageAdapter messageAdapter;
    String contactName;
    APIHelper apiHelper = new APIHelper();
    SharedPreferences prefs;
    /**
     * Own id from preferences, compared with each message's sender id to decide which side the
     * message sits on.
     */
    String userId;
    /**
     * Conversation id from the intent; if it is null or empty, onCreate skips loadMessages.
     */
    String messageId;
    /**
     * Stored account type; the value "user" decides which placeholder avatar the toolbar shows.
     */
    String userType;
    /**
     * Id of the other participant, passed as the recipient to sendNewMessage.
     */
    String anotherId;
    /**
     * Set from the chat id in a successful send response.
     */
    String chatId;
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_single);

        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "fonts/roboto_medium.otf", true);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/roboto_medium.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());


        // Keys missing from preferences fall back to empty strings.
        prefs = getSharedPreferences("user", MODE_PRIVATE);
        userId = prefs.getString("userID", "");
        // These three extras come from the launching intent and are null if it did not set them.
        messageId = getIntent().getStringExtra("MessageID");
        contactName = getIntent().getStringExtra("Namee");
        anotherId = getIntent().getStringExtra("another_ID");
        userType = prefs.getString("user", "");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Shows the up arrow, which onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("user", MODE_PRIVATE);
        // The user's own avatar, attached to each message appended after a successful send.
        userImage = prefs.getString("userIMAGE", "");
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_activity_name);

        title.setText(contactName);
        title.setTextColor(Color.WHITE);

        toolbarImage = (CircleImageView) toolbar.findViewById(R.id.circleImageView_toolbar);


        messageAdapter = new ActivityInboxSingle.MessageAdapter();
        messagesList = (ListView) findViewById(R.id.listview);
        messageInput = (EditText) findViewById(R.id.editText_message);
        sendButton = (Button) findViewById(R.id.button7);
        // Must be assigned before setAdapter on the next line, because setting the adapter asks it
        // for its count, which reads messages.
        messages = new ArrayList<>();
        messagesList.setAdapter(messageAdapter);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored; otherwise the text is sent and the field is cleared.
                if (TextUtils.isEmpty(messageInput.getText())) {

                } else {
                    // sendMessage reads the EditText itself, so it must run before the next line
                    // clears the field.
                    sendMessage();
                    messageInput.setText("");
                }
            }
        });


        messageInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;


                // Only the keyboard's Send action is consumed; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                    messageInput.setText("");

                    handled = true;
                }
                return handled;
            }
        });

        // A missing or empty MessageID means no existing conversation, so nothing is fetched.
        if (TextUtils.isEmpty(messageId)) {

        } else {
            loadMessages();
        }
    }

    private void loadMessages() {

        boolean isConnected = isConnectingToInternet.isConnectingToInternet(getApplicationContext());

        if (isConnected) {
            // Cleared and redrawn first, so a reload replaces the rows already shown instead of
            // adding to them.
            messages.clear();
            messageAdapter.notifyDataSetChanged();
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(apiHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client.build())
                    .build();

            AllChatAPI getUserChats = retrofit.create(AllChatAPI.class);
            // Requests the conversation identified by messageId for the current user.
            Call<GetConversationModel> getUserChatCall = getUserChats.getUserChats(userId, messageId);
            getUserChatCall.enqueue(new Callback<GetConversationModel>() {
                @Override
                public void onResponse(Call<GetConversationModel> call, Response<GetConversationModel> response) {

                    // Only a 2xx response whose status code is 0 fills the list; any other result
                    // leaves it empty after the clear above.
                    if (response.isSuccessful()) {
                        // Ends up holding the receiver image of the last entry, which sets the
                        // toolbar avatar after the loop; with an empty response it stays null.
                        String receiverImage = null;

                        if (response.body().getStatusCode() == 0) {

                            for (int i = 0; i < response.body().getResponse().size(); i++) {

                                String messageBody = response.body().getResponse().get(i).getSender().getMessage();
                                String messageTime = response.body().getResponse().get(i).getSender().getTime();
                                // The sender id decides the row type: equal to userId gives type
                                // 0, any other id gives type 1.
                                String sender = response.body().getResponse().get(i).getSender().getSenderId();
                                String senderImage = null;
                                int messageType = 0;
                                // Getting Senders Images
                                if (userId.equals(sender)) {

                                    senderImage = response.body().getResponse().get(i).getSender().getSenderImage();

                                    // If the user's own image is missing on a "user" account, the
                                    // toolbar is given an empty path with ic_user as its
                                    // placeholder.
                                    if (senderImage == null && userType.equals("user")) {
                                        Glide.with(ActivityInboxSingle.this)
                                                .load("")
                                                .crossFade(500)
                                                .fitCenter()
                                                .placeholder(R.drawable.ic_user)
                                                .into(toolbarImage);
                                    }
                                } else {
                                    // Messages from the other party become type 1 and take their
                                    // image from the receiver object.
                                    messageType = 1;
                                    senderImage = response.body().getResponse().get(i).getReciever().getRecieverImage();

                                    if (senderImage == null && !userType.equals("user")) {
                                        Glide.with(ActivityInboxSingle.this)
                                                .load("")
                                                .crossFade(500)
                                                .fitCenter()
                                                .placeholder(R.drawable.ic_eng)
                                                .into(toolbarImage);
                                    }
                                }

                                receiverImage = response.body().getResponse().get(i).getReciever().getRecieverImage();
                                // Type 0 rows pass the sender image as the first constructor
                                // argument and type 1 rows pass the receiver image as the second,
                                // with an empty string in the other slot.
                                if (messageType == 0) {
                                    messages.add(new Sender(senderImage, "", messageType, messageBody, messageTime));
                                } else {
                                    messages.add(new Sender("", receiverImage, messageType, messageBody, messageTime));
                                }

                            }
                            // A single notify after the loop redraws all appended rows at once.
                            messageAdapter.notifyDataSetChanged();
                            // Getting Reciver Images

                            if (receiverImage == null) {

                                // This load replaces whatever the loop put in the toolbar; for
                                // example, a "user" account whose last entry has no receiver image
                                // ends with the ic_eng placeholder, and any other account type
                                // gets ic_user.
                                if (userType.equals("user")) {

                                    Glide.with(ActivityInboxSingle.this)
                                            .load("")
                                            .crossFade(500)
                                            .fitCenter()
                                            .placeholder(R.drawable.ic_eng)
                                            .into(toolbarImage);
                                } else {

                                    Glide.with(ActivityInboxSingle.this)
                                            .load("")
                                            .crossFade(500)
                                            .fitCenter()
                                            .placeholder(R.drawable.ic_user)
                                            .into(toolbarImage);
                                }

                            } else {
                                // Otherwise the last entry's receiver image is loaded into the
                                // toolbar.
                                Glide.with(ActivityInboxSingle.this)
                                        .load(receiverImage)
                                        .fitCenter()
                                        .into(toolbarImage);
                            }


                        }
                    }

                }

                @Override
                public void onFailure(Call<GetConversationModel> call, Throwable t) {

                }
            });
        }
    }

    private void sendMessage() {

        // Read before the click handler clears the field, and reused in the callback to build the
        // local row.
        String messageText = messageInput.getText().toString();

        boolean isConnected = isConnectingToInternet.isConnectingToInternet(getApplicationContext());

        if (isConnected) {

            OkHttpClient.Builder client = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(apiHelper.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client.build())
                    .build();


            SendChatAPI sendChatMessages = retrofit.create(SendChatAPI.class);


            // Sends from userId to anotherId; messageId plays no part in sending.
            Call<SendChatMessageModel> sendNewMessageCall = sendChatMessages.sendNewMessage(userId, anotherId, messageText);


            sendNewMessageCall.enqueue(new Callback<SendChatMessageModel>() {
                @Override
                public void onResponse(Call<SendChatMessageModel> call, Response<SendChatMessageModel> response) {

                    if (response.isSuccessful()) {
                        // Status 0 appends the message to the list directly instead of reloading
                        // the conversation.
                        if (response.body().getStatusCode() == 0) {
                            Calendar calendar = Calendar.getInstance();

                            // In an English locale this gives a string such as "09:05 PM", eight
                            // characters long, which MessageAdapter shows unchanged because it is
                            // not longer than nine.
                            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");

                            String time = sdf.format(calendar.getTime());

                            chatId = response.body().getChat_id();

                            // Own messages are type 0 and carry the stored avatar, so their row
                            // shows the user's picture.
                            messages.add(new Sender(userImage, "", 0, messageText, time));
                            messageAdapter.notifyDataSetChanged();
                        } else if (response.body().getStatusCode() == 21) {


                            // Status 21 shows a short toast; any code other than 0 or 21 changes
                            // nothing on screen.
                            Toast.makeText(ActivityInboxSingle.this, "Sorry.. We Can't Send your message right now .. please try again later", Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<SendChatMessageModel> call, Throwable t) {

                }
            });

        }

    }


    /**
     * Renders messages one row per entry, using layout chat_1 for type 0 and chat_2 for type 1,
     * and wires a tap on the message text to show or hide its time.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getItemViewType(int position) {
            // Returns the row's 0 or 1 type, which getView uses to pick the layout and to decide
            // whether to load an avatar.
            return messages.get(position).getChecked();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever the list is cleared and
            // refilled.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Discarding the recycled view makes every call inflate a new row, so the layout
            // always matches the type at this position.
            convertView = null;

            // Performing Normall view Working.....
            if (getItemViewType(position) == 0) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_1, parent, false);
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_2, parent, false);
            }

            // Both layouts must contain these three ids; otherwise findViewById returns null and
            // the calls below throw.
            final TextView message = (TextView) convertView.findViewById(R.id.textView_message);
            final TextView time = (TextView) convertView.findViewById(R.id.textView_time);
            final ImageView circleImageView = (ImageView) convertView.findViewById(R.id.circleImageView_chat);

            message.setText(messages.get(position).getMessage());

            String dateTime = messages.get(position).getTime();

            // Times longer than nine characters are treated as server timestamps in the
            // 19-character "yyyy-MM-dd HH:mm:ss" form and shown as "MM-dd hh:mm a"; shorter ones,
            // such as the locally made "hh:mm a" strings, are shown as they are.
            if (dateTime.length() > 9) {

                Date dateObj = null;
                try {
                    dateObj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd hh:mm a");
                String date = dateFormat.format(dateObj);


                time.setText(messages.get(position).getTime());
                // This second setText replaces the first, so the reformatted value is what the row
                // shows.
                time.setText(date);
            } else {
                time.setText(dateTime);
            }


            // adding circleImage for sender
            if (getItemViewType(position) == 0) {
                // Only the user's own rows load an avatar, taken from the sender image stored in
                // the item.
                Glide.with(convertView.getContext())
                        .load(messages.get(position).getSenderImage())
                        .fitCenter()
                        .into(circleImageView);
            }


            System.out.println("Image sender :" + messages.get(position).getSenderImage());
            System.out.println("Image revice :" + messages.get(position).getReceiverImage());

            // Times start hidden, and tapping the message text shows or hides them.
            time.setVisibility(View.INVISIBLE);
            message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Animation slideUpTime = AnimationUtils.loadAnimation(v.getContext(), R.anim.slide_up);
                    Animation slideDownTime = AnimationUtils.loadAnimation(v.getContext(), R.anim.slide_down_time);
                    // A visible time is hidden with the slide-down animation; a hidden one goes
                    // through toggleTimeVisibility, which shows it.
                    if (time.getVisibility() == View.VISIBLE) {
                        time.setAnimation(slideDownTime);
                        time.setVisibility(View.INVISIBLE);

                    } else {
                        time.setAnimation(slideUpTime);
                        toggleTimeVisibility(time);

                    }
                }
            });
            return convertView;
        }

        /**
         * Switches between VISIBLE and INVISIBLE and sets the matching slide-up or slide-down
         * animation; INVISIBLE keeps the time's space in the layout, so the row does not change
         * size.
         */
        private void toggleTimeVisibility(View time) {
            if (time.getVisibility() == View.INVISIBLE) {

                time.setVisibility(View.VISIBLE);
                time.setAnimation(AnimationUtils.loadAnimation(ActivityInboxSingle.this, R.anim.slide_up_time));

            } else {

                time.setVisibility(View.INVISIBLE);
                time.setAnimation(AnimationUtils.loadAnimation(ActivityInboxSingle.this, R.anim.slide_down_time));

            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow acts like the back button; true is returned for every item, so no
        // item is passed on for further handling.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

}
