/*
 * Shows the device model and its Build.DEVICE code, and checks whether that code appears in a
 * fixed list of phone names, reporting the result in a modal dialog. onCreate sizes every view as
 * a fraction of a 1080x1920 reference screen, loads the shared typeface `face`, and shows a toast
 * with the current network class. A tap on the check image runs check_Volte on the displayed code
 * and passes 1 or 0 to Show_Dialog. That dialog also reuses `face`, so it depends on onCreate
 * having run first.
 */
package com.prilafen.internetspeedtestspeedtestmeter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

public class PLMBHRALM_VolteChecker extends AppCompatActivity {

    LinearLayout box1, box2;
    ImageView back;
    RelativeLayout head;
    TextView title;
    Typeface face;
    TextView model, code, model_n, name;
    String dev_model;
    String dev_code;
    TelephonyManager telManager;
    ImageView check;
    String manufacturer;
    int networkType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plmbhralm_volte_checker);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        box1 = findViewById(R.id.box1);
        box2 = findViewById(R.id.box2);
        // Sizes scale from a 1080x1920 reference, multiplying before the integer division. For
        // example, on a 720x1280 screen the box is 720*1000/1080 = 666 px wide and 1280*385/1920 =
        // 256 px tall.
        LinearLayout.LayoutParams lp_box1 = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1000 / 1080, getResources().getDisplayMetrics().heightPixels * 385 / 1920);
        lp_box1.setMargins(0, getResources().getDisplayMetrics().heightPixels * 55 / 1920, 0, 0);
        box1.setLayoutParams(lp_box1);

        LinearLayout.LayoutParams lp_box2 = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1000 / 1080, getResources().getDisplayMetrics().heightPixels * 385 / 1920);
        lp_box2.setMargins(0, getResources().getDisplayMetrics().heightPixels * 55 / 1920, 0, 0);
        box2.setLayoutParams(lp_box2);

        back = findViewById(R.id.back);

        head = findViewById(R.id.head);
        title = findViewById(R.id.title);
        // The typeface is loaded once from the asset named by a string resource. It is reused by
        // every text view here and by the result dialog.
        face = Typeface.createFromAsset(getAssets(), getString(R.string.font_file));
        title.setTypeface(face);

        RelativeLayout.LayoutParams lp_head = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1080 / 1080, getResources().getDisplayMetrics().heightPixels * 150 / 1920);
        head.setLayoutParams(lp_head);

        // Both dimensions come from the screen width, so the back button stays square whatever the
        // screen's aspect ratio. For example, 720*90/1080 = 60 px on each side.
        RelativeLayout.LayoutParams lp_back = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 90 / 1080, getResources().getDisplayMetrics().widthPixels * 90 / 1080);
        lp_back.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_back.setMargins(getResources().getDisplayMetrics().widthPixels * 40 / 1080, 0, 0, 0);
        back.setLayoutParams(lp_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dev_model = android.os.Build.MODEL;
        dev_code = android.os.Build.DEVICE;


        // Prefixing with the empty string converts the label from getNetworkClass into the toast's
        // text.
        Toast.makeText(getApplicationContext(), "" + getNetworkClass(PLMBHRALM_VolteChecker.this), Toast.LENGTH_SHORT).show();
        model = findViewById(R.id.model);
        code = findViewById(R.id.code);
        model_n = findViewById(R.id.model_n);
        name = findViewById(R.id.name);

        model.setTypeface(face);
        code.setTypeface(face);
        model_n.setTypeface(face);
        name.setTypeface(face);

        model.setText(dev_model);
        // The `code` view holds Build.DEVICE, and its text later becomes the lookup key for
        // check_Volte, not the model name.
        code.setText(dev_code);

        manufacturer = android.os.Build.MANUFACTURER;

        telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        networkType = telManager.getNetworkType();

        check = findViewById(R.id.check);
        // The button is pinned to the bottom centre and lifted by 260/1920 of the screen height.
        // For example, that is 173 px on a 1280 px tall screen.
        RelativeLayout.LayoutParams lp_btn = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 527 / 1080, getResources().getDisplayMetrics().heightPixels * 204 / 1920);
        lp_btn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_btn.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_btn.setMargins(0, 0, 0, getResources().getDisplayMetrics().heightPixels * 260 / 1920);
        check.setLayoutParams(lp_btn);

        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The lookup uses the displayed device code, so whatever `code` shows decides the
                // result.
                if (check_Volte(code.getText().toString())) {
                    Show_Dialog(1);
                } else {
                    Show_Dialog(0);
                }
            }
        });

    }


    /**
     * Maps the telephony network-type constant to a coarse label. Only the listed 2G, 3G and LTE
     * constants have labels; every other value, including the unknown type and any type not
     * listed, returns "Unknown".
     */
    public String getNetworkClass(Context context) {
        TelephonyManager mTelephonyManager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = mTelephonyManager.getNetworkType();
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G LTE";
            default:
                return "Unknown";
        }
    }

    /**
     * Builds the result dialog: a status of 1 selects the supported text, and any other value
     * selects the unsupported text. setCancelable(false) means only the two buttons close it.
     * setContentView must run before the findViewById calls, or they would find nothing.
     */
    private void Show_Dialog(int status) {
        final Dialog d = new Dialog(PLMBHRALM_VolteChecker.this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.plmbhralm_dialog);
        d.setCancelable(false);
        d.show();

        TextView st = d.findViewById(R.id.status);
        TextView dv = d.findViewById(R.id.dev_nam);
        st.setTypeface(face);
        dv.setTypeface(face);
        dv.setText(android.os.Build.MODEL);
        if (status == 1) {

            st.setText("Congratulations ! Your phone will Support ");
        } else {
            st.setText("Opps ! Your phone will not Support ");
        }
        ImageView btn_thanks = d.findViewById(R.id.thanks);
        ImageView btn_list = d.findViewById(R.id.list);
        // One LayoutParams instance serves both buttons, so they always share the same scaled
        // size. For example, 720*407/1080 = 271 px wide.
        LinearLayout.LayoutParams lp_btn = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 407 / 1080, getResources().getDisplayMetrics().heightPixels * 204 / 1920);
        btn_thanks.setLayoutParams(lp_btn);
        btn_list.setLayoutParams(lp_btn);
        btn_thanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        btn_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the device list opens, so it is not left showing
                // when the user returns.
                d.dismiss();
                startActivity(new Intent(PLMBHRALM_VolteChecker.this, PLMBHRALM_ListDevice.class));
            }
        });

    }


    /**
     * Builds a fixed list and checks membership with equals, so a match is exact and
     * case-sensitive. Entries with trailing spaces, such as "Moto G4 ", match only a string that
     * has the same space.
     */
    private boolean check_Volte(String s) {
        String[] deviceName = {
                "Pop3", "Priv(STV100-3)", "Elife S6", "M5 Plus", "P5L", "M370",
                "M370I", "Aqua Raze", "Aqua 4G",
                "Aura", "K7 LTE", "K10 LTE", "Stylus 2", "Spirit LTE", "G4 Stylus 4G",
                "Nexus", "G3 LTE", "Water 1", "Water 2", "LY", "Earth 1",
                "A88", "A71 4G", "Vibe Shot", "A6000 Plus",
                "M3 Note", "Canvas Amaze 4G Q491", "Canvas Sliver 5",
                "Moto G4 ", "Moto G4 Plus", "Moto G", "Moto E",
                "Oppo F1",
                "Oppo F1 Plus",
                "Eluga Arc", "Eluga I2", "Eluga I3", "Eluga Icon",
                "Galaxy S7 Edge", "Galaxy S7","Galaxy A8 VE","Galaxy A7 2016","Galaxy A5 2016","Galaxy Note 5 Duos",
                "Galaxy J2", "Galaxy On5","Galaxy On7","Galaxy J7","Galaxy J5",
                "Galaxy S6 Edge Plus", "Galaxy A8","Galaxy Note 5","Galaxy S6 Edge","Galaxy S6","Galaxy Note Edge","Galaxy Note 4","Galaxy A7","Galaxy A5",
                "Galaxy Core Prime 4G","Xperia Z5 Dual","Xperia Z5 Premium Dual","Redmi Note 3","Mi5","Xiaomi 2 Prime","Yu Yuphoria","Yu Yunique"};
        return Arrays.asList(deviceName).contains(s);

    }
}
