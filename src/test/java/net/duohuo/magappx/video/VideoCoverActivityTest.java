/*
 * Robolectric tests for the video cover screen, which is started with a video path and a list
 * position. One test picks a decoded frame, one picks a gallery picture, and one passes an empty
 * path. Each test launches the screen with the intent from cover(), drives its views, and then
 * reads what the screen returned from the shadow activity. Native graphics mode makes bitmaps hold
 * real pixels, so the saved cover can be decoded and its colour checked.
 */
package net.duohuo.magappx.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.MediaStoreProvider;
import net.duohuo.magappx.Robo;
import net.duohuo.magappx.video.videoedit.VideoCoverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCoverActivityTest {

    /**
     * Builds the launch intent. The position extra 2 must come back unchanged in the result
     * intent, and aChosenFrameIsSavedAsTheCover asserts that.
     */
    private Intent cover(String path) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoCoverActivity.class)
                .putExtra("key_video_editer_path", path).putExtra("position", 2);
    }

    /**
     * Makes a solid 8x6 frame. The saved cover is checked against its width of 8 and its centre
     * pixel (4,3).
     */
    private Bitmap frame(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void aChosenFrameIsSavedAsTheCover() throws Exception {
        // The file only has to exist, so 16 zero bytes are enough. The shadow retriever serves
        // metadata and frames by the path's DataSource, not by the file's contents.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[16]);
        }
        DataSource source = DataSource.toDataSource(video.getAbsolutePath());
        // A 3000 ms duration, so the screen extracts frames for three seconds.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int s = 1; s <= 3; s++) {
            // Frame times are in microseconds: red at 1 s, green at 2 s and blue at 3 s.
            ShadowMediaMetadataRetriever.addFrame(source, s * 1000000L, frame(colors[s - 1]));
        }
        Activity a = Robo.start(cover(video.getAbsolutePath()));
        RecyclerView frames = a.findViewById(R.id.recyclerview);
        // Waits until all three frames are both in the adapter and laid out as children, so
        // getChildAt(1) exists.
        Robo.waitFor(() -> frames.getAdapter().getItemCount() == 3 && frames.getChildCount() == 3);
        // Child 1 is the 2 s frame, the green one.
        frames.getChildAt(1).performClick();
        a.findViewById(R.id.navi_action_text).performClick();

        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(2, result.getIntExtra("position", -1));
        Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra("coverpath"));
        assertEquals(8, saved.getWidth());
        // Compares the green channel of the decoded centre pixel with a tolerance of 8 rather than
        // exactly.
        assertEquals(Color.green(Color.GREEN), Color.green(saved.getPixel(4, 3)), 8);
    }

    @Test
    public void aGalleryPictureCanBeTheCover() throws Exception {
        // Adds one image under DCIM/Camera. The path it returns is what the screen must hand back
        // as coverpath.
        MediaStoreProvider.install();
        String picture = MediaStoreProvider.addImage(Environment.DIRECTORY_DCIM + "/Camera", "p.png", 100);
        // Storage permission is granted up front, so no permission prompt is shown before the
        // gallery loads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<VideoCoverActivity> screen = Robolectric.buildActivity(
                VideoCoverActivity.class, cover("/no/such/video.mp4").putExtra("onlayAlbum", "7")).setup();
        Activity a = screen.get();
        ListView albums = a.findViewById(R.id.listView);
        Robo.waitFor(() -> albums.getAdapter().getCount() == 2);
        // left for another screen and back: the albums are listed once
        screen.pause().stop().restart().start().resume();
        // Runs one second of main-looper time, so any listing started by the resume finishes
        // before the count is checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, albums.getAdapter().getCount());
        albums.performItemClick(null, 0, 0);
        GridView grid = a.findViewById(R.id.gridview);
        // Opening the first album shows its one picture in the grid.
        Robo.waitFor(() -> grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        a.findViewById(R.id.navi_action_text).performClick();
        assertEquals(picture, shadowOf(a).getResultIntent().getStringExtra("coverpath"));
    }

    @Test
    public void noVideoPathClosesTheScreen() throws Exception {
        // An empty path makes the screen show the error toast and finish at once.
        Activity a = Robo.start(cover(""));
        assertEquals("发生未知错误,路径不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
