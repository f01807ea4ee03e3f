// Stand-in for Firebase Auth's FirebaseAuth (the SDK is not served by any reachable registry).
// It signs in no one unless a test hands it a user with setNextUser; otherwise the sign-in task fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();
    private static FirebaseUser nextUser;
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    // Test hook: the user the next signInWithCredential yields.
    public static void setNextUser(FirebaseUser user) {
        nextUser = user;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        if (nextUser == null) {
            source.setException(new FirebaseException("No account to sign in"));
        } else {
            currentUser = nextUser;
            nextUser = null;
            source.setResult(new AuthResult() {
            });
        }
        return source.getTask();
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
