// Plain stand-in for the picture editor of me.minetsh.imaging (no served package): it makes no edit and saves
// the picture of IMAGE_URI unchanged at IMAGE_SAVE_PATH, then returns RESULT_OK.
package me.minetsh.imaging;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class IMGEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra("IMAGE_URI");
        File out = new File(getIntent().getStringExtra("IMAGE_SAVE_PATH"));
        try {
            out.getParentFile().mkdirs();
            Files.copy(new File(uri.getPath()).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            setResult(RESULT_OK);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        // Ends at once; the real editor waits for the user.
        finish();
    }
}
