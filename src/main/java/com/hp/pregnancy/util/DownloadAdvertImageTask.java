package com.hp.pregnancy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.hp.pregnancy.constants.PregnancyAppConstants;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Description of DownloadAdvertImageTask class.
 * This class use to download the given youtube image.
 */

public class DownloadAdvertImageTask extends AsyncTask<String, Void, Bitmap> implements PregnancyAppConstants {

    ImageView bmImage;
    String youTubeUrl;


    /**
     * This is the constructor of the DownloadAdvertImageTask class.
     * @param bmImage common ImageView.
     */
    public DownloadAdvertImageTask(ImageView bmImage) {
        this.bmImage = bmImage;
    }

    /**
     * This is the constructor of the DownloadAdvertImageTask class.
     * @param bmImage common ImageView.
     * @param youTubeUrl common youtube url.
     */
    public DownloadAdvertImageTask(ImageView bmImage, String youTubeUrl) {
        this.bmImage = bmImage;
        this.youTubeUrl = youTubeUrl;
    }


    /**
     * Downloads the thumbnail of the given youtube video, or a default one if no url was given.
     * @param urls unused.
     * @return the downloaded bitmap, or null if it could not be loaded.
     */
    protected Bitmap doInBackground(String... urls) {
        // With no video URL a fixed thumbnail is loaded. Otherwise the thumbnail address is built
        // from the video ID.
        URL url = null;
        Bitmap bmp = null;
        try {
            if (youTubeUrl == null)
                url = new URL("https://i1.ytimg.com/vi/9_SeXm2mvCk/0.jpg");
            else
                url = new URL(PregnancyAppUtils.fetchYoutubeVideoURL(PregnancyAppUtils.fetchYoutubeVideoID(youTubeUrl)));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        try {
            // A connection is opened only when a URL was built, and it is wrapped so Firebase
            // Performance records the request.
            bmp = BitmapFactory.decodeStream((url!=null?((URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection())).getInputStream():null));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }


    /**
     * Shows the downloaded bitmap in the image view.
     * @param result the downloaded bitmap.
     */
    protected void onPostExecute(Bitmap result) {

        // Runs on the UI thread. A null result clears the image.
        bmImage.setImageBitmap(result);
    }

}
