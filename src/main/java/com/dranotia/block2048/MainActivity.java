/*
 * Hosts a web page game in a WebView below a banner ad and keeps the player's best score in
 * Firebase under the player's record. The stored score is read first, and only then is the page
 * loaded, so firebase_score holds the stored best before any comparison. The page title is read as
 * a score after each finished page load, on the first back press, in onStop and in onDestroy. It
 * is written to Firebase only when it beats firebase_score, which is then raised so the same score
 * is not written twice.
 */
package com.dranotia.block2048;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class MainActivity extends Menu
{
    private String SITE_URL;
    WebView web;
    ProgressDialog progressDialog;
    AdView mAdView;
    DatabaseReference databaseReference;

    /**
     * Last score read from the page title; 0 when the title is not a number.
     */
    int web_view_score;
    /**
     * Highest score known to be stored; raised on each write.
     */
    private int firebase_score;
    private String user_id;

    /**
     * Counts finished page loads; it is used only in log output.
     */
    int sayac = 0;
    /**
     * Back presses so far: the first one warns and saves, and any later one exits; it is never
     * reset.
     */
    int cikis;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        web = findViewById(R.id.web);

        user_id = getIntent().getStringExtra("user_id");

        WebSettings webSettings = web.getSettings();
        // Lets the game page run scripts and use DOM storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        SITE_URL = getString(R.string.link);

        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setMessage(getString(R.string.pleasewait));
        progressDialog.show();

        mAdView =findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The page load starts from this callback, not here.
        getUserScore();
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event)
    {
        if ((key == KeyEvent.KEYCODE_BACK))
        {
            if (cikis == 0)
            {
                Toast.makeText(this, "Press again to exit.", Toast.LENGTH_SHORT).show();
                // Example: with 512 stored and a title of "1024", 1024 is written and
                // firebase_score is raised; a later title of "1024" or lower writes nothing.
                web_view_score = titleScore();
                if (web_view_score != 0)
                {
                    if (firebase_score < web_view_score)
                    {
                        setScore(web_view_score);
                        firebase_score = web_view_score;
                        Log.d("authorize", "Çıkış firebase_score: " + firebase_score);
                    }
                }
                cikis++;
                return true;
            }
            else finish();
            return true;
        }
        return super.onKeyDown(key, event);
    }

    private void yukle()
    {
        web.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);

                // Injects script text built from two string resources into the loaded page before
                // the title is read.
                view.loadUrl(getResources().getString(R.string.loadurl) + getResources().getString(R.string.blockgameicerik) + "')");

                Log.d("authorize", sayac + " S1 :" + web.getTitle());
                web_view_score = titleScore();
                if (web_view_score != 0)
                {
                    if (firebase_score < web_view_score)
                    {
                        setScore(web_view_score);
                        firebase_score = web_view_score;
                        Log.d("authorize", "firebase_score: " + firebase_score);
                    }
                }
                sayac++;
            }
        });
        web.loadUrl(getString(R.string.link));
    }

    private void getUserScore()
    {
        databaseReference = FirebaseDatabase.getInstance().getReference("user").child(user_id).child("score");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // Both page loading and dialog dismissal wait for an existing score; when no value
                // is stored, neither happens.
                if (dataSnapshot.exists())
                {
                    // The value is converted through its string form, so a stored whole number
                    // such as 512 parses to 512.
                    firebase_score = Integer.parseInt(String.valueOf(dataSnapshot.getValue()));
                    yukle();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Same save-if-higher step as in onStop; if onStop already saved, firebase_score equals
        // the title score and nothing is written again.
        web_view_score = titleScore();
        if (web_view_score != 0)
        {
            if (firebase_score < web_view_score)
            {
                setScore(web_view_score);
                firebase_score = web_view_score;
                Log.d("authorize", "Destroy firebase_score: " + firebase_score);
            }
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Leaving the screen saves a better score even when the activity is not destroyed
        // afterwards.
        web_view_score = titleScore();
        if (web_view_score != 0)
        {
            if (firebase_score < web_view_score)
            {
                setScore(web_view_score);
                firebase_score = web_view_score;
                Log.d("authorize", "Stop firebase_score: " + firebase_score);
            }
        }
    }

    /** The best score that the page's title shows, or 0 while it shows none (not yet loaded). */
    private int titleScore()
    {
        try
        {
            return Integer.parseInt(web.getTitle());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    private void setScore(int score)
    {
        // Overwrites only the score child of the player's record; every caller has already checked
        // that the score is higher.
        databaseReference = FirebaseDatabase.getInstance().getReference(getString(R.string.user)).child(user_id);
        databaseReference.child(getString(R.string.score)).setValue(score);
    }
}
