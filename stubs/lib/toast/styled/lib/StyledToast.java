// Stand-in for a styled-toast library (toast.styled.lib), which is not served. Builds a plain
// Toast whose view is a TextView on a red (error) or green (success) rounded background, with a
// framework icon and the typeface set through Config.
package toast.styled.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class StyledToast {

    private static final int ERROR_COLOR = Color.parseColor("#D50000");
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");

    private static boolean tintIcon = true;
    private static Typeface typeface = Typeface.DEFAULT;

    public static Toast error(Context context, CharSequence message, int duration) {
        return build(context, message, duration, ERROR_COLOR, android.R.drawable.ic_dialog_alert);
    }

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return build(context, message, duration, SUCCESS_COLOR, android.R.drawable.ic_dialog_info);
    }

    private static Toast build(Context context, CharSequence message, int duration, int color,
                               int iconId) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(12 * density);

        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(24 * density);

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTypeface(typeface);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setPadding(padding, padding, padding, padding);
        text.setBackground(background);
        Drawable icon = context.getDrawable(iconId);
        if (icon != null) {
            icon = icon.mutate();
            if (tintIcon) {
                icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }
            text.setCompoundDrawablePadding(padding);
            text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(text);
        return toast;
    }

    /**
     * Settings for later toasts: change them on getInstance() and call apply().
     */
    public static class Config {
        private boolean tintIcon = StyledToast.tintIcon;
        private Typeface typeface = StyledToast.typeface;

        private Config() {
        }

        /**
         * A new Config holding the settings in use now.
         */
        public static Config getInstance() {
            return new Config();
        }

        /**
         * Whether the icon is drawn white over the coloured background.
         */
        public Config tintIcon(boolean tintIcon) {
            this.tintIcon = tintIcon;
            return this;
        }

        public Config setToastTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        /**
         * Makes these settings the ones used by the next toasts.
         */
        public void apply() {
            StyledToast.tintIcon = tintIcon;
            StyledToast.typeface = typeface;
        }
    }
}
