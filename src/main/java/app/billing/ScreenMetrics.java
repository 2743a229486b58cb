/*
 * Reads the system display metrics on each call and derives pixel sizes from them; the private
 * constructor leaves the static instance field as the only object.
 */
package app.billing;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;

public final class ScreenMetrics {

    private ScreenMetrics() {
        
    }
    
    @NotNull
    public final DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public final int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public final int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * Rounds half up, so with density 1.5, 3 dp gives 4.5 and then 5 px.
     */
    public final int dpToPx(int dp) {
        return MathKt.roundToInt(dp * getDisplayMetrics().density);
    }

    public static final ScreenMetrics instance = new ScreenMetrics();
}
