/*
 * Shows the result of the last speed test, saves it and shows a banner ad. The ping, download and
 * upload text comes from static fields on PLMBHRALM_Utils. The header, tab row, icons and back
 * button are sized against a 1080×1920 reference screen. Once the views are filled, the current
 * date and time are stored with the download and upload values through PLMBHRALM_SqlHelper.
 * createDataBase runs before that insert.
 */
package com.prilafen.internetspeedtestspeedtestmeter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.prilafen.database.PLMBHRALM_SqlHelper;
import com.prilafen.utils.PLMBHRALM_Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PLMBHRALM_ResultActivity extends Activity
{
    TextView textView, textView2, textView3;
    Typeface face;
    PLMBHRALM_SqlHelper myDbHelper;
    RelativeLayout head;
    TextView title;
    ImageView img11, img22;
    TextView pingTextView, downloadTextView, uploadTextView;
    ImageView back;
    LinearLayout ln_tap;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plmbhralm_result);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // One font is loaded from assets and shared by the title, the three labels and the three
        // result views.
        face = Typeface.createFromAsset(getAssets(), getString(R.string.font_file));
        loadBanner();
        myDbHelper = new PLMBHRALM_SqlHelper(this);

        try
        {
            // An IOException here is only printed, so onCreate carries on and insertData at the
            // end is still attempted.
            myDbHelper.createDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        textView = findViewById(R.id.textView);
        textView2 = findViewById(R.id.textView2);
        textView3 = findViewById(R.id.textView3);
        title = findViewById(R.id.title);

        title.setTypeface(face);
        textView.setTypeface(face);
        textView2.setTypeface(face);
        textView3.setTypeface(face);

        img11 = findViewById(R.id.img11);
        img22 = findViewById(R.id.img22);

        // Multiplying before dividing keeps the integer result from dropping to zero: on a
        // 720-pixel-wide screen each icon becomes 720*75/1080 = 50 px square.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 75 / 1080, getResources().getDisplayMetrics().widthPixels * 75 / 1080);
        img11.setLayoutParams(iconParams);
        img22.setLayoutParams(iconParams);

        ln_tap = findViewById(R.id.ln_tap);
        // Width scales with screen width and height with screen height, so on a 1080×2340 screen
        // the row is 1040 × 146 px (2340*120/1920 = 146).
        RelativeLayout.LayoutParams tapParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1040 / 1080, getResources().getDisplayMetrics().heightPixels * 120 / 1920);
        tapParams.addRule(RelativeLayout.BELOW, R.id.head);
        tapParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tapParams.setMargins(0, getResources().getDisplayMetrics().heightPixels * 10 / 1920, 0, 0);
        ln_tap.setLayoutParams(tapParams);

        head = findViewById(R.id.head);

        // Scaling the width by 1080/1080 gives the full screen width; the height is 160/1920 of
        // the screen height.
        RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1080 / 1080, getResources().getDisplayMetrics().heightPixels * 160 / 1920);
        head.setLayoutParams(headParams);

        back = findViewById(R.id.back);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 90 / 1080, getResources().getDisplayMetrics().widthPixels * 90 / 1080);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.setMargins(getResources().getDisplayMetrics().widthPixels * 40 / 1080, 0, 0, 0);
        back.setLayoutParams(backParams);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        pingTextView = findViewById(R.id.pingTextView);
        downloadTextView = findViewById(R.id.downloadTextView);
        uploadTextView = findViewById(R.id.uploadTextView);

        pingTextView.setTypeface(face);
        downloadTextView.setTypeface(face);
        uploadTextView.setTypeface(face);

        // These fields hold whatever the last test stored before this activity started.
        pingTextView.setText(PLMBHRALM_Utils.ping);
        downloadTextView.setText(PLMBHRALM_Utils.download);
        uploadTextView.setText(PLMBHRALM_Utils.upload);

        // The date uses the device's default locale, for example "07-03-2024".
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String currentDate = sdf.format(new Date());

        Date date = new Date();

        // "hh" is a 12-hour clock with no AM/PM marker, so 01:05 and 13:05 are both stored as
        // "01:05".
        String time = new SimpleDateFormat("hh:mm").format(date);

        // Every run of onCreate, including a re-creation of the activity, inserts another row.
        // Ping is shown on screen but is not passed to the database.
        myDbHelper.insertData(currentDate, time, PLMBHRALM_Utils.download, PLMBHRALM_Utils.upload);
    }

    /**
     * Must run after setContentView, because it looks up the AdView in the inflated layout.
     */
    private void loadBanner() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        adView.loadAd(adRequest);
    }
}
