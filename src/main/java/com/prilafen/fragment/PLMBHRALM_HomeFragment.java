/*
 * Shows the home meter and runs a speed test on demand. onCreateView binds the meter views into
 * static fields, paints any skin saved in the "MyPref" preferences and wires the start button to a
 * new SpeedTest task. That task first disables the button. It then uses transfer to time a ping, a
 * download and an upload against the server named by the speed_test_server string. Next it stores
 * the formatted figures in PLMBHRALM_Utils' static fields and opens PLMBHRALM_ResultActivity. On
 * any IOException it shows a toast instead.
 */
package com.prilafen.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilafen.internetspeedtestspeedtestmeter.PLMBHRALM_ResultActivity;
import com.prilafen.internetspeedtestspeedtestmeter.R;
import com.prilafen.utils.PLMBHRALM_Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * The home meter (a background with its bar over it) and the speed test's start control.
 */
public class PLMBHRALM_HomeFragment extends Fragment {
    /** Bytes fetched for the download test and sent for the upload test. */
    private static final int DOWNLOAD_BYTES = 4 * 1024 * 1024;
    /**
     * Upload body size: 2 MiB of zero bytes from a fresh array.
     */
    private static final int UPLOAD_BYTES = 2 * 1024 * 1024;

    // Set when the view is created; the skins screen shows a picked skin in them at once.
    public static ImageView imageView;
    public static ImageView barImageView;

    TextView status;
    Button start;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plmbhralm_home, container, false);
        imageView = view.findViewById(R.id.meter_bg);
        barImageView = view.findViewById(R.id.meter_bar);
        // Both keys are read again on each view creation, so a skin saved earlier comes back on a
        // new launch.
        SharedPreferences pref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        showSavedSkin(pref, "meter_bg", imageView);
        showSavedSkin(pref, "bar_bg", barImageView);
        // The status text and start button are kept in fields so the task's onPreExecute and
        // onPostExecute can change them.
        status = view.findViewById(R.id.status);
        start = view.findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is made on each tap, because an AsyncTask instance can execute only
                // once; onPreExecute disables the button, so runs cannot overlap.
                new SpeedTest().execute(getString(R.string.speed_test_server));
            }
        });
        return view;
    }

    /**
     * The skins screen stores under key the folder that holds key + ".jpg"; without one the
     * placeholder art stays.
     */
    private static void showSavedSkin(SharedPreferences pref, String key, ImageView view) {
        String folder = pref.getString(key, null);
        if (folder != null) {
            // decodeFile returns null for a missing or unreadable file, and setting a null bitmap
            // clears the view.
            view.setImageBitmap(BitmapFactory.decodeFile(folder + "/" + key + ".jpg"));
        }
    }

    /**
     * Measures ping, download and upload against the server, writes them into PLMBHRALM_Utils and
     * opens the result screen; when the server can't be reached it says so and opens nothing.
     */
    private class SpeedTest extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            status.setText(R.string.testing);
            start.setEnabled(false);
        }

        @Override
        protected Boolean doInBackground(String... server) {
            try {
                // Ping is the wall time of one whole GET to /ping, connection setup included, cut
                // to whole milliseconds: 42,300,000 ns gives 42 ms.
                long begin = System.nanoTime();
                transfer(server[0] + "/ping", null);
                long pingMillis = (System.nanoTime() - begin) / 1000000;

                begin = System.nanoTime();
                // The rate uses the bytes actually read rather than DOWNLOAD_BYTES, so a shorter
                // answer still yields a rate for what arrived.
                long received = transfer(server[0] + "/download?bytes=" + DOWNLOAD_BYTES, null);
                double download = megabitsPerSecond(received, System.nanoTime() - begin);

                begin = System.nanoTime();
                // The upload rate counts the full body size, because transfer returns only the
                // length of the server's reply.
                transfer(server[0] + "/upload", new byte[UPLOAD_BYTES]);
                double upload = megabitsPerSecond(UPLOAD_BYTES, System.nanoTime() - begin);

                // These fields are written only after all three steps succeed, so a failed test
                // leaves the previous figures in place.
                PLMBHRALM_Utils.ping = pingMillis + " ms";
                // Locale.US keeps the decimal point a dot whatever the device language, e.g.
                // "12.35 Mbps".
                PLMBHRALM_Utils.download = String.format(Locale.US, "%.2f Mbps", download);
                PLMBHRALM_Utils.upload = String.format(Locale.US, "%.2f Mbps", upload);
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            // onPostExecute runs on the main thread; it clears the status and re-enables the
            // button on both outcomes.
            status.setText("");
            start.setEnabled(true);
            if (done) {
                startActivity(new Intent(getActivity(), PLMBHRALM_ResultActivity.class));
            } else {
                Toast.makeText(getActivity(), R.string.server_unreachable, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static double megabitsPerSecond(long bytes, long nanos) {
        // bytes·8 bits over nanos/1e9 seconds, divided by 1e6, reduces to bytes·8·1000/nanos. For
        // example, 4,194,304 bytes in 2,000,000,000 ns gives 33,554,432,000 / 2e9 ≈ 16.78 Mbps.
        // The 1000.0 makes the division floating point.
        return bytes * 8 * 1000.0 / nanos;
    }

    /**
     * One request: sends body when given (POST), reads the whole answer and returns its length.
     */
    private static long transfer(String address, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Five seconds to connect and twenty between reads; if either runs out, an IOException is
        // thrown.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(20000);
        try {
            if (body != null) {
                connection.setDoOutput(true);
                // Fixed-length streaming sends the body as it is written, instead of buffering it
                // all to work out a length header first.
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // getResponseCode sends the request if it has not gone out yet; any status but 200
            // counts as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + address);
            }
            long length = 0;
            // The answer is drained in 64 KiB chunks and only counted, never kept.
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    length += n;
                }
            }
            return length;
        } finally {
            // Runs on every path, including after a thrown IOException.
            connection.disconnect();
        }
    }
}
