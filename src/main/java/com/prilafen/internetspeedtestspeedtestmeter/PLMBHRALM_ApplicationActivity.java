/*
 * Shows a swipe-to-refresh list of per-process details gathered by PLMBHRALM_ProcessesMonitor,
 * under a header sized from the screen dimensions. onCreate wires up the views and the monitor,
 * then posts a LongOperation 100 ms later. onRefresh starts another LongOperation on each pull.
 * Each LongOperation fills a_list on a background thread, then binds it to processList on the UI
 * thread and stops the refresh spinner. isAccessGranted checks usage-stats access, and getAppList
 * binds an installed-app list to a second list view.
 */
package com.prilafen.internetspeedtestspeedtestmeter;

import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.adapter.PLMBHRALM_AppListAdapter;
import com.prilafen.model.PLMBHRALM_AppInfo;
import com.prilafen.model.PLMBHRALM_PackageInformationTotal;
import com.prilafen.usage.PLMBHRALM_ComplexProcessesListArrayAdapter;
import com.prilafen.usage.PLMBHRALM_PackageInfoModel;
import com.prilafen.usage.PLMBHRALM_ProcessesMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists per-process details from PLMBHRALM_ProcessesMonitor. The list is filled by
 * LongOperation shortly after creation, and again on each pull to refresh.
 */
public class PLMBHRALM_ApplicationActivity extends FragmentActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in onCreate and read by every LongOperation, so no task may run before onCreate has
     * assigned it.
     */
    private PLMBHRALM_ProcessesMonitor processesMonitor;
    ListView processList;
    int UID;
    /**
     * Result of the latest showMoreDetail call; it is written on the background thread, read in
     * onPostExecute, and replaced on each refresh.
     */
    ArrayList<PLMBHRALM_PackageInfoModel> a_list;
    ArrayList<PLMBHRALM_PackageInformationTotal> dataHash;
    double totalData;
    private SwipeRefreshLayout swipeLayout;
    ImageView back;
    RelativeLayout head;
    TextView title;
    private ListView appListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plmbhralm_application);
        getWindow().addFlags(
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        swipeLayout = findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                R.color.color1, R.color.color1, R.color.color1);
        processList = findViewById(R.id.process_list);

        processesMonitor = new PLMBHRALM_ProcessesMonitor(
                PLMBHRALM_ApplicationActivity.this);
        back = findViewById(R.id.back);
        head = findViewById(R.id.head);
        title = findViewById(R.id.title);
        Typeface type = Typeface.createFromAsset(getAssets(),
                (getString(R.string.font_file)));
        title.setTypeface(type);
        // Sizes scale from a 1080 x 1920 reference. The header is full width and 150/1920 of the
        // height, so 1920 px tall gives 150 px and 1280 px gives 100 px. Multiplying before
        // dividing keeps the integer result from truncating early.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 1080 / 1080,
                getResources().getDisplayMetrics().heightPixels * 150 / 1920);
        head.setLayoutParams(params);
        // The back button is a square with a side of 90/1080 of the width, so a 720 px wide screen
        // gives 60 px; its left margin is 40/1080 of the width.
        RelativeLayout.LayoutParams images = new RelativeLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 90 / 1080,
                getResources().getDisplayMetrics().widthPixels * 90 / 1080);
        images.addRule(RelativeLayout.CENTER_VERTICAL);
        images.setMargins(
                getResources().getDisplayMetrics().widthPixels * 40 / 1080, 0,
                0, 0);
        back.setLayoutParams(images);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The first load is posted to the main looper instead of starting inline, so the progress
        // dialog is shown after onCreate has returned.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LongOperation().execute("");
            }
        }, 100);
    }

    /**
     * Loads process data off the UI thread behind a progress dialog, then binds it to processList.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(PLMBHRALM_ApplicationActivity.this);
            pd.setMessage("Calculating wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The returned string is always null. The real result travels through the a_list
            // field, which AsyncTask makes visible to onPostExecute on the UI thread.
            a_list = processesMonitor.showMoreDetail(false);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (pd != null) {
                pd.dismiss();
            }
            // A new adapter is built on every completion, so the list reflects the latest a_list.
            // setRefreshing(false) runs after both the first load and every pull.
            processList.setAdapter(new PLMBHRALM_ComplexProcessesListArrayAdapter(
                    PLMBHRALM_ApplicationActivity.this,
                    R.layout.plmbhralm_process_list_item, a_list));
            swipeLayout.setRefreshing(false);
        }

    }

    /**
     * Binds an adapter over PLMBHRALM_AppInfo.getAppInfoList to appListView, so appListView must
     * already hold a ListView when this runs.
     */
    private void getAppList() {

        List<PLMBHRALM_AppInfo> appInfos = PLMBHRALM_AppInfo
                .getAppInfoList(this);
        PLMBHRALM_AppListAdapter adapter = new PLMBHRALM_AppListAdapter(this,
                R.layout.plmbhralm_app_info_item, appInfos);
        appListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reports whether the usage-stats app op is allowed for this package. Above API 19 it asks
     * AppOpsManager. On API 19 and lower, mode stays 0, which equals MODE_ALLOWED, so the result
     * is true. If the package name cannot be found, it returns false.
     */
    private boolean isAccessGranted() {
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager
                    .getApplicationInfo(getPackageName(), 0);
            AppOpsManager appOpsManager = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            }
            int mode = 0;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                mode = appOpsManager.checkOpNoThrow(
                        AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
            }
            return (mode == AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onRefresh() {
        new LongOperation().execute("");
    }
}
