package image;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Album art from the media store. Returns null when there is none (album id 0 or no art), and
 * callers then show their default image.
 */
public class BitmapLoader {
    public static Bitmap load(Context context, long songId, long albumId, boolean allowDefault, boolean small) {
        if (albumId <= 0) return null;
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = small ? 4 : 1;
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
