/*
 * Shows a fixed list of device model names through PLMBHRALM_DevListAdapter, under the same scaled
 * header and back button as the other screens. The array is bound once in onCreate, so the list
 * does not change while the screen is open.
 */
package com.prilafen.internetspeedtestspeedtestmeter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.adapter.PLMBHRALM_DevListAdapter;

public class PLMBHRALM_ListDevice extends Activity {
    ListView dev_list;
    PLMBHRALM_DevListAdapter devListAdapter;

    ImageView back;
    RelativeLayout head;
    TextView title;

    /**
     * Names are shown in array order and passed to the adapter exactly as written, trailing spaces
     * included.
     */
    private String[] dev_Nam = {"Alcatel Pop3", "Blackberry Priv(STV100-3) ",
            "Gionee Elife S6 ", "Gionee M5 Plus ", "Gionee P5L ",
            "Infocus M370 ", "Infocus M370I ", "Intex Aqua Raze ",
            "Intex Aqua 4G ", "Karbonn Aura ", "LG K7 LTE ", "LG K10 LTE ",
            "LG Stylus 2 ", "LG Spirit LTE ", "LG G4 Stylus 4G ",
            "LG Google Nexus", "LG G3 LTE ", "LYF Water 1 ", "LYF Water 2 ",
            "LY", "LYF Earth 1 ", "Lava A88 ", "Lava A71 4G ", "Lenovo Vibe Shot ",
            "Lenovo A6000 Plus ", "Meizu M3 Note ", "Micromax Canvas Amaze 4G Q491 ",
            "Micromax Canvas Sliver 5 ", "Moto G4 ", "Moto G4 Plus ", "Motorola Moto G ",
            "Motorola Moto E ", "Oppo F1 ", "Oppo F1 Plus ", "Panasonic Eluga Arc ",
            "Panasonic Eluga I2 ", "Panasonic Eluga I3 ", "Panasonic Eluga Icon ",
            "Samsung Galaxy S7 Edge ", "Samsung Galaxy S7 ", "Samsung Galaxy A8 VE ",
            "Samsung Galaxy A7 2016 ", "Samsung Galaxy A5 2016 ", "Samsung Galaxy Note 5 Duos ",
            "Samsung Galaxy J2 ", "Samsung Galaxy On5 ", "Samsung Galaxy On7 ",
            "Samsung Galaxy J7 ", "Samsung Galaxy J5 ", "Samsung Galaxy S6 Edge Plus ",
            "Samsung Galaxy A8 ", "Samsung Galaxy Note 5 ", "Samsung Galaxy S6 Edge ",
            "Samsung Galaxy S6 ", "Samsung Galaxy Note Edge ", "Samsung Galaxy Note 4 ",
            "Samsung Galaxy A7 ", "Samsung Galaxy A5 ", "Samsung Galaxy Core Prime 4G ",
            "Sony Xperia Z5 Dual ", "Sony Xperia Z5 Premium Dual ", "Xiaomi Redmi Note 3 ",
            "Xiaomi Mi5 ", "Xiaomi 2 Prime ", "Yu Yuphoria ", "Yu Yunique "};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plmbhralm_list_device);
        getWindow().addFlags(
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dev_list = findViewById(R.id.dev_list);
        // The adapter receives the array itself, so list positions match dev_Nam indices.
        devListAdapter = new PLMBHRALM_DevListAdapter(PLMBHRALM_ListDevice.this, dev_Nam);
        dev_list.setAdapter(devListAdapter);

        back = findViewById(R.id.back);
        head = findViewById(R.id.head);
        title = findViewById(R.id.title);
        Typeface type = Typeface.createFromAsset(getAssets(),
                (getString(R.string.font_file)));
        title.setTypeface(type);
        // The header is full width and 150/1920 of the height; a 2560 px tall screen gives 200 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 1080 / 1080,
                getResources().getDisplayMetrics().heightPixels * 150 / 1920);
        head.setLayoutParams(params);
        // The back button side is 90/1080 of the width, with a left margin of 40/1080 of the
        // width; 1440 px wide gives a 120 px square and, after integer division, a 53 px margin.
        RelativeLayout.LayoutParams images = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 90 / 1080,
                getResources().getDisplayMetrics().widthPixels * 90 / 1080);
        images.addRule(RelativeLayout.CENTER_VERTICAL);
        images.setMargins( getResources().getDisplayMetrics().widthPixels * 40 / 1080, 0,0,0);
        back.setLayoutParams(images);
        // The back icon acts like the system back key and closes this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
