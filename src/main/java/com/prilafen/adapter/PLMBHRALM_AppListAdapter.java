/*
 * Binds a list of PLMBHRALM_AppInfo items to rows of the layout given at construction, putting
 * each item's icon drawable into R.id.icon and its name into R.id.name.
 */
package com.prilafen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.internetspeedtestspeedtestmeter.R;
import com.prilafen.model.PLMBHRALM_AppInfo;

import java.util.List;

/**
 * A row per installed app: its icon and its label.
 */
public class PLMBHRALM_AppListAdapter extends ArrayAdapter<PLMBHRALM_AppInfo> {
    private final int layout;

    public PLMBHRALM_AppListAdapter(Context context, int layout, List<PLMBHRALM_AppInfo> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only refilled below; a new one is inflated from the
        // constructor's layout without attaching it, because the list attaches rows itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        PLMBHRALM_AppInfo item = getItem(position);
        ((ImageView) row.findViewById(R.id.icon)).setImageDrawable(item.icon);
        ((TextView) row.findViewById(R.id.name)).setText(item.name);
        return row;
    }
}
