/*
 * Shows a list of win records, one row each, with a note, a date, a request number and an amount.
 * Rows are read straight from the list given at construction. The adapter keeps that list without
 * copying it, so the caller must use the RecyclerView notify methods after changing it.
 */
package com.bridavik.gamagamaapps.dissawargali;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavik.gamagamaapps.R;

import java.util.ArrayList;

public class WinHistoryAdapter extends RecyclerView.Adapter<WinHistoryAdapter.WinHistoryViewholder> {
    private Context context;
    private ArrayList<WinHistoryModel> winningList;

    public WinHistoryAdapter(Context context, ArrayList<WinHistoryModel> winningList) {
        this.context = context;
        this.winningList = winningList;
    }

    @NonNull
    @Override
    public WinHistoryViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.win_history_itemview, parent, false);
        return new WinHistoryViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WinHistoryViewholder holder, int position) {
        WinHistoryModel item = winningList.get(position);

        holder.winningNote.setText(item.getTrNote());
        holder.winningDate.setText(item.getWinningDate());
        holder.winningId.setText(item.getTxReqNo());
        // The amount is shown as text with " pts" appended, with no parsing; "150" becomes "150
        // pts", and a null amount shows "null pts".
        holder.winningAmount.setText(item.getAmount() + " pts");

    }

    @Override
    public int getItemCount() {
        return winningList.size();
    }


    /**
     * Static, so holders keep no reference to the adapter; the four views are found once when a
     * row is inflated.
     */
    static class WinHistoryViewholder extends RecyclerView.ViewHolder {
        TextView winningAmount, winningNote, winningId, winningDate;

        WinHistoryViewholder(@NonNull View itemView) {
            super(itemView);

            winningAmount = itemView.findViewById(R.id.winningAmount);
            winningNote = itemView.findViewById(R.id.transaction_note);
            winningId = itemView.findViewById(R.id.winningId);
            winningDate = itemView.findViewById(R.id.wining_date);
        }
    }
}
