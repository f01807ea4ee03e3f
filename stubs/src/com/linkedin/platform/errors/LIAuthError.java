// Stand-in for the LinkedIn mobile SDK's LIAuthError.
package com.linkedin.platform.errors;

public class LIAuthError extends Exception {

    public LIAuthError(String message) {
        super(message);
    }
}
