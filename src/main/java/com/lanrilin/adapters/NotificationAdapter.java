/*
 * ListView adapter for notification DataItems, inflating notification_item_view for each row and
 * showing the item's title, description and date. In this document, the withdraw history screen
 * also uses it to show its rows.
 */
package com.lanrilin.adapters;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.earnmakemoney.R;
import com.lanrilin.models.notificationModel.DataItem;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {

    private List<DataItem> data;
    private AppCompatActivity appCompatActivity;

    // declare widgets
    private TextView notificationTitleTxt, notificationinfoTxt, notificationtimeTxt;

    public NotificationAdapter(List<DataItem> data, AppCompatActivity appCompatActivity) {
        this.data = data;
        this.appCompatActivity = appCompatActivity;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null, since its size is read here.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the DataItem; callers needing the item must index the list
        // themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Every row is freshly inflated and the convertView argument is ignored; initView then
        // rebinds the shared TextView fields to this row before they are filled.
        View view1 = LayoutInflater.from(appCompatActivity).inflate(R.layout.notification_item_view, null);
        initView(view1);


        notificationtimeTxt.setText(data.get(i).getDate());
        notificationinfoTxt.setText(data.get(i).getDescription());
        // The three fields are written straight from the item, so a null value leaves that
        // TextView empty.
        notificationTitleTxt.setText(data.get(i).getTitle());


        return view1;
    }

    private void initView(View view) {

        notificationTitleTxt = view.findViewById(R.id.notificationTitleTxt);
        notificationinfoTxt = view.findViewById(R.id.notificationinfoTxt);
        notificationtimeTxt = view.findViewById(R.id.notificationtimeTxt);
    }
}
