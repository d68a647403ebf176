/*
 * Lets the user pick files from the public Download folder and returns them uploaded. The intent
 * may bring an upload limit inside "attachConfigJo" and the files already chosen as JSON in
 * "result". Tapping a row toggles its tick, within the limit. The action button uploads the newly
 * ticked files one after another through FileUploader, filling in each one's id and url. After the
 * last upload it appends them to the earlier files and returns the whole list as JSON in "result".
 */
package net.duohuo.magappx.attachment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.attachment.dataview.FileMineDataView;
import net.duohuo.magappx.circle.show.model.FileItem;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.service.file.FileUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的文件: the files in the device's Download folder; the ticked ones are uploaded and returned as "result",
 * after the files already chosen (extra "result").
 */
public class FileOperationActivity extends MagBaseActivity {
    private IncludeEmptyAdapter<FileItem> adapter;
    private List<FileItem> chosen;
    private int limitSize = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_operation);
        setTitle("我的文件");
        JSONObject attachConfigJo = SafeJsonUtil.parseJSONObject(getIntent().getStringExtra("attachConfigJo"));
        if (attachConfigJo != null) {
            // max_num is read as a string and turned into an integer, with 9 as the fallback;
            // without attachConfigJo the limit stays 9.
            limitSize = SafeJsonUtil.getInteger(attachConfigJo.getString("max_num"), 9);
        }
        // Earlier files count toward the limit and come first in the returned list; a missing or
        // unparsable extra is treated as no files.
        chosen = SafeJsonUtil.parseList(getIntent().getStringExtra("result"), FileItem.class);
        if (chosen == null) {
            chosen = new ArrayList<>();
        }
        adapter = new IncludeEmptyAdapter<>(this, "", FileItem.class, FileMineDataView.class);
        adapter.set(IncludeEmptyAdapter.EMPTY_KEY_HINT, "暂无相关文件");
        adapter.setOnItemClickListener(new BeanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                FileItem item = (FileItem) data;
                // Only ticking is limited; unticking always works. With a limit of 9, 7 earlier
                // files and 2 new ticks, a third tick is refused with the toast.
                if (!item.isSelected() && chosen.size() + getTicked().size() >= limitSize) {
                    showToast("最多只能上传" + limitSize + "个文件！");
                    return;
                }
                item.setSelected(!item.isSelected());
                adapter.notifyDataSetChanged();
            }
        });
        adapter.addAll(listFiles());
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        getNavigator().setActionText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload(getTicked(), 0);
            }
        });
    }

    private List<FileItem> listFiles() {
        List<FileItem> items = new ArrayList<>();
        // listFiles returns null when the folder cannot be read or does not exist, and that case
        // gives an empty list.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            // The dot must come after the first character, so ".nomedia" and names with no
            // extension are skipped. "a.b.pdf" gives name "a.b" and type "pdf".
            if (file.isFile() && name.lastIndexOf('.') > 0) {
                FileItem item = new FileItem();
                item.setPath(file.getAbsolutePath());
                item.setName(name.substring(0, name.lastIndexOf('.')));
                item.setFileType(name.substring(name.lastIndexOf('.') + 1));
                item.setSize(file.length());
                // lastModified is in milliseconds; the item stores whole seconds.
                item.setModifiedDate(file.lastModified() / 1000);
                items.add(item);
            }
        }
        return items;
    }

    private List<FileItem> getTicked() {
        List<FileItem> ticked = new ArrayList<>();
        for (FileItem item : adapter.getValues()) {
            // Files already among the earlier ones are left out, so they are neither counted twice
            // against the limit nor uploaded again. The check relies on FileItem's equals.
            if (item.isSelected() && !chosen.contains(item)) {
                ticked.add(item);
            }
        }
        return ticked;
    }

    /** Uploads the ticked files one by one, then returns them all. */
    private void upload(final List<FileItem> ticked, final int i) {
        // Each upload starts the next one from its success callback, so files go up one at a time
        // in list order. With nothing ticked, this branch runs at once and returns the earlier
        // files unchanged.
        if (i == ticked.size()) {
            chosen.addAll(ticked);
            setResult(RESULT_OK, new Intent().putExtra("result", JSON.toJSONString(chosen)));
            finish();
            return;
        }
        final FileItem item = ticked.get(i);
        new FileUploader().uploadFile(new File(item.getPath()), new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    item.setId(result.getData().getString("id"));
                    item.setUrl(result.getData().getString("url"));
                    // The index only advances after a successful result, so the finishing branch
                    // is reached only when every ticked file has its id and url.
                    upload(ticked, i + 1);
                }
            }

            @Override
            public void onError() {
                showToast("上传失败");
            }
        });
    }
}
