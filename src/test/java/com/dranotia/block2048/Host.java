package com.dranotia.block2048;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.util.Base64;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plays the parts that Robolectric leaves to Android and Google: the app's start, the account
 * picker's result, and the user's taps. The database and sign-in are used through the app's calls.
 */
final class Host {

    /** The lifecycle of the activity started last, for what the user does to it (leaving it). */
    static ActivityController<?> started;

    /** Starts the app as Android does: Picasso's provider, then the manifest's launcher activity. */
    static Activity launch() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dranotia.block2048.com.squareup.picasso");
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the activity that an intent names, as Android would. */
    static <T extends Activity> T start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            started = Robolectric.buildActivity(type, intent).setup();
            idle();
            return type.cast(started.get());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that the last one started. */
    static <T extends Activity> T next(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A Google ID token as the sign-in service issues it (unsigned: nothing checks it here). */
    static String idToken(String uid, String name, String mail) {
        return idToken(uid, name, mail, "http://localhost/" + uid + ".png");
    }

    /** The same for an account whose photo is picture, or that has none when it is null. */
    static String idToken(String uid, String name, String mail, String picture) {
        String claims = "{\"sub\":\"" + uid + "\",\"name\":\"" + name + "\",\"email\":\"" + mail
                + (picture == null ? "" : "\",\"picture\":\"" + picture) + "\"}";
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), flags) + ".sig";
    }

    static void signIn(String uid, String name, String mail) {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken(uid, name, mail), null));
    }

    /** The account picker's answer: a Google account holding idToken. */
    static Intent pickedAccount(String idToken) {
        Parcel p = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeInt(p, 1, 3);
        SafeParcelWriter.writeString(p, 2, "1", false);
        SafeParcelWriter.writeString(p, 3, idToken, false);
        SafeParcelWriter.writeString(p, 4, "ann@example.com", false);
        SafeParcelWriter.writeString(p, 5, "Ann Lee", false);
        SafeParcelWriter.writeParcelable(p, 6, Uri.parse("http://localhost/ann.png"), 0, false);
        SafeParcelWriter.writeLong(p, 8, System.currentTimeMillis() / 1000 + 3600);
        SafeParcelWriter.writeTypedList(p, 10, new ArrayList<Scope>(), false);
        SafeParcelWriter.finishObjectHeader(p, header);
        p.setDataPosition(0);
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.CREATOR.createFromParcel(p));
    }

    /** Empties the database, as a fresh install would have it. */
    static void clearDatabase() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    static void putUser(String uid, String name, int score, String twitter, String instagram) {
        HashMap<String, Object> user = new HashMap<>();
        user.put("name", name);
        user.put("mail", uid + "@example.com");
        user.put("picture", "http://localhost/" + uid + ".png");
        user.put("score", score);
        user.put("twitter", twitter);
        user.put("instagram", instagram);
        FirebaseDatabase.getInstance().getReference("user").child(uid).setValue(user);
    }

    /** The value stored at path, read as the app reads it. */
    static Object read(String path) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return value[0];
    }
}
