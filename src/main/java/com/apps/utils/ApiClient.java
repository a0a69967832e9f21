/*
 * Fetches a URL with a plain GET and returns the response body as a string. It returns null when
 * the status is not 200 or when any exception is caught, and the connection is disconnected in the
 * finally block whenever one was opened.
 */
package com.apps.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ApiClient {

    static String lastResponse = "";

    static InputStream inputStream;
    static JSONObject json;


    public static String getJsonString(String urlString) {

        HttpURLConnection urlConnection = null;
        String result = null;

        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();

            // Asking for the response code sends the request. Any code other than 200 leaves
            // result null.
            final int statusCode = urlConnection.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {

                InputStream inputStream = urlConnection.getInputStream();

                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

                int i;
                // Reads one byte per call until read returns -1 at the end of the stream.
                while ((i = inputStream.read()) != -1) {
                    byteStream.write(i);
                }

                byte[] bytes = byteStream.toByteArray();
                // No charset is given, so the bytes are decoded with the platform default.
                result = new String(bytes);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }


        return result;

    }

}
