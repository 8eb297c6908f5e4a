/*
 * Binds PLMBHRALM_PackageInfoModel items to rows of the layout given at construction, showing each
 * app's icon, its label and its received plus sent bytes in megabytes.
 */
package com.prilafen.usage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.internetspeedtestspeedtestmeter.R;

import java.util.List;
import java.util.Locale;

/**
 * A row per app: its icon, its label and the data it used in MB.
 */
public class PLMBHRALM_ComplexProcessesListArrayAdapter extends ArrayAdapter<PLMBHRALM_PackageInfoModel> {
    private final int layout;

    public PLMBHRALM_ComplexProcessesListArrayAdapter(Context context, int layout, List<PLMBHRALM_PackageInfoModel> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled; otherwise a new row is inflated from the constructor's
        // layout, unattached.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        // Total bytes are divided by 1024 × 1024 and shown to two decimals: 4,194,304 bytes reads
        // 4.00 MB and 524,288 reads 0.50 MB.
        PLMBHRALM_PackageInfoModel item = getItem(position);
        ((ImageView) row.findViewById(R.id.icon)).setImageDrawable(item.icon);
        ((TextView) row.findViewById(R.id.name)).setText(item.label);
        ((TextView) row.findViewById(R.id.data)).setText(String.format(Locale.US, "%.2f MB",
                item.getTotalBytes() / (1024.0 * 1024.0)));
        return row;
    }
}
