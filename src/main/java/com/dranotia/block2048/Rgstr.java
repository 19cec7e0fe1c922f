/*
 * Signs a user in with a Google account, then signs into Firebase with that account's ID token,
 * and shows a policy page in a dialog. A tap on the sign-in button opens the Google sign-in
 * screen. Its result comes back through onActivityResult under request code RC_SIGN_IN, and the
 * account's token becomes a Firebase credential. A successful Firebase sign-in opens Splash and
 * closes this activity. ButterKnife.bind must run in onCreate before any bound view field is used.
 */
package com.dranotia.block2048;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

public class Rgstr extends AppCompatActivity {

    FirebaseAuth auth;
    /**
     * Request code that links the launch in signIn to the check in onActivityResult, so both must
     * use this same value.
     */
    int RC_SIGN_IN = 1;
    @BindView(R.id.btnsignin)
    SignInButton _btnsignin;
    @BindView(R.id.txtgizlilik)
    TextView _txtgizlilik;

    GoogleSignInClient mGoogleSignInClient;

    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgstr);
        ButterKnife.bind(this);

        // OR-ing in the underline flag keeps the paint flags the TextView already has instead of
        // replacing them.
        _txtgizlilik.setPaintFlags(_txtgizlilik.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // requestIdToken makes the returned account carry an ID token, which
        // firebaseAuthWithGoogle passes to Firebase; without it getIdToken would return null.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).
                requestIdToken(getResources().getString(R.string.googleid)).requestEmail().build();

        mGoogleSignInClient = GoogleSignIn.getClient(getApplicationContext(), gso);
        auth = FirebaseAuth.getInstance();

        _btnsignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();

            }
        });

    }

    @OnClick(R.id.txtgizlilik)
    void txtgizlilikClick() {

        getHtml(getString(R.string.gizliliklink), getString(R.string.gizlilik));
    }

    void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);

    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {

        // Only the Google ID token is used to build the credential; the access-token argument is
        // left null.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        // Passing this activity ties the listener to its lifecycle, so the callback is dropped if
        // the activity stops before the task completes.
        auth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {

                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {

                            Intent main = new Intent(getApplicationContext(),Splash.class);
                            startActivity(main);

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.girisbasarili),Toast.LENGTH_LONG).show();
                            // finish removes this sign-in screen from the back stack, so Back from
                            // the newly started Splash does not lead here again.
                            finish();

                        } else {

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.girisbasarisiz),Toast.LENGTH_LONG).show();

                        }
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            }
            catch (ApiException e) {

                // A cancelled or failed Google sign-in arrives here as an ApiException. Its text
                // is shown and no Firebase sign-in is attempted.
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Opens url in a WebView inside a dialog titled baslik. The close button cancels it, and
     * because it is cancelable, Back does too.
     */
    private void getHtml(String url, String baslik) {

        final Dialog dialog = new Dialog(Rgstr.this);
        dialog.setContentView(R.layout.dialog);
        dialog.setCancelable(true);
        Button close_license = dialog.findViewById(R.id.close_license);
        TextView title = dialog.findViewById(R.id.title_source);
        title.setText(baslik);


        close_license.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }

        });

        WebView htmlContent = dialog.findViewById(R.id.webView);

        htmlContent.loadUrl(url);
        dialog.show();

    }


}
