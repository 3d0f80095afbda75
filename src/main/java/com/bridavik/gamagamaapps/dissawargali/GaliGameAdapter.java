/*
 * Binds a list of game entries to cards in a RecyclerView. Each bind fills the name, the market
 * message and the open result, and hides the play row when the betting status is "0". It then
 * colors and wires the play icon according to the market status. A status of "2" gives a red
 * message, a disabled icon, and a tap that shakes the card, vibrates and opens a closing notice.
 * Any other status shimmers the name, and a tap starts GaliGameScreen with a copy of the entry.
 * The time row opens a dialog with the open and close times.
 */
package com.bridavik.gamagamaapps.dissawargali;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.bridavik.gamagamaapps.R;

import java.util.ArrayList;

public class GaliGameAdapter extends RecyclerView.Adapter<GaliGameAdapter.GaliGameViewHolder> {
    Shimmer shimmer;
    /**
     * Compared with "0" on every bind to decide whether the play row shows; a null value would
     * throw there.
     */
    String betting_status;
    private Context context;
    /**
     * The caller's list itself, not a copy; the caller must notify the adapter after changing it,
     * or binds and the count read stale positions.
     */
    private ArrayList<GaliGameModel> gameList;

    public GaliGameAdapter(Context context, ArrayList<GaliGameModel> gameList, String betting_status) {
        this.context = context;
        this.gameList = gameList;
        this.betting_status = betting_status;
    }

    @NonNull
    @Override
    public GaliGameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gali_game_itemview, parent, false);
        return new GaliGameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GaliGameViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The position is valid only for this bind; the listeners below capture item and
        // mainGameObj rather than re-reading the list later.
        GaliGameModel item = gameList.get(position);
        holder.gameName.setText(item.getGameName());
        holder.status.setText(item.getMarketMsg());

        // Any value other than exactly "0", including an empty string, shows the play row.
        if (betting_status.equals("0")) {
            holder.plyLyt.setVisibility(View.GONE);
        } else {
            holder.plyLyt.setVisibility(View.VISIBLE);
        }

        // An empty open result shows "**" as a placeholder; a null result would throw on isEmpty.
        if (item.getOpenResult().isEmpty())
            holder.openStatus.setText("**");
        else
            holder.openStatus.setText(item.getOpenResult());

        // A recycled holder first stops the shimmer of the game it showed before, started or
        // still waiting for the name's first layout.
        if (holder.shimmer != null) holder.shimmer.cancel();
        holder.gameName.setAnimationSetupCallback(null);

        String marketStatus = item.getMarketStatus();
        String gameName = item.getGameName();

        // Made before the branch from the entry's getters, so the open-market tap sends this
        // bind-time copy rather than item itself.
        GaliGameModel mainGameObj = new GaliGameModel(gameName, item.getOpenTime(), item.getCloseTime(), item.getOpenResult(), item.getCloseResult(), item.getMarketMsg(), item.getMarketStatus(), item.getGameId());
        // Only "2" counts as closed here; every other value, such as "0" or "1", takes the open
        // branch with a shimmer and a live play icon.
        if (marketStatus.equals("2")) {
            holder.status.setTextColor(ContextCompat.getColor(this.context, R.color.red));
            holder.icon.setImageResource(R.drawable.baseline_play_circle_disable);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shake animation is loaded afresh on each tap and run on the whole card,
                    // not just the icon.
                    Animation animShake = AnimationUtils.loadAnimation(context, R.anim.shake);
                    holder.cardview.startAnimation(animShake);
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        if (vibrator.hasVibrator()) {
                            // for API-26 and above
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                            }
                            // below API-26
                            else {
                                vibrator.vibrate(500);
                            }
                        }
                    }
                    // The closing notice appears after the shake whether or not the device can
                    // vibrate.
                    showCloseDialogue();
                }
            });
        } else {
            holder.status.setTextColor(ContextCompat.getColor(this.context, R.color.colorGreen));
            holder.icon.setImageResource(R.drawable.baseline_play_circle_enable);
            // A new Shimmer is made on every open bind; the field keeps only the latest, and the
            // holder its own. It repeats 1000 times at 500 ms per pass, after a 500 ms delay, left
            // to right.
            shimmer = new Shimmer();
            holder.shimmer = shimmer;
            shimmer.start(holder.gameName);
            shimmer.setRepeatCount(1000).setDuration(500).setStartDelay(500).setDirection(Shimmer.ANIMATION_DIRECTION_LTR);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GaliGameScreen.class);
                    intent.putExtra("gameObject", mainGameObj);
                    // Needed because context may not be an Activity, and Android refuses to start
                    // an activity from a non-Activity context without a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }

        // Close time is passed before open time to match showtimeDialogue's parameter order;
        // swapping them would fill the wrong rows.
        holder.wTime.setOnClickListener(view -> showtimeDialogue(item.getGameName(), item.getCloseTime(), item.getOpenTime(), item.getMarketStatus()));
    }

    /**
     * Builds a one-off dialog in which both close-time views get the same close time and both
     * open-time views get the same open time. Only status "1" reads as open, in green; any other
     * value, including "2" and "0", reads as closed, in red.
     */
    private void showtimeDialogue(String gameName, String closeTime, String openTime, String marketStatus) {
        final Dialog dialog = new Dialog(this.context);
        dialog.setContentView(R.layout.wtime_layout);
        dialog.setCancelable(true);
        // A transparent window background lets only the layout's own shape show, without the
        // default dialog frame around it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView gameText = dialog.findViewById(R.id.game_name);
        TextView closeText1 = dialog.findViewById(R.id.closeTime1);
        TextView closeText2 = dialog.findViewById(R.id.closeTime2);
        TextView openText1 = dialog.findViewById(R.id.openTime1);
        TextView openText2 = dialog.findViewById(R.id.openTime2);
        TextView marketText = dialog.findViewById(R.id.market_status_text);
        TextView btn = dialog.findViewById(R.id.btnOK);

        gameText.setText(gameName);
        closeText1.setText(closeTime);
        closeText2.setText(closeTime);
        openText1.setText(openTime);
        openText2.setText(openTime);
        if (marketStatus.equals("1")) {
            marketText.setText("Market Open for today");
            marketText.setTextColor(Color.parseColor("#2ac200"));
        } else {
            marketText.setText("Market Close for today");
            marketText.setTextColor(Color.parseColor("#f71000"));
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a fixed notice with an OK button that dismisses it; because it is cancelable, back or
     * an outside tap also closes it.
     */
    private void showCloseDialogue() {
        final Dialog dialog = new Dialog(this.context);
        dialog.setContentView(R.layout.close_dialogue_lyt);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView btn = dialog.findViewById(R.id.okBtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return gameList.size();
    }

    /**
     * Looks up the card's views once per inflated item. shimmer is set by open-market binds and
     * cancelled when the holder is bound again.
     */
    static class GaliGameViewHolder extends RecyclerView.ViewHolder {
        TextView openStatus;
        LinearLayout plyLyt, wTime;
        ImageView icon;
        TextView timing;
        CardView cardview;
        ShimmerTextView status, gameName;
        Shimmer shimmer;

        GaliGameViewHolder(@NonNull View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.market);
            openStatus = itemView.findViewById(R.id.openResult);
            plyLyt = itemView.findViewById(R.id.plyLyt);
            wTime = itemView.findViewById(R.id.wTime);
            cardview = itemView.findViewById(R.id.starLineCard);
            gameName = itemView.findViewById(R.id.gameName);
            icon = itemView.findViewById(R.id.imageView3);
        }
    }
}
