package net.duohuo.magappx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.magapp.R;
import net.duohuo.magappx.Robo;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.model.InputBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import magapp.stub.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CommentPanelTest {

    private Activity open() throws Exception {
        return Robo.start(new Intent(RuntimeEnvironment.getApplication(), CommonCommentActivity.class)
                .putExtra("toUserName", "bob").putExtra("commentConfig", "{\"user_comment\":{\"can_comment\":\"1\"}}"));
    }

    @Test
    public void aReplyWithFriendAndPictureReachesTheCallbackAndItsTextIsKept() throws Exception {
        BackendServer server = Robo.server();
        try {
            int bob = Robo.signIn("bob");
            int alice = Robo.signIn("alice");
            server.follows.put(alice, Collections.singleton(bob));
            InputBean[] sent = new InputBean[1];
            CommonCommentActivity.commonCommentCallBack = bean -> sent[0] = bean;
            Activity panel = open();
            assertTrue(Robo.texts(panel.getWindow().getDecorView()).contains("回复 bob"));
            Robo.click(panel.findViewById(R.id.send));
            assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());

            EditText content = panel.findViewById(R.id.contentV);
            content.setText("好看");
            content.setSelection(content.length());
            Robo.click(panel.findViewById(R.id.at));
            Robo.forResult(panel, friends -> {
                ListView users = friends.findViewById(R.id.listview);
                Robo.waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 1);
                shadowOf(users).performItemClick(0);
            });
            Robo.click(panel.findViewById(R.id.img));
            PicUploadLayout pics = panel.findViewById(R.id.picuploadlayout);
            Robo.click(Robo.withText(pics, "+"));
            shadowOf(panel).receiveResult(shadowOf(panel).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("result", JSONArray.toJSONString(new String[]{Robo.picture("r.jpg")})));
            Robo.waitFor(() -> pics.getPics().size() == 1 && pics.isUploadOk());
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
            Robo.click(panel.findViewById(R.id.send));

            assertTrue(sent[0].getContent(), sent[0].getContent().startsWith("好看@bob"));
            assertTrue(server.attachments.containsKey(sent[0].getPicAids()));
            assertEquals(bob + ",", sent[0].getAtUserIds());
            assertTrue(panel.isFinishing());
            EditText again = open().findViewById(R.id.contentV);
            assertTrue(again.getText().toString().startsWith("好看@bob"));
        } finally {
            server.stop();
        }
    }
}
