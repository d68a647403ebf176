/*
 * Shows a local picture and, when the navi bar action is tapped, saves it as a JPEG to another
 * path and closes with RESULT_OK. MagBaseActivity.setContentView fills the three extras by
 * injection, so they can be read only after that call.
 */
package net.duohuo.magappx.common.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片裁剪: shows the picture "file"; "完成" writes it to "topath" as a JPEG of quality "compress" and returns RESULT_OK.
 */
@SchemeName("image_zoom")
public class ImageZoomActivity extends MagBaseActivity {

    @Extra
    String file;
    @Extra
    String topath;
    @Extra
    String compress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        setTitle("裁剪图片");
        // This must come after setContentView, which injects file. decodeFile returns null for a
        // missing or undecodable file, and the click handler checks for that.
        final Bitmap picture = BitmapFactory.decodeFile(file);
        ((ImageView) findViewById(R.id.pic)).setImageBitmap(picture);
        getNavigator().setActionText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picture == null) {
                    showToast("图片保存失败");
                    return;
                }
                // If opening or writing fails, the screen stays open and shows a toast. The stream
                // is closed in both cases.
                try (FileOutputStream out = new FileOutputStream(topath)) {
                    picture.compress(Bitmap.CompressFormat.JPEG, SafeJsonUtil.getInteger(compress, 100), out);
                } catch (IOException e) {
                    showToast("图片保存失败");
                    return;
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
