// Stand-in for Google sign-in (Google Play services cannot be had here). The sign-in intent is answered
// like any activity result: the result's extras "email", "displayName" and "id" are the picked account;
// a result without them is a sign-in the user backed out of.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return new Task<>(null, new ApiException("12501: sign-in cancelled"));
        }
        return new Task<>(new GoogleSignInAccount(data.getStringExtra("email"),
                data.getStringExtra("displayName"), data.getStringExtra("id")), null);
    }
}
