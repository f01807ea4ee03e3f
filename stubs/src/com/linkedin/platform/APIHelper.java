// Stand-in for the LinkedIn mobile SDK's APIHelper: answers a request with the signed-in profile.
package com.linkedin.platform;

import android.content.Context;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;

import org.json.JSONException;

public class APIHelper {

    private static final APIHelper instance = new APIHelper();

    public static APIHelper getInstance(Context context) {
        return instance;
    }

    /**
     * Ignores url and answers synchronously; the LinkedIn SDK fetches url over the network.
     */
    public void getRequest(Context context, String url, ApiListener apiListener) {
        LISessionManager session = LISessionManager.getInstance(context);
        if (session.profile == null) {
            apiListener.onApiError(new LIApiError("Not signed in"));
            return;
        }
        try {
            apiListener.onApiSuccess(new ApiResponse(session.profile));
        } catch (JSONException e) {
            apiListener.onApiError(new LIApiError(e.getMessage()));
        }
    }
}
