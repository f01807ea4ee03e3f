/*
 * Collects a star rating and written feedback for the project given by the "project_id" extra, and
 * sends them for an engineer the user picks. The send button first runs validateFeedbackForm. If
 * that passes, showEngineerPicker fetches the project's engineers into the shared engineers list,
 * and populateEngineerList shows them in a dialog. Tapping a row calls submitFeedback with that
 * engineer's id, the current rating and the text, and a success reply resets the form. The nested
 * adapter reads the outer engineers list directly, so the dialog shows whatever the last fetch
 * stored.
 */
package com.ralrivia.app.ongineers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.api.ApiClient;
import com.ralrivia.app.ongineers.api.models.ModelFeedBack;
import com.ralrivia.app.ongineers.api.models.ModelListEng;
import com.ralrivia.app.ongineers.shared.Shared;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.anwarshahriar.calligrapher.Calligrapher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityFeedback extends AppCompatActivity {

    String projectId;
    /**
     * Shared by the fetch callback, the adapter and the row click handler. It is cleared before
     * each fetch, so repeated sends do not duplicate rows.
     */
    ArrayList<ModelListEng.Engineer> engineers = new ArrayList<>();
    AdapterListViewShowEng adapter;
    TextView noEngineersText;
    ListView listView;
    EditText feedbackEditText;
    Button sendButton;
    Typeface typeface;
    RatingBar ratingBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Calligrapher calligrapher = new Calligrapher(this);

        calligrapher.setFont(this, "fonts/roboto_medium.otf", true);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf");
        // The project id comes from the starting intent's extras. It is sent with both the
        // engineer list request and the feedback.
        projectId = getIntent().getExtras().getString("project_id");
        adapter = new AdapterListViewShowEng(this);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        TextView mTitle = (TextView) findViewById(R.id.toolbar_activity_name);
        mTitle.setText("FeedBack");

        ratingBar = (RatingBar)findViewById(R.id.ratingBar);
        // The rating starts at 0, which validateFeedbackForm treats as no rating chosen.
        ratingBar.setRating(0);

        feedbackEditText = (EditText) findViewById(R.id.editText_write_feedback);
        sendButton = (Button)findViewById(R.id.button_send_feedback);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when both the rating and the text pass validation.
                if (validateFeedbackForm())
                showEngineerPicker();
            }
        });
    }

    private void showEngineerPicker() {
        // Clearing and notifying first keeps the adapter's count in step with the now-empty list
        // before the new fetch fills it.
        engineers.clear();
        adapter.notifyDataSetChanged();
        final Dialog mDialog = new Dialog(this);
        mDialog.setContentView(R.layout.dialog_list_eng);
        listView = (ListView) mDialog.findViewById(R.id.listview);
        noEngineersText = (TextView) mDialog.findViewById(R.id.msg_no_eng);
        // Requests the engineers for this project and user. The dialog is shown only from
        // populateEngineerList, so a reply whose status code is not 0 opens nothing.
        ApiClient.Builder().getListEng(projectId, Shared.GetUserId(this)).enqueue(new Callback<ModelListEng>() {
            @Override
            public void onResponse(Call<ModelListEng> call, Response<ModelListEng> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatusCode() == 0) {
                        if (response.body().getEngineer().size() > 0) {
                            List<ModelListEng.Engineer> engineerList = response.body().getEngineer();
                            for (int i = 0; i < engineerList.size(); i++) {
                                int id = engineerList.get(i).getId();
                                String userName = engineerList.get(i).getUserName();
                                String image = engineerList.get(i).getImage();
                                // Each engineer is copied into a new object holding only its id,
                                // user name and image.
                                engineers.add(new ModelListEng.Engineer(id, userName, image));
                            }
                            populateEngineerList(mDialog);
                        } else {
                            // An empty list still opens the dialog, which then shows the
                            // no-engineers message.
                            populateEngineerList(mDialog);

                        }
                    }
                } else {

                    Toast.makeText(ActivityFeedback.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelListEng> call, Throwable t) {
                Toast.makeText(ActivityFeedback.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * mDialog must be the dialog whose listView and noEngineersText were just looked up in
     * showEngineerPicker, since these fields point into it.
     */
    private void populateEngineerList(final Dialog mDialog) {
        listView.setAdapter(adapter);
        if (engineers.size() <= 0) {
            noEngineersText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noEngineersText.setText(getString(R.string.msg_no_eng_feedback));
        } else {
            noEngineersText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long parentId) {
                    // The int id is sent as text, so an id of 12 becomes "12". The dialog closes
                    // as soon as the request is queued.
                    submitFeedback(engineers.get(position).getId()+"");
                    mDialog.dismiss();

                }
            });
        }

        mDialog.show();
        // Copies the current window attributes so only the width and height below change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
    /**
     * Row count and items come straight from the outer engineers list, and each item's id is
     * simply its position.
     */
    public class AdapterListViewShowEng extends BaseAdapter {
        Context context;

        public AdapterListViewShowEng(Context context1) {
            context = context1;
        }

        public int getCount() {
            return engineers.size();
        }

        public Object getItem(int position) {
            return engineers.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            ActivityFeedback.EngineerViewHolder holder;
            // A row is inflated and tagged with a new holder only when no view is being recycled.
            // Its views are still looked up again on every call.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.dialog_show_eng, parent, false);
                holder = new ActivityFeedback.EngineerViewHolder();
                view.setTag(holder);
            } else {
                holder = (ActivityFeedback.EngineerViewHolder) view.getTag();
            }
            holder.title = (TextView) view.findViewById(R.id.textView_title);
            holder.image = (ImageView) view.findViewById(R.id.imageView);
            ModelListEng.Engineer project = engineers.get(position);
            holder.title.setText(project.getUserName());
            // The engineer's image URL is loaded with Glide and center-cropped to fill the row's
            // image view.
            Glide.with(context).load(project.getImage()).centerCrop().into(holder.image);

            return view;
        }
    }
    /**
     * Holds one row's image and name views between getView calls.
     */
    private class EngineerViewHolder {
        ImageView image;
        TextView title;
    }

    /**
     * Sends the rating as float text, so 4 stars becomes "4.0", together with the typed feedback.
     * A status code of 0 clears the rating and text; any other code shows a retry toast.
     */
    private void submitFeedback(String engineerId) {
        ApiClient.Builder().addFeedBack(Shared.GetUserId(getApplicationContext()),
                engineerId, projectId, ""+ ratingBar.getRating(),feedbackEditText.getText().toString())
                .enqueue(new Callback<ModelFeedBack>() {
                    @Override
                    public void onResponse(Call<ModelFeedBack> call, Response<ModelFeedBack> response) {
                        if (response.isSuccessful()){
                            if (response.body().getStatusCode()==0)
                            {
                                ratingBar.setRating(0);
                                feedbackEditText.setText("");
                                Toast.makeText(ActivityFeedback.this, "Your FeedBack Send Successfully", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Toast.makeText(ActivityFeedback.this, "Your FeedBack Not Send Please Try Again Later", Toast.LENGTH_SHORT).show();
                                
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelFeedBack> call, Throwable t) {

                    }
                });
    }

    /**
     * Both checks always run, so an empty form shows both toasts and returns false.
     */
    private boolean validateFeedbackForm() {
        boolean valid = true;

        if (ratingBar.getRating() == 0) {
            valid = false;
            Toast.makeText(ActivityFeedback.this, "Please Add Rating", Toast.LENGTH_SHORT).show();
        }

        if (TextUtils.isEmpty(feedbackEditText.getText().toString())) {
            valid = false;
            Toast.makeText(ActivityFeedback.this, "Please Add Your FeedBack", Toast.LENGTH_SHORT).show();
        }

        return valid;
    }
}
