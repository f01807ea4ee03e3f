/*
 * Holds shared string constants and the sign-out routine. signOut clears the stored user
 * preferences, signs out of Firebase Auth and Facebook login, opens the login screen, and finishes
 * the calling activity so it does not stay on the back stack.
 */
package com.ralrivia.app.ongineers;

import android.app.Activity;
import android.content.Intent;

import com.ralrivia.app.ongineers.Login_Register.Login.LoginActivity;
import com.ralrivia.app.ongineers.shared.Shared;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;

public class Var {
    public static final String EMAIL_KEY = "EMAIL_KEY";
    public static final String TYPE_KEY = "TYPE_KEY";
    public static final String ID_KEY = "ID_KEY";
    public static final String IMAGE_KEY = "ID_KEY";
    public static final String NAME_KEY = "TYPE_KEY";
    public static final String FAV_KEY = "EMAIL_KEY";
    /**
     * Constant strings used as keys by other parts of the app.
     */
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String CITY_ID = "cityID";
    public static final String COUNTRY_ID = "countryID";
    public static final String PROJECT_ENG_NUM = "numberEngineers";
    public static final String DESCRIPTION = "description";
    public static final String EXPERIENCE_ID = "experienceID";
    public static final String PARCELABLE = "parcelable";

    public static void signOut(Activity context) {

        Shared.DeleteSharedPreferences(context);

        FirebaseAuth.getInstance().signOut();

        // The Facebook SDK is initialised before LoginManager is used, so logout does not depend
        // on it having been set up elsewhere.
        FacebookSdk.sdkInitialize(context);
        LoginManager.getInstance().logOut();


        // Login is started before finish, so a screen is always on top when the caller closes.
        context.startActivity(new Intent(context, LoginActivity.class));
        context.finish();
    }
}
