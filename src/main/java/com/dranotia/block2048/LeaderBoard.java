/*
 * Shows a ranked score board read from the Firebase user node: the player's own row, a podium for
 * the top three, and a scrolling list for the next hundred. onCreate starts two independent
 * one-shot reads. personel() reads the player's own record, and valueEventListener handles a
 * score-ordered query, sorting the users from high to low and spreading them over the podium, the
 * rank text and the adapter. The player's rank is found by matching user_mail, which only
 * personel()'s callback sets, so the two reads share that field with no ordering between them.
 * Tapping a shown handle on the podium opens the matching social profile.
 */
package com.dranotia.block2048;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranotia.block2048.adapter.AdapLeader;
import com.dranotia.block2048.model.UserModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

public class LeaderBoard extends Menu {
    /**
     * Podium views, injected by ButterKnife.bind in onCreate; suffix 1 is first place, 2 second
     * and 3 third.
     */
    @BindView(R.id.img_first)
    ImageView img_first;
    @BindView(R.id.img_second)
    ImageView img_second;
    @BindView(R.id.img_third)
    ImageView img_third;

    @BindView(R.id.txt_name1)
    TextView txt_name1;
    @BindView(R.id.txt_name2)
    TextView txt_name2;
    @BindView(R.id.txt_name3)
    TextView txt_name3;

    @BindView(R.id.txt_score1)
    TextView txt_score1;
    @BindView(R.id.txt_score2)
    TextView txt_score2;
    @BindView(R.id.txt_score3)
    TextView txt_score3;

    @BindView(R.id.txt_insta1)
    TextView txt_insta1;
    @BindView(R.id.txt_insta2)
    TextView txt_insta2;
    @BindView(R.id.txt_insta3)
    TextView txt_insta3;
    @BindView(R.id.txt_twitter1)
    TextView txt_twitter1;
    @BindView(R.id.txt_twitter2)
    TextView txt_twitter2;
    @BindView(R.id.txt_twitter3)
    TextView txt_twitter3;

    /**
     * Views of the player's own row, looked up by hand in onCreate rather than injected.
     */
    TextView txt_insta;
    TextView txt_twitter;
    TextView txt_name;
    TextView txt_score;
    TextView txt_range;

    ImageView img_photo;

    RecyclerView rcy_leaderlist;

    /**
     * Every fetched user, sorted by score from high to low in the callback; _3densonraki later
     * removes the first three entries from this same list object.
     */
    ArrayList<UserModel> list;
    ProgressDialog progressDialog;

    AdapLeader adapter;
    LinearLayout lyt_leader_wrap;

