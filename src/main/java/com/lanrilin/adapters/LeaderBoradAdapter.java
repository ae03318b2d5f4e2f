/*
 * RecyclerView adapter for leaderboard entries. Each holder caches the rank, name and coin
 * TextViews once, and binding fills them from the DataItem at that position. Ranks come from list
 * positions, so the order the caller supplies sets the ranking.
 */
package com.lanrilin.adapters;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.earnmakemoney.R;
import com.lanrilin.models.leaderboard.DataItem;

import java.util.List;

public class LeaderBoradAdapter extends RecyclerView.Adapter<LeaderBoradAdapter.MyViewHolder> {

  private AppCompatActivity appCompatActivity;
  private List<DataItem> dataItems;

  /**
   * Holds the three row TextViews so binding avoids repeated view lookups.
   */
  public class MyViewHolder extends RecyclerView.ViewHolder {
    public TextView userCoinTxt, userNameTxt, rankTxt;

    public MyViewHolder(View view) {
      super(view);
      rankTxt = view.findViewById(R.id.rankTxt);
      userNameTxt = view.findViewById(R.id.userNameTxt);
      userCoinTxt = view.findViewById(R.id.userCoinTxt);
    }
  }

  public LeaderBoradAdapter(AppCompatActivity appCompatActivity, List<DataItem> dataItems) {
    this.appCompatActivity = appCompatActivity;
    this.dataItems = dataItems;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated against the parent with attachToRoot false, so the parent's layout params apply
    // while RecyclerView attaches the view itself.
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.leaderboard_itemview, parent, false);

    return new MyViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(final MyViewHolder holder, final int position) {

    // Rank is derived from position: position 0 shows "#1", position 9 shows "#10".
    holder.rankTxt.setText("#" + (position+1));
    holder.userCoinTxt.setText(dataItems.get(position).getTotalCoin());
    holder.userNameTxt.setText(dataItems.get(position).getName());
  }

  @Override
  public int getItemCount() {
    // The list must be non-null; its size sets how many rows RecyclerView asks to bind.
    return dataItems.size();
  }
}
