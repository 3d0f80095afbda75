/*
 * Lists bid rows, each showing digits, close digits and points from a PlayMainGameModel, with the
 * close-digit section always hidden. Deleting is left to the caller. Every bind hands the holder,
 * its position and the shared list to the DeleteItemClicked callback, which can wire deleteIcon.
 * The adapter keeps the caller's list itself, so removals the callback makes there change what
 * getItemCount reports once the adapter is notified.
 */
package com.bridavik.gamagamaapps.dissawargali;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavik.gamagamaapps.R;

import java.util.ArrayList;

public class PlayMainGameAdapter extends RecyclerView.Adapter<PlayMainGameAdapter.PlayMainGameViewholder> {
    private Context context;
    private ArrayList<PlayMainGameModel> list;
    private DeleteItemClicked deleteItemClicked;

    public PlayMainGameAdapter(Context context, ArrayList<PlayMainGameModel> list, DeleteItemClicked deleteItemClicked) {
        this.context = context;
        this.list = list;
        this.deleteItemClicked = deleteItemClicked;
    }

    @NonNull
    @Override
    public PlayMainGameViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bid, parent, false);
        return new PlayMainGameViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayMainGameViewholder holder, int position) {
        PlayMainGameModel item = list.get(position);

        holder.digit.setText(item.getDigits());
        // Hidden on every bind, so the close digit text set below stays out of sight in this list.
        holder.closeDigitLayout.setVisibility(View.GONE);
        holder.closeDigit.setText(item.getCloseDigits());
        holder.points.setText(item.getPoints());

        // Runs on every bind, including rebinds of recycled rows. The position given is the one at
        // bind time, so a callback that removes items must notify the adapter for later binds to
        // get fresh positions.
        deleteItemClicked.deleteItem(holder, position, list);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter; the callback gets it to reach
     * deleteIcon.
     */
    public class PlayMainGameViewholder extends RecyclerView.ViewHolder {
        TextView digit, closeDigit, points;
        ImageView deleteIcon;
        LinearLayout closeDigitLayout;

        public PlayMainGameViewholder(@NonNull View itemView) {
            super(itemView);
            digit = itemView.findViewById(R.id.openDigit);
            closeDigit = itemView.findViewById(R.id.panaTxt);
            points = itemView.findViewById(R.id.points);
            closeDigitLayout = itemView.findViewById(R.id.linearLayout16);
            deleteIcon = itemView.findViewById(R.id.cancel_action);
        }
    }

    /**
     * Implemented by the screen that owns the list; it decides what a tap on a row's delete icon
     * does to list.
     */
    public interface DeleteItemClicked {
        void deleteItem(PlayMainGameViewholder holder, int position, ArrayList<PlayMainGameModel> list);
    }
}
