/*
 * Shows stored date, time, download and upload records as a list, under a header and a
 * column-title row sized from the screen. onCreate lays out the views and makes sure the database
 * exists through createDataBase. getResults then reads every row from the helper's cursor into
 * PLMBHRALM_DBModel objects. The list is reversed before it goes to PLMBHRALM_CustomAdapter, so
 * rows appear in the opposite order to the cursor.
 */
package com.prilafen.internetspeedtestspeedtestmeter;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdView;
import com.prilafen.adapter.PLMBHRALM_CustomAdapter;
import com.prilafen.database.PLMBHRALM_SqlHelper;
import com.prilafen.model.PLMBHRALM_DBModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class PLMBHRALM_HistoryActivity extends Activity {
    TextView date, download, upload, title;
    RelativeLayout head;
    LinearLayout ln_title;
    ListView list;
    /**
     * Holds the records in display order, which is the reverse of cursor order.
     */
    ArrayList<PLMBHRALM_DBModel> objectList;
    PLMBHRALM_CustomAdapter adapter;
    PLMBHRALM_SqlHelper myDbHelper;
    ImageView back, img11, img22;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plmbhralm_history);
        getWindow().addFlags(
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Called after setContentView because it looks up adView in the inflated layout.
        loadBanner();
        date = findViewById(R.id.date);
        download = findViewById(R.id.download);
        upload = findViewById(R.id.upload);
        img11 = findViewById(R.id.img11);
        img22 = findViewById(R.id.img22);
        // One LayoutParams instance is shared by both icons, each a square with a side of 75/1080
        // of the width, so 1440 px wide gives 100 px.
        LinearLayout.LayoutParams images = new LinearLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 75 / 1080,
                getResources().getDisplayMetrics().widthPixels * 75 / 1080);
        img11.setLayoutParams(images);
        img22.setLayoutParams(images);

        ln_title = findViewById(R.id.ln_title);
        // The title row is 1040/1080 of the width and centred, leaving 20/1080 of the width on
        // each side. It sits below head with a top margin of 20/1920 of the height.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 1040 / 1080,
                getResources().getDisplayMetrics().heightPixels * 120 / 1920);
        titleParams.addRule(RelativeLayout.BELOW, R.id.head);
        titleParams.setMargins(0,
                getResources().getDisplayMetrics().heightPixels * 20 / 1920, 0,
                0);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ln_title.setLayoutParams(titleParams);
        back = findViewById(R.id.back);
        head = findViewById(R.id.head);
        title = findViewById(R.id.title);
        Typeface type = Typeface.createFromAsset(getAssets(),
                (getString(R.string.font_file)));
        title.setTypeface(type);
        date.setTypeface(type);
        download.setTypeface(type);
        upload.setTypeface(type);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 1080 / 1080,
                getResources().getDisplayMetrics().heightPixels * 150 / 1920);
        head.setLayoutParams(params);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 90 / 1080,
                getResources().getDisplayMetrics().widthPixels * 90 / 1080);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.setMargins(
                getResources().getDisplayMetrics().widthPixels * 40 / 1080, 0,
                0, 0);
        back.setLayoutParams(backParams);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        list = findViewById(R.id.list);
        objectList = new ArrayList<>();
        myDbHelper = new PLMBHRALM_SqlHelper(this);
        // A failure to create the database is only logged; getResults still runs afterwards and
        // relies on getData returning a cursor.
        try {
            myDbHelper.createDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        objectList = getResults();
        // Reversing puts the last row returned by getData at the top of the list.
        Collections.reverse(objectList);
        adapter = new PLMBHRALM_CustomAdapter(PLMBHRALM_HistoryActivity.this,
                objectList);
        list.setAdapter(adapter);
    }

    private ArrayList<PLMBHRALM_DBModel> getResults() {
        ArrayList<PLMBHRALM_DBModel> objectList = new ArrayList<>();
        // Columns are looked up by name on every row. The cursor and the helper are both closed
        // after the loop, so nothing later in onCreate reads through myDbHelper.
        Cursor cursor = myDbHelper.getData();
        while (cursor.moveToNext()) {
            String db_date = cursor.getString(cursor.getColumnIndex("date"));
            String db_time = cursor.getString(cursor.getColumnIndex("time"));
            String db_download = cursor.getString(cursor
                    .getColumnIndex("download"));
            String db_upload = cursor.getString(cursor.getColumnIndex("upload"));
            // An exception while building one record drops only that record and the loop
            // continues, so the list can be shorter than the cursor.
            try {
                PLMBHRALM_DBModel obj = new PLMBHRALM_DBModel();
                obj.setDate(db_date);
                obj.setTime(db_time);
                obj.setDownload(db_download);
                obj.setUpload(db_upload);
                objectList.add(obj);
            }catch (Exception e){

            }
        }
        cursor.close();
        myDbHelper.close();
        return objectList;
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public void itemClickOnList(int position) {
    }

    private void loadBanner() {
        adView = findViewById(R.id.adView);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }
}
