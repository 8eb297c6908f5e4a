/*
 * Shows skin thumbnails from the "Thmbs" asset folder in a grid and applies the chosen skin.
 * Universal Image Loader displays the thumbnails through PLMBHRALM_ImageAdapter. itemClickOnGrid
 * stores the position, and LongOperation uses it to load the background and bar images at the same
 * index in the "bg" and "bar" folders. Each image is scaled to a square the width of the screen
 * and written as a file into the private "imageDir" directory. The directory path is saved in
 * "MyPref", and the bitmaps are set on PLMBHRALM_HomeFragment's static image views. The grid
 * position, thumbnail, background and bar are paired only by their index in the folder listings.
 */
package com.prilafen.internetspeedtestspeedtestmeter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.prilafen.adapter.PLMBHRALM_ImageAdapter;
import com.prilafen.fragment.PLMBHRALM_HomeFragment;
import com.prilafen.model.PLMBHRALM_FrameModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PLMBHRALM_SkinsActivity extends Activity {
    GridView pipgridview;
    RelativeLayout head;
    TextView title;

    /**
     * After getAssetPhotoArtName runs, these are asset-relative paths of the form "Thmbs/<name>".
     */
    String[] thumbPaths;


    PLMBHRALM_ImageAdapter adapter;  // Image Adapter
    ImageLoader imgLoader;  // Universal Image Loader
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Filled before the adapter is built, and the adapter receives this same list.
     */
    ArrayList<PLMBHRALM_FrameModel> frameList = new ArrayList<PLMBHRALM_FrameModel>(); // Image thumb list

    ImageView back;
    /**
     * Indexed by grid position, so entry i must match thumbnail i.
     */
    List<String> bglist, barlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plmbhralm_skins);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The editor is kept as a field because LongOperation writes to it on its background
        // thread.
        editor = pref.edit();

        String[] assets = null;

        try {
            assets = getAssets().list("bg");
        } catch (IOException e) {
            e.printStackTrace();
        }
        bglist = Arrays.asList(assets);

        try {
            assets = getAssets().list("bar");
        } catch (IOException e) {
            e.printStackTrace();
            assets = null;
        }
        barlist = Arrays.asList(assets);


        back = findViewById(R.id.back);
        head = findViewById(R.id.head);

        title = findViewById(R.id.title);
        Typeface face = Typeface.createFromAsset(getAssets(), getString(R.string.font_file));
        title.setTypeface(face);

        // The header takes the full width and 150/1920 of the height, for example 187 px on a
        // 2400-pixel-tall screen.
        RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1080 / 1080, getResources().getDisplayMetrics().heightPixels * 150 / 1920);
        head.setLayoutParams(headParams);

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

        pipgridview = findViewById(R.id.PipGrid);


        // The thumbnail list is filled and the loader initialised before the adapter is given
        // both.
        getAssetPhotoArtName();    // get all thumbnail arts from assets folder
        initImageLoader(); // Initialize image Loader
        adapter = new PLMBHRALM_ImageAdapter(this, frameList, imgLoader);
        pipgridview.setAdapter(adapter);  // Set Adapter
    }

    private void initImageLoader() {
        // RGB_565 uses two bytes per pixel instead of four, and each thumbnail fades in over 400
        // ms.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory()
                .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400)).build();
        // WeakMemoryCache lets the garbage collector reclaim cached bitmaps under memory pressure.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(displayImageOptions).build();
        imgLoader = ImageLoader.getInstance();
        // The loader is a process-wide singleton that is configured here before the adapter uses
        // it.
        imgLoader.init(configuration);

    }

    // get all thumbnail arts from assets folder
    void getAssetPhotoArtName() {
        try {
            thumbPaths = getAssets().list("Thmbs");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < thumbPaths.length; i++) {
            thumbPaths[i] = "Thmbs" + "/" + thumbPaths[i];
            frameList.add(new PLMBHRALM_FrameModel("assets://" + thumbPaths[i], true));
        }
    }

    int sel_no;

    public void itemClickOnGrid(int no) {
        // The position is kept in a field read by the background task; the empty string passed to
        // execute is not used.
        sel_no = no;

        new LongOperation().execute("");
    }


    private Bitmap getBitmapFromAsset(String folder, String strName) throws IOException {
        AssetManager assetManager = getAssets();

        InputStream istr = null;
        try {
            istr = assetManager.open(folder + "/" + strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        // The stream is closed only if the open succeeded.
        if (istr != null) {
            istr.close();
        }
        return bitmap;
    }


    /**
     * Writes to "meter_bg.jpg" in the private "imageDir" directory, which getDir creates if it is
     * missing, so each new skin overwrites the last. The data is PNG-encoded, so the quality of
     * 100 has no effect. It returns the directory path, not the file path, so a reader must append
     * the file name.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, "meter_bg.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    /**
     * Same as saveToInternalStorage but writes "bar_bg.jpg", so both files share one directory
     * path.
     */
    private String saveBarToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, "bar_bg.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    private class LongOperation extends AsyncTask<String, Void, String> {


        /**
         * The ProgressDialog to show when saving the image. Will be displayed
         * until the AsyncTask has finished.
         */
        private ProgressDialog dialog;


        /**
         * Show a ProgressDialog when we are loading the image.
         */
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(PLMBHRALM_SkinsActivity.this);
            dialog.setMessage("please wait...");
            dialog.show();
        }

        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(final String... strings) {
            try {

                // The background is scaled to a width × width square, for example 1080×1080 on a
                // 1080-pixel-wide screen; filter false means no smoothing.
                final Bitmap bmp = Bitmap.createScaledBitmap(getBitmapFromAsset("bg", bglist.get(sel_no)), getResources().getDisplayMetrics().widthPixels * 1080 / 1080, getResources().getDisplayMetrics().widthPixels * 1080 / 1080, false);
                String bitmapPath = saveToInternalStorage(bmp);
                editor.putString("meter_bg", bitmapPath);
                // commit writes synchronously, which runs here on the worker thread.
                editor.commit();
                final Bitmap barBitmap = getBitmapFromAsset("bar", barlist.get(sel_no));
                final Bitmap scaledBarBitmap = Bitmap.createScaledBitmap(barBitmap, getResources().getDisplayMetrics().widthPixels * 1080 / 1080, getResources().getDisplayMetrics().widthPixels * 1080 / 1080, false);

                String barBitmapPath = saveBarToInternalStorage(scaledBarBitmap);
                editor.putString("bar_bg", barBitmapPath);
                editor.commit();


                // doInBackground runs off the UI thread, so the fragment's views can only be
                // changed through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PLMBHRALM_HomeFragment.imageView.setImageBitmap(bmp);
                        PLMBHRALM_HomeFragment.barImageView.setImageBitmap(scaledBarBitmap);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The result is not used by onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismiss the progress dialog once the skin is saved
            if (dialog.isShowing()) {
                // Runs on the UI thread after both files and preferences have been written, or
                // after an IOException was printed.
                dialog.dismiss();
            }
        }
    }
}
