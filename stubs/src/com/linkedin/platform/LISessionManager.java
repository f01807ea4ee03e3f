// Stand-in for the LinkedIn mobile SDK's LISessionManager (the SDK is not served by any reachable
// registry). It authenticates no one unless a test hands it an account with setNextAccount.
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

import org.json.JSONObject;

public class LISessionManager {

    private static final LISessionManager instance = new LISessionManager();
    private static JSONObject nextAccount;
    JSONObject profile;

    public static LISessionManager getInstance(Context context) {
        return instance;
    }

    // Test hook: the profile (as the API returns it) of the account the next init signs in.
    public static void setNextAccount(JSONObject account) {
        nextAccount = account;
    }

    public void init(Activity activity, Scope scope, AuthListener callback, boolean showGoToAppStoreDialog) {
        if (nextAccount == null) {
            callback.onAuthError(new LIAuthError("No LinkedIn account on this device"));
            return;
        }
        profile = nextAccount;
        nextAccount = null;
        callback.onAuthSuccess();
    }

    // The stand-in starts no activity of its own, so no result is meant for it.
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
