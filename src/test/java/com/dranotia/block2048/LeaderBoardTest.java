/*
 * Seeds five users with scores from 500 down to 100, signs in u1 at 200 and opens LeaderBoard with
 * a tap on Splash's logo. The first test checks the top three panels, the list of 4th and 5th
 * place, and u1's own row. The second test checks the pages that tapping the leader's handles
 * opens.
 */
package com.dranotia.block2048;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The leaderboard, opened from Splash by a signed-in user who stands 4th of five. */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest {

    private LeaderBoard open() {
        Host.clearDatabase();
        Host.putUser("a", "John Smith", 500, "jsmith", "@johnny");
        // The two spaces are deliberate. The expected "Mary J." needs the empty piece between the
        // spaces to be skipped, so the initial comes from "Jane".
        Host.putUser("b", "Mary  Jane Watson", 400, "", "");
        // Bob is a single word, so the name shows whole, and his empty Instagram handle is left as
        // it is.
        Host.putUser("c", "Bob", 300, "bob", "");
        // At 200, u1 stands fourth, so the own row shows rank 4 and the full name.
        Host.putUser("u1", "Ann Lee", 200, "", "");
        Host.putUser("e", "Eve Stone", 100, "", "");
        Host.signIn("u1", "Ann Lee", "ann@example.com");
        Splash splash = (Splash) Host.launch();
        Host.tap(splash.txtlogo);
        return Host.next(splash);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ranksUsersByScore() {
        LeaderBoard board = open();
        assertEquals("John S.", board.txt_name1.getText().toString());
        assertEquals("500", board.txt_score1.getText().toString());
        assertEquals("Mary J.", board.txt_name2.getText().toString());
        assertEquals("Bob", board.txt_name3.getText().toString());
        assertEquals("300", board.txt_score3.getText().toString());
        assertEquals("@johnny", board.txt_insta1.getText().toString());
        assertEquals(View.VISIBLE, board.txt_twitter1.getVisibility());
        assertEquals(View.GONE, board.txt_twitter3.getVisibility());

        // Five users minus the three in the panels leave 2 rows. Child 1 is Eve, whose rank "5" is
        // position 1 plus 4.
        assertEquals(2, board.rcy_leaderlist.getAdapter().getItemCount());
        View fifth = board.rcy_leaderlist.getChildAt(1);
        assertEquals("5", text(fifth, R.id.txt_range));
        assertEquals("Eve S.", text(fifth, R.id.txt_name));
        assertEquals("100", text(fifth, R.id.txt_score));

        // The own-row wrapper shows because someone is signed in. StartTest sees it GONE when no
        // one is.
        assertEquals(View.VISIBLE, board.lyt_leader_wrap.getVisibility());
        assertEquals("4", board.txt_range.getText().toString());
        assertEquals("Ann Lee", board.txt_name.getText().toString());
        assertEquals("200", board.txt_score.getText().toString());
    }

    @Test
    public void topThreeHandlesOpenTheirPages() {
        LeaderBoard board = open();
        Host.tap(board.txt_insta1);
        Intent page = shadowOf(board).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The leading "@" of "@johnny" is dropped in the Instagram URL, while "jsmith" goes into
        // the Twitter URL unchanged.
        assertEquals("https://www.instagram.com/johnny", page.getDataString());
        Host.tap(board.txt_twitter1);
        assertEquals("https://twitter.com/jsmith", shadowOf(board).getNextStartedActivity().getDataString());
    }
}
