package com.md.videokernal.controler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the bitmap at an address off the UI thread; null when it can't be had. A task's image
 * address may list several screenshots separated by commas: the first is taken.
 */
final class ImageLoadTask extends AsyncTask<String, Void, Bitmap>
{
    @Override
    protected Bitmap doInBackground(String... urls)
    {
        HttpURLConnection conn = null;
        try
        {
            conn = (HttpURLConnection) new URL(urls[0].split(",")[0].trim()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            try
            {
                return BitmapFactory.decodeStream(in);
            } finally
            {
                in.close();
            }
        } catch (Exception e)
        {
            return null;
        } finally
        {
            if (null != conn)
                conn.disconnect();
        }
    }
}
