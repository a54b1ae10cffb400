/*
 * Static view and device helpers: wrapping text to a TextView's width, timestamps and time zone,
 * resolving a Uri to a path, status bar and action bar heights, launching another installed app,
 * and detecting a display cutout. fitTextOnLayout waits for layout before wrapping because
 * fitTextToWidth needs a real width. The other helpers are one-shot queries that log their results
 * through AppLog.
 */
package com.ixvinix.pt.customerservice.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DisplayUtils {
    private static String TAG = "h0";

    static String fitText(TextView textView) {
        String addString = fitTextToWidth(textView);
        return addString;
    }

    public static void fitTextOnLayout(final TextView textView) {
        ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = textView.getViewTreeObserver();
                // Removing the listener first makes the fit run once; otherwise every later layout
                // pass would run it again.
                obs.removeOnGlobalLayoutListener(this);

                String addString = fitText(textView);
                // An empty result leaves the current text untouched.
                if (!TextUtils.isEmpty(addString)) {
                    textView.setText(addString);
                }
            }
        });
    }

    // Inserts line breaks so that every line fits into the view's width.
    private static String fitTextToWidth(TextView textView) {

        String s = textView.getText().toString();
        Paint paint = textView.getPaint();

        // Measures the width inside the padding. Zero or less means the view is not laid out yet,
        // so the text comes back unchanged.
        float width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        if (width <= 0)
            return s;

        String[] split = s.replaceAll("\r", "").split("\n");

        StringBuilder addstr = new StringBuilder();

        for (String string : split) {
            if (paint.measureText(string) <= width) {
                addstr.append(string);
            } else {
                float textWidth = 0;

                for (int i = 0; i != string.length(); i++) {
                    char c = string.charAt(i);
                    textWidth += paint.measureText(String.valueOf(c));

                    // A character is taken if it still fits, or if it starts the output or a new
                    // line. So even a character wider than the view gets placed, and the loop
                    // always advances. With width 100 and 30-pixel characters, "abcdefg" becomes
                    // "abc\ndef\ng".
                    if (textWidth <= width || addstr.length() == 0 || addstr.charAt(addstr.length() - 1) == '\n') {
                        addstr.append(c);

                    } else {
                        addstr.append("\n");
                        textWidth = 0;
                        // Steps back so the overflowing character is measured again at the start
                        // of the new line.
                        i--;
                    }
                }
            }
            addstr.append("\n");
        }

        // if original text isn't ending with a \n we need to remove the last
        // char
        if (!s.endsWith("\n")) {
            // For empty text, split yields one empty line, so the single newline appended for it
            // is removed and the result is empty.
            addstr.deleteCharAt(addstr.length() - 1);
        }

        return addstr.toString();
    }

    public static String currentTimestamp() {

        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; it
        // uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.getDefault());

        return sdf.format(new Date());
    }

    public static String getRealFilePath(final Context context, final Uri uri ) {
        // A schemeless or file Uri maps straight to its path, and a content Uri is looked up
        // through the DATA column; any other scheme leaves the result null.
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if ( scheme == null )
            data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
            Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Files.FileColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                // An empty cursor or a missing DATA column also yields null; the cursor is closed
                // either way.
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( MediaStore.Files.FileColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                cursor.close();
            }
        }
        AppLog.logDebug("getRealFilePath", data);

        return data;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0; // will contain the height

        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        // If the system dimension is missing or zero, falls back to 25 dp: with density 2.75 that
        // is 68 pixels after truncation. This fallback casts context to AppCompatActivity, so it
        // needs one.
        if (statusBarHeight == 0){
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((AppCompatActivity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            statusBarHeight = (int) (25 * displayMetrics.density);
            AppLog.logDebug(TAG, "fixed statusBarHeight = " + statusBarHeight);
        }
        AppLog.logDebug(TAG, "StatusBarHeight = " + statusBarHeight);

        return statusBarHeight;

    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static int getActionBarHeight(Context context) {
        int actionBarHeight = 0;

        TypedValue tv = new TypedValue();

        // If the theme does not resolve the action bar size, the height stays 0.
        if (context.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                    context.getResources().getDisplayMetrics());

        }
        AppLog.logDebug(TAG, "ActionBarHeight = " + actionBarHeight);

        return actionBarHeight;
    }

    public static void launchApp(AppCompatActivity context, String packageName){
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // it is caught, so nothing happens; an installed package without a launch intent is
            // also skipped.
            if (context.getPackageManager().getPackageInfo(packageName, 0) != null) {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    context.startActivity(launchIntent);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            //不處理
        }
    }


    public static boolean hasDisplayCutout(Window window) {
        View mDecorView = window.getDecorView();
        WindowInsets mRootWindowInsets = mDecorView.getRootWindowInsets();
        // Cutouts are read only from API 28 on, and only once the decor view has root insets,
        // which are null before it is attached; otherwise the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && mRootWindowInsets != null) {
            // A cutout also needs a positive top safe inset, so one that does not reach the top
            // counts as none.
            DisplayCutout displayCutout = mRootWindowInsets.getDisplayCutout();
            //如果留海区域跟安全区域不为空
            if (displayCutout != null && displayCutout.getBoundingRects() != null &&
                    displayCutout.getBoundingRects().size() > 0 && displayCutout.getSafeInsetTop() > 0) {
                AppLog.logDebug(TAG, "hasDisplayCutout = true");
                return true;
            }
        }
        AppLog.logDebug(TAG, "hasDisplayCutout = false");
        return false;
    }

}
