/*
 * Stand-in for the device's media provider (a plain stand-in: Robolectric is the host here and has
 * no MediaStore, so a row inserted into it is only recorded and what is written to it is lost). A
 * row inserted into MediaStore.Downloads is the file DISPLAY_NAME in the public folder that
 * RELATIVE_PATH names (under Robolectric's external storage), and opening that row for writing
 * writes the file; every other content URI stays Robolectric's ShadowContentResolver.
 * src/test/resources/robolectric.properties registers it for every test and the start.
 */
package webhost;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(ContentResolver.class)
public class ShadowHostMediaStore extends ShadowContentResolver {
    private static final Map<Uri, File> downloads = new ConcurrentHashMap<>();

    @Implementation
    protected Uri insert(Uri uri, ContentValues values) {
        Uri row = super.insert(uri, values);
        if (MediaStore.Downloads.EXTERNAL_CONTENT_URI.equals(uri)) {
            File folder = Environment.getExternalStoragePublicDirectory(values.getAsString(MediaStore.Downloads.RELATIVE_PATH));
            folder.mkdirs();
            downloads.put(row, new File(folder, values.getAsString(MediaStore.Downloads.DISPLAY_NAME)));
        }
        return row;
    }

    @Implementation
    protected OutputStream openOutputStream(Uri uri, String mode) throws FileNotFoundException {
        File file = downloads.get(uri);
        return file != null ? new FileOutputStream(file) : super.openOutputStream(uri, mode);
    }
}
