/*
 * Shows an attachment identified by the url, id, fileType and fileName extras and lets the user
 * open it in another app. onCreate derives the local file path and either downloads it with
 * loadFile or, when a copy already exists, runs FileDownloadTask to compare its size with the
 * server's Content-Length and download again on a mismatch. Both paths end by hiding the progress
 * group and showing the open group, whose button hands the file to an external app through
 * OpenFileUtil. The shared field file must be set before any of these steps run.
 */
package net.duohuo.magappx.attachment.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.io.IOException;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.OpenFileUtil;
import net.duohuo.webview.MagFileReader;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SchemeName("fileLook")
public class FileLookActivity extends MagBaseActivity {

    @Extra
    String id;

    @Extra
    String url;

    @Extra
    String fileType;

    @Extra
    String fileName;

    @BindView(R.id.down_progress)
    ProgressBar progressBar;
    @BindView(R.id.file_name)
    TextView fileNameV;
    @BindView(R.id.open)
    TextView openV;
    @BindView(R.id.open_group)
    View openGroupV;
    @BindView(R.id.progress_group)
    View progressGroupV;
    @BindView(R.id.open_tip)
    TextView openTipV;
    @BindView(R.id.progress_tip)
    TextView progressTipV;

    @BindView(R.id.file_logo)
    FrescoImageView fileLogoV;


    /**
     * Local path chosen in onCreate; the download writes here and every later step reads this same
     * path.
     */
    private File file;

    private  int percent = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_look);
        setTitle("查看文件");
        // Without a url there is nothing to fetch, so the screen stays unfilled and file stays
        // unset.
        if(TextUtils.isEmpty(url)){
            return;
        }
        SiteConfig siteConfig = Ioc.get(SiteConfig.class);

        fileLogoV.loadView(siteConfig.getFileIcon(fileType), R.color.image_def);
        fileNameV.setText(fileName + "." + fileType );
        openTipV.setText(getString(R.string.app_name) +"暂时不能打开该文件\n你可以用其他应用打开");
        file = FileUtil.getAttachFile(fileName, url,fileType);
        // An existing file may be a partial or stale download, so its size is checked against the
        // server before it is reused.
        if (file.exists()) {
            //校验服务器大小
            new FileDownloadTask().execute();
        } else {
            loadFile();
        }
    }

    /**
     * Shows download progress and writes the response body to file's path, and separately sends a
     * request to the attachment-download endpoint.
     */
    public void loadFile() {
        progressGroupV.setVisibility(View.VISIBLE);
        Net net = Net.url(url);
        net.showProgress(false);
        net.download(file.getAbsolutePath(), new Task<File>() {
            @Override
            public void onError() {
                super.onError();
                Toast.makeText(FileLookActivity.this, "稍后请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPercent(int percent) {
                super.onPercent(percent);
                progressBar.setProgress(percent);
                progressTipV.setText("下载中 " + percent + "%");
            }

            @Override
            public void onResult(File file) {
                // Ignores a missing result so the progress view stays up instead of offering a
                // file that is not there.
                if (file == null || !file.exists()) {
                    return;
                }
                progressGroupV.setVisibility(View.GONE);
                openGroupV.setVisibility(View.VISIBLE);
                openFileReader(FileLookActivity.this.getActivity(), FileLookActivity.this.file.getAbsolutePath());
            }
        });
        // Sends the id to the attachment-download endpoint and ignores the reply. It runs
        // alongside the file download, not after it.
        Net net1= Net.url(API.Show.attachDownload);
        net1.param("id", id);
        net1.showProgress(false);
        net1.get(new Task() {
            @Override
            public void onResult(Object result) {
            }
        });
    }

    @OnClick(R.id.open)
    public void openClick(View view){
        try {
            // Tries a type-specific intent first. If starting it throws, a generic intent is
            // tried, and only if that also fails is the user told no app can open the file.
            Intent intent  = OpenFileUtil.openFile(FileLookActivity.this, file.getAbsolutePath());
            startActivity(intent);
        }catch (Exception e){
            try {
                Intent intent  = OpenFileUtil.getAllIntent(FileLookActivity.this, file.getAbsolutePath());
                startActivity(intent);

            }catch (Exception e1){
                showToast("没有可以打开该文件的应用");
            }

        }
    }
    private void  openFileReader(MagBaseActivity activity, String filePath){
    }

    /**
     * Makes a blocking request, so it must not run on the main thread; FileDownloadTask calls it
     * from doInBackground.
     */
    private  long  getContentLength(String url){
        Request request=new Request.Builder().url(url).build();
        long contentLen=-1;
        try {
            Response response=new OkHttpClient.Builder().build().newCall(request).execute();
            if(response!=null&&response.isSuccessful()){
                contentLen=(response.body()).contentLength();
                response.close();
                // A reported length of 0 becomes -1 so that an empty local file is never taken as
                // complete.
                if(contentLen==0){
                    contentLen=-1;
                }
            }
        } catch (IOException e) {
            // Any failure yields -1, which never equals a file length, so the caller downloads
            // again.
            contentLen=-1;
            e.printStackTrace();
        }
        return contentLen;
    }

    /**
     * Moves the network size check off the main thread, then acts on the result on the main
     * thread.
     */
    public class FileDownloadTask extends AsyncTask<Void, Void, Long> {

        @Override
        protected Long doInBackground(Void... voids) {
            return getContentLength(url);
        }

        @Override
        protected void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);
            // For example, server 2048 and local 2048 shows the open button, while local 1000 or
            // server -1 starts loadFile again.
            if(aLong==file.length()){
                progressGroupV.setVisibility(View.GONE);
                openGroupV.setVisibility(View.VISIBLE);
                openFileReader(getActivity(), FileLookActivity.this.file.getAbsolutePath());
            }else {
                loadFile();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases file-reader resources tied to this activity before the activity is torn down.
        MagFileReader.closeFileReader(getActivity());
        super.onDestroy();
    }
}
