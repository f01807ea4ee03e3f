// Stand-in for the LinkedIn mobile SDK's ApiListener (onApiSuccess throws as its callers declare).
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIApiError;

import org.json.JSONException;

public interface ApiListener {

    void onApiSuccess(ApiResponse apiResponse) throws JSONException;

    void onApiError(LIApiError error);
}
