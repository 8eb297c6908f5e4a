package com.prilafen.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.prilafen.internetspeedtestspeedtestmeter.R;

/**
 * A row per device name, in array order, each shown as written.
 */
public class PLMBHRALM_DevListAdapter extends ArrayAdapter<String> {

    public PLMBHRALM_DevListAdapter(Activity activity, String[] names) {
        super(activity, R.layout.plmbhralm_dev_item, R.id.dev_name, names);
    }
}
