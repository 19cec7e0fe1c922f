/*
 * Covers Splash with nobody signed in. After launch, both animations have ended, the logo holds
 * anim_zoom_out, no wait dialog is left showing, and the start button opens Rgstr. The second test
 * checks that tapping the profile binds nothing and that LeaderBoard gets user_id "0" and hides
 * the own row.
 */
package com.dranotia.block2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app started by somebody who is not signed in. Its first test prints the start screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startScreenShowsAndStartOpensSignIn() {
        Splash splash = (Splash) Host.launch();
        assertTrue(splash.anim1.hasEnded() && splash.anim.hasEnded());
        assertSame(splash.anim_zoom_out, splash.img_logo.getAnimation());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Prints the visible texts for whoever reads the test output. Nothing is asserted on them.
        System.out.println("Splash shows:" + texts(splash.getWindow().getDecorView()));
        System.out.println("dialog open: " + (ShadowDialog.getLatestDialog().isShowing() ? "wait dialog" : "none"));

        Host.tap(splash.txtstart);
        assertEquals(Rgstr.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leaderBoardHidesOwnRowAndProfileDoesNothing() {
        Splash splash = (Splash) Host.launch();
        Host.tap(splash.txt_profil);
        // With no user signed in, the profile tap leaves txt_name unbound.
        assertNull(splash.txt_name);

        Host.tap(splash.txtlogo);
        LeaderBoard board = Host.next(splash);
        // "0" is the user id LeaderBoard receives when nobody is signed in.
        assertEquals("0", board.user_id);
        assertEquals(View.GONE, board.lyt_leader_wrap.getVisibility());
    }

    /**
     * Walks the view tree depth first. A view that is not visible drops its whole subtree. A
     * TextView, including a Button because Button extends TextView, gives its own text and is not
     * searched further.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return " [" + ((TextView) view).getText() + "]";
        String texts = "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
