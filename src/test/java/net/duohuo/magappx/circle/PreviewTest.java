/*
 * Covers the two article previews. The first builds a draft in memory, opens PreViewActivity,
 * picks the three-picture cover with a summary and checks the JSON the preview returns. The second
 * publishes a desktop-written article on the stub server. It checks that the preview page loads
 * the article from that server and that publishing marks the stored post. It then opens an id the
 * server lacks to show the cover editor still works there.
 */
package net.duohuo.magappx.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.Robo;
import net.duohuo.magappx.circle.show.PreViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    @Test
    public void anArticlePreviewsAndGetsAThreePictureCover() throws Exception {
        // Content is a JSON array of typed blocks, stored as a string inside data. Each img block
        // lists one picture with its pic_aid, 1 to 3 in order.
        JSONArray content = new JSONArray();
        content.add(JSONObject.parseObject("{\"type\":\"text\",\"content\":\"山里的秋天\"}"));
        for (int i = 1; i <= 3; i++) {
            content.add(JSONObject.parseObject("{\"type\":\"img\",\"list\":[{\"pic_aid\":\"" + i + "\",\"url\":\"/sdcard/" + i
                    + ".jpg\",\"pic_width\":40,\"pic_height\":30}]}"));
        }
        JSONObject data = new JSONObject();
        data.put("title", "秋天的山");
        data.put("content", content.toJSONString());
        Activity preview = Robo.start(new Intent(RuntimeEnvironment.getApplication(), PreViewActivity.class).putExtra("data", data.toJSONString()));
        // "刚刚" is expected as the time label of a draft that has not been published.
        assertTrue(Robo.texts(preview.getWindow().getDecorView()).containsAll(Arrays.asList("秋天的山", "刚刚", "山里的秋天")));

        Robo.click(preview.findViewById(R.id.set_cover));
        // The lambda acts on the cover screen the tap started, and its result goes back to the
        // preview.
        Robo.forResult(preview, cover -> {
            ((RadioButton) cover.findViewById(R.id.mode_three)).setChecked(true);
            ((EditText) cover.findViewById(R.id.summary)).setText("红叶满山");
            Robo.click(cover.findViewById(R.id.navi_action_text));
        });
        assertTrue(Robo.texts(preview.getWindow().getDecorView()).contains("三图模式"));
        Robo.click(preview.findViewById(R.id.navi_action_text));
        JSONObject result = JSONObject.parseObject(shadowOf(preview).getResultIntent().getStringExtra("result"));
        // Checking mode_three is expected to give cover_type 2, and pics joins the three pic_aids
        // in content order.
        assertEquals(2, result.getIntValue("cover_type"));
        assertEquals("1,2,3", result.getString("pics"));
        assertEquals("红叶满山", result.getString("des"));
        assertEquals("秋天的山", result.getString("title"));
    }

    @Test
    public void aPcArticleShowsItsPageAndIsPublished() throws Exception {
        magapp.stub.BackendServer server = Robo.server();
        try {
            Robo.signIn("alice");
            String id = Robo.publish("title", "电脑上写的文章", "content", "[]", "des", "摘要");
            // The preview is opened by its router link, with the id publish returned.
            Activity preview = Robo.open("pcArticlePreview?contentId=" + id);
            String url = shadowOf((WebView) preview.findViewById(R.id.webView)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(server.base()) && url.endsWith("content_id=" + id));
            // The page's private title field starts empty and is filled once the article data
            // arrives, so publishing is pressed only after that.
            Robo.waitFor(() -> !"".equals(ReflectionHelpers.getField(preview, "title")));
            Robo.click(preview.findViewById(R.id.navi_action_text));
            Robo.waitFor(() -> Robo.withText(Robo.topWindow(), "发布成功") != null);
            // A fresh server holds only this post, at index 0.
            assertTrue(server.posts.get(0).getBooleanValue("published"));
            Robo.click(Robo.withText(Robo.topWindow(), "关闭"));
            assertTrue(preview.isFinishing());

            // a page whose data did not come: the cover editor still opens
            Activity missing = Robo.open("pcArticlePreview?contentId=404");
            Robo.click(missing.findViewById(R.id.set_cover));
            Robo.forResult(missing, cover -> Robo.click(cover.findViewById(R.id.navi_action_text)));
            assertTrue(Robo.texts(missing.getWindow().getDecorView()).contains("无图模式"));
        } finally {
            server.stop();
        }
    }
}
