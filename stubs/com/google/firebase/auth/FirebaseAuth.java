/*
 * Stand-in for Firebase Authentication, a sign-in service that can't be had here. It signs in the
 * user that a Google ID token names: the token must be a JWT whose payload carries sub, name,
 * email and, for an account with a photo, picture. Its signature is not checked, since Google's
 * keys can't be had here. The signed-in user is kept in memory for the running app.
 */
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            String[] parts = credential.idToken.split("\\.");
            if (parts.length != 3) throw new IllegalArgumentException("not a JWT");
            JsonObject claims = JsonParser.parseString(new String(
                    Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8"))
                    .getAsJsonObject();
            currentUser = new FirebaseUser(claims.get("sub").getAsString(), claims.get("name").getAsString(),
                    claims.get("email").getAsString(),
                    claims.has("picture") ? Uri.parse(claims.get("picture").getAsString()) : null);
            return Tasks.forResult(new AuthResult());
        } catch (Exception e) {
            return Tasks.forException(new IllegalArgumentException("The Google ID token is malformed.", e));
        }
    }
}
