package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import host.media.MediaStoreProvider;

/**
 * Helpers for the tests: photos on the device, the launcher, started screens and waiting for
 * the app's background work.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The device's shared storage for this run: one folder, as the app's static paths expect. */
    private static final File STORAGE = newStorage();

    private static File newStorage() {
        try {
            return Files.createTempDirectory("device-storage").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The external storage directory, with the public folders (Pictures, ...) inside it as on a
     * device. Robolectric gives each test new, separate folders for both, while FileStorage and
     * the FileProvider keep the first ones they saw for the whole run; so every test gets the same
     * folder, emptied at the test's first call.
     */
    public static File storage() {
        if (!Environment.getExternalStorageDirectory().equals(STORAGE)) {
            delete(STORAGE);
            STORAGE.mkdirs();
            ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
            ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE.toPath());
            // FileProvider keeps its roots in a static cache, but every test has its own data dirs.
            ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        }
        return STORAGE;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Registers the media-store stand-in and starts the launcher screen. */
    public static MainActivity launcher() {
        storage();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Writes a real image file (two colour halves) under external storage. */
    public static File photo(String relativePath, int width, int height, Color left, Color right) throws Exception {
        File file = new File(storage(), relativePath);
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(left);
        g.fillRect(0, 0, width / 2, height);
        g.setColor(right);
        g.fillRect(width / 2, 0, width - width / 2, height);
        g.dispose();
        String name = file.getName();
        assertTrue(ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1).replace("jpg", "jpeg"), file));
        return file;
    }

    /** The media store's content Uri of an image file, as the system picker hands it back. */
    public static Uri contentUri(File file) {
        try (Cursor cursor = Robolectric.buildActivity(Activity.class).get().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data = ?",
                new String[]{file.getAbsolutePath()}, null)) {
            assertTrue(cursor.moveToFirst());
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
        }
    }

    /** Starts the screen the given activity asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper and waits (up to 20 s) for work on other threads until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
