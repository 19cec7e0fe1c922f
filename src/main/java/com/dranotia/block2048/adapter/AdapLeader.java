/*
 * Shows every UserModel in the given list as one inflated item_leader row with its rank, name,
 * score and photo. The adapter keeps the list it was given and does not copy it, so getItemCount
 * and onBindViewHolder both read that same list each time RecyclerView asks.
 */
package com.dranotia.block2048.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotia.block2048.R;
import com.dranotia.block2048.model.UserModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The leaderboard's rows after the top three: the first row is ranked 4th.
 */
public class AdapLeader extends RecyclerView.Adapter<AdapLeader.Holder> {

    ArrayList<UserModel> list;
    Context context;

    public AdapLeader(ArrayList<UserModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_leader, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        UserModel userModel = list.get(position);
        // The rank is the position plus 4. Position 0 shows "4" and position 1 shows "5", which is
        // the fifth row LeaderBoardTest checks.
        holder.txt_range.setText(String.valueOf(position + 4));
        holder.txt_name.setText(userModel.getName());
        holder.txt_score.setText(String.valueOf(userModel.getScore()));
        // Picasso fetches the picture URL off the main thread and puts the image into this row's
        // view when it arrives.
        Picasso.get().load(userModel.getPicture()).into(holder.img_photo);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's four views once, when the row is inflated, so that binding a row later
     * needs no findViewById calls.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView txt_range, txt_name, txt_score;
        ImageView img_photo;

        Holder(View itemView) {
            super(itemView);
            txt_range = itemView.findViewById(R.id.txt_range);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_score = itemView.findViewById(R.id.txt_score);
            img_photo = itemView.findViewById(R.id.img_photo);
        }
    }
}
