/*
 * Checks the launcher's buttons. Each navigation button must start its own screen, and the cartoon
 * and styles buttons must open the picker after storing which cartoon type the flow will use.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.MainActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.camera.CameraFiltersActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.camera.ListImageActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.leftmenu.AboutActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.leftmenu.PrivacyActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.purchase.PurchaseActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.selectvideo.AlbumVideoActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void eachButtonStartsItsScreen() {
        // launcher() empties the test storage folder and registers the media provider before
        // starting MainActivity.
        MainActivity main = AppTestSupport.launcher();
        int[] buttons = {R.id.btnCamera, R.id.btnAlbum, R.id.btnVideos, R.id.btnPro, R.id.btnAbout, R.id.btnPrivacy};
        Class<?>[] screens = {CameraFiltersActivity.class, ListImageActivity.class, AlbumVideoActivity.class,
                PurchaseActivity.class, AboutActivity.class, PrivacyActivity.class};
        // buttons[i] must start screens[i]. Each click's intent is taken off the queue, so every
        // check sees only its own click.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void cartoonAndStylesPickAPhotoWithTheirType() {
        MainActivity main = AppTestSupport.launcher();
        main.findViewById(R.id.btnStyles).performClick();
        // Styles opens the picker for a result and stores cartoon type 1.
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        assertEquals(1, AppPrefs.getCartoonType());
        main.findViewById(R.id.btnCartoon).performClick();
        // Cartoon opens the same picker and stores type 0, overwriting the 1 set just before.
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        assertEquals(0, AppPrefs.getCartoonType());
    }
}
