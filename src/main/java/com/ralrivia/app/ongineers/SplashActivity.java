/*
 * Shows an animated splash screen and then routes the user: after 3000 ms it opens login when no
 * user name is stored, otherwise the dashboard, and finishes itself. Before that it subscribes to
 * the Firebase messaging topic "Ongineers" and requests the instance token. A Handler hides the
 * action bar 100 ms after creation. A second, background timer waits 3500 ms and opens login only
 * if the splash has not already finished.
 */
package com.ralrivia.app.ongineers;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrivia.app.ongineers.Dashboard.DashboardActivity;
import com.ralrivia.app.ongineers.Login_Register.Login.LoginActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

public class SplashActivity extends AppCompatActivity {

    Thread splashThread;
    private ImageView splashImage;
    private ImageView splashImage1;

    private boolean actionBarShown;
    private final Handler handler = new Handler();
    /**
     * Shows the action bar again; hideActionBar cancels any pending run of it.
     */
    private final Runnable showActionBarTask = new Runnable() {
        @Override
        public void run() {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.show();
        }
    };
    private final Runnable noopTask = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
        }
    };
    /**
     * Each touch pushes the hide back to 3000 ms from now, because scheduleHide cancels the
     * pending hide before posting a new one.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            scheduleHide(FINISH_DELAY_DURATION);
            return false;
        }
    };
    private final Runnable hideActionBarTask = new Runnable() {
        @Override
        public void run() {
            hideActionBar();
        }
    };
    /**
     * Used both as the routing delay and as the hide delay after a touch.
     */
    private static final int FINISH_DELAY_DURATION = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        actionBarShown = true;

        splashImage = (ImageView) findViewById(R.id.mSplashImage);
        splashImage1 = (ImageView) findViewById(R.id.mSplashImage1);
        SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
        // An empty stored name is taken to mean no user is signed in.
        String name = prefs.getString("userNAME", "");


        startAnimations();


        FirebaseMessaging.getInstance().subscribeToTopic("Ongineers");

        // The token returned here is not kept.
        FirebaseInstanceId.getInstance().getToken();


        if (name.isEmpty()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }, FINISH_DELAY_DURATION);
        } else {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(SplashActivity.this, DashboardActivity.class);
                    startActivity(i);
                    finish();
                }
            }, FINISH_DELAY_DURATION);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Hides the action bar shortly after the first layout.
        scheduleHide(100);

    }


    private void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        actionBarShown = false;
        handler.removeCallbacks(showActionBarTask);
        handler.postDelayed(noopTask, 300);
    }


    /**
     * Removing the pending hide first keeps at most one hide queued, so the latest delay wins.
     */
    private void scheduleHide(int delayInMillis) {
        handler.removeCallbacks(hideActionBarTask);
        handler.postDelayed(hideActionBarTask, delayInMillis);
    }


    private void startAnimations() {
        // Fades in the splash frame, then slides both images with one shared translate animation.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        anim.reset();
        FrameLayout l = (FrameLayout) findViewById(R.id.splash_frame);
        l.clearAnimation();
        l.startAnimation(anim);

        anim = AnimationUtils.loadAnimation(this, R.anim.translate);
        anim.reset();
        ImageView iv = (ImageView) findViewById(R.id.mSplashImage);
        ImageView iv1 = (ImageView) findViewById(R.id.mSplashImage1);
        iv.clearAnimation();
        iv1.clearAnimation();
        iv.startAnimation(anim);
        iv1.startAnimation(anim);

        // Sleeps in 100 ms steps until 3500 ms have passed, 35 steps and 500 ms after the handler
        // route. The finally block finishes the splash even when the thread is interrupted.
        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    while (waited < 3500) {
                        sleep(100);
                        waited += 100;
                    }

                    // The 3000 ms route above has already opened its screen and finished the
                    // splash; the login screen opens only when it has not.
                    if (!isFinishing()) {
                        Intent intent = new Intent(SplashActivity.this,
                                LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    }
                    finish();
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    finish();
                }

            }
        };
        splashThread.start();

    }
}
