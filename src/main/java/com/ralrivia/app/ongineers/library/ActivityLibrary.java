/*
 * Fetches the library list from the API with Retrofit, shows each book as a card, and hands a
 * book's link to DownloadManager when its card or download button is tapped. loadLibrary appends
 * into the shared books list that the adapter reads, and swipe-to-refresh clears that list before
 * calling it again. A tap stores the book's link in downloadUrl before the storage permission is
 * checked. If the permission has to be asked for, onRequestPermissionsResult downloads the stored
 * link. downloadUrl is kept in the saved state, and onDestroy closes the dialog and cancels the
 * request still in flight.
 */
package com.ralrivia.app.ongineers.library;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivia.app.ongineers.Custom.isConnectingToInternet;
import com.ralrivia.app.ongineers.Interfaces.GetLibrary_API;
import com.ralrivia.app.ongineers.Models.Library.GetEngLibraryModel;
import com.ralrivia.app.ongineers.R;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActivityLibrary extends AppCompatActivity {
    /**
     * loadLibrary creates a new dialog on each call. The callbacks and onDestroy dismiss whichever
     * dialog this field holds at that moment.
     */
    ProgressDialog progressDialog;
    /**
     * The adapter, the loader and the tap handlers share this list. The adapter's positions are
     * indexes into it.
     */
    ArrayList<BookItem> books = new ArrayList<>();
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * The adapter is created with the field, so it exists before onCreate attaches it to the
     * RecyclerView.
     */
    LibraryAdapter adapter = new LibraryAdapter();

    /**
     * The tapped row. The permission answer arrives later in onRequestPermissionsResult, which
     * downloads downloadUrl, the tapped book's link, kept across a recreation of the screen.
     */
    int selectedIndex;
    String downloadUrl;
    /**
     * The library request in flight, cancelled when the screen is destroyed.
     */
    Call<GetEngLibraryModel> librarycall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        // Restoring the link means a permission answer that arrives after the screen is recreated
        // still downloads the book tapped earlier.
        if (savedInstanceState != null) {
            downloadUrl = savedInstanceState.getString("downloadUrl");
        }
        AppBarLayout app = (AppBarLayout) findViewById(R.id.new_toolbar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView title = app.findViewById(R.id.toolbar_activity_name);
        title.setText(getResources().getString(R.string.title_library));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        refreshLayout = findViewById(R.id.swiperefresh);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Clearing before reloading stops the appended results from duplicating the old rows. The
        // swipe indicator is hidden at once, because the progress dialog shows the load instead.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                books.clear();
                adapter.notifyDataSetChanged();
                loadLibrary();
                refreshLayout.setRefreshing(false);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Changes to the items do not resize the RecyclerView itself, so it can skip a relayout of
        // its parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        loadLibrary();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the Up arrow acts. The method still returns true for every item, so it consumes all
        // menu selections.
        if (id == android.R.id.home) {

            onBackPressed();

        }
        return true;
    }

    /**
     * The system DownloadManager runs the download outside this screen. It keeps working after the
     * activity is gone and shows a notification while running and when done.
     */
    private void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType("application/*");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        manager.enqueue(request);
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(ActivityLibrary.this , Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        // The request code 2020 must match the case in onRequestPermissionsResult, or the answer
        // is ignored.
        ActivityCompat.requestPermissions(ActivityLibrary.this , new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE } , 2020);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2020: {
                // grantResults is empty when the permission dialog is interrupted, so the length
                // check keeps the index from failing; that case is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    startDownload(downloadUrl);
                } else {
                    Toast.makeText(ActivityLibrary.this, "Permission Denied, Please allow to proceed !", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is the counterpart of the read in onCreate. Only the link is saved; selectedIndex
        // is not.
        outState.putString("downloadUrl", downloadUrl);
    }

    @Override
    protected void onDestroy() {
        // The dialog goes with its window, and the request's answer finds no screen to fill.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (librarycall != null) {
            librarycall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Holds one library entry copied from the response. The adapter and tap handlers read only
     * name, image and link.
     */
    private class BookItem
    {
        String name;
        String image;
        String link;
        String id;
        String bookRef;
        String createdAt;

        public BookItem(String name, String image, String link, String id, String bookRef, String createdAt) {
            this.name = name;
            this.image = image;
            this.link = link;
            this.id = id;
            this.bookRef = bookRef;
            this.createdAt = createdAt;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }
    }
    /**
     * Does nothing, and shows no message, when there is no connection. Otherwise it shows a
     * non-cancelable dialog and builds a fresh Retrofit client on each call. It then enqueues the
     * request, whose callbacks Retrofit delivers on the main thread. Every branch of the callbacks
     * dismisses the dialog.
     */
    private void loadLibrary() {
        if (isConnectingToInternet.isConnectingToInternet(getApplicationContext()))
        {

            progressDialog = new ProgressDialog(ActivityLibrary.this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("Getting All Library ....");
            progressDialog.setCancelable(false);
            progressDialog.show();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIHelper.BaseURL).addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build()).build();
            GetLibrary_API getLibrary_api = retrofit.create(GetLibrary_API.class);
            // The call is kept so onDestroy can cancel it if the screen closes before the answer
            // arrives.
            librarycall = getLibrary_api.getAllLibrary();

            librarycall.enqueue(new Callback<GetEngLibraryModel>() {
                @Override
                public void onResponse(Call<GetEngLibraryModel> call, Response<GetEngLibraryModel> response) {


                    if (response.isSuccessful()) {

                        // Only a successful HTTP answer whose status code equals 0 fills the list.
                        // Any other outcome just closes the dialog and leaves books unchanged.
                        if (response.body().getStatusCode().equals(0)) {
                            if (response.body().getLibrary().size() > 0) {

                                // Entries are appended in the server's order. books is not cleared
                                // here, so callers that reload must clear it first, as onRefresh
                                // does.
                                for (int i = 0; i < response.body().getLibrary().size(); i++) {

                                    String nameBook = response.body().getLibrary().get(i).getBookName();
                                    String idBook = String.valueOf(response.body().getLibrary().get(i).getId());
                                    String imageBook = response.body().getLibrary().get(i).getImage();
                                    String linkBook = response.body().getLibrary().get(i).getBookLink();
                                    String createdBook = response.body().getLibrary().get(i).getCreatedAt();
                                    String brefBook = response.body().getLibrary().get(i).getBref();

                                    books.add(new BookItem(nameBook,
                                            imageBook,
                                            linkBook,
                                            idBook,
                                            brefBook,
                                            createdBook));

                                }

                                // One notification after all additions redraws the whole list at
                                // once.
                                adapter.notifyDataSetChanged();
                                progressDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                            }
                        } else {
                            progressDialog.dismiss();
                        }

                    } else {
                        progressDialog.dismiss();
                    }


                }

                @Override
                public void onFailure(Call<GetEngLibraryModel> call, Throwable t) {

                    // Network errors and the cancellation from onDestroy both land here. They only
                    // close the dialog, and the list stays as it was.
                    progressDialog.dismiss();

                }
            });

        }
    }

    private class LibraryAdapter extends RecyclerView.Adapter<LibraryViewHolder> {
        @Override
        public LibraryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The card gets the parent's layout params without being attached. The RecyclerView
            // attaches it itself.
            return new LibraryViewHolder(getLayoutInflater().inflate(R.layout.cardview_library, parent,false));
        }

        @Override
        public void onBindViewHolder(LibraryViewHolder holder, int position) {
            holder.titleView.setText(books.get(position).getName());
            // Glide is tied to the application context here, so the load is not bound to this
            // activity's lifecycle.
            Glide.with(getApplicationContext())
                    .load(books.get(position).getImage())
                    .centerCrop()
                    .fitCenter()
                    .crossFade()
                    .into(holder.imageView);

            // Listeners are set on every bind, replacing those of a recycled holder. The position
            // is read when the tap happens, not at bind time, so it still points at the right book
            // after rows shift.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row being removed has no position and does nothing.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The index and link are stored before the permission check, so a later
                    // permission answer downloads this book.
                    selectedIndex = holder.getAdapterPosition();
                    downloadUrl = books.get(selectedIndex).getLink();
                    if (hasStoragePermission())
                        startDownload(books.get(selectedIndex).getLink());
                    else
                        requestStoragePermission();
                }
            });
            // The download button does the same as tapping the card, through the same stored index
            // and link.
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row being removed has no position and does nothing.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedIndex = holder.getAdapterPosition();
                    downloadUrl = books.get(selectedIndex).getLink();
                    if (hasStoragePermission())
                        startDownload(books.get(selectedIndex).getLink());
                    else
                        requestStoragePermission();
                }
            });
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }
    /**
     * Finds the card's image, title and download button once per inflated card, so binding does
     * not search the views again.
     */
    private class LibraryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        Button downloadButton;

        public LibraryViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            titleView = itemView.findViewById(R.id.textView);
            downloadButton = itemView.findViewById(R.id.button_download);
        }
    }
}
