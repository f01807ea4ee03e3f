package com.ralrivia.app.ongineers.Custom;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// Closes the soft keyboard of the window the view is in.
public class HideKeyboard {

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
