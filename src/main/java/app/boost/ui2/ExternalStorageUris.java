/*
 * Builds both URIs once in the static initializer. It URL-encodes the colon and the folder path
 * and appends them to the primary tree prefix, so the slash inside each path is encoded rather
 * than read as a path separator.
 */
package app.boost.ui2;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

// Tree URIs of the primary storage's Android/obb and Android/data folders
@TargetApi(Build.VERSION_CODES.R)
final public class ExternalStorageUris {
    public static final Uri obbUri;
    public static final Uri dataUri;

    static {
        // The raw strings stay as fallbacks if encoding throws; UTF-8 is a charset every Java
        // platform must support, so the catch blocks are not expected to run.
        String encodedColon = ":";
        try {
            encodedColon = URLEncoder.encode(":", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String encodedObb = "Android/obb";
        try {
            encodedObb = URLEncoder.encode("Android/obb", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // For example, the obb tree ends in "primary%3AAndroid%2Fobb", because URLEncoder turns
        // ':' into %3A and '/' into %2F.
        obbUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary" +
                encodedColon +
                encodedObb);
        String encodedData = "Android/data";
        try {
            encodedData = URLEncoder.encode("Android/data", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        dataUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary" +
                encodedColon +
                encodedData);
    }
}
