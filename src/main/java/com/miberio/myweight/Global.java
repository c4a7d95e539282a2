/*
 * Static helpers shared across the app, covering mail and share intents, timestamp and date
 * formatting, keyboard control, sampled image loading from assets, permission checks, file
 * copying, hashing, sound playback, analytics and ad requests. The date and time format strings
 * live in mutable static fields that setDateFormat and setTimeFormat fill from a numeric ID, so
 * those setters must run before other code reads the current formats. Asset images go from
 * loadImageFromAssets to decodeSampledBitmapFromInputStream, which asks calculateInSampleSize for
 * a power-of-two reduction. The asset stream is reset to its start between each pass.
 */
package com.miberio.myweight;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class Global {

    // Delays in millis
    public static int DELAY = 100;

    // Settings
    public static String CURRENT_DATE_FORMAT = "";
    /**
     * Filled only by setTimeFormat; until it runs this stays empty and the ID stays 0, which
     * setTimeFormat itself maps to HH:mm.
     */
    public static String CURRENT_TIME_FORMAT = "";
    /**
     * Holds the last ID given to setDateFormat, stored even when the switch does not recognise it.
     */
    public static int CURRENT_DATE_FORMAT_ID = 0;
    public static int CURRENT_TIME_FORMAT_ID = 0;

    /**
     * Patterns for android.text.format.DateFormat, chosen by setDateFormat and setTimeFormat; HH
     * is the 24-hour hour.
     */
    public static String sDateFormatDDMMYYYY = "dd/MM/yyyy";
    public static String sDateFormatMMDDYYYY = "MM/dd/yyyy";
    public static String sDateFormatMMDDYY = "MM/dd/yy";
    public static String sDateFormatDDMM = "dd/MM";
    public static String sDateFormatMMDD = "MM/dd";
    public static String sDateFormatYYYYMMDD = "yyyy/MM/dd";
    public static String sDateFormatYYMMDD = "yy/MM/dd";
    public static String sDateFormatDDMMYY = "dd/MM/yy";
    public static String sTimeFormatHHMM = "HH:mm";
    public static String sTimeFormatHHMMSS = "HH:mm:ss";

    // Formats
    public static String FORMAT_DOUBLE_DECIMAL_PLACES_0 = "%d";
    /**
     * Patterns for String.format; the "%d" one above accepts only integral values, so a double
     * must be cast before using it.
     */
    public static String FORMAT_DOUBLE_DECIMAL_PLACES_1 = "%.1f";
    public static String FORMAT_DOUBLE_DECIMAL_PLACES_2 = "%.2f";
    public static String FORMAT_DOUBLE_DECIMAL_PLACES_3 = "%.3f";
    public static String FORMAT_DOUBLE_DECIMAL_PLACES_1_WITH_THOUSANDS_SEPARATOR = "%,.1f";
    public static String FORMAT_DOUBLE_DECIMAL_PLACES_2_WITH_THOUSANDS_SEPARATOR = "%,.2f";
    public static String FORMAT_DOUBLE_DECIMAL_PLACES_3_WITH_THOUSANDS_SEPARATOR = "%,.3f";

    // URLs
    public static String URL_GOOGLE_PLAY_STORE_MOBILE = "market://details?id=";
    /**
     * The package name is appended to these prefixes, as loadAppInPlayStore does with the market
     * prefix.
     */
    public static String URL_GOOGLE_PLAY_STORE_WEB = "http://play.google.com/store/apps/details?id=";
    public static String URL_MORE_APPS = "https://apps.example/more";
    public static String GOOGLE_SEARCH = "https://www.google.com/search?q=";

    // Uri
    public static final int PICK_CONTACT_REQUEST = 101;

    // Email information
    public static void sendEmailInformation(Context context, String extraInfo1, String extraInfo2, String extraInfo3) {
        // The body starts with a banner block holding the package name and the fixed version
        // values; each extra line is added only when its argument is not empty. A null argument
        // throws NullPointerException at equals, so callers pass "" for unused slots.
        String emailBody = "";

        emailBody += "###########################\n";
        emailBody += "Package Name: " + context.getPackageName() + "\n";
        emailBody += "Version Code: 14\n";
        emailBody += "Version Name: 1.3.1\n";
        if(!extraInfo1.equals("")) {
            emailBody += "Extra Info 1: " + extraInfo1 + "\n";
        }
        if(!extraInfo2.equals("")) {
            emailBody += "Extra Info 2: " + extraInfo2 + "\n";
        }
        if(!extraInfo3.equals("")) {
            emailBody += "Extra Info 3: " + extraInfo3 + "\n";
        }
        emailBody += "###########################\n\n";

        Intent sendEmail = new Intent(Intent.ACTION_SEND);
        sendEmail.setType("text/plain");
        // The recipient comes from a string resource, and the subject is the package name; the
        // chooser lets the user pick the mail app.
        sendEmail.putExtra(Intent.EXTRA_EMAIL, new String[] { context.getString(R.string.developer_email) } );
        sendEmail.putExtra(Intent.EXTRA_SUBJECT, context.getPackageName());
        sendEmail.putExtra(Intent.EXTRA_TEXT, emailBody);
        context.startActivity(Intent.createChooser(sendEmail, context.getString(R.string.nav_email)));
    }

    // Email attachment
    public static void sendEmailAttachment(Context context, String subject, String text, File fileToAttach, String chooserTitle) {
        // The attachment is passed as a file: Uri built from the File path, and the recipient
        // array holds one null entry.
        Uri uri = Uri.fromFile(fileToAttach);
        Intent sendEmail = new Intent(Intent.ACTION_SEND);
        sendEmail.setType("text/plain");
        sendEmail.putExtra(Intent.EXTRA_EMAIL, new String[] { null } );
        sendEmail.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendEmail.putExtra(Intent.EXTRA_TEXT, text);
        sendEmail.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(sendEmail, chooserTitle));
    }

    // Convert date from unix timestamp to millis
    public static long convertDateFromUnixTimestampToMillis(long date) {
        // Seconds to milliseconds, e.g. 1500 becomes 1500000.
        return (date * 1000L);
    }

    // Convert date from millis to unix timestamp
    public static long convertDateFromMillisToUnixTimestamp(long date) {
        // Integer division truncates, e.g. 1999 ms gives 1 s, so a round trip through both
        // converters drops sub-second parts.
        return (date / 1000L);
    }

    // Get a random number between two values, both included
    public static int getRandomNumber(int from, int to) {
        // nextInt(n) returns 0..n-1, so for from=3, to=5 it returns 0..2 plus 3, giving 3..5. If
        // to is less than from the bound is not positive and nextInt throws
        // IllegalArgumentException.
        Random r = new Random();
        return (r.nextInt((to - from) + 1) + from);
    }

    // Show AlertDialog
    public static AlertDialog.Builder showAlertDialog(Context mContext, String title, String message, String positiveButton, boolean cancelableOutside) {
        // The dialog is shown here, and the builder is also returned; the single positive button
        // just cancels it. The cancelable flag decides whether back or an outside touch closes it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(cancelableOutside);
        alertDialogBuilder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
        return alertDialogBuilder;
    }

    // Load image from assets reducing size x times
    public static void loadImageFromAssets(Context mContext, ImageView imageView, String asset) {
        // If the asset cannot be opened the method returns and the ImageView is left as it was.
        InputStream istr;
        try {
            istr = mContext.getAssets().open(asset);
        } catch (Exception e) {
            return;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass only reads the header to get the raw size. The bitmap itself is decoded
        // afterwards from the same stream, reset to its start.
        BitmapFactory.decodeStream(istr, null, options);
        try {
            istr.reset();
        } catch (Exception ignored) { }

        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        // The target size is the raw size divided by the app-wide factor;
        // decodeSampledBitmapFromInputStream then picks the sample size for that target.
        int imageHeightReduced = imageHeight / GlobalApp.REDUCE_IMAGES_X_TIMES;
        int imageWidthReduced = imageWidth / GlobalApp.REDUCE_IMAGES_X_TIMES;

        Bitmap imageDownloaded = decodeSampledBitmapFromInputStream(istr, imageWidthReduced, imageHeightReduced);
        imageView.setImageBitmap(imageDownloaded);

        // The stream is closed only after the final decode, because every pass reads from this
        // same stream.
        try {
            istr.close();
        } catch (Exception ignored) { }
    }

    // Calculate the sample size for the requested dimensions
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        // Starting at 1 means images already within the requested size are decoded at full size.
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Choose the largest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }

        }

        return inSampleSize;
    }

    // Decode image (Bitmap) from InputStream reducing it
    public static Bitmap decodeSampledBitmapFromInputStream(InputStream is, int reqWidth, int reqHeight) {

        // First decode with present state of the istr, get the dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and returns
        // no bitmap. calculateInSampleSize needs exactly those values.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // This must be turned off again, or the second decodeStream would also return only bounds
        // and no pixels.
        options.inJustDecodeBounds = false;
        // The bounds pass has read the stream, so the pixels are decoded from its start again.
        try {
            is.reset();
        } catch (Exception ignored) { }

        return BitmapFactory.decodeStream(is, null, options);
    }

    // Date formats
    public static void setDateFormat(int CURRENT_DATE_FORMAT_ID) {
        // The parameter hides the static field, so the Global prefix is needed to store it. Inside
        // the switch, CURRENT_DATE_FORMAT still refers to the static field.
        Global.CURRENT_DATE_FORMAT_ID = CURRENT_DATE_FORMAT_ID;

        switch(CURRENT_DATE_FORMAT_ID)
        {
            case 1:
                CURRENT_DATE_FORMAT = sDateFormatMMDDYYYY;
                break;
            case 2:
                CURRENT_DATE_FORMAT = sDateFormatYYYYMMDD;
                break;
            case 3:
                CURRENT_DATE_FORMAT = sDateFormatDDMMYY;
                break;
            case 4:
                CURRENT_DATE_FORMAT = sDateFormatMMDDYY;
                break;
            case 5:
                CURRENT_DATE_FORMAT = sDateFormatYYMMDD;
                break;
            case 6:
                CURRENT_DATE_FORMAT = sDateFormatDDMM;
                break;
            case 7:
                CURRENT_DATE_FORMAT = sDateFormatMMDD;
                break;
            // Any ID outside 1..7, including 0 and negatives, selects dd/MM/yyyy.
            default:
                // Default date format
                CURRENT_DATE_FORMAT = sDateFormatDDMMYYYY;
                break;
        }
    }

    // Time formats
    public static void setTimeFormat(int CURRENT_TIME_FORMAT_ID) {
        Global.CURRENT_TIME_FORMAT_ID = CURRENT_TIME_FORMAT_ID;

        switch(CURRENT_TIME_FORMAT_ID)
        {
            case 1:
                CURRENT_TIME_FORMAT = sTimeFormatHHMMSS;
                break;
            // Every ID other than 1 selects HH:mm.
            default:
                CURRENT_TIME_FORMAT = sTimeFormatHHMM;
                break;
        }
    }

    // Format a unix timestamp as a date
    public static String formatUnixTimestampToDate(long unixTimestamp, String format) {
        // Calendar.getInstance uses the default time zone and locale, so the same timestamp can
        // render differently on different devices.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(convertDateFromUnixTimestampToMillis(unixTimestamp));
        return DateFormat.format(format, cal).toString();
    }

    // Check a permission
    public static boolean checkPermission(Context mContext, String permission) {
        // Asks the package manager about this app's own package rather than the calling process.
        PackageManager pm = mContext.getPackageManager();
        int hasPerm = pm.checkPermission(permission, mContext.getPackageName());
        if (hasPerm != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    // ########################################
    // ##### HIDE/SHOW KEYBOARD FUNCTIONS #####
    // ########################################

    public static void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if(activity.getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getBaseContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The work runs DELAY milliseconds later on a Handler bound to the calling thread's Looper, so
     * this must be called from a thread that has one, such as the main thread.
     */
    public static void showSoftKeyboard(final Context mContext, View view) {
        final View finalView = view;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Focus is requested first because showSoftInput acts on the view that has input
                // focus.
                finalView.requestFocus();
                imm.showSoftInput(finalView, 0);
            }
        }, DELAY);
    }

    // Load URL (web o market)
    public static void loadURL(Context mContext, String url) {
        // Works for web and market: URIs alike. If no installed activity handles the URI,
        // startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        mContext.startActivity(intent);
    }

    // Show toast
    public static void showToast(Context mContext, String message, int duration) {
        Toast.makeText(mContext, message, duration).show();
    }

    // Show snackbar
    public static void showSnackbar(View view, String message, String action, int duration, boolean white) {
        // When white is true, the snackbar's text view, looked up by the Material snackbar_text
        // id, is recoloured to white.
        Snackbar snackbar = Snackbar.make(view, message, duration);
        if (white) {
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
        }
        // The listener does nothing itself; an action needs a listener for its button to appear,
        // and clicking it dismisses the snackbar.
        snackbar.setAction(action, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        snackbar.show();
    }

    // Load app information into the store
    public static void loadAppInPlayStore(Context mContext, String packageName) {
        // Builds a market: URI from the package name, so it needs a store app to handle it.
        Uri uri = Uri.parse(URL_GOOGLE_PLAY_STORE_MOBILE + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(intent);
    }

    // Save database/file
    public static String backupDatabase(File fromFile,File toFile) {
        // An empty result means no exception was raised. If the external storage directory is not
        // writable, no copy is attempted and the result is still empty. On failure the exception
        // message is returned.
        String success = "";
        try {
            File sd = Environment.getExternalStorageDirectory();
            if (sd.canWrite()) {

                // Try-with-resources closes both streams even when the transfer throws; the
                // explicit channel closes run only on success.
                try (FileInputStream src = new FileInputStream(fromFile);
                     FileOutputStream dst = new FileOutputStream(toFile)) {
                    FileChannel mSrcChannel = src.getChannel();
                    FileChannel mDstChannel = dst.getChannel();

                    // Copies the whole source, from position 0 for its full size, into the
                    // destination, which FileOutputStream has already truncated.
                    mDstChannel.transferFrom(mSrcChannel, 0, mSrcChannel.size());

                    mSrcChannel.close();
                    mDstChannel.close();
                }
            }
        } catch (Exception e) {
            success = e.getMessage();
        }
        return success;
    }

    // Load an intent to share
    public static void share(Context mContext, String title, String text) {
        // Sends plain text through a chooser titled with the given title.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        mContext.startActivity(Intent.createChooser(intent, title));
    }

    // File in assets exist?
    public static boolean existFileInAssets(Context mContext,String filename) {
        // Opening and at once closing the asset is the existence test: any exception, such as a
        // missing file, gives false.
        AssetManager assetManager = mContext.getResources().getAssets();
        try {
            assetManager.open(filename).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Set button background tint color
    public static void setButtonBackgroundTint(Button button,ColorStateList colorStateList) {
        // The AppCompat support tint is used only on exactly API 21 with an AppCompatButton; every
        // other case goes through ViewCompat. getButtonBackgroundTint mirrors this, so reads match
        // writes.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(colorStateList);
        } else {
            ViewCompat.setBackgroundTintList(button, colorStateList);
        }
    }

    // Get button background tint color
    public static ColorStateList getButtonBackgroundTint(Button button) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            return ((AppCompatButton) button).getSupportBackgroundTintList();
        } else {
            return ViewCompat.getBackgroundTintList(button);
        }
    }

    // Check if locale is same that the parameter
    public static boolean isLocale(String locale) {
        // Only the language code is compared, case-insensitively, so "ES" matches a default locale
        // whose language is "es" whatever its country.
        String currentLocale = Locale.getDefault().getLanguage().toLowerCase();
        if(currentLocale.equals(locale.toLowerCase())) return true;
        return false;
    }

    // Check if package is installed
    public static boolean isPackageInstalled(Context mContext, String packageName) {
        // getPackageInfo throws NameNotFoundException for an unknown package, which is turned into
        // false.
        PackageManager pm = mContext.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Convert string to md5
    public final static String convertToMd5(final String s) {
        // getBytes uses the platform default charset, so non-ASCII input hashes according to that
        // charset.
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i=0; i < messageDigest.length; i++) {
                // Masking with 0xFF stops sign extension: the byte -1 gives "ff" rather than
                // "ffffffff". The padding loop turns 0x0a into "0a", so the 16 digest bytes always
                // yield 32 hex characters.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) { }
        // Returned only when the MD5 algorithm is unavailable.
        return "NULL_ID_DEVICE";
    }

    // Analytics -> LogEvent
    public static void logEvent(FirebaseAnalytics mFirebaseAnalytics, String event, Bundle params) {
        // Thin wrapper that forwards the event name and parameters to Firebase Analytics.
        mFirebaseAnalytics.logEvent(event, params);
    }

    // Analytics -> setCurrentScreen
    public static void setCurrentScreen(FirebaseAnalytics mFirebaseAnalytics, Activity activity, String screenName, String screenClassOverride) {
        mFirebaseAnalytics.setCurrentScreen(activity,screenName,screenClassOverride);
    }

    // Play a sound from assets
    public static void playMp3SoundFromAssets(final Context mContext, String mp3Name) {
        // The player owns itself: the completion listener releases it after playback, and the
        // catch releases it on any failure. The caller never gets a handle to stop it.
        MediaPlayer player = new MediaPlayer();
        try{
            // The descriptor's offset and length locate the sound inside the packaged file. The
            // descriptor can be closed once setDataSource has been called.
            AssetFileDescriptor afd = mContext.getAssets().openFd(mp3Name);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            // Any failure in opening, preparing or starting shows a short toast from a string
            // resource instead of throwing.
            player.release();
            showToast(mContext, mContext.getString(R.string.global_no_audio_file), Toast.LENGTH_SHORT);
        }
    }

    // Load an ad
    public static void loadAd(Context mContext, AdView mAdView) {
        // Ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each call builds a fresh default request; the Context argument plays no part.
        mAdView.loadAd(adRequest);
    }

    // Load an adInterstitial
    public static void loadAdInterstitial(Context mContext, InterstitialAd mInterstitialAd) {
        // Ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading only fetches the interstitial; showing it is left to the caller.
        mInterstitialAd.loadAd(adRequest);
    }

    // Convert text to sentence case
    public static String convertToSentenceCase(String sentence) {
        // Trims, then upper-cases the first character and lower-cases the rest, e.g. "  hELLO
        // wORLD " becomes "Hello world". The trimmed input must be non-empty, or substring(0, 1)
        // throws StringIndexOutOfBoundsException.
        StringBuilder result = new StringBuilder();
        sentence = sentence.trim();
        result.append(sentence.substring(0, 1).toUpperCase());
        result.append(sentence.substring(1, sentence.length()).toLowerCase());
        return result.toString();
    }

    // Get stream music volume
    public static int getStreamMusicVolume(Context mContext) {
        // Returns the current music-stream volume index, not a percentage.
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    // Change margin to View
    public static void setMargins (View v, int l, int t, int r, int b) {
        // Margins are in pixels and apply only when the view's layout params support margins;
        // otherwise the call does nothing. requestLayout makes the new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    // Check if a set of permissions are given
    public static boolean hasPermissions(Context context, String... permissions) {
        // Runtime checks happen only on API 23 and above with a non-null context and array. Below
        // that, or with null arguments, the method returns true, as it does for an empty array;
        // otherwise the first denied permission gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

}
