/*
 * Converts dp to pixels with the screen density, rounding positive results to the nearest pixel.
 */
package com.xy.utils;

import android.content.Context;

public class Utils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
