/*
 * Checks that MainActivity stores the game page's best score in user/u1/score only when it beats
 * the stored value. The tests save on page load, on the first Back press and on stop. play empties
 * the database, signs in u1 with a stored best of 100 and reaches the game through Splash's start
 * button. GamePage stands in for the browser: the page title reports best only after the score
 * script URL has been loaded. pageFinishes sets that best and then fires the page-finished
 * callback by hand.
 */
package com.dranotia.block2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The game, started from Splash by a returning user whose stored best score is 100. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTest.GamePage.class)
public class GameTest {

    /** The browser's part: the game page's title, which the score script sets to the best score. */
    @Implements(WebView.class)
    public static class GamePage extends ShadowWebView {
        /**
         * Static, so a test can set it before the shadow reads it. It keeps its value between
         * tests, but it is read only once scored is true, and every test that calls pageFinishes
         * sets it first.
         */
        static int best;
        private boolean scored;

        @Implementation
        protected void loadUrl(String url) {
            super.loadUrl(url);
            Context app = RuntimeEnvironment.getApplication();
            // Matches only the exact script URL, built from loadurl, then blockgameicerik, then
            // "')". The |= keeps scored true after later loads of other URLs.
            scored |= url.equals(app.getString(R.string.loadurl) + app.getString(R.string.blockgameicerik) + "')");
        }

        @Implementation
        protected String getTitle() {
            // Before the script has run, the title is the fixed "Block 2048", so the page has no
            // score yet to save. leavingBeforeThePageLoadsKeepsTheScore depends on this.
            return scored ? String.valueOf(best) : "Block 2048";
        }
    }

    private MainActivity game;

    @Before
    public void play() {
        // Empties the database first so that records left by earlier tests cannot change the
        // stored best of 100.
        Host.clearDatabase();
        Host.signIn("u1", "Ann Lee", "ann@example.com");
        Host.putUser("u1", "Ann Lee", 100, "", "");
        Splash splash = (Splash) Host.launch();
        Host.tap(splash.txtstart);
        // Host.next starts the activity that Splash's start tap launched, which gives the game.
        game = Host.next(splash);
    }

    private void pageFinishes(int best) {
        GamePage.best = best;
        // Passes the game link as the finished URL. The callback is expected to load the score
        // script, which sets scored in the page.
        shadowOf(game.web).getWebViewClient().onPageFinished(game.web, game.getString(R.string.link));
    }

    @Test
    public void higherScoreIsKeptLowerIsNot() {
        assertTrue(game.web.getSettings().getJavaScriptEnabled() && game.web.getSettings().getDomStorageEnabled());
        assertEquals(game.getString(R.string.link), shadowOf(game.web).getLastLoadedUrl());
        // 50 is below the stored 100, so 100 stays. 250 is above it, so 250 replaces it. Read
        // gives numbers back as Long, hence 100L.
        pageFinishes(50);
        assertEquals(100L, Host.read("user/u1/score"));
        pageFinishes(250);
        assertEquals(250L, Host.read("user/u1/score"));
    }

    @Test
    public void backTwiceSavesThenLeaves() {
        pageFinishes(0);
        // Raised after the page has finished, so that the save on Back must read the title at the
        // moment Back is pressed.
        GamePage.best = 300;
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
        assertEquals(300L, Host.read("user/u1/score"));
        assertFalse(game.isFinishing());
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
    }

    @Test
    public void leavingBeforeThePageLoadsKeepsTheScore() {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
        // Pauses and then stops the controller, as Android does when the user leaves the app.
        Host.started.pause().stop();
        assertEquals(100L, Host.read("user/u1/score"));
    }

    @Test
    public void stopSavesTheScore() {
        pageFinishes(0);
        GamePage.best = 400;
        Host.started.pause().stop();
        assertEquals(400L, Host.read("user/u1/score"));
    }
}
