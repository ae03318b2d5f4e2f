/*
 * Adapts credit-history DataItems for a ListView, inflating credit_item_view for each row. A row
 * shows the item's type, or, when type is null, relabels its first field "Status" and shows the
 * status instead; coin and date follow, each prefixed with ": ".
 */
package com.lanrilin.adapters;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.earnmakemoney.R;
import com.lanrilin.models.creditHistory.DataItem;

import java.util.List;

public class CreditHistoryAdapter extends BaseAdapter {
    private AppCompatActivity appCompatActivity;
    private List<DataItem> dataItems;

    // widgets
    private TextView statusTxt, amountTypeTxt, coinTxt, trnsDateTxt;

    public CreditHistoryAdapter(AppCompatActivity appCompatActivity, List<DataItem> dataItems) {
        this.appCompatActivity = appCompatActivity;
        this.dataItems = dataItems;
    }

    @Override
    public int getCount() {
        return dataItems.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the DataItem, matching getItemId.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view argument is not reused;
        // initView then points the shared TextView fields at this row, so it must run before any
        // text is set.
        View view1 = LayoutInflater.from(appCompatActivity).inflate(R.layout.credit_item_view, null);
        initView(view1);

        // With type null and status "pending", the label becomes "Status" and the value ":
        // pending"; with type "credit", the label keeps its layout text and the value reads ":
        // credit".
        if (dataItems.get(i).getType() == null) {
            statusTxt.setText("Status");
            amountTypeTxt.setText(": " + dataItems.get(i).getStatus());
        } else {
            amountTypeTxt.setText(": " + dataItems.get(i).getType());
        }
        coinTxt.setText(": " + dataItems.get(i).getCoin());
        trnsDateTxt.setText(": " + dataItems.get(i).getDate());


        return view1;
    }

    private void initView(View view) {
        statusTxt = view.findViewById(R.id.statusTxt);
        amountTypeTxt = view.findViewById(R.id.amountTypeTxt);
        coinTxt = view.findViewById(R.id.coinTxt);
        trnsDateTxt = view.findViewById(R.id.trnsDateTxt);
    }
}
