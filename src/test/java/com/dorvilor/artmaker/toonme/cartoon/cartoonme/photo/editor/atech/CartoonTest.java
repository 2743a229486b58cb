/*
 * Drives the photo screens end to end under Robolectric, with real image files written by
 * AppTestSupport.photo. The filters helper walks the whole route: the launcher's cartoon button,
 * the picker's answer, the crop screen with one ratio button, then the filters screen. Each wait
 * goes through waitUntil, which idles the main looper and lets background work finish. The tests
 * then tap effects, open settings, save, share, frame and finish, and read the results back from
 * shown bitmaps, dialogs, toasts and started intents. They also cover the error screen,
 * down-scaling and EXIF turning.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech;

import static com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BaseEffect;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.StyleFilter;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.ThreeToneShader;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.DoneActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.MainActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.crop.CropActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters.FilterItem;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters.FrameFiltersActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters.ImageFiltersActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters.ImageViewTarget;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.AppPrefs;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.views.ColorPickerView;
import com.github.clans.fab.FloatingActionMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;
import project.android.imageprocessing.c.a_2;

/** Cartoon a photo from the launcher: pick, crop, effects, settings, save, share, frames, done. */
@RunWith(RobolectricTestRunner.class)
public class CartoonTest {

    /** Launcher -> cartoon -> the picker answers with the photo -> crop with ratio button i -> filters. */
    private static ImageFiltersActivity filters(File photo, int ratio) {
        // The photo is already written at this point. The storage() call inside launcher does not
        // empty the folder again, because the external directory already points at it in this
        // test.
        MainActivity main = AppTestSupport.launcher();
        main.findViewById(R.id.btnCartoon).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // contentUri looks up the file's _id in the media provider, so MainActivity gets the same
        // kind of Uri the system picker would send back.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(AppTestSupport.contentUri(photo)));
        CropActivity crop = AppTestSupport.next(main, CropActivity.class);
        // Take the loading dialog now, so the wait below watches this dialog and not one shown
        // later.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        ((ViewGroup) ((ViewGroup) crop.findViewById(R.id.cropRatioView)).getChildAt(0)).getChildAt(ratio).performClick();
        crop.findViewById(R.id.ibtCrop).performClick();
        // The crop result comes from background work. next() asserts that a start intent is
        // queued, so wait for one first.
        waitUntil(() -> shadowOf(crop).peekNextStartedActivity() != null);
        ImageFiltersActivity filters = AppTestSupport.next(crop, ImageFiltersActivity.class);
        // The filters screen hides its progress view once the first rendered picture is up.
        waitUntil(() -> filters.findViewById(R.id.progress).getVisibility() == View.GONE);
        return filters;
    }

    private static Bitmap shown(Activity activity, int id) {
        Object d = ((ImageView) activity.findViewById(id)).getDrawable();
        // The zoom view can hold either drawable type; both expose the bitmap.
        return d instanceof FastBitmapDrawable ? ((FastBitmapDrawable) d).getBitmap() : ((BitmapDrawable) d).getBitmap();
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        // Comparing "WxH" strings puts both sizes into the failure message.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    private static List<FilterItem> effects(ImageFiltersActivity filters) throws Exception {
        // Reads the private list by reflection. Its indices are the recycler positions that
        // tapEffect uses.
        return getField(filters, "filterItems");
    }

    /** Lays a list out at a phone's width, with position pos scrolled into view. */
    private static View item(RecyclerView list, int pos) {
        // Nothing measures or lays out the list unless this code does it. A fixed 1080x200 pass
        // makes sure a view holder is bound for pos.
        list.scrollToPosition(pos);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void tapEffect(ImageFiltersActivity filters, int pos) {
        item(filters.findViewById(R.id.recycler), pos).performClick();
        // Advancing the main clock by a second runs delayed work posted by the click, before the
        // wait for progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> filters.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    /** Opens the FAB menu and taps its settings button, as a person would. */
    private static void openSettings(ImageFiltersActivity filters) {
        FloatingActionMenu menu = filters.findViewById(R.id.fab);
        menu.open(false);
        // Let the menu's posted work run so that isOpened holds before the button inside the menu
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(menu.isOpened());
        filters.findViewById(R.id.menu_item_setting).performClick();
    }

    private static void touchLeftEnd(View view) {
        long now = SystemClock.uptimeMillis();
        // x 0 is the view's left edge. The tests expect the colour 0,0,0 after this touch.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 10, 0));
    }

    /** The intent sent through the share chooser; checks it carries a readable image of the size. */
    private static void assertShared(Activity activity, int width, int height) throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent, and its EXTRA_STREAM Uri is read through the
        // content resolver.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertSize(width, height, BitmapFactory.decodeStream(in));
        }
    }

