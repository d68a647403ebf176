/*
 * Tests the album picker against an in-memory MediaStore. setUp adds three images and one video
 * whose third arguments (100, 200, 300, and 250 for the video) set the newest-first order c, v, b,
 * a, or c, b, a when videos are not loaded. Tests grant the storage permission, start the picker
 * by link or intent, wait for the grid's cells, tick them, and read the result intent's JSON list
 * of paths. Separate tests cover the pick limit, the video editor hand-off, the preview, the video
 * size limit, and a refused permission.
 */
package net.duohuo.magappx.picpick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;

import net.duohuo.magapp.R;
import net.duohuo.magappx.MediaStoreProvider;
import net.duohuo.magappx.Robo;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.video.videoedit.VideoEditerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PicPickAlbumActivityTest {
    /**
     * Paths returned by the provider, compared against the paths in the result and intent extras.
     */
    String newest, middle, oldest, video;

    @Before
    public void setUp() throws Exception {
        // The provider is installed before any item is added and before any picker opens.
        MediaStoreProvider.install();
        oldest = MediaStoreProvider.addImage(Environment.DIRECTORY_DCIM + "/Camera", "a.png", 100);
        middle = MediaStoreProvider.addImage(Environment.DIRECTORY_PICTURES + "/Screenshots", "b.png", 200);
        newest = MediaStoreProvider.addImage(Environment.DIRECTORY_DCIM + "/Camera", "c.png", 300);
        video = MediaStoreProvider.addVideo(Environment.DIRECTORY_MOVIES, "v.mp4", 250, 5000);
    }

    private PicPickAlbumActivity open(String link, boolean granted) throws Exception {
        // Three cells by default: without loaderVideo the grid shows only the three images.
        return open(link, granted, 3);
    }

    private PicPickAlbumActivity open(String link, boolean granted, int cells) throws Exception {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        PicPickAlbumActivity a = Robo.open(link);
        GridView grid = a.findViewById(R.id.gridview);
        // Waits only when permission was granted; otherwise the grid stays empty and the wait
        // would never end.
        if (granted) {
            Robo.waitFor(() -> grid.getChildCount() == cells);
        }
        return a;
    }

    private void tick(PicPickAlbumActivity a, int position) {
        GridView grid = a.findViewById(R.id.gridview);
        // Clicks the cell's check box rather than the cell itself, since a click on the cell opens
        // the preview.
        grid.getChildAt(position).findViewById(R.id.ischecked).performClick();
    }

    @Test
    public void picksTwoPicturesFromTheLatestAlbum() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Built through ActivityController so the test can drive the lifecycle by hand below.
        ActivityController<PicPickAlbumActivity> screen = Robolectric.buildActivity(
                PicPickAlbumActivity.class, UrlScheme.toIntent(RuntimeEnvironment.getApplication(), "pic_pick_album?loaderVideo=1")).setup();
        PicPickAlbumActivity a = screen.get();
        GridView grid = a.findViewById(R.id.gridview);
        Robo.waitFor(() -> grid.getChildCount() == 4);
        assertEquals("最新照片", ((TextView) a.findViewById(R.id.navi_title)).getText().toString());
        // left for another screen and back: the four albums are listed once
        screen.pause().stop().restart().start().resume();
        // One second of looper time lets any reload started on resume finish before the adapter is
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // albumAdapter is private, so it is read by reflection.
        assertEquals(4, ((Adapter) ReflectionHelpers.getField(a, "albumAdapter")).getCount());
        // newest first: c, v (video), b, a
        tick(a, 0);
        // Cells 0 and 2 are c and b, so the result lists newest then middle, in tick order.
        tick(a, 2);
        assertEquals("选择(2)", ((TextView) a.findViewById(R.id.pick)).getText().toString());
        Robo.click(a.findViewById(R.id.pick));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Arrays.asList(newest, middle), JSON.parseArray(result.getStringExtra("result"), String.class));
        assertEquals(1, result.getIntExtra("mediatype", 0));
    }

    @Test
    public void aTickedVideoGoesToTheVideoEditor() throws Exception {
        // With loaderVideo set there are 4 cells, and position 1 is the video.
        PicPickAlbumActivity a = open("pic_pick_album?loaderVideo=1", true, 4);
        tick(a, 1);
        Robo.click(a.findViewById(R.id.pick));
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoEditerActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(video, edit.getStringExtra("key_video_editer_path"));
        // The 5000 passed to addVideo as duration arrives as the string "5", which is 5000 divided
        // by 1000.
        assertEquals("5", edit.getStringExtra("duration"));
    }

    @Test
    public void thePreviewKeepsTheLimitAndPicks() throws Exception {
        // Index 1 is b.png, the second image added, which the preview opens below.
        MediaStoreProvider.images.get(1).put(MediaStore.MediaColumns.HEIGHT, 5000); // a long screenshot, shown tile by tile
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A limit of 1 and no loaderVideo, so the grid shows three images.
        PicPickAlbumActivity a = (PicPickAlbumActivity) Robo.start(new Intent(RuntimeEnvironment.getApplication(), PicPickAlbumActivity.class).putExtra("limit", 1));
        GridView grid = a.findViewById(R.id.gridview);
        Robo.waitFor(() -> grid.getChildCount() == 3);
        // Clicking cell 1 (b) opens the preview at that image, which the title reports as 2 of 3.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        View preview = Robo.topWindow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Robo.find(preview, v -> v.getId() == R.id.image_item_big && v.isShown()) != null);
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.navi_title)).getText().toString());
        // Ticks b in the preview, then moves to page index 2 (a). That tick is refused with the
        // limit toast, and the count stays at 1.
        preview.findViewById(R.id.ischecked).performClick();
        ((ViewPager) preview.findViewById(R.id.pagerview)).setCurrentItem(2);
        preview.findViewById(R.id.ischecked).performClick();
        assertEquals("一次最多选中1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("确定(1)", ((TextView) preview.findViewById(R.id.pick)).getText().toString());
        preview.findViewById(R.id.pick).performClick();
        List<String> paths = JSON.parseArray(shadowOf(a).getResultIntent().getStringExtra("result"), String.class);
        // Only the image ticked before the refused tick is returned.
        assertEquals(Arrays.asList(middle), paths);
    }

    @Test
    public void aSecondTickPastTheLimitIsRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PicPickAlbumActivity a = (PicPickAlbumActivity) Robo.start(new Intent(RuntimeEnvironment.getApplication(), PicPickAlbumActivity.class).putExtra("limit", 1));
        GridView grid = a.findViewById(R.id.gridview);
        Robo.waitFor(() -> grid.getChildCount() == 3);
        tick(a, 0);
        // The second tick exceeds the limit of 1: a toast is shown and the pick count stays at 1.
        tick(a, 1);
        assertEquals("一次最多选中1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("选择(1)", ((TextView) a.findViewById(R.id.pick)).getText().toString());
    }

    @Test
    public void aVideoOverTheSizeLimitLeavesTheSinglePickAsItWas() throws Exception {
        // 200 MiB exceeds the video size limit named in the toast.
        MediaStoreProvider.videos.get(0).put(MediaStore.MediaColumns.SIZE, 200L * 1024 * 1024);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PicPickAlbumActivity a = (PicPickAlbumActivity) Robo.start(new Intent(RuntimeEnvironment.getApplication(), PicPickAlbumActivity.class)
                .putExtra("loaderVideo", "1").putExtra("single", true));
        GridView grid = a.findViewById(R.id.gridview);
        Robo.waitFor(() -> grid.getChildCount() == 4);
        // Ticks c, then the video. The over-size video is refused, so the single pick still holds
        // c.
        tick(a, 0);
        tick(a, 1);
        assertEquals("视频不能超过100M", ShadowToast.getTextOfLatestToast());
        Robo.click(a.findViewById(R.id.pick));
        assertEquals(Arrays.asList(newest), JSON.parseArray(shadowOf(a).getResultIntent().getStringExtra("result"), String.class));
    }

    @Test
    public void aRefusedPermissionAsksForItInSettings() throws Exception {
        // Opened without the grant and without waiting; the denial is then delivered directly
        // through the permission callback with request code 0.
        PicPickAlbumActivity a = open("pic_pick_album", false);
        a.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("权限申请", dialog.getTitle().toString());
        assertTrue(dialog.getMessage().toString().contains("数据存储"));
    }
}
