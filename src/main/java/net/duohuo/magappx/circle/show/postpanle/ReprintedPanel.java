/*
 * Turns pasted text into a reprint. On add, it collects every image link in the text, removes
 * those links from the text, and then downloads the links one after another. When the chain ends,
 * the callback gets the remaining text and the paths of the pictures that did download. Cancel
 * only calls onCancle.
 */
package net.duohuo.magappx.circle.show.postpanle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 转载: pasted text; its picture links are downloaded and, with the text left, become the post's.
 */
public class ReprintedPanel implements IPanel {
    private static final Pattern PICTURE = Pattern.compile("https?://\\S+?\\.(?:jpg|jpeg|png|gif|webp)", Pattern.CASE_INSENSITIVE);
    private final View rootView;

    public interface ReprintedCallback {
        void reprinted(String content, List<String> imgs);

        void onCancle();
    }

    public ReprintedPanel(Context context, final ReprintedCallback callback) {
        rootView = LayoutInflater.from(context).inflate(R.layout.panel_reprinted, null);
        final EditText contentV = rootView.findViewById(R.id.content);
        rootView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancle();
            }
        });
        rootView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = contentV.getText().toString();
                List<String> links = new ArrayList<>();
                Matcher m = PICTURE.matcher(text);
                while (m.find()) {
                    links.add(m.group());
                }
                final String content = PICTURE.matcher(text).replaceAll("").trim();
                download(links, 0, new ArrayList<>(), content, callback);
            }
        });
    }

    /**
     * Downloads links[i] and then calls itself with i + 1 from either callback. Downloads
     * therefore run strictly in order, files keeps successful paths in link order, and a failed
     * link is skipped.
     */
    private void download(final List<String> links, final int i, final List<String> files, final String content, final ReprintedCallback callback) {
        // Also reached at once when the text holds no links, and then reprinted gets an empty
        // list. On this path onCancle always follows reprinted.
        if (i == links.size()) {
            callback.reprinted(content, files);
            callback.onCancle();
            return;
        }
        // The file name is StrUtil.md5 of the link plus everything from its last dot. For example,
        // ".../a.png" gives md5 + ".png", so the same link always maps to the same file.
        String name = StrUtil.md5(links.get(i)) + links.get(i).substring(links.get(i).lastIndexOf('.'));
        Net net = Net.url(links.get(i));
        net.download(new File(FileUtil.getDownloadDir(), name).getAbsolutePath(), new Task<File>() {
            @Override
            public void onResult(File file) {
                files.add(file.getAbsolutePath());
                download(links, i + 1, files, content, callback);
            }

            @Override
            public void onError() {
                download(links, i + 1, files, content, callback);
            }
        });
    }

    @Override
    public View getView() {
        return rootView;
    }
}
