/*
 * Drives Rgstr, the screen Splash opens when nobody is signed in, through the Google account
 * picker and the privacy dialog. signIn taps the sign-in button's first child and catches the
 * picker intent that Rgstr started. It answers that intent with a result code and an optional
 * account, then idles the main looper so the sign-in callbacks have run before the checks.
 */
package com.dranotia.block2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The sign-in screen, reached from Splash by somebody who is not signed in. */
@RunWith(RobolectricTestRunner.class)
public class RgstrTest {

    /**
     * Sets up no database and signs no one in, so the start button leads to Rgstr instead of the
     * game.
     */
    private Rgstr open() {
        Splash splash = (Splash) Host.launch();
        Host.tap(splash.txtstart);
        return Host.next(splash);
    }

    /** Taps the Google button and gives back what the account picker answers. */
    private void signIn(Rgstr rgstr, int resultCode, Intent picked) {
        Host.tap(rgstr._btnsignin.getChildAt(0));
        Intent picker = shadowOf(rgstr).getNextStartedActivity();
        shadowOf(rgstr).receiveResult(picker, resultCode, picked);
        // receiveResult delivers the answer to Rgstr's result handling. Idling then runs the
        // queued callbacks, so the toast and any new activity exist before the checks.
        Host.idle();
    }

    @Test
    public void cancelledPickerShowsTheErrorAndRefusedTokenStays() {
        Rgstr rgstr = open();
        signIn(rgstr, Activity.RESULT_CANCELED, null);
        // A cancelled picker with no data is expected to fail the account lookup, and the toast
        // carries that ApiException's text.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ApiException"));

        // "not-a-token" has no dots, so the FirebaseAuth stub's split finds one part and the
        // sign-in task fails. Rgstr must then show girisbasarisiz, stay open and start nothing.
        signIn(rgstr, Activity.RESULT_OK, Host.pickedAccount("not-a-token"));
        assertEquals(rgstr.getString(R.string.girisbasarisiz), ShadowToast.getTextOfLatestToast());
        assertFalse(rgstr.isFinishing());
        assertNull(shadowOf(rgstr).getNextStartedActivity());
    }

    @Test
    public void googleAccountSignsInAndOpensSplash() {
        Rgstr rgstr = open();
        // A well-formed token signs in ann1. Rgstr then shows girisbasarili, starts Splash and
        // finishes.
        signIn(rgstr, Activity.RESULT_OK, Host.pickedAccount(Host.idToken("ann1", "Ann Lee", "ann@example.com")));
        assertEquals(rgstr.getString(R.string.girisbasarili), ShadowToast.getTextOfLatestToast());
        assertEquals("ann1", FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals(Splash.class.getName(), shadowOf(rgstr).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rgstr.isFinishing());
    }

    @Test
    public void privacyTextOpensItsPageInADialog() {
        Rgstr rgstr = open();
        Host.tap(rgstr._txtgizlilik);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(rgstr.getString(R.string.gizlilik), ((TextView) dialog.findViewById(R.id.title_source)).getText());
        ShadowWebView page = shadowOf(dialog.<android.webkit.WebView>findViewById(R.id.webView));
        assertEquals(rgstr.getString(R.string.gizliliklink), page.getLastLoadedUrl());

        // close_license is the button that dismisses the privacy dialog.
        Host.tap(dialog.findViewById(R.id.close_license));
        assertFalse(dialog.isShowing());
    }
}