    String user_id;
    /**
     * Mail of the player, set by personel(); personelRange compares each leader's mail against it.
     */
    String user_mail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board);
        // Must follow setContentView, because the binding looks the annotated views up in the
        // layout just set.
        ButterKnife.bind(this);
        Objects.requireNonNull(getSupportActionBar()).setTitle("Leader Board");

        user_id = getIntent().getStringExtra("user_id");

        txt_insta = findViewById(R.id.txt_insta);
        txt_twitter = findViewById(R.id.txt_twitter);
        txt_name = findViewById(R.id.txt_name);
        txt_score = findViewById(R.id.txt_score);
        txt_range = findViewById(R.id.txt_range);

        lyt_leader_wrap = findViewById(R.id.lyt_leader_wrap);
        // A user_id of "0" hides the personal row, yet personel() below still runs with that id.
        if (user_id.equals("0")) lyt_leader_wrap.setVisibility(View.GONE);
        lyt_leader_wrap.setBackgroundColor(getResources().getColor(R.color.background));

        img_photo = findViewById(R.id.img_photo);

        rcy_leaderlist = findViewById(R.id.rcy_leaderlist);
        rcy_leaderlist.setLayoutManager(new LinearLayoutManager(this));

        list = new ArrayList<UserModel>();

        progressDialog = new ProgressDialog(LeaderBoard.this);
        progressDialog.setMessage(getString(R.string.pleasewait));
        progressDialog.show();

        // Runs asynchronously; its result may arrive before or after the leaderboard query, and
        // that decides whether user_mail is set when personelRange runs.
        personel();

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(getString(R.string.user));
        // Orders users by score, keeps scores of zero and above and takes the last 1000, which are
        // the 1000 highest; Firebase delivers them in ascending order, hence the sort in the
        // callback.
        Query query = databaseReference.orderByChild(getString(R.string.score)).startAt(0.0).limitToLast(1000);
        query.addListenerForSingleValueEvent(valueEventListener);
    }

    /**
     * Built when the activity object is constructed, before onCreate, so it exists when the query
     * is attached; it reads list and the views only when the result arrives.
     */
    ValueEventListener valueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            list.clear();
            UserModel userModel;
            for (DataSnapshot child : dataSnapshot.getChildren()) {
                userModel = child.getValue(UserModel.class);
                // Shortens multi-word names to the first word plus an initial, e.g. "ayse  nur
                // kaya" becomes "ayse N.".
                userModel.setName(nameDefine(userModel.getName()));
                list.add(userModel);
            }
            // Descending by score because u2 is compared first; Collections.sort is stable, so
            // equal scores keep the order Firebase returned.
            Collections.sort(list, new Comparator<UserModel>() {
                @Override
                public int compare(UserModel u1, UserModel u2) {
                    return Integer.compare(u2.getScore(), u1.getScore());
                }
            });
            // Three or more entries fill the whole podium and the list, while two entries or one
            // fill only the podium slots that exist. An empty result leaves everything blank but
            // still dismisses the dialog.
            if (list.size() > 2) {
                // Calling nameDefine again on an already shortened name leaves it unchanged: "ayse
                // N." splits into "ayse" and "N." and rebuilds to "ayse N.".
                txt_name1.setText(nameDefine(list.get(0).getName()));
                txt_score1.setText(String.valueOf(list.get(0).getScore()));
                Picasso.get().load(list.get(0).getPicture()).into(img_first);

                Picasso.get().load(list.get(1).getPicture()).into(img_second);
                txt_name2.setText(nameDefine(list.get(1).getName()));
                txt_score2.setText(String.valueOf(list.get(1).getScore()));

                Picasso.get().load(list.get(2).getPicture()).into(img_third);
                txt_name3.setText(nameDefine(list.get(2).getName()));
                txt_score3.setText(String.valueOf(list.get(2).getScore()));

                social(txt_insta1, txt_twitter1, list.get(0).getInstagram(), list.get(0).getTwitter());
                social(txt_insta2, txt_twitter2, list.get(1).getInstagram(), list.get(1).getTwitter());
                social(txt_insta3, txt_twitter3, list.get(2).getInstagram(), list.get(2).getTwitter());

                // Rank is computed here over the full sorted list, before _3densonraki strips the
                // top three from it; swapping these two lines would shift every rank by three.
                txt_range.setText(personelRange(list));

                // _3densonraki mutates list in place, so list no longer holds the podium users
                // after this line.
                adapter = new AdapLeader(_3densonraki(list), getApplicationContext());
                rcy_leaderlist.setAdapter(adapter);
            } else if (list.size() > 1) {
                txt_name1.setText(nameDefine(list.get(0).getName()));
                txt_score1.setText(String.valueOf(list.get(0).getScore()));
                Picasso.get().load(list.get(0).getPicture()).into(img_first);

                Picasso.get().load(list.get(1).getPicture()).into(img_second);
                txt_name2.setText(nameDefine(list.get(1).getName()));
                txt_score2.setText(String.valueOf(list.get(1).getScore()));

                social(txt_insta1, txt_twitter1, list.get(0).getInstagram(), list.get(0).getTwitter());
                social(txt_insta2, txt_twitter2, list.get(1).getInstagram(), list.get(1).getTwitter());

                txt_range.setText(personelRange(list));
            } else if (list.size() == 1) {
                txt_name1.setText(nameDefine(list.get(0).getName()));
                txt_score1.setText(String.valueOf(list.get(0).getScore()));
                Picasso.get().load(list.get(0).getPicture()).into(img_first);

                social(txt_insta1, txt_twitter1, list.get(0).getInstagram(), list.get(0).getTwitter());

                txt_range.setText(personelRange(list));
            }
            // Reached in every branch, including an empty result.
            progressDialog.dismiss();
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            progressDialog.dismiss();
        }
    };

    @OnClick(R.id.txt_insta1)
    void txt_insta1Click() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/" + withoutAt(txt_insta1.getText().toString()))));
    }

    /**
     * Same pattern as the Instagram handlers, using the Twitter base address.
     */
    @OnClick(R.id.txt_twitter1)
    void txt_twitter1Click() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + withoutAt(txt_twitter1.getText().toString()))));
    }

    @OnClick(R.id.txt_insta2)
    void txt_insta2Click() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/" + withoutAt(txt_insta2.getText().toString()))));
    }

    @OnClick(R.id.txt_twitter2)
    void txt_twitter2Click() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + withoutAt(txt_twitter2.getText().toString()))));
    }

    @OnClick(R.id.txt_insta3)
    void txt_insta3Click() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/" + withoutAt(txt_insta3.getText().toString()))));
    }

    @OnClick(R.id.txt_twitter3)
    void txt_twitter3Click() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + withoutAt(txt_twitter3.getText().toString()))));
    }

    String withoutAt(String gelen_veri) {
        String handle = "";
        char[] msg = gelen_veri.toCharArray();
        if (msg[0] == '@') {
            for (int i = 1; i < msg.length; i++) {
                handle = handle + msg[i];
            }
            return handle;
        }

        return gelen_veri;
    }

    /**
     * When the trimmed name holds a space, keeps the first word and the upper-cased first letter
     * of the second word plus a dot, dropping any later words. A one-word name is returned as
     * passed, untrimmed.
     */
    private String nameDefine(String name) {
        if (name.trim().contains(" ")) {
            String[] parts = name.trim().split(" +");
            name = parts[0] + " " + parts[1].substring(0, 1).toUpperCase() + ".";
        }
        return name;
    }

    /**
     * Removes the first three users from liste itself, then returns at most 100 of the rest: a
     * copy when more than 99 remain, otherwise liste itself. It needs at least three entries,
     * which its only caller guarantees. Example: 1000 fetched leaves 997, and the users ranked 4
     * to 103 are returned.
     */
    private ArrayList<UserModel> _3densonraki(ArrayList<UserModel> liste) {
        liste.subList(0, 3).clear();

        if (liste.size() > 99) {
            return new ArrayList<UserModel>(liste.subList(0, 100));
        } else
            return liste;
    }

    /**
     * Reads the player's own record once. It fills the personal row and sets user_mail only when
     * the record exists, and it ignores cancellation.
     */
    private void personel() {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(getString(R.string.user)).child(user_id);
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                UserModel userModel = dataSnapshot.getValue(UserModel.class);
                if (userModel != null) {
                    txt_name.setText(userModel.getName());
                    txt_score.setText(String.valueOf(userModel.getScore()));
                    user_mail = userModel.getMail();
                    Picasso.get().load(userModel.getPicture()).into(img_photo);
                    social(txt_insta, txt_twitter, userModel.getInstagram(), userModel.getTwitter());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void social(TextView instagram, TextView twitter, String ins, String twi) {
        if (ins.length() > 3) {
            instagram.setText(ins);
            instagram.setVisibility(View.VISIBLE);
        } else {
            instagram.setVisibility(View.GONE);
        }
        if (twi.length() > 3) {
            twitter.setText(twi);
            twitter.setVisibility(View.VISIBLE);
        } else {
            twitter.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the 1-based position of the first entry whose mail equals user_mail, e.g. index 4
     * gives "5", or "-" when no entry matches.
     */
    private String personelRange(ArrayList<UserModel> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMail().equals(user_mail)) {
                return "" + (i + 1);
            }
        }
        return "-";
    }
}
