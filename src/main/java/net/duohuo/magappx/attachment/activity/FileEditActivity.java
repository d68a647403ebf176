/*
 * Lets the user review a list of attached files, add more through FileOperationActivity, and hand
 * the final list back as JSON. onCreate reads two intent extras: "attachConfigJo" supplies max_num
 * (the file limit) and open_pay, and "result" supplies the starting FileItem list. An adapter
 * subclass redraws the "添加文件(n/limit)" counter on every data change. Files picked in
 * FileOperationActivity come back through onActivityResult and are merged into the adapter. The
 * overridden finish sets RESULT_OK with the current list, so the Save action and every other
 * finish path return the list.
 */
package net.duohuo.magappx.attachment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.attachment.dataview.FileEditDataView;
import net.duohuo.magappx.circle.show.model.FileItem;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.base.IconImageGet;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("fileEdit")
public class FileEditActivity extends MagBaseActivity {

    @BindView(R.id.listview)
    ListView listView;

    private IncludeEmptyAdapter adapter;
    /**
     * Request code for the FileOperationActivity round trip; onActivityResult ignores results that
     * carry any other code.
     */
    private  int code_request_file = 100;

    /**
     * Cap on the number of files, 9 unless the config gives max_num; onClickAddFileBox refuses to
     * open the picker once the adapter holds this many.
     */
    private int limitSize = 9;


    @BindView(R.id.tv_add)
    TextView tvAddV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_file_edit);
       JSONObject attachConfigJo = SafeJsonUtil.parseJSONObject(getIntent().getStringExtra("attachConfigJo"));
       if(attachConfigJo != null){
           // The second argument, 9, is the fallback when max_num is absent or cannot be read as
           // an integer.
           limitSize = SafeJsonUtil.getInteger(attachConfigJo.getString("max_num"), 9);
       }
       setTitle("编辑文件");
       // Save only calls finish; packing the list into the result is done in the overridden finish
       // below.
       getNavigator().setActionText("保存", new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               finish();
           }
       });
       List<FileItem> fileItems  = SafeJsonUtil.parseList(getIntent().getStringExtra("result"), FileItem.class);
       // A null parse result becomes an empty list, so the counter reads 0/limit and addAll has
       // something to add.
       if(fileItems == null){
           fileItems = new ArrayList<>();
       }
        IconImageGet.instance().getDrawable(Ioc.get(SiteConfig.class).showAttachFFIcon);
       tvAddV.setText("添加文件("+fileItems.size() + "/" + limitSize + ")");
       // Overriding notifyDataSetChanged keeps the add-file counter in step with the adapter after
       // every change, not just at startup.
       adapter = new IncludeEmptyAdapter<FileItem>(getActivity(), "",FileItem.class, FileEditDataView.class){
           @Override
           public void notifyDataSetChanged() {
               super.notifyDataSetChanged();
               tvAddV.setText("添加文件("+this.getValues().size() + "/" + limitSize + ")");
           }
       };
       adapter.set(adapter.EMPTY_KEY_HINT, "暂无相关文件");

       adapter.set("open_pay", SafeJsonUtil.getBoolean(attachConfigJo, "open_pay"));
       adapter.addAll(fileItems);
       listView.setAdapter(adapter);

    }

    @OnClick(R.id.add_file_box)
    public void onClickAddFileBox(){
        // For example, with limit 9 and 9 files listed, a toast is shown and the picker is not
        // opened.
        if(adapter.getCount() >= limitSize){
            showToast("最多只能上传" + limitSize + "个文件！");
            return;
        }
        Intent intent = new Intent(getActivity(), FileOperationActivity.class);
        intent.putExtra("attachConfigJo",getIntent().getStringExtra("attachConfigJo"));
        // The current list is sent along as JSON under "result" together with the same config
        // extra this screen received.
        intent.putExtra("result",JSON.toJSONString(adapter.getValues()));
        startActivityForResult(intent,code_request_file);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK  && requestCode == code_request_file){
                //添加
            List<FileItem> file =  SafeJsonUtil.parseList(data.getStringExtra("result"), FileItem.class);
            // Items equal to returned ones are removed first so they are not listed twice; for
            // example [A,B] merged with [B,C] gives [A,B,C], with equality decided by
            // FileItem.equals.
            adapter.getValues().removeAll(file);
            adapter.addAll(file);
        }
    }


    @Override
    public void finish() {
        // The result is packed into the launching intent itself, overwriting its "result" extra
        // with the edited list.
        setResult(RESULT_OK, getIntent().putExtra("result",JSON.toJSONString(adapter.getValues())));
        super.finish();
    }
}
