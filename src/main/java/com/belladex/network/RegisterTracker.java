/*
 * Posts a device registration as JSON from an AsyncTask background thread. When the app is marked
 * for children, the constructor first clears city, time zone, IP and device name, so
 * doInBackground sends the stripped data through sendRegister. Network and parse failures are
 * logged or printed and never reach the caller.
 */
package com.belladex.network;

import android.os.AsyncTask;

import com.belladex.ads.BellaDex;
import com.belladex.adapter.AdManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterTracker extends AsyncTask {

    private DeviceInfo request;

    /**
     * The children flag comes from the last config AdConfig.parse read. It is checked once here,
     * not when the request is sent.
     */
    public RegisterTracker(DeviceInfo request) {
        this.request = request;

        // Clear device details when the app is marked for children
        if (BellaDex.isForChildren()) {
            this.request.clearCity(null);
            this.request.clearSystemTimeZone(null);
            this.request.clearIp(null);
            this.request.clearDeviceName(null);
        }
    }

    private Void sendRegister() {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(ServerAddress.of("https://api.adservice.example/trackRegister"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("charset", "utf-8");

            // Write post data
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream ());
            // The body is encoded as UTF-8 to match the charset header.
            wr.write(request.toJson().getBytes("UTF-8"));
            wr.flush();
            wr.close();

            // Read response
            try {
                String response = readBody(connection);
                JSONObject jObject = new JSONObject(response);
                // The reply has to be a JSON object holding a boolean under this key. Otherwise
                // the JSONException is printed and the task still ends normally.
                boolean success = jObject.getBoolean("succsess");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (UnknownHostException e) {
            // UnknownHostException is a subclass of IOException, so it has to be caught first. It
            // covers a missing connection or a failed host lookup.
            AdManager.log("Unable to connect to AdService servers. Please check if your device is connected to the Internet and you have <uses-permission android:name=\"android.permission.INTERNET\" /> added to your AndroidManifest.xml");
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            if(connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Joins the lines without their line breaks and decodes them with the platform default
     * charset.
     */
    private static String readBody(HttpURLConnection con) throws IOException {
        BufferedReader rd = new BufferedReader(new InputStreamReader(con.getInputStream()));
        String response = "";
        String line;
        while ((line = rd.readLine()) != null) {
            response += line;
        }
        return response;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return sendRegister();
    }
}
