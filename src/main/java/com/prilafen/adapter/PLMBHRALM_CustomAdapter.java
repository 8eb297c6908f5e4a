/*
 * Binds a list of PLMBHRALM_DBModel results to rows of the history item layout, showing the date
 * and time stacked in one text view, then the download and upload texts.
 */
package com.prilafen.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prilafen.internetspeedtestspeedtestmeter.R;
import com.prilafen.model.PLMBHRALM_DBModel;

import java.util.ArrayList;

/**
 * A row per stored result: date and time, download, upload.
 */
public class PLMBHRALM_CustomAdapter extends ArrayAdapter<PLMBHRALM_DBModel> {

    public PLMBHRALM_CustomAdapter(Activity activity, ArrayList<PLMBHRALM_DBModel> results) {
        super(activity, R.layout.plmbhralm_history_item, results);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one; otherwise inflates the history item
        // layout unattached.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.plmbhralm_history_item, parent, false);
        // Date and time share one view, split by a newline so the date sits over the time; all
        // four strings are shown exactly as stored.
        PLMBHRALM_DBModel item = getItem(position);
        ((TextView) row.findViewById(R.id.date)).setText(item.getDate() + "\n" + item.getTime());
        ((TextView) row.findViewById(R.id.download)).setText(item.getDownload());
        ((TextView) row.findViewById(R.id.upload)).setText(item.getUpload());
        return row;
    }
}
