/*
 * ListView adapter for team members, inflating team_item_view for each row and showing the
 * member's name, coins and phone number. The shared TextView fields are rebound by initView on
 * each getView call before any text is written.
 */
package com.lanrilin.adapters;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.earnmakemoney.R;
import com.lanrilin.models.teamInfoModel.DataItem;

import java.util.List;

public class TeamAdapter extends BaseAdapter {

    private List<DataItem> data;
    private AppCompatActivity appCompatActivity;

    // declare widgets
    private TextView notificationTitleTxt, notificationinfoTxt, notificationtimeTxt, userNameTxt, coinTxt, trnsDateTxt;

    public TeamAdapter(List<DataItem> data, AppCompatActivity appCompatActivity) {
        this.data = data;
        this.appCompatActivity = appCompatActivity;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the member item.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view argument is not used.
        View view1 = LayoutInflater.from(appCompatActivity).inflate(R.layout.team_item_view, null);
        initView(view1);

        userNameTxt.setText(data.get(i).getName());
        // Coins are passed to setText as returned by getCoins, with no formatting.
        coinTxt.setText(data.get(i).getCoins());
        // The phone number is written into the view whose id is trnsDateTxt.
        trnsDateTxt.setText(data.get(i).getPhoneNumber());


        return view1;
    }

    private void initView(View view) {

        // Only userNameTxt, coinTxt and trnsDateTxt are looked up, and getView writes only these
        // three.
        userNameTxt = view.findViewById(R.id.userNameTxt);
        coinTxt = view.findViewById(R.id.coinTxt);
        trnsDateTxt = view.findViewById(R.id.trnsDateTxt);
    }
}
