/*
 * Confirmation screen shown before leaving the app, with a banner ad, an image, two text lines and
 * a yes/no button row, all sized relative to the screen. Yes ends the whole process through
 * System.exit. No and the back key both start PLMBHRALM_MainActivity and finish this screen. The
 * views are stacked by RelativeLayout BELOW rules: txt1 sits under img_exit and btn_lay sits under
 * txt2.
 */
package com.prilafen.internetspeedtestspeedtestmeter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdView;

public class PLMBHRALM_ExitActivity extends Activity {
    LinearLayout btn_lay;
    TextView txt1, txt2;
    ImageView img_exit;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView or Android throws; the
        // fullscreen flag is set at the same point.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.plmbhralm_effect_exit);
        // Needs the content view already set, because it looks up adView in the inflated layout.
        loadBanner();
        getWindow().addFlags(
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        Typeface type = Typeface.createFromAsset(getAssets(),
                (getString(R.string.font_file)));
        txt1.setTypeface(type);
        txt2.setTypeface(type);
        // The top margin is 50/1920 of the screen height; after integer division, a 1280 px tall
        // screen gives 33 px.
        RelativeLayout.LayoutParams text1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        text1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        text1.addRule(RelativeLayout.BELOW, R.id.img_exit);
        text1.setMargins(0,
                getResources().getDisplayMetrics().heightPixels * 50 / 1920, 0,
                0);
        txt1.setLayoutParams(text1);
        img_exit = findViewById(R.id.img_exit);
        // The exit image is a square with a side of 213/1080 of the width (213 px on a 1080 px
        // wide screen), placed 110/1920 of the height from the top.
        RelativeLayout.LayoutParams img = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 213 / 1080,
                getResources().getDisplayMetrics().widthPixels * 213 / 1080);
        img.addRule(RelativeLayout.CENTER_HORIZONTAL);
        img.setMargins(0,
                getResources().getDisplayMetrics().heightPixels * 110 / 1920, 0, 0);
        img_exit.setLayoutParams(img);
        btn_lay = findViewById(R.id.btn_lay);
        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lay.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lay.addRule(RelativeLayout.BELOW, R.id.txt2);
        lay.setMargins(0,
                getResources().getDisplayMetrics().heightPixels * 80 / 1920, 0,
                0);
        btn_lay.setLayoutParams(lay);
        ImageView yes = findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Terminates the whole app process, not just this activity.
                System.exit(0);
                finish();
            }
        });
        ImageView no = findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the main screen; finishing afterwards removes this screen from the
                // back stack.
                Intent mainIntent = new Intent(PLMBHRALM_ExitActivity.this,
                        PLMBHRALM_MainActivity.class);
                PLMBHRALM_ExitActivity.this.startActivity(mainIntent);

                PLMBHRALM_ExitActivity.this.finish();
            }
        });
        // Both buttons are 312/1080 of the width by 145/1920 of the height. Yes gets a right
        // margin and No a left margin of 25/1920 of the height, so a 1080 x 1920 screen gives two
        // 312 x 145 px buttons with a 50 px gap.
        LinearLayout.LayoutParams yes_img = new LinearLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 312 / 1080,
                getResources().getDisplayMetrics().heightPixels * 145 / 1920);
        yes_img.setMargins(0, 0,
                getResources().getDisplayMetrics().heightPixels * 25 / 1920, 0);
        yes.setLayoutParams(yes_img);
        LinearLayout.LayoutParams no_img = new LinearLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 312 / 1080,
                getResources().getDisplayMetrics().heightPixels * 145 / 1920);
        no_img.setMargins(
                getResources().getDisplayMetrics().heightPixels * 25 / 1920, 0,
                0, 0);
        no.setLayoutParams(no_img);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity, and the main screen is then started
        // explicitly, so back always lands on a new main screen.
        super.onBackPressed();
        Intent in = new Intent(PLMBHRALM_ExitActivity.this, PLMBHRALM_MainActivity.class);
        startActivity(in);
        finish();
    }

    /**
     * Loads the banner once from onCreate, using the request built by ConsentSDK.getAdRequest.
     */
    private void loadBanner() {
        adView = findViewById(R.id.adView);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }
}
