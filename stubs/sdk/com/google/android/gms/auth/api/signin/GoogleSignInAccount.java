// Stand-in for a signed-in Google account (Google Play services cannot be had here).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email, displayName, id;

    GoogleSignInAccount(String email, String displayName, String id) {
        this.email = email;
        this.displayName = displayName;
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }
}
