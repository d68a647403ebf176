/*
 * Shows one picture from the "pics" array, full screen, and closes on a tap.
 */
package net.duohuo.magappx.common.activity;

import android.os.Bundle;
import android.view.View;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * 查看大图: the picture at "index" of "pics".
 */
public class PhotoPagerActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);
        // pics must be present, and "index", which defaults to 0, must lie inside it; otherwise
        // onCreate throws.
        String[] pics = getIntent().getStringArrayExtra("pics");
        ((FrescoImageView) findViewById(R.id.image)).loadView(pics[getIntent().getIntExtra("index", 0)], R.color.image_def);
        // Any tap on the picture finishes the activity.
        findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
