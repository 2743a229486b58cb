// Stand-in for Android's MediaStore.Images.Media.getBitmap(ContentResolver, Uri) under
// Robolectric, whose own shadow answers every Uri with a blank 100x100 bitmap. This one reads
// the Uri (file:// or content://) through the given ContentResolver and decodes it, as a device
// does. Registered for every run in src/test/resources/robolectric.properties (shadows=).
package host.media;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
