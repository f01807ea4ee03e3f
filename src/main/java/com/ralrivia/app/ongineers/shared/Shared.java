/*
 * Keeps the signed-in user's profile values, the app language, a first-run flag and per-permission
 * flags in one private SharedPreferences file. Every method first calls initPreferences, which on
 * the first call caches the preferences and a single Editor in static fields shared by all
 * callers. Writers put a value and call apply, and readers return a fixed default when a key is
 * absent. setLocal also changes the process default locale and the calling activity's resource
 * configuration.
 */
package com.ralrivia.app.ongineers.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import java.util.Locale;

public class Shared {
    /**
     * Static and filled once, from whichever context first reaches initPreferences; contexts
     * passed on later calls are only used for anything else the method does.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    /**
     * Serves both as the name of the preferences file and as the key under which the user type is
     * stored.
     */
    public static final String USER = "user";
    public static final String AR = "ar";
    public static final String EN = "en";
    public static final String COMPANY= "company";
    public static final String MALE= "male";
    public static final String FEMALE= "female";

    private static void initPreferences(Context context) {
        if (Shared.preferences == null) {
            // MODE_PRIVATE keeps the file readable only by this app.
            Shared.preferences = context.getSharedPreferences(USER, Context.MODE_PRIVATE);
            Shared.editor = preferences.edit();
        }
    }

    //------------------------------- Shared Prefrences start - -------------------------------------------
    public static void CreateSharedPrefrences(Context context, String userid, String username, String useremail, String userimage) {
        // The four identity keys are written with a single apply, so they are stored together;
        // type, gender, country, city and hr are left as they were.
        Shared.initPreferences(context);
        Shared.editor.putString("userID", userid);
        Shared.editor.putString("userNAME", username);
        Shared.editor.putString("userEMAIL", useremail);
        Shared.editor.putString("userIMAGE", userimage);
        Shared.editor.apply();
    }

    public static void DeleteSharedPreferences(Context context) {
        // Removes the user's data keys but leaves "firstTime", "local" and the permission flags,
        // so the language choice and first-run state outlive a sign-out.
        Shared.initPreferences(context);

        //----------------- Delete User Data -----------------
        Shared.editor.remove("userID");
        Shared.editor.remove("userNAME");
        Shared.editor.remove(USER);
        Shared.editor.remove("userEMAIL");
        Shared.editor.remove("userIMAGE");
        Shared.editor.remove("country_id");
        Shared.editor.remove("city_id");
        Shared.editor.remove("gender");
        Shared.editor.remove("hr");
        Shared.editor.apply();
    }

    public static void DeleteUserName(Context context) {
        Shared.initPreferences(context);

        Shared.editor.remove("userNAME");
        Shared.editor.apply();
    }

    public static void DeleteUserEmail(Context context) {
        Shared.initPreferences(context);

        Shared.editor.remove("userEMAIL");
        Shared.editor.apply();
    }

    public static void DeleteUserType(Context context) {
        Shared.initPreferences(context);

        Shared.editor.remove(USER);
        Shared.editor.apply();
    }

    public static void DeleteUserImage(Context context) {
        Shared.initPreferences(context);

        Shared.editor.remove("userIMAGE");
        Shared.editor.apply();
    }

    public static void UpdateUserId(Context context, String userid) {
        // apply updates the in-memory values at once, so a following GetUserId sees the new id,
        // and writes to disk in the background.
        Shared.initPreferences(context);
        Shared.editor.putString("userID", userid);
        Shared.editor.apply();
    }

    public static void UpdateUserName(Context context, String username) {
        Shared.initPreferences(context);
        Shared.editor.putString("userNAME", username);
        Shared.editor.apply();
    }

    public static void UpdateUserEmail(Context context, String useremail) {
        Shared.initPreferences(context);
        Shared.editor.putString("userEMAIL", useremail);
        Shared.editor.apply();
    }

    public static void UpdateUserImage(Context context, String userimage) {
        Shared.initPreferences(context);
        Shared.editor.putString("userIMAGE", userimage);
        Shared.editor.apply();
    }

    public static void UpdateUserType(Context context, String usertype) {
        Shared.initPreferences(context);
        Shared.editor.putString(USER, usertype);
        Shared.editor.apply();
    }

    public static void UpdateUserCountryId(Context context, String id_country) {
        Shared.initPreferences(context);
        Shared.editor.putString("country_id", id_country);
        Shared.editor.apply();
    }

    public static void updateHr(Context context, String value) {
        // Only "0" or "1" is stored; any other value prints a message and keeps the old setting.
        // Because equals is called on value, it must not be null.
        if (value.equals("0") || value.equals("1")) {
            Shared.initPreferences(context);
            Shared.editor.putString("hr", value);
            Shared.editor.apply();
        } else {
            System.out.println("--------------- Please Add HR Value As 0 OR 1 ---------------");
        }
    }

