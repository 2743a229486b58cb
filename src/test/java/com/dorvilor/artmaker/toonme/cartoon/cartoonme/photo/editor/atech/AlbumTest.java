package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.darsh.multipleimageselect.models.Image;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.MainActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.camera.CameraFiltersActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.camera.ListImageActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.camera.PreviewImageActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.leftmenu.AboutActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.leftmenu.PrivacyActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.selectvideo.Album;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.selectvideo.AlbumVideoActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.selectvideo.VideoItem;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.selectvideo.VideoSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

import host.media.MediaStoreProvider;

/** My album, its preview, the camera, the video albums, About and Privacy, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /** Pictures in the CartoonMe folder: [0] newest, [2] oldest; plus one in another folder. */
    private static File[] cartoonMePictures() throws Exception {
        long now = System.currentTimeMillis();
        File old = AppTestSupport.photo("Pictures/CartoonMe/a_old.jpg", 40, 30, Color.RED, Color.BLUE);
        File mid = AppTestSupport.photo("Pictures/CartoonMe/b_mid.png", 60, 20, Color.GREEN, Color.BLUE);
        File top = AppTestSupport.photo("Pictures/CartoonMe/c_new.jpg", 50, 70, Color.WHITE, Color.BLACK);
        File other = AppTestSupport.photo("Pictures/Other/d_other.jpg", 10, 10, Color.RED, Color.RED);
        assertTrue(old.setLastModified(now - 30000) && mid.setLastModified(now - 20000)
                && top.setLastModified(now - 10000) && other.setLastModified(now));
        return new File[]{top, mid, old};
    }

    private static ListImageActivity album() {
        MainActivity main = AppTestSupport.launcher();
        main.findViewById(R.id.btnAlbum).performClick();
        return AppTestSupport.next(main, ListImageActivity.class);
    }

    /** Lays the list out and taps its item at the position. */
    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static PreviewImageActivity preview(ListImageActivity album, int position) {
        RecyclerView list = album.findViewById(R.id.recyclerImage);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        tap(list, position);
        Intent intent = shadowOf(album).peekNextStartedActivityForResult().intent;
        assertEquals("from_list", intent.getStringExtra("from_key"));
        assertEquals(position, intent.getIntExtra("position_key", -1));
        PreviewImageActivity preview = AppTestSupport.next(album, PreviewImageActivity.class);
        AppTestSupport.waitUntil(() -> preview.findViewById(R.id.imgMore).getVisibility() == View.VISIBLE);
        return preview;
    }

    private static ViewPager pager(Activity preview) {
        return preview.findViewById(R.id.viewPager);
    }

    /** The file the preview's share sends. */
    private static Uri shared(PreviewImageActivity preview) {
        preview.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private static void moreMenu(PreviewImageActivity preview, int item) {
        preview.findViewById(R.id.imgMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(menu.getMenu().performIdentifierAction(item, 0));
    }

    private static void confirmDelete(PreviewImageActivity preview) {
        preview.findViewById(R.id.imgDelete).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(preview.getString(R.string.yes), dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
    }

    @Test
    public void albumListsCartoonMePicturesNewestFirstAndOpensTheTappedOne() throws Exception {
        File[] pictures = cartoonMePictures();
        ListImageActivity album = album();
        RecyclerView list = album.findViewById(R.id.recyclerImage);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        List<Image> images = getField(album, "images");
        for (int i = 0; i < 3; i++) {
            assertEquals(pictures[i].getName(), images.get(i).name);
            assertEquals(AppTestSupport.contentUri(pictures[i]).toString(), images.get(i).path);
        }
        assertEquals(View.GONE, album.findViewById(R.id.tvNotifyEmpty).getVisibility());

        PreviewImageActivity preview = preview(album, 1);
        assertEquals(1, pager(preview).getCurrentItem());
        assertEquals(AppTestSupport.contentUri(pictures[1]), shared(preview));
    }

    @Test
    public void albumWithoutPicturesShowsTheEmptyText() throws Exception {
        AppTestSupport.photo("Pictures/Other/d_other.jpg", 10, 10, Color.RED, Color.RED);
        ListImageActivity album = album();
        AppTestSupport.waitUntil(() -> album.findViewById(R.id.tvNotifyEmpty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) album.findViewById(R.id.recyclerImage)).getAdapter().getItemCount());
    }

    @Test
    public void previewSwipesShowsDetailsAndShares() throws Exception {
        File[] pictures = cartoonMePictures();
        PreviewImageActivity preview = preview(album(), 0);
        assertEquals(3, pager(preview).getAdapter().getCount());
        pager(preview).setCurrentItem(2);

        moreMenu(preview, R.id.detail);
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details instanceof androidx.appcompat.app.AlertDialog);
        String facts = ((TextView) details.findViewById(android.R.id.message)).getText().toString();
        assertTrue(facts, facts.contains(preview.getString(R.string.detail_name) + ": a_old.jpg"));
        assertTrue(facts, facts.contains(pictures[2].getAbsolutePath()));
        assertTrue(facts, facts.contains(preview.getString(R.string.detail_resolution) + ": 40 x 30"));

        assertEquals(AppTestSupport.contentUri(pictures[2]), shared(preview));
    }

    @Test
    public void previewDeletesAfterAskingUntilEmptyAndTheAlbumReloads() throws Exception {
        File[] pictures = cartoonMePictures();
        ListImageActivity album = album();
        PreviewImageActivity preview = preview(album, 1);

        preview.findViewById(R.id.imgDelete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue("'No' keeps the picture", pictures[1].exists());

        confirmDelete(preview);
        assertFalse(pictures[1].exists());
        AppTestSupport.waitUntil(() -> preview.findViewById(R.id.imgMore).getVisibility() == View.VISIBLE);
        assertEquals(2, pager(preview).getAdapter().getCount());
        assertEquals(AppTestSupport.contentUri(pictures[2]), shared(preview));

        confirmDelete(preview);
        AppTestSupport.waitUntil(() -> preview.findViewById(R.id.imgMore).getVisibility() == View.VISIBLE);
        assertFalse(pictures[2].exists());
        assertEquals(AppTestSupport.contentUri(pictures[0]), shared(preview));
        confirmDelete(preview);
        AppTestSupport.waitUntil(() -> preview.findViewById(R.id.tv).getVisibility() == View.VISIBLE);
        assertFalse(pictures[0].exists());
        assertEquals(View.GONE, pager(preview).getVisibility());

        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        ShadowActivity shadow = shadowOf(preview);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        shadowOf(album).receiveResult(new Intent(album, PreviewImageActivity.class), shadow.getResultCode(), null);
        AppTestSupport.waitUntil(() -> album.findViewById(R.id.tvNotifyEmpty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) album.findViewById(R.id.recyclerImage)).getAdapter().getItemCount());
    }

    /** A media store that refuses every delete with a plain (not recoverable) SecurityException. */
    public static class RefusingMediaStore extends MediaStoreProvider {
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new SecurityException("not the owner");
        }
    }

    @Test
    public void previewKeepsThePictureWhenTheMediaStoreRefusesToDelete() throws Exception {
        File[] pictures = cartoonMePictures();
        PreviewImageActivity preview = preview(album(), 0);
        Robolectric.setupContentProvider(RefusingMediaStore.class, "media");
        confirmDelete(preview);
        assertTrue(pictures[0].exists());
        assertEquals(3, pager(preview).getAdapter().getCount());
    }

    @Test
    public void previewSetsTheWallpaperOnlyWhenAllowed() throws Exception {
        cartoonMePictures();
        PreviewImageActivity preview = preview(album(), 2);
        WallpaperManager wallpapers = WallpaperManager.getInstance(preview);
        String[] wallpaper = {Manifest.permission.SET_WALLPAPER};

        moreMenu(preview, R.id.setAs);
        assertEquals(5, shadowOf(preview).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.SET_WALLPAPER, shadowOf(preview).getLastRequestedPermission().requestedPermissions[0]);
        preview.onRequestPermissionsResult(5, wallpaper, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(ShadowToast.getLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER);
        preview.onRequestPermissionsResult(5, wallpaper, new int[]{PackageManager.PERMISSION_GRANTED});
        Bitmap set = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals("40x30", set.getWidth() + "x" + set.getHeight());
        assertEquals(0xFFF00000, set.getPixel(5, 15) & 0xFFF0F0F0);
        assertEquals(preview.getString(R.string.successful), ShadowToast.getTextOfLatestToast());
    }

    /** Starts the camera screen and plays the camera app: writes a photo at the output it was given. */
    private static CameraFiltersActivity takePhoto(File photoFile) throws Exception {
        MainActivity main = AppTestSupport.launcher();
        main.findViewById(R.id.btnCamera).performClick();
        CameraFiltersActivity camera = AppTestSupport.next(main, CameraFiltersActivity.class);
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(camera.getPackageName() + ".provider", output.getAuthority());
        try (OutputStream out = camera.getContentResolver().openOutputStream(output)) {
            Files.copy(photoFile.toPath(), out);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        return camera;
    }

    @Test
    public void cameraPhotoOpensInThePreviewWithReadPermission() throws Exception {
        File[] pictures = cartoonMePictures();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraFiltersActivity camera = takePhoto(pictures[2]);
        assertTrue(camera.isFinishing());
        assertEquals("from_camera", shadowOf(camera).peekNextStartedActivity().getStringExtra("from_key"));
        PreviewImageActivity preview = AppTestSupport.next(camera, PreviewImageActivity.class);
        AppTestSupport.waitUntil(() -> preview.findViewById(R.id.imgMore).getVisibility() == View.VISIBLE);
        assertEquals(4, pager(preview).getAdapter().getCount());
        assertEquals(0, pager(preview).getCurrentItem());
        File[] taken = pictures[0].getParentFile().listFiles((dir, name) -> name.startsWith("JPG_"));
        assertEquals(1, taken.length);
        assertEquals(AppTestSupport.contentUri(taken[0]), shared(preview));
    }

    @Test
    public void cameraPhotoRefusedReadPermissionOpensNoPreview() throws Exception {
        CameraFiltersActivity camera = takePhoto(cartoonMePictures()[0]);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(camera).getNextStartedActivity().getAction());
        camera.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(camera).getNextStartedActivity());
        assertTrue(camera.isFinishing());
    }

    private static File video(String path, long modified) throws Exception {
        File file = new File(AppTestSupport.storage(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        assertTrue(file.setLastModified(modified));
        return file;
    }

    @Test
    public void videoAlbumsListOneEntryPerFolderAndItsVideos() throws Exception {
        long now = System.currentTimeMillis();
        File tripLater = video("Movies/Trip/t2.mp4", now - 10000);
        File tripFirst = video("Movies/Trip/t1.mp4", now - 40000);
        File camFirst = video("DCIM/Camera/c1.mp4", now - 30000);
        video("DCIM/Camera/c2.mp4", now - 20000);
        AppTestSupport.photo("DCIM/Pics/p.jpg", 10, 10, Color.RED, Color.RED);

        MainActivity main = AppTestSupport.launcher();
        main.findViewById(R.id.btnVideos).performClick();
        AlbumVideoActivity albums = AppTestSupport.next(main, AlbumVideoActivity.class);
        RecyclerView albumList = albums.findViewById(R.id.recyclerVideoAlbum);
        AppTestSupport.waitUntil(() -> albumList.getVisibility() == View.VISIBLE);
        List<Album> entries = getField(albums, "albums");
        assertEquals(2, albumList.getAdapter().getItemCount());
        assertEquals("Trip", entries.get(0).getName());
        assertEquals(tripFirst.getAbsolutePath(), entries.get(0).getCoverPath());
        assertEquals("Camera", entries.get(1).getName());
        assertEquals(camFirst.getAbsolutePath(), entries.get(1).getCoverPath());

        tap(albumList, 0);
        VideoSelectActivity videos = AppTestSupport.next(albums, VideoSelectActivity.class);
        RecyclerView videoList = videos.findViewById(R.id.recyclerVideo);
        AppTestSupport.waitUntil(() -> videoList.getVisibility() == View.VISIBLE);
        List<VideoItem> items = getField(videos, "videos");
        assertEquals(2, videoList.getAdapter().getItemCount());
        assertEquals(tripFirst.getAbsolutePath(), items.get(0).getPath());
        assertEquals(tripLater.getAbsolutePath(), items.get(1).getPath());
        tap(videoList, 1);
        assertEquals(videos.getString(R.string.coming_soon), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionAndPrivacyThePolicyAndBackClosesThem() throws Exception {
        MainActivity main = AppTestSupport.launcher();
        main.findViewById(R.id.btnAbout).performClick();
        AboutActivity about = AppTestSupport.next(main, AboutActivity.class);
        assertEquals("10.0.4", ((TextView) about.findViewById(R.id.tvVersionValue)).getText().toString());
        about.onBackPressed();
        assertTrue(about.isFinishing());

        main.findViewById(R.id.btnPrivacy).performClick();
        PrivacyActivity privacy = AppTestSupport.next(main, PrivacyActivity.class);
        WebView web = privacy.findViewById(R.id.webView);
        assertEquals("file:///android_asset/policy.html", shadowOf(web).getLastLoadedUrl());
        privacy.getAssets().open("policy.html").close();
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
    }
}
