/*
 * Converts dp to pixels using the application's display density and rounds to the nearest pixel.
 * For example, at density 1.5, 25dp gives 37.5 + 0.5 = 38.0, which becomes 38.
 */
package com.rallalio.composition.util;

import com.rallalio.composition.App;

public class DeviceUtils {

    public static int dip2px(int dpValue) {
        final float scale = App.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
