/*
 * Drives FileEditActivity through a whole edit of a post's attachments. It starts with one chosen
 * file and a config that allows two files with paid access, then adds a second file through the
 * picker's result and checks the limit message. It then prices one file through the permission
 * popup, removes the other and saves. Each check reads the counter text, row sizes, toasts or the
 * JSON the activity returns as its result.
 */
package net.duohuo.magappx.attachment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import net.duohuo.magapp.R;
import net.duohuo.magappx.Robo;
import net.duohuo.magappx.attachment.activity.FileEditActivity;
import net.duohuo.magappx.attachment.activity.FileOperationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileEditActivityTest {

    /**
     * Measures and lays the list out at a fixed 1080 by 1920 before reading child i, so the row
     * exists as a child and has a real height. It is called again after each change because adding
     * or removing entries rebuilds the children.
     */
    private View row(Activity a, int i) {
        ListView list = a.findViewById(R.id.listview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    @Test
    public void addsPricesRemovesAndSaves() throws Exception {
        // The config caps the list at max_num 2 with open_pay on, and the result extra holds the
        // one file already chosen, so the counter starts at 1/2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileEditActivity.class)
                .putExtra("attachConfigJo", "{\"max_num\":2,\"open_pay\":true}")
                .putExtra("result", "[{\"id\":\"1\",\"name\":\"a\",\"file_type\":\"txt\"}]");
        FileEditActivity a = Robolectric.buildActivity(FileEditActivity.class, intent).setup().get();
        TextView add = a.findViewById(R.id.tv_add);
        assertEquals("添加文件(1/2)", add.getText().toString());

        // Below the cap, a tap on the add box starts the picker and passes the same config string
        // through unchanged.
        Robo.click(a.findViewById(R.id.add_file_box));
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(FileOperationActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("{\"max_num\":2,\"open_pay\":true}", pick.getStringExtra("attachConfigJo"));
        // The picker answers with the whole selection, the earlier file included, so the list ends
        // with two entries, not three.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result",
                "[{\"id\":\"1\",\"name\":\"a\",\"file_type\":\"txt\"},{\"id\":\"2\",\"name\":\"b\",\"file_type\":\"pdf\"}]"));
        assertEquals("添加文件(2/2)", add.getText().toString());
        // At 2 of 2 the same tap shows the limit toast instead of starting the picker.
        Robo.click(a.findViewById(R.id.add_file_box));
        assertEquals("最多只能上传2个文件！", ShadowToast.getTextOfLatestToast());

        // A row is expected to be 60 dp tall, converted with the display density (at density 3.0
        // that is 180 px), and its remove button must fill that same height.
        assertEquals((int) (60 * a.getResources().getDisplayMetrics().density), row(a, 1).getHeight());
        assertEquals(row(a, 1).getHeight(), row(a, 1).findViewById(R.id.remove).getHeight());
        // price the second file: 0 is refused in paid mode, 5 is kept
        Robo.click(row(a, 1).findViewById(R.id.tv_set_permission));
        View popup = Robo.topWindow();
        Robo.click(popup.findViewById(R.id.tv_pay_select));
        ((EditText) popup.findViewById(R.id.et_virtual_money)).setText("0");
        Robo.click(popup.findViewById(R.id.tv_confirm));
        assertEquals("金币必须大于0", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.et_virtual_money)).setText("5");
        Robo.click(popup.findViewById(R.id.tv_confirm));
        assertFalse(popup.isAttachedToWindow());

        // Removing row 0 drops file "1", so only file "2" with its price of 5 is left to save.
        Robo.click(row(a, 0).findViewById(R.id.remove));
        assertEquals("添加文件(1/2)", add.getText().toString());

        // The navigation action saves: the activity finishes and returns the list as a JSON string
        // under "result".
        Robo.click(a.findViewById(R.id.navi_action_text));
        assertTrue(a.isFinishing());
        JSONArray saved = JSON.parseArray(shadowOf(a).getResultIntent().getStringExtra("result"));
        assertEquals(1, saved.size());
        assertEquals("2", saved.getJSONObject(0).getString("id"));
        assertEquals(5, saved.getJSONObject(0).getIntValue("price"));
    }
}