    /** The path an AlertDialog shows as "saved to file": a decodable picture in Pictures/CartoonMe. */
    private static void assertSavedDialog(int width, int height) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message text is the saved file's path.
        File saved = new File(((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("CartoonMe", saved.getParentFile().getName());
        assertEquals("Pictures", saved.getParentFile().getParentFile().getName());
        assertSize(width, height, BitmapFactory.decodeFile(saved.getPath()));
        dialog.dismiss();
    }

    @Test
    public void effectsSwapIntoThePipelineAndShowTheRenderedFrame() throws Exception {
        // Ratio 2 crops 800x600 to a centred 600x600, which is x 100..700 of the photo. Red covers
        // x 0..400, so crop x 0..300 is red and x 300..600 is blue. That is why (10,300) is red
        // and (590,300) is blue.
        ImageFiltersActivity filters = filters(AppTestSupport.photo("DCIM/wide.png", 800, 600, Color.RED, Color.BLUE), 2);
        Bitmap shown = shown(filters, R.id.image);
        assertSize(600, 600, shown);
        assertEquals(0xFFFF0000, shown.getPixel(10, 300));
        assertEquals(0xFF0000FF, shown.getPixel(590, 300));
        List<FilterItem> items = effects(filters);
        int[] frames = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            int k = i;
            // Each effect's callback adds one to its own frames slot, so the test can see which
            // effect's filter delivered a frame.
            items.get(i).getFilter().getFilter().D((texture, source, newData) -> frames[k]++);
        }
        View setting = filters.findViewById(R.id.menu_item_setting);
        // Before any effect is tapped, the settings button is hidden.
        assertEquals(View.GONE, setting.getVisibility());
        // Going from the last position down to 1 changes the selection on every tap.
        for (int pos = items.size() - 1; pos > 0; pos--) {
            Arrays.fill(frames, 0);
            tapEffect(filters, pos);
            int[] expected = new int[items.size()];
            expected[pos] = 1;
            // Only the tapped effect delivers a frame, exactly one.
            assertArrayEquals("effect " + pos, expected, frames);
            Bitmap next = shown(filters, R.id.image);
            assertNotSame(shown, next);
            assertSize(600, 600, next);
            assertEquals(0xFF0000FF, next.getPixel(590, 300));
            shown = next;
            BaseEffect effect = items.get(pos).getFilter();
            // The settings button is visible exactly when the effect has controls.
            assertEquals(effect.getName(), effect.getControlCount() == 0, setting.getVisibility() == View.GONE);
        }
    }

    @Test
    public void settingsShowTheEffectsBarsAndWriteTheFilter() throws Exception {
        // Ratio 0 keeps the photo's own 600x900.
        ImageFiltersActivity filters = filters(AppTestSupport.photo("DCIM/tall.jpg", 600, 900, Color.GREEN, Color.WHITE), 0);
        assertSize(600, 900, shown(filters, R.id.image));
        List<FilterItem> items = effects(filters);
        LinearLayout tools = filters.findViewById(R.id.lnTools);

        tapEffect(filters, 6);
        BaseEffect sketch4 = items.get(6).getFilter();
        openSettings(filters);
        assertEquals(View.VISIBLE, tools.getVisibility());
        assertEquals(sketch4.getControlCount(), tools.getChildCount());
        SeekBar exposure = tools.getChildAt(0).findViewById(R.id.seekBar);
        // The first bar of position 6 starts at 7.
        assertEquals(7, exposure.getProgress());
        Bitmap before = shown(filters, R.id.image);
        exposure.setProgress(3);
        // The condition is true at once, so this only idles the main looper once to run posted
        // work.
        waitUntil(() -> true);
        // Progress 3 is read back as 3 under contrastKey.
        assertEquals(3f, sketch4.getFilter().K(BaseEffect.contrastKey), 1e-4f);
        assertNotSame(before, shown(filters, R.id.image));
        // The renderer delivers from its own thread: the shown picture lasts until the new one is up.
        Bitmap showing = shown(filters, R.id.image);
        // Calls the delivery method off the main thread and joins it, so the check below runs
        // after the call has returned.
        Thread render = new Thread(filters::applyFilterResult);
        render.start();
        render.join();
        // The old bitmap is still intact until the main looper puts the new one up; only then is
        // it recycled.
        assertFalse(showing.isRecycled());
        waitUntil(() -> shown(filters, R.id.image) != showing);
        assertTrue(showing.isRecycled());

        tapEffect(filters, 21);
        // Switching effects hides the tool bar again.
        assertEquals(View.GONE, tools.getVisibility());
        BaseEffect bw = items.get(21).getFilter();
        openSettings(filters);
        // Wait for the third control to be laid out, since the touch on its left end needs a
        // measured view.
        waitUntil(() -> tools.getChildAt(2).getWidth() > 0);
        assertEquals(3, tools.getChildCount());
        SeekBar brightness = tools.getChildAt(1).findViewById(R.id.seekBar);
        brightness.setProgress(9);
        // Read with no wait: the value is written as the bar moves.
        assertEquals(9f, bw.getFilter().K(BaseEffect.brightnessKey), 1e-4f);
        before = shown(filters, R.id.image);
        touchLeftEnd(tools.getChildAt(2));
        waitUntil(() -> true);
        // The touch on the colour control sets the tint filter's colour field to black.
        assertArrayEquals(new float[]{0, 0, 0}, getField(getField(bw.getFilter(), "tintFilter"), "colour"), 0f);
        assertNotSame(before, shown(filters, R.id.image));

        tapEffect(filters, 10);
        // Position 10 has three colour pickers.
        ThreeToneShader usa = (ThreeToneShader) items.get(10).getFilter().getFilter();
        openSettings(filters);
        waitUntil(() -> tools.getChildAt(2).getWidth() > 0);
        assertEquals(3, tools.getChildCount());
        assertEquals(3, items.get(10).getFilter().getControlCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(tools.getChildAt(i) instanceof ColorPickerView);
            before = shown(filters, R.id.image);
            touchLeftEnd(tools.getChildAt(i));
            waitUntil(() -> true);
            assertNotSame(before, shown(filters, R.id.image));
        }
        // Each picker wrote one of the light, medium and dark colours, all black after the
        // left-end touches.
        assertArrayEquals(new float[]{0, 0, 0}, usa.getLightColour(), 0f);
        assertArrayEquals(new float[]{0, 0, 0}, usa.getMediumColour(), 0f);
        assertArrayEquals(new float[]{0, 0, 0}, usa.getDarkColour(), 0f);

        // Graphs with no shift bar of their own still take the shift value: subtle, cartoon-ish style.
        for (a_2 filter : new a_2[]{items.get(1).getFilter().getFilter(),
                new StyleFilter(filters, R.drawable.sketch1, 2, BaseEffect.modeStrong, true)}) {
            filter.O(BaseEffect.saturationKey, 5);
            assertEquals(5f, filter.K(BaseEffect.saturationKey), 1e-4f);
        }
    }

    /** Each turn starts from the angle the picture has, the instant one too. */
    @Test
    public void theZoomViewTurnsFromItsCurrentAngle() throws Exception {
        File wide = AppTestSupport.photo("DCIM/wide.png", 800, 600, Color.RED, Color.BLUE);
        // Starts the filters screen directly with a file Uri, with no crop step.
        ImageFiltersActivity filters = Robolectric.buildActivity(ImageFiltersActivity.class,
                new Intent().setData(Uri.fromFile(wide))).setup().get();
        ImageViewTarget view = filters.findViewById(R.id.image);
        // The sizes match turns of 90, 180 and 270 degrees from the unturned 800x600 photo. Odd
        // angles swap the sides.
        view.setDegree(90);
        assertSize(600, 800, shown(filters, R.id.image));
        view.setDegree(180);
        assertSize(800, 600, shown(filters, R.id.image));
        view.setDegreeInstant(270);
        assertSize(600, 800, shown(filters, R.id.image));
    }

    @Test
    public void saveWritesTheGalleryFolderAndAsksForARatingUntilAnswered() throws Exception {
        // Ratio 4 on 800x600 gives 450x600, a 3:4 crop at full height.
        ImageFiltersActivity filters = filters(AppTestSupport.photo("DCIM/wide.png", 800, 600, Color.RED, Color.BLUE), 4);
        assertSize(450, 600, shown(filters, R.id.image));
        View save = filters.findViewById(R.id.menu_item_save);
        // Answer i of the rating dialog is expected to store answers[i]: POSITIVE 1, NEGATIVE 2,
        // NEUTRAL 3.
        int[] answers = {1, 2, 3};
        DialogAction[] buttons = {DialogAction.POSITIVE, DialogAction.NEGATIVE, DialogAction.NEUTRAL};
        for (int i = 0; i < answers.length; i++) {
            // Reset to 0 each round so the rating dialog is asked again.
            AppPrefs.setRateState(0);
            save.performClick();
            waitUntil(() -> true);
            MaterialDialog saved = (MaterialDialog) ShadowDialog.getLatestDialog();
            // The saved dialog previews the picture at the cropped size.
            assertSize(450, 600, ((BitmapDrawable) ((ImageView) saved.getCustomView().findViewById(R.id.imgSaved)).getDrawable()).getBitmap());
            saved.getActionButton(DialogAction.POSITIVE).performClick();
            MaterialDialog rate = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertNotSame(saved, rate);
            rate.getActionButton(buttons[i]).performClick();
            assertEquals(answers[i], AppPrefs.getRateState());
        }
        // One of the three answers queued the store page for this package.
        assertEquals("market://details?id=" + filters.getPackageName(), shadowOf(filters).getNextStartedActivity().getDataString());

        AppPrefs.setRateState(0);
        save.performClick();
        waitUntil(() -> true);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(-1, AppPrefs.getRateState());

        // With the state at -1 no rating is asked, and the latest dialog is the plain saved-file
        // dialog.
        save.performClick();
        waitUntil(() -> true);
        assertSavedDialog(450, 600);
    }

    @Test
    public void shareSendsTheCachePhoto() throws Exception {
        ImageFiltersActivity filters = filters(AppTestSupport.photo("DCIM/tall.jpg", 600, 900, Color.GREEN, Color.WHITE), 0);
        tapEffect(filters, 3);
        filters.findViewById(R.id.menu_item_share).performClick();
        waitUntil(() -> true);
        // Sharing shows the open_tools toast and writes photo.png into the cache at the photo's
        // full 600x900.
        assertEquals(filters.getString(R.string.open_tools), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertSize(600, 900, BitmapFactory.decodeFile(new File(filters.getCacheDir(), "photo.png").getPath()));
        assertShared(filters, 600, 900);
    }

    /** Native graphics, so that the frame screen's drawing cache holds the photo's pixels. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void framesPutAFrameOverThePhotoAndApplyOpensDone() throws Exception {
        // Ratio 0 keeps 800x600, so the photo the frame screen gets is unchanged.
        ImageFiltersActivity filters = filters(AppTestSupport.photo("DCIM/wide.png", 800, 600, Color.RED, Color.BLUE), 0);
        tapEffect(filters, 9);
        filters.findViewById(R.id.menu_item_frame).performClick();
        FrameFiltersActivity frames = AppTestSupport.next(filters, FrameFiltersActivity.class);
        File rendered = new File(filters.getCacheDir(), "photo.png");
        // The frame screen receives the cache file as a file Uri.
        assertEquals(Uri.fromFile(rendered), frames.getIntent().getData());
        assertSize(800, 600, BitmapFactory.decodeFile(rendered.getPath()));
        RecyclerView list = frames.findViewById(R.id.recyclerFrames);
        int count = frames.getAssets().list("frames").length;
        // One list item per entry under assets/frames. Wait until the list is full and loading has
        // ended.
        waitUntil(() -> list.getAdapter().getItemCount() == count && frames.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        Bitmap photo = shown(frames, R.id.imgTouch);
        assertSize(800, 600, photo);
        assertEquals(0xFFFF0000, photo.getPixel(10, 300));
        assertEquals(0xFF0000FF, photo.getPixel(790, 300));
        Bitmap first = shown(frames, R.id.frame);
        item(list, count - 1).performClick();
        Bitmap last = shown(frames, R.id.frame);
        assertNotSame(first, last);
        View container = frames.findViewById(R.id.flContain);
        // The chosen frame is scaled to fill the container in at least one dimension.
        assertTrue(last.getWidth() == container.getWidth() || last.getHeight() == container.getHeight());

        // Apply renders the touch area and starts the done screen after background work.
        frames.findViewById(R.id.imgApply).performClick();
        waitUntil(() -> shadowOf(frames).peekNextStartedActivity() != null);
        DoneActivity done = AppTestSupport.next(frames, DoneActivity.class);
        View touch = frames.findViewById(R.id.flTouch);
        Bitmap framed = shown(done, R.id.imgDone);
        assertSize(touch.getWidth(), touch.getHeight(), framed);
        // The photo fills the frame's width, centred; JPEG moves each channel a little.
        assertEquals(0xFFF00000, framed.getPixel(framed.getWidth() / 4, framed.getHeight() / 2) & 0xFFF0F0F0);
        assertEquals(0xFF0000F0, framed.getPixel(framed.getWidth() * 3 / 4, framed.getHeight() / 2) & 0xFFF0F0F0);
    }

    @Test
    public void doneWritesThePhotoAndTheDoneScreenSavesAndSharesIt() throws Exception {
        // Ratio 2 on 600x900 gives a 600x600 square.
        ImageFiltersActivity filters = filters(AppTestSupport.photo("DCIM/tall.jpg", 600, 900, Color.GREEN, Color.WHITE), 2);
        tapEffect(filters, 19);
        filters.findViewById(R.id.ibtDone).performClick();
        waitUntil(() -> shadowOf(filters).peekNextStartedActivity() != null);
        DoneActivity done = AppTestSupport.next(filters, DoneActivity.class);
        // Done writes photo.jpg into the cache and hands its path to the done screen.
        assertEquals(new File(filters.getCacheDir(), "photo.jpg").getPath(), done.getIntent().getData().getPath());
        assertSize(600, 600, shown(done, R.id.imgDone));
        done.findViewById(R.id.btnSave).performClick();
        // The done screen saves with no wait, so its dialog is up at once.
        assertSavedDialog(600, 600);
        done.findViewById(R.id.btnShare).performClick();
        assertShared(done, 600, 600);
    }

    @Test
    public void noPhotoOrAnUndecodableOneShowsSorryAndFinishes() throws Exception {
        // Text bytes in a .jpg name make a file that cannot be decoded.
        File broken = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/broken.jpg");
        broken.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a picture".getBytes());
        }
        // Robolectric's bitmap decoder is told to reject data that is not a real image, so
        // decoding this file fails.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        for (Intent intent : new Intent[]{new Intent(), new Intent().setData(Uri.fromFile(broken))}) {
            // Clears toasts so the check below sees this round's toast.
            ShadowToast.reset();
            // Both cases, no data at all and the broken file, end with the sorry toast and a
            // finishing screen.
            ImageFiltersActivity filters = Robolectric.buildActivity(ImageFiltersActivity.class, intent).setup().get();
            assertTrue(filters.isFinishing());
            assertEquals(filters.getString(R.string.sorry), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aPhotoLargerThan3000PxIsScaledDown() throws Exception {
        // 3600x1800 is scaled so the long side is 3000, giving 3000x1500 and keeping the 2:1
        // ratio.
        File big = AppTestSupport.photo("DCIM/big.png", 3600, 1800, Color.RED, Color.BLUE);
        ImageFiltersActivity filters = Robolectric.buildActivity(ImageFiltersActivity.class,
                new Intent().setData(Uri.fromFile(big))).setup().get();
        waitUntil(() -> true);
        assertSize(3000, 1500, shown(filters, R.id.image));
    }

    /** The "original" ratio is the photo's as shown: a photo turned by its EXIF tag swaps its sides. */
    @Test
    public void originalRatioFollowsTheExifOrientation() throws Exception {
        File turned = AppTestSupport.photo("DCIM/turned.jpg", 800, 600, Color.RED, Color.BLUE);
        ExifInterface exif = new ExifInterface(turned.getPath());
        // Rotate 90 makes the 800x600 file show as 600x800, so the original ratio 0 gives 600x800.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        assertSize(600, 800, shown(filters(turned, 0), R.id.image));
    }
}
