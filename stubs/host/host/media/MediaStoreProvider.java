// Stand-in for Android's media store (the provider behind authority "media" and
// android.provider.MediaStore), which Robolectric does not have. It answers the app's
// MediaStore.Images and MediaStore.Video queries from the files on disk under
// Environment.getExternalStorageDirectory(), deletes them, and opens them for reading.
// Register it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
package host.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Uris: content://media/&lt;volume&gt;/images/media[/id] for image files (jpg, jpeg, png, webp)
 * and content://media/&lt;volume&gt;/video/media[/id] for video files (mp4, 3gp, mkv, webm), found
 * recursively under the external storage directory. A file's row has _id (stable: from its
 * path), _display_name, _data (absolute path), bucket_id (stable: from the parent folder's
 * path), bucket_display_name (the parent folder's name), date_added (last modified, in seconds)
 * and mime_type. Selections are "column = ?" (spaces optional); sort orders are
 * "column [ASC|DESC]". Other Uris (thumbnails, files) get a null cursor.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final String[] COLUMNS = {"_id", "_display_name", "_data", "bucket_id",
            "bucket_display_name", "date_added", "mime_type"};
    private static final Pattern SELECTION = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");
    private static final Pattern SORT = Pattern.compile("\\s*(\\w+)(?:\\s+(ASC|DESC))?\\s*",
            Pattern.CASE_INSENSITIVE);
    private static final Map<String, String> IMAGE_TYPES = new HashMap<>();
    private static final Map<String, String> VIDEO_TYPES = new HashMap<>();

    static {
        IMAGE_TYPES.put("jpg", "image/jpeg");
        IMAGE_TYPES.put("jpeg", "image/jpeg");
        IMAGE_TYPES.put("png", "image/png");
        IMAGE_TYPES.put("webp", "image/webp");
        VIDEO_TYPES.put("mp4", "video/mp4");
        VIDEO_TYPES.put("3gp", "video/3gpp");
        VIDEO_TYPES.put("mkv", "video/x-matroska");
        VIDEO_TYPES.put("webm", "video/webm");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        List<Object[]> rows = rows(uri, selection, selectionArgs);
        if (rows == null) {
            return null;
        }
        if (sortOrder != null) {
            Matcher sort = SORT.matcher(sortOrder);
            if (!sort.matches()) {
                throw new IllegalArgumentException("Unsupported sort order: " + sortOrder);
            }
            int column = columnIndex(sort.group(1));
            Comparator<Object[]> order = (a, b) -> a[column] instanceof Long
                    ? Long.compare((Long) a[column], (Long) b[column])
                    : String.valueOf(a[column]).compareTo(String.valueOf(b[column]));
            if ("DESC".equalsIgnoreCase(sort.group(2))) {
                order = order.reversed();
            }
            // Equal keys keep a fixed order: by path.
            rows.sort(order.thenComparing(row -> (String) row[2]));
        }
        String[] names = projection == null ? COLUMNS : projection;
        int[] indexes = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            indexes[i] = columnIndex(names[i]);
        }
        MatrixCursor cursor = new MatrixCursor(names, rows.size());
        for (Object[] row : rows) {
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                values[i] = row[indexes[i]];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /**
     * Deletes the files of the matching rows and returns how many were deleted.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<Object[]> rows = rows(uri, selection, selectionArgs);
        int count = 0;
        if (rows != null) {
            for (Object[] row : rows) {
                if (new File((String) row[2]).delete()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<Object[]> rows = uri.getPathSegments().size() == 4 ? rows(uri, null, null) : null;
        if (rows == null || rows.isEmpty()) {
            throw new FileNotFoundException("No media file for " + uri);
        }
        return ParcelFileDescriptor.open(new File((String) rows.get(0)[2]),
                ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() == 3 && kinds(uri) != null) {
            return "images".equals(segments.get(1)) ? "vnd.android.cursor.dir/image"
                    : "vnd.android.cursor.dir/video";
        }
        List<Object[]> rows = segments.size() == 4 ? rows(uri, null, null) : null;
        return rows == null || rows.isEmpty() ? null : (String) rows.get(0)[6];
    }

    /**
     * Files are added by writing them to disk, not through the provider.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("insert is not supported: write the file instead");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update is not supported");
    }

    /**
     * The extension-to-MIME map for the Uri's kind, or null when the Uri is not
     * .../images/media[/id] or .../video/media[/id].
     */
    private static Map<String, String> kinds(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if ((segments.size() != 3 && segments.size() != 4) || !"media".equals(segments.get(2))) {
            return null;
        }
        if ("images".equals(segments.get(1))) {
            return IMAGE_TYPES;
        }
        if ("video".equals(segments.get(1))) {
            return VIDEO_TYPES;
        }
        return null;
    }

    /**
     * The rows of the Uri's kind (only the one with the Uri's id, if it has one) that match the
     * selection, or null for a Uri this provider does not serve.
     */
    private static List<Object[]> rows(Uri uri, String selection, String[] selectionArgs) {
        Map<String, String> types = kinds(uri);
        if (types == null) {
            return null;
        }
        int column = -1;
        if (selection != null) {
            Matcher matcher = SELECTION.matcher(selection);
            if (!matcher.matches()) {
                throw new IllegalArgumentException("Unsupported selection: " + selection);
            }
            column = columnIndex(matcher.group(1));
        }
        String id = uri.getPathSegments().size() == 4 ? uri.getLastPathSegment() : null;
        List<Object[]> rows = new ArrayList<>();
        for (File file : files(Environment.getExternalStorageDirectory(), types)) {
            Object[] row = row(file, types);
            if (id != null && !id.equals(String.valueOf(row[0]))) {
                continue;
            }
            if (column >= 0 && !selectionArgs[0].equals(String.valueOf(row[column]))) {
                continue;
            }
            rows.add(row);
        }
        return rows;
    }

    private static List<File> files(File dir, Map<String, String> types) {
        List<File> found = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children == null) {
            return found;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                found.addAll(files(child, types));
            } else if (types.containsKey(extension(child))) {
                found.add(child);
            }
        }
        return found;
    }

    private static Object[] row(File file, Map<String, String> types) {
        String path = file.getAbsolutePath();
        File parent = file.getParentFile();
        return new Object[]{
                path.hashCode() & 0xFFFFFFFFL,
                file.getName(),
                path,
                (long) parent.getAbsolutePath().hashCode(),
                parent.getName(),
                file.lastModified() / 1000,
                types.get(extension(file))
        };
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    private static int columnIndex(String name) {
        int index = Arrays.asList(COLUMNS).indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException("No such column: " + name);
        }
        return index;
    }
}
