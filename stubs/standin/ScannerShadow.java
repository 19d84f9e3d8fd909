package standin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URLConnection;

/**
 * Stand-in for the device's media scanner, a host service: scanFile finds each file's row in the
 * media database (MediaStandIn), adds one when the file has none, and answers the callback with
 * the row's Uri, as the scanner does. Robolectric's own shadow never calls back.
 */
@Implements(MediaScannerConnection.class)
public class ScannerShadow {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (int i = 0; i < paths.length; i++) {
            File file = new File(paths[i]);
            String type = mimeTypes != null ? mimeTypes[i] : URLConnection.guessContentTypeFromName(file.getName());
            Uri table = type != null && type.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            Uri uri = null;
            try (Cursor cursor = context.getContentResolver().query(table, new String[]{"_id"}, "_data = ?",
                    new String[]{file.getPath()}, null)) {
                if (cursor.moveToFirst()) {
                    uri = Uri.withAppendedPath(table, cursor.getString(0));
                }
            }
            if (uri == null) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, file.getPath());
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
                values.put(MediaStore.MediaColumns.MIME_TYPE, type);
                values.put(MediaStore.MediaColumns.SIZE, file.length());
                uri = context.getContentResolver().insert(table, values);
            }
            if (callback != null) {
                callback.onScanCompleted(paths[i], uri);
            }
        }
    }
}
