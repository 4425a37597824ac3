/*
 * Static helpers with no shared state: HTML-to-Spanned conversion by API level, dp-to-pixel
 * conversion, null-tolerant JSON and string readers, email validation, a touch-feedback effect and
 * comma-decimal money formatting.
 */
package br.com.cylalio.cemoff.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String text) {
        Spanned s;
        // FROM_HTML_MODE_LEGACY exists from API 24; older releases fall back to the deprecated
        // one-argument form, which the annotation lets compile without warnings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            s = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            s = Html.fromHtml(text);
        }
        return s;
    }

    public static int convertDpToPixels(int dp, Context ctx) {
        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The float result is truncated, e.g. 3 dp at density 1.75 gives 5.25 and returns 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Returns "" when the key is absent, holds JSON null, or holds the text "null"; a number comes
     * back in its string form.
     */
    public static String jsStr(JSONObject argObject, String argName) throws JSONException {
        return (argObject.has(argName) && !argObject.isNull(argName) && !(String.valueOf(argObject.get
                (argName))).equals("null")) ? argObject.getString(argName) : "";
    }

    /**
     * Uses the same guards as jsStr with 0 as the fallback; a non-numeric value still makes getInt
     * throw JSONException.
     */
    public static int jsInt(JSONObject argObject, String argName) throws JSONException {
        return (argObject.has(argName) && !argObject.isNull(argName) && !(String.valueOf(argObject.get
                (argName))).equals("null")) ? argObject.getInt(argName) : 0;
    }

    public static void handleProgress(boolean mostra, View v) {
        if (mostra) v.setVisibility(View.VISIBLE);
        else v.setVisibility(View.GONE);
    }

    public static boolean isValidEmail(String email) {
        return email != null && !email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String s(String string) {
        if (string == null || string.equals("null")) return "";
        return string;
    }

    /**
     * Works as an onTouch handler. On press, a zero-length 0.5-to-0.5 alpha animation with
     * fill-after keeps the view half transparent. On release or cancel, the same animation without
     * fill-after lets the view return to full opacity. Returning false leaves the event
     * unconsumed, so click handling still runs.
     */
    public static boolean viewClickEffect(View v, MotionEvent event) {
        if (!v.isClickable()) v.setClickable(true);
        AlphaAnimation alpha = new AlphaAnimation(0.5F, 0.5F);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                alpha.setDuration(0);
                alpha.setFillAfter(true);
                v.startAnimation(alpha);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setSelected(false);
                alpha.setFillAfter(false);
                v.startAnimation(alpha);
                break;
        }
        return false;
    }

    public static String convertValorTotal(double d) {
        // Going through String.valueOf keeps the short decimal form, e.g. 2.675 gives 2.68,
        // printed "2,68", and 1.5 gives "1,50". NaN or infinity throws NumberFormatException.
        BigDecimal valor = new BigDecimal(String.valueOf(d)).setScale(2, RoundingMode.HALF_UP);
        // With scale 2 the text has no exponent, so only the one decimal dot is swapped, e.g. 10.0
        // gives "10,00".
        return valor.toString().replaceAll("\\.", ",");
    }
}
