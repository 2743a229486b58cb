/*
 * Robolectric tests that drive the photo-styling flow end to end: picking a photo from the
 * launcher, cropping it, styling it in StyleActivity, then saving, sharing, framing, mixing and
 * finishing. They also cover failed inference, failed loads, failed saves and premium purchases.
 * The helpers chain as pick, then crop, then loaded, and each returns the next screen. Work
 * finishes asynchronously, so tests poll with waitUntil and read private fields through
 * reflection. Static state such as FileStorage.directory and the BillingCache singleton is reset
 * in finally blocks so later tests start clean.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech;

import static com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.IntentKeys;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.DoneActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.MainActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.crop.CropActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.deep.StyleActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters.FileStorage;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters.FrameFiltersActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters.ImageFiltersActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.purchase.PurchaseActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.AppPrefs;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.views.PictureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import org.tensorflow.contrib.android.TensorFlowInferenceInterface;

import java.awt.Color;
import java.io.File;
import java.util.Arrays;

import app.billing.BillingCache;

@RunWith(RobolectricTestRunner.class)
public class StyleTest {

    /** Not square: the cartoon crop keeps its shape, the styles crop makes it square. */
    private static File widePhoto() throws Exception {
        return AppTestSupport.photo("DCIM/Camera/wide.png", 800, 600, Color.RED, Color.BLUE);
    }

    private static File squarePhoto() throws Exception {
        // A square photo needs no reshaping, so the cartoon flow's style button opens the styles
        // screen for it directly.
        return AppTestSupport.photo("DCIM/Camera/square.png", 600, 600, Color.GREEN, Color.YELLOW);
    }

    /** Presses a launcher button that picks a photo and answers the picker with the photo. */
    private static CropActivity pick(MainActivity main, int button, File photo) {
        main.findViewById(button).performClick();
        // The button must have asked for ACTION_PICK; the picker is then answered with RESULT_OK
        // and a content Uri for the photo.
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(AppTestSupport.contentUri(photo)));
        return AppTestSupport.next(main, CropActivity.class);
    }

    /** Waits for the crop screen's photo, crops and starts the screen it goes on to. */
    private static <T extends Activity> T crop(CropActivity crop, Class<T> next) {
        // The latest dialog is captured first, so it is the crop screen's loading dialog; once it
        // closes, the photo is on screen and cropping can start.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        crop.findViewById(R.id.ibtCrop).performClick();
        waitUntil(crop::isFinishing);
        return AppTestSupport.next(crop, next);
    }

    private static StyleActivity loaded(StyleActivity style) {
        // Polls the private pixelsReady flag, because the styles screen loads its pixels
        // asynchronously and clicks made earlier would find nothing to style.
        waitUntil(() -> ReflectionHelpers.<Boolean>getField(style, "pixelsReady"));
        return style;
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        // A toast with a custom TextView view is read from that view; otherwise the shadow's
        // recorded text is used.
        return toast.getView() instanceof TextView
                ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and y is the view's vertical centre, so only x
        // matters to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void stylesCropSquareAndStylizeWithTheChosenStyle() throws Exception {
        CropActivity crop = pick(AppTestSupport.launcher(), R.id.btnStyles, widePhoto());
        // The styles flow hides the ratio picker and shows its own crop hint, unlike the cartoon
        // flow.
        assertEquals(View.GONE, crop.findViewById(R.id.cropRatioView).getVisibility());
        assertEquals(View.VISIBLE, crop.findViewById(R.id.tvCropDeep).getVisibility());
        StyleActivity style = loaded(crop(crop, StyleActivity.class));
        Bitmap cropped = BitmapFactory.decodeFile(new File(crop.getFilesDir(), "crop_photo").getPath());
        // The crop is written to filesDir/crop_photo, and the 800x600 input must come out square.
        assertEquals(cropped.getWidth(), cropped.getHeight());

        PictureView picture = style.findViewById(R.id.imageView);
        Bitmap original = getField(picture, "originalBitmap");
        // The asserts expect the square crop to reach the picture view as a 960x960 original.
        assertEquals(960, original.getWidth());
        assertEquals(960, original.getHeight());

        RecyclerView list = style.findViewById(R.id.recyclerView);
        // Tapping list position 3 must open a MaterialDialog progress that is already showing and
        // closes once processedBitmap exists.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imgFilter).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof MaterialDialog && progress.isShowing());
        waitUntil(() -> getField(picture, "processedBitmap") != null);
        assertFalse(progress.isShowing());
        // The expected style vector has 26 floats with only index 4 set to 1, which is the vector
        // that position 3 must produce.
        float[] expected = new float[26];
        expected[4] = 1f;
        float[] vector = getField(style, "styleVector");
        assertTrue(Arrays.toString(vector), Arrays.equals(expected, vector));
        assertEquals(960, ((Bitmap) getField(picture, "processedBitmap")).getWidth());

        SeekBar intensity = style.findViewById(R.id.seekbarIntensity);
        // Progress 75 out of 100 maps to opacity 0.75.
        intensity.setProgress(75);
        assertEquals(0.75f, (float) getField(picture, "opacity"), 0f);
        float width = picture.getWidth();
        assertTrue(width > 0);
        // A drag from 75% to 25% of the width sets the opacity to 0.25, and the view pushes that
        // back to the seek bar as progress 25.
        touch(picture, MotionEvent.ACTION_DOWN, width * 0.75f);
        touch(picture, MotionEvent.ACTION_MOVE, width * 0.25f);
        touch(picture, MotionEvent.ACTION_UP, width * 0.25f);
        assertEquals(0.25f, (float) getField(picture, "opacity"), 0f);
        assertEquals(25, intensity.getProgress());

        int[] radios = {R.id.radioScreen, R.id.radioAdd, R.id.radioClean};
        // Clicking radios[mode] must set overlayMode to (mode + 1) % 3, so Screen gives 1, Add
        // gives 2 and Clean gives 0.
        for (int mode = 0; mode < radios.length; mode++) {
            style.findViewById(radios[mode]).performClick();
            assertEquals((mode + 1) % 3, (int) getField(picture, "overlayMode"));
        }
    }

    @Test
    public void styleResultIsSavedSharedFramedMixedAndDone() throws Exception {
        StyleActivity style = loaded(crop(pick(AppTestSupport.launcher(), R.id.btnStyles, squarePhoto()), StyleActivity.class));

        style.findViewById(R.id.menu_item_save).performClick();
        // Saving ends in an AlertDialog whose message is the saved file's path.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
        String path = ((TextView) saved.findViewById(android.R.id.message)).getText().toString();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CartoonMe");
        // That file must sit in Pictures/CartoonMe, decode at 960 wide, and leave the progress bar
        // hidden afterwards.
        assertEquals(folder, new File(path).getParentFile());
        assertEquals(960, BitmapFactory.decodeFile(path).getWidth());
        assertEquals(View.GONE, style.findViewById(R.id.progressBar).getVisibility());

        style.findViewById(R.id.menu_item_share).performClick();
        waitUntil(() -> shadowOf(style).peekNextStartedActivity() != null);
        // Sharing starts a chooser that wraps an ACTION_SEND, and its stream Uri uses the
        // authority "<package>.provider".
        Intent chooser = shadowOf(style).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(style.getPackageName() + ".provider", shared.getAuthority());

        // Frame and Done both receive a file Uri for photo.jpg in the cache directory.
        File result = new File(style.getCacheDir(), "photo.jpg");
        style.findViewById(R.id.menu_item_frame).performClick();
        waitUntil(() -> shadowOf(style).peekNextStartedActivity() != null);
        assertEquals(Uri.fromFile(result), AppTestSupport.next(style, FrameFiltersActivity.class).getIntent().getData());

        style.findViewById(R.id.menu_item_mix).performClick();
        waitUntil(() -> shadowOf(style).peekNextStartedActivity() != null);
        ImageFiltersActivity mix = AppTestSupport.next(style, ImageFiltersActivity.class);
        // Mix hands the styled bitmap on through ImageFiltersActivity's private sourceBitmap field
        // rather than through a Uri.
        assertEquals(960, ((Bitmap) getField(mix, "sourceBitmap")).getWidth());

        style.findViewById(R.id.ibtDone).performClick();
        waitUntil(() -> shadowOf(style).peekNextStartedActivity() != null);
        DoneActivity done = AppTestSupport.next(style, DoneActivity.class);
        assertEquals(Uri.fromFile(result), done.getIntent().getData());
        assertFalse(done.isFinishing());
    }

    @Test
    public void failedInferenceSaysSorryAndClosesTheProgress() throws Exception {
        StyleActivity style = loaded(Robolectric.buildActivity(StyleActivity.class,
                new Intent().setData(Uri.fromFile(squarePhoto()))).setup().get());
        // The private tfInterface is replaced with one whose run throws, so styling fails after
        // the progress dialog opens.
        ReflectionHelpers.setField(style, "tfInterface", new TensorFlowInferenceInterface(style.getAssets(), "model") {
            @Override
            public void run(String[] outputNodes) {
                throw new IllegalArgumentException("no such node");
            }
        });
        ((RecyclerView) style.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imgFilter).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The failure must surface as the sorry toast and must also dismiss the progress dialog.
        assertEquals(style.getString(R.string.sorry), toastText());
        assertFalse(progress.isShowing());
    }

    @Test
    public void filtersStyleButtonOpensStylesForSquareAndCropsOtherShapesFirst() throws Exception {
        ImageFiltersActivity filters = crop(pick(AppTestSupport.launcher(), R.id.btnCartoon, squarePhoto()), ImageFiltersActivity.class);
        filters.findViewById(R.id.menu_item_style).performClick();
        loaded(AppTestSupport.next(filters, StyleActivity.class));

        filters = crop(pick(AppTestSupport.launcher(), R.id.btnCartoon, widePhoto()), ImageFiltersActivity.class);
        filters.findViewById(R.id.menu_item_style).performClick();
        // A non-square photo starts nothing at first; it asks through an AlertDialog.
        assertNull(shadowOf(filters).peekNextStartedActivity());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !ask.isShowing());
        // Accepting the dialog sets the cartoon type to 1 and reopens the crop screen on the
        // existing crop_photo file, with the ratio picker hidden.
        assertEquals(1, AppPrefs.getCartoonType());
        CropActivity crop = AppTestSupport.next(filters, CropActivity.class);
        assertEquals(Uri.fromFile(new File(filters.getFilesDir(), "crop_photo")), crop.getIntent().getData());
        assertEquals(View.GONE, crop.findViewById(R.id.cropRatioView).getVisibility());
        StyleActivity style = loaded(crop(crop, StyleActivity.class));
        assertFalse(style.isFinishing());
    }

    @Test
    public void proPurchaseWithoutStoreIsCancelledAndUnlocksNothing() throws Exception {
        MainActivity main = AppTestSupport.launcher();
        main.findViewById(R.id.btnPro).performClick();
        PurchaseActivity purchase = AppTestSupport.next(main, PurchaseActivity.class);
        purchase.findViewById(R.id.btnBuy).performClick();
        // With no store reachable, the purchase screen finishes by itself, shows
        // billing_unavailable and returns RESULT_CANCELED.
        waitUntil(purchase::isFinishing);
        assertEquals(purchase.getString(R.string.billing_unavailable), toastText());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase).getResultCode());
        assertFalse(BillingCache.getInstance().hasPurchase(IntentKeys.PREMIUM_KEY));
        assertFalse(App.getInstance().adsHidden);

        StyleActivity style = loaded(Robolectric.buildActivity(StyleActivity.class,
                new Intent().setData(Uri.fromFile(widePhoto()))).setup().get());
        // The latest dialog is captured so the check that follows can prove no restyling dialog
        // was opened.
        Dialog before = ShadowDialog.getLatestDialog();
        // onActivityResult is private, so it is called by reflection with request code 1001,
        // RESULT_OK and no data.
        ReflectionHelpers.callInstanceMethod(style, "onActivityResult", ClassParameter.from(int.class, 1001),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
        // Without premium, the ads row stays visible and no new dialog appears.
        assertEquals(View.VISIBLE, style.findViewById(R.id.lnAds).getVisibility());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    /**
     * The store is stood in by tests alone here: a pending purchase unlocks nothing, a completed
     * one is cached, hides the ads, returns RESULT_OK and lets the style screen restyle.
     */
    @Test
    public void onlyACompletedPremiumPurchaseUnlocks() throws Exception {
        MainActivity main = AppTestSupport.launcher();
        main.findViewById(R.id.btnPro).performClick();
        PurchaseActivity purchase = AppTestSupport.next(main, PurchaseActivity.class);
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        try {
            // After a purchase with state 4 the screen stays open and the ads stay on, and
            // BillingCache records the purchase only as pending.
            purchase.onPurchasesUpdated(ok, Arrays.asList(premium(4)));
            assertFalse(purchase.isFinishing());
            assertFalse(App.getInstance().adsHidden);
            assertTrue(BillingCache.getInstance().hasPendingPurchase(IntentKeys.PREMIUM_KEY));

            // A purchase with state 1 completes it: the screen returns RESULT_OK, finishes and
            // hides the ads.
            purchase.onPurchasesUpdated(ok, Arrays.asList(premium(1)));
            assertEquals(Activity.RESULT_OK, shadowOf(purchase).getResultCode());
            assertTrue(purchase.isFinishing());
            assertTrue(App.getInstance().adsHidden);

            StyleActivity style = loaded(Robolectric.buildActivity(StyleActivity.class,
                    new Intent().setData(Uri.fromFile(squarePhoto()))).setup().get());
            ReflectionHelpers.callInstanceMethod(style, "onActivityResult", ClassParameter.from(int.class, 1001),
                    ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
            // With premium cached, the same activity result hides the ads row and restyles behind
            // a MaterialDialog, which must close.
            assertEquals(View.GONE, style.findViewById(R.id.lnAds).getVisibility());
            Dialog restyling = ShadowDialog.getLatestDialog();
            assertTrue(restyling instanceof MaterialDialog);
            waitUntil(() -> !restyling.isShowing());
        } finally {
            // BillingCache is a singleton, so both lists are emptied even when an assert fails;
            // otherwise later tests would start with premium.
            BillingCache.getInstance().setPurchases(Arrays.asList());
            BillingCache.getInstance().setPendingPurchases(Arrays.asList());
        }
    }

    private static Purchase premium(int state) throws Exception {
        // Builds the purchase from JSON with productId premium, the given purchaseState and a
        // fixed token.
        return new Purchase("{\"productId\":\"premium\",\"purchaseState\":" + state + ",\"purchaseToken\":\"t\"}", "");
    }

    @Test
    public void styleScreenClosesWhenGlideCannotLoadThePhoto() throws Exception {
        // A file of its own: Glide's memory cache would still hold a photo another test loaded.
        File gone = AppTestSupport.photo("DCIM/Camera/gone.png", 600, 600, Color.GREEN, Color.YELLOW);
        // The assert proves the file existed and is now gone, so the Uri points at nothing and
        // Glide's load must fail.
        assertTrue(gone.delete());
        StyleActivity style = Robolectric.buildActivity(StyleActivity.class,
                new Intent().setData(Uri.fromFile(gone))).setup().get();
        // A failed load must close the styles screen by itself and show the sorry toast.
        waitUntil(style::isFinishing);
        assertEquals(style.getString(R.string.sorry), toastText());
    }

    @Test
    public void failedSaveShowsTheErrorAndNoDialog() throws Exception {
        StyleActivity style = loaded(Robolectric.buildActivity(StyleActivity.class,
                new Intent().setData(Uri.fromFile(squarePhoto()))).setup().get());
        // A plain file named CartoonMe now sits where a folder is expected, so writing the saved
        // image into it must fail.
        File notAFolder = new File(style.getFilesDir(), "CartoonMe");
        assertTrue(notAFolder.createNewFile());
        FileStorage.directory = notAFolder;
        try {
            style.findViewById(R.id.menu_item_save).performClick();
            waitUntil(() -> ShadowToast.getLatestToast() != null);
        } finally {
            // FileStorage.directory is static, so it is reset even when the wait fails; otherwise
            // later saves would hit the file.
            FileStorage.directory = null;
        }
        // The toast text is passed as the failure message so a mismatch shows what was actually
        // displayed.
        assertTrue(toastText(), toastText().startsWith(style.getString(R.string.error)));
        // A failed save must show no path dialog and must leave the progress bar hidden.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(View.GONE, style.findViewById(R.id.progressBar).getVisibility());
    }
}