    public static void UpdateUserCityId(Context context, String id_city) {
        Shared.initPreferences(context);
        Shared.editor.putString("city_id", id_city);
        Shared.editor.apply();
    }

    public static void updateGender(Context context, String gender) {
        // Accepts exactly the text of the MALE and FEMALE constants; anything else is logged and
        // ignored, and gender must not be null.
        if (gender.equals("male") || gender.equals("female")) {
            Shared.initPreferences(context);
            Shared.editor.putString("gender", gender);
            Shared.editor.apply();
        } else {
            System.out.println("--------------- Please Add Gender Value As male OR female ---------------");
        }
    }

    //------------------------------- Shared Prefrences end - ---------------------------------------------

    public static void setFirstTime(Context context) {
        Shared.initPreferences(context);
        // Once this stores false, isFirstTime returns false; before that the missing key makes it
        // return true.
        Shared.editor.putBoolean("firstTime", false);
        Shared.editor.apply();
    }

    public static boolean isFirstTime(Context context) {
        Shared.initPreferences(context);
        return Shared.preferences.getBoolean("firstTime", true);
    }

    public static void setLocal(Context context, String language) {
        // The context must be an AppCompatActivity because it is cast to one below. The language
        // code, for example "ar", is saved before being applied, so getLocal returns it even if
        // applying fails.
        Shared.initPreferences(context);
        Shared.editor.putString("local", language);
        Shared.editor.apply();
        Locale myLocale = new Locale(language);
        // Changes the default locale for the whole process, not just this activity.
        Locale.setDefault(myLocale);
        Resources res = context.getResources();
        AssetManager assets = res.getAssets();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = new Configuration(res.getConfiguration());
        // On every release the base context's resources are updated in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N the locale is set through setLocale; older releases assign the locale
            // field directly in the else branch.
            conf.setLocale(myLocale);
            ((AppCompatActivity)context).getBaseContext().getResources().updateConfiguration(conf, ((AppCompatActivity)context).getBaseContext().getResources().getDisplayMetrics());
            Resources defaultRes = new Resources(assets, dm, conf);
        } else {
            conf.locale = myLocale;
            ((AppCompatActivity)context).getBaseContext().getResources().updateConfiguration(conf, ((AppCompatActivity)context).getBaseContext().getResources().getDisplayMetrics());
            Resources defaultRes = new Resources(assets, dm, conf);

        }
    }


    public static String getLocal(Context context) {
        Shared.initPreferences(context);
        // Falls back to AR, so an install that never called setLocal reads "ar".
        return Shared.preferences.getString("local", Shared.AR);
    }

    public static void firstTimeAskingPermission(Context context, String permission, boolean isFirstTime) {
        Shared.initPreferences(context);
        // The permission string itself is the key, in the same file as the user data;
        // DeleteSharedPreferences does not remove these keys.
        editor.putBoolean(permission, isFirstTime).apply();
    }

    public static boolean isFirstTimeAskingPermission(Context context, String permission) {
        Shared.initPreferences(context);
        // Returns true until firstTimeAskingPermission has stored false for this permission.
        return Shared.preferences.getBoolean(permission, true);
    }

    //------------------------------- Get Data From Shared Prefrences start - --------------------------------
    public static String GetUserId(Context context) {
        Shared.initPreferences(context);
        // Returns an empty string when no id has been stored, for example after
        // DeleteSharedPreferences.
        return Shared.preferences.getString("userID", "");
    }

    public static String GetUserName(Context context) {
        Shared.initPreferences(context);
        return Shared.preferences.getString("userNAME", "");
    }

    public static String GetUserType(Context context) {
        Shared.initPreferences(context);
        return Shared.preferences.getString(USER, "");
    }

    public static String GetUserEmail(Context context) {
        Shared.initPreferences(context);
        return Shared.preferences.getString("userEMAIL", "");
    }

    public static String GetUserImage(Context context) {
        Shared.initPreferences(context);
        return Shared.preferences.getString("userIMAGE", "");
    }

    public static String getHR(Context context) {
        Shared.initPreferences(context);
        // The "0" default is one of the two values updateHr accepts, so callers always get "0" or
        // "1" unless the key was written some other way.
        return Shared.preferences.getString("hr", "0");
    }

    public static String getGender(Context context) {
        Shared.initPreferences(context);
        // Falls back to MALE, so a user with no stored gender reads as "male".
        return Shared.preferences.getString("gender", MALE);
    }

    public static String GetUserCountryId(Context context) {
        Shared.initPreferences(context);
        return Shared.preferences.getString("country_id", "");
    }

    public static String GetUserCityId(Context context) {
        Shared.initPreferences(context);
        // Like the country id, returns an empty string until UpdateUserCityId stores a value.
        return Shared.preferences.getString("city_id", "");
    }
    //------------------------------- Get Data From Shared Prefrences end - ----------------------------------
}
