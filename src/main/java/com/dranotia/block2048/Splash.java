/*
 * Acts as the start screen: it animates the logo, checks whether the signed-in Firebase user has a
 * record under the user node and creates one if not, then routes taps to the game, the
 * leaderboard, sign-in or a profile dialog. A progress dialog stays up until that record check
 * ends. loginState, set by the check, decides whether the start text opens MainActivity with the
 * user's uid or the Rgstr sign-in screen. An interstitial ad, loaded in onCreate and reloaded
 * after use, is shown before navigation whenever one is ready.
 */
package com.dranotia.block2048;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dranotia.block2048.model.UserModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class Splash extends Menu {

    TextView txtlogo, txtstart, txt_profil;
    Animation anim, anim1, anim_zoom_out;
    ImageView img_logo;
    ProgressDialog progressDialog;
    DatabaseReference databaseReference;
    TextView txt_name, txt_score, txt_range, txt_insta, txt_twitter;
    EditText edt_twitter, edt_insta;
    ImageView img_photo;
    Button btn_social_save;

    /**
     * Read once, when this activity object is created, so it does not follow a sign-in that
     * happens afterwards while this instance lives.
     */
    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
    /**
     * Set true only in userLoginControl, when the user's record already exists or has just been
     * written.
     */
    boolean loginState = false;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // start wires click listeners that use mInterstitialAd, which is assigned later in this
        // method. A click is only handled after onCreate returns, so the field is set by then.
        start();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.pleasewait));
        progressDialog.show();


        userLoginControl();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.app_gecis));
        // Loaded at start so that an ad may be ready by the first tap on the start text or the
        // logo; isLoaded is checked before every show.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        txtstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays false until the record check succeeds, so a tap before it finishes, after
                // a failed read, or with no signed-in user opens Rgstr instead of the game.
                if (loginState) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        // Navigation to the game happens in onAdClosed, so it waits until the user
                        // dismisses the ad.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                startActivity(new Intent(getApplicationContext(), MainActivity.class).putExtra("user_id", user.getUid()));
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                // Loads the next ad so a later tap can show one, because an
                                // InterstitialAd shows each loaded ad only once.
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        });
                    } else {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class).putExtra("user_id", user.getUid()));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }


                } else {
                    startActivity(new Intent(getApplicationContext(), Rgstr.class));
                }

            }
        });
        // OneSignal is set up to show pushes that arrive while the app is open as system
        // notifications, and to unsubscribe when the user disables notifications.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    private void start() {
        txtlogo = findViewById(R.id.txtlogo);
        txtstart = findViewById(R.id.txtss);
        img_logo = findViewById(R.id.img_logo);
        txt_profil = findViewById(R.id.txt_profil);

        // The fall animation runs first; its end callback starts zoom_out on the same logo, which
        // chains the two animations.
        anim = AnimationUtils.loadAnimation(this, R.anim.fall);
        img_logo.startAnimation(anim);
        anim_zoom_out = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_logo.startAnimation(anim_zoom_out);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anim1 = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        txtstart.startAnimation(anim1);

        txtlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());

                            // With no signed-in user the leaderboard receives the id "0" instead
                            // of a uid.
                            startActivity(new Intent(getApplicationContext(), LeaderBoard.class).putExtra(getString(R.string.user_id), user != null ? user.getUid() : "0"));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        }
                    });
                } else {

                    if (user != null) {
                        startActivity(new Intent(getApplicationContext(), LeaderBoard.class).putExtra(getString(R.string.user_id), user.getUid()));
                    } else {
                        startActivity(new Intent(getApplicationContext(), LeaderBoard.class).putExtra(getString(R.string.user_id), "0"));
                    }

                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                }
            }
        });


        txt_profil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The profile dialog reads and writes under the user's uid, so with no signed-in
                // user this tap does nothing.
                if (user != null) {

                    // Attaches a live listener that fills the dialog's views, until the dialog is
                    // dismissed. Those views are assigned just below on the main thread, before
                    // any database callback can run.
                    final ValueEventListener listener = personel();

                    final Dialog dialog = new Dialog(Splash.this);
                    dialog.setContentView(R.layout.dialogprofil);
                    edt_insta = dialog.findViewById(R.id.edt_insta);
                    edt_twitter = dialog.findViewById(R.id.edt_twitter);
                    btn_social_save = dialog.findViewById(R.id.btn_social_save);
                    txt_insta = dialog.findViewById(R.id.txt_insta);
                    txt_twitter = dialog.findViewById(R.id.txt_twitter);
                    txt_score = dialog.findViewById(R.id.txt_score);
                    txt_name = dialog.findViewById(R.id.txt_name);
                    txt_range = dialog.findViewById(R.id.txt_range);
                    txt_range.setVisibility(View.GONE);
                    img_photo = dialog.findViewById(R.id.img_photo);

                    btn_social_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The toast appears as soon as the update is issued, without waiting
                            // for the database write to finish.
                            userSocialUpdate();
                            Toast.makeText(getApplicationContext(), getString(R.string.kayitedildi), Toast.LENGTH_SHORT).show();

                            hideKeyboard(Splash.this, edt_insta);
                            hideKeyboard(Splash.this, edt_twitter);
                        }
                    });

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            // Removes the listener from the same path personel registered it on,
                            // so later record changes stop writing into the views of a closed
                            // dialog.
                            FirebaseDatabase.getInstance().getReference(getString(R.string.user)).child(user.getUid()).removeEventListener(listener);
                        }
                    });
                    dialog.show();
                }

            }
        });

    }

    /**
     * Hides the soft keyboard only if editText, or a view inside it, holds focus. findFocus
     * returns null otherwise and the method returns early. Calling it for both profile fields
     * therefore covers whichever one is focused.
     */
    public static void hideKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getBaseContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = editText.findFocus();
        if (view == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Reads the uid's record once. If it exists, loginState becomes true. If not, userRegister
     * writes a fresh record and loginState becomes true at once, before that write completes. A
     * cancelled read or a missing user leaves loginState false. Each branch dismisses
     * progressDialog, so the wait dialog never stays up.
     */
    private void userLoginControl() {

        if (user != null) {

            databaseReference = FirebaseDatabase.getInstance().getReference().child("user").child(user.getUid());

            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    if (dataSnapshot.exists()) {

                        loginState = true;

                        progressDialog.dismiss();


                    } else {

                        userRegister();
                        loginState = true;

                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    progressDialog.dismiss();
                }
            });
        } else {

            progressDialog.dismiss();
        }
    }

    /**
     * setValue replaces the whole record at this path. An account with no photo URL gets no
     * picture key. Score starts at 0 and both social handles as empty strings, which social() then
     * hides.
     */
    private void userRegister() {

        databaseReference = FirebaseDatabase.getInstance().getReference(getString(R.string.user)).child(user.getUid());
        HashMap<String, Object> userInfo = new HashMap<>();
        userInfo.put("name", user.getDisplayName());
        userInfo.put("mail", user.getEmail());
        userInfo.put("picture", user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : null);
        userInfo.put("score", 0);
        userInfo.put(getString(R.string.twitter), "");
        userInfo.put(getString(R.string.instagram), "");


        databaseReference.setValue(userInfo);
    }

    /**
     * updateChildren changes only the twitter and instagram keys and leaves name, mail, picture
     * and score as stored. The values are the dialog's field text as typed, including empty text.
     */
    private void userSocialUpdate() {

        databaseReference = FirebaseDatabase.getInstance().getReference(getString(R.string.user)).child(user.getUid());

        HashMap<String, Object> updateSocial = new HashMap<>();
        updateSocial.put(getString(R.string.twitter), edt_twitter.getText().toString());
        updateSocial.put(getString(R.string.instagram), edt_insta.getText().toString());

        databaseReference.updateChildren(updateSocial);
    }

    private ValueEventListener personel() {
        // addValueEventListener returns the listener it was given, and the dismiss handler later
        // removes exactly that one. It fires once with the current data and again on each change
        // to the record, including writes from userSocialUpdate, which refill the edit fields.
        return FirebaseDatabase.getInstance().getReference(getString(R.string.user)).child(user.getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // When no record exists at this path, getValue returns null and the dialog views
                // keep whatever they already showed.
                UserModel userModel = dataSnapshot.getValue(UserModel.class);


                if (userModel != null) {

                    txt_name.setText(userModel.getName());
                    txt_score.setText(String.valueOf(userModel.getScore()));
                    edt_insta.setText(userModel.getInstagram());
                    edt_twitter.setText(userModel.getTwitter());

                    // Picasso loads the picture URL asynchronously and places the image into
                    // img_photo when it arrives.
                    Picasso.get().load(userModel.getPicture()).into(img_photo);

                    social(txt_insta, txt_twitter, userModel.getInstagram(), userModel.getTwitter());
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Shows a handle only when it has at least two characters. For example, "" and "a" hide the
     * view, while "ab" sets the text and makes it visible. Each handle is checked on its own.
     */
    private void social(TextView txt_insta, TextView txt_twitter, String insta, String twit) {

        if (insta.length() > 1) {

            txt_insta.setText(insta);
            txt_insta.setVisibility(View.VISIBLE);

        } else {

            txt_insta.setVisibility(View.GONE);
        }

        if (twit.length() > 1) {

            txt_twitter.setText(twit);
            txt_twitter.setVisibility(View.VISIBLE);

        } else {

            txt_twitter.setVisibility(View.GONE);
        }


    }



}
