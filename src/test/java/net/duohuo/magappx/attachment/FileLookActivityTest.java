/*
 * Runs FileLookActivity against the stub backend, with a fresh server per test that is stopped
 * afterwards. A file put on the server is downloaded, shown with its name and a full progress tip,
 * and opened through a view intent typed from its extension. The server's per-id download count
 * shows a second opening neither downloads nor counts the file again. A URL the server holds no
 * file for ends in a retry toast.
 */
package net.duohuo.magappx.attachment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.Robo;
import net.duohuo.magappx.attachment.activity.FileLookActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import magapp.stub.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FileLookActivityTest {
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Robo.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the in-app link the router opens. The URL is passed through Uri.encode because it
     * carries its own query characters, while the name, type "txt" and id "7" are fixed, so the
     * server's download count is keyed by "7".
     */
    private String link(String url) {
        return "fileLook?url=" + Uri.encode(url) + "&file_name=notes&file_type=txt&id=7";
    }

    @Test
    public void downloadsCountsOpensAndKeepsTheCachedCopy() throws Exception {
        String url = server.putFile("notes.txt", "hello file".getBytes(StandardCharsets.UTF_8));
        FileLookActivity a = Robo.open(link(url));
        View open = a.findViewById(R.id.open_group);
        // The download counts as finished only once the open group is visible and the server has
        // recorded a download for id 7.
        Robo.waitFor(() -> open.getVisibility() == View.VISIBLE && server.downloads.containsKey("7"));
        assertTrue(Robo.texts(a.getWindow().getDecorView()).contains("notes.txt"));
        assertEquals("下载中 100%", Robo.<TextView>view(a, R.id.progress_tip).getText().toString());

        Robo.click(a.findViewById(R.id.open));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The "txt" type given in the link is expected to give the text/plain MIME type.
        assertEquals("text/plain", view.getType());

        // opened again: the copy's length matches the server's, so nothing is downloaded or counted again
        FileLookActivity again = Robo.open(link(url));
        View openAgain = again.findViewById(R.id.open_group);
        Robo.waitFor(() -> openAgain.getVisibility() == View.VISIBLE);
        assertEquals(1, (int) server.downloads.get("7"));
    }

    @Test
    public void aFileTheServerLacksAsksToRetry() throws Exception {
        // gone.txt was never put on the server, so the download fails.
        Robo.open(link(server.base() + "/files/gone.txt"));
        Robo.waitFor(() -> "稍后请重试！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
