/*
 * Feeds a grid with one image cell per PLMBHRALM_FrameModel, loading each cell's picture from the
 * frame's FramePath through the given ImageLoader. Positions double as item ids. A click on a cell
 * hands its position to PLMBHRALM_SkinsActivity.itemClickOnGrid, which decides what the pick does.
 */
package com.prilafen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilafen.internetspeedtestspeedtestmeter.PLMBHRALM_SkinsActivity;
import com.prilafen.internetspeedtestspeedtestmeter.R;
import com.prilafen.model.PLMBHRALM_FrameModel;

import java.util.ArrayList;

/**
 * A grid cell per skin thumbnail; a tap picks that skin.
 */
public class PLMBHRALM_ImageAdapter extends BaseAdapter {
    private final PLMBHRALM_SkinsActivity activity;
    private final ArrayList<PLMBHRALM_FrameModel> frames;
    private final ImageLoader imageLoader;

    public PLMBHRALM_ImageAdapter(PLMBHRALM_SkinsActivity activity, ArrayList<PLMBHRALM_FrameModel> frames, ImageLoader imageLoader) {
        this.activity = activity;
        this.frames = frames;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public Object getItem(int position) {
        return frames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast requires the grid item layout's root to be an ImageView; a recycled cell is
        // reused as it is.
        ImageView cell = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.plmbhralm_grid_item, parent, false));
        imageLoader.displayImage(frames.get(position).FramePath, cell);
        // The listener is set again on every bind, so a recycled cell reports its current position
        // rather than the one it was first made for.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.itemClickOnGrid(position);
            }
        });
        return cell;
    }
}
