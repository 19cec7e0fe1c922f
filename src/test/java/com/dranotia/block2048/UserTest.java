/*
 * Covers Splash with u1 signed in. The setup empties the database and signs in through the stub
 * with a token that carries a photo. The tests check the default record written on a first visit,
 * with and without a photo, and that start opens MainActivity with user_id. They also check that
 * the profile dialog shows the record and saves only the Twitter and Instagram handles, leaving
 * the score as stored.
 */
package com.dranotia.block2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Splash for a signed-in user: the record check, the start and the profile dialog. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Before
    public void signIn() {
        Host.clearDatabase();
        Host.signIn("u1", "Ann Lee", "ann@example.com");
    }

    @Test
    public void firstVisitWritesTheDefaultRecord() {
        Splash splash = (Splash) Host.launch();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Map<?, ?> record = (Map<?, ?>) Host.read("user/u1");
        assertEquals("Ann Lee", record.get("name"));
        assertEquals("ann@example.com", record.get("mail"));
        assertEquals("http://localhost/u1.png", record.get("picture"));
        // A new record starts at score 0 with empty handles. Numbers come back from read as Long.
        assertEquals(0L, record.get("score"));
        assertEquals("", record.get("twitter"));
        assertEquals("", record.get("instagram"));

        Host.tap(splash.txtstart);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstVisitWithoutPhotoWritesTheRecord() {
        // Signs in again with a null picture, replacing the setup's user. The token then has no
        // picture claim, the stub user's photo is null, and the record gets no picture key at all.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(Host.idToken("u1", "Ann Lee", "ann@example.com", null), null));
        Host.launch();
        Map<?, ?> record = (Map<?, ?>) Host.read("user/u1");
        assertEquals("Ann Lee", record.get("name"));
        assertFalse(record.containsKey("picture"));
    }

    @Test
    public void returningUserStartsTheGame() {
        // Stores a record first, so that launch finds an existing record. The start intent must
        // carry "u1" as user_id.
        Host.putUser("u1", "Ann Lee", 120, "", "");
        Splash splash = (Splash) Host.launch();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Host.tap(splash.txtstart);
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("u1", game.getStringExtra("user_id"));
    }

    @Test
    public void profileShowsTheRecordAndSavesOnlyTheHandles() {
        Host.putUser("u1", "Ann Lee", 120, "@annlee", "annl");
        Splash splash = (Splash) Host.launch();
        Host.tap(splash.txt_profil);
        assertEquals("Ann Lee", splash.txt_name.getText().toString());
        assertEquals("120", splash.txt_score.getText().toString());
        assertEquals(View.GONE, splash.txt_range.getVisibility());
        assertEquals("@annlee", splash.edt_twitter.getText().toString());
        // The stored handles show as they are: "@annlee" keeps its "@" in the editor, and "annl"
        // appears on the Instagram label.
        assertEquals("annl", splash.txt_insta.getText().toString());

        // Clears the Instagram handle and changes the Twitter one before saving. The record should
        // take "@ann" and "" while score 120 stays. The Twitter label should update, and the
        // now-empty Instagram label should be hidden.
        splash.edt_insta.setText("");
        splash.edt_twitter.setText("@ann");
        Host.tap(splash.btn_social_save);
        assertEquals(splash.getString(R.string.kayitedildi), ShadowToast.getTextOfLatestToast());
        Map<?, ?> record = (Map<?, ?>) Host.read("user/u1");
        assertEquals("@ann", record.get("twitter"));
        assertEquals("", record.get("instagram"));
        assertEquals(120L, record.get("score"));
        assertEquals("@ann", splash.txt_twitter.getText().toString());
        assertEquals(View.GONE, splash.txt_insta.getVisibility());
    }
}
