/*
 * Tests the file picker as a signed-in user. It writes a text file into the public Downloads
 * folder, then starts the picker with one file already chosen. It ticks the first listed file and
 * confirms, which uploads that file to the stub server. The result must keep the earlier file
 * first and append the uploaded one, whose id the server also used to store the bytes.
 */
package net.duohuo.magappx.attachment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import net.duohuo.magapp.R;
import net.duohuo.magappx.Robo;
import net.duohuo.magappx.attachment.activity.FileOperationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import magapp.stub.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FileOperationActivityTest {
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Robo.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void uploadsTheTickedFileAndReturnsItAfterTheChosenOnes() throws Exception {
        Robo.signIn("writer");
        // plan.txt goes in the public Downloads directory, where the test expects the picker to
        // list it as the first row. mkdirs is needed because the directory may not exist yet in
        // the test file system.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        Files.write(new File(downloads, "plan.txt").toPath(), "the plan".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileOperationActivity.class)
                .putExtra("result", "[{\"id\":\"77\",\"name\":\"old\",\"file_type\":\"doc\"}]");
        FileOperationActivity a = Robolectric.buildActivity(FileOperationActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.listview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Each row must be at least 64 dp tall; at density 2.0 that is 128 px.
        assertTrue(list.getChildAt(0).getHeight() >= 64 * a.getResources().getDisplayMetrics().density);
        Robo.click(list.getChildAt(0).findViewById(R.id.iv_select));
        Robo.click(a.findViewById(R.id.navi_action_text));
        // The upload finishes some time after the tap, so the test waits for the activity to
        // finish rather than asserting at once.
        Robo.waitFor(a::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JSONArray result = JSON.parseArray(shadowOf(a).getResultIntent().getStringExtra("result"));
        assertEquals(2, result.size());
        // The server stores an upload under its new id, an underscore and the file name, for
        // example "12_plan.txt". The name in the result drops the extension.
        String id = result.getJSONObject(1).getString("id");
        assertEquals("plan", result.getJSONObject(1).getString("name"));
        assertArrayEquals("the plan".getBytes(StandardCharsets.UTF_8), server.files.get(id + "_plan.txt"));
    }
}
