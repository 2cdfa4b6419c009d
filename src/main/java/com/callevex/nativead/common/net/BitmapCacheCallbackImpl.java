package com.callevex.nativead.common.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ly.http.HttpCallback;

/**
 * Turns the downloaded bytes into a Bitmap, sampled down (inSampleSize) to about the asked size.
 * HttpUtils then calls onSuccess, or onFail when nothing could be decoded, on the main thread.
 */
public abstract class BitmapCacheCallbackImpl extends HttpCallback<Bitmap> {

    private final int reqWidth;
    private final int reqHeight;

    public BitmapCacheCallbackImpl(Context context, String url, int reqWidth, int reqHeight) {
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }

    @Override
    protected Bitmap convert(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass reads only the size and allocates no pixels. An undecodable image leaves
        // outWidth at -1, so sample stays 1.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // Doubles while the halved image still covers the request. Example: 1280x720 asked at
        // 300x200 gives 2, decoding 640x360.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Null here makes HttpUtils report onFail.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
