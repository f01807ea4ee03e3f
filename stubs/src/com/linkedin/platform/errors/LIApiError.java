// Stand-in for the LinkedIn mobile SDK's LIApiError.
package com.linkedin.platform.errors;

public class LIApiError extends Exception {

    public LIApiError(String message) {
        super(message);
    }
}
