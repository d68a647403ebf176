/*
 * Gate for viewing a shared file that may cost site currency. Opened through the "filePayment"
 * scheme with the file's extras, it either forwards straight to the file viewer and closes, or
 * shows the file's icon, name, size and a buy button. Buying requires login, a confirmation dialog
 * and a successful buyAttach request. After that the viewer is opened with the URL the server
 * returns, not the url extra.
 */
package net.duohuo.magappx.attachment.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

@SchemeName("filePayment")
public class FilePaymentActivity extends MagBaseActivity {

    @BindView(R.id.file_logo)
    FrescoImageView fileLogoV;
    @BindView(R.id.file_name)
    TextView fileNameV;
    @BindView(R.id.file_size)
    TextView fileSizeV;
    @BindView(R.id.tv_buy)
    TextView buyV;

    /**
     * These extras are filled by FilePaymentActivity$$Proxy, which turns missing values into "".
     */
    @Extra
    String id;
    @Extra
    String fileName;
    @Extra
    String fileSize;
    @Extra
    String userId;
    @Extra
    String fileType;
    @Extra
    String url;
    @Extra
    String price;
    @Extra
    String hasPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_payment);
        setTitle("查看文件");

        // The uploader is recognised by comparing the logged-in user's id with userId parsed as an
        // integer; without a login the && stops before the preference is read.
        boolean isSelf =  UserApi.checkLogin() &&  Ioc.get(UserPreference.class).userId == SafeJsonUtil.getInteger(userId);
        // Any one of three conditions skips the purchase screen: the user's own file, a price that
        // parses to 0, or hasPay parsing to true.
        if(isSelf || SafeJsonUtil.getInteger(price)==0 || SafeJsonUtil.getBoolean(hasPay)){
            UrlSchemeProxy.fileLook(getActivity())
                    .url(url)
                    .id(id)
                    .fileName(fileName)
                    .fileType(fileType)
                    .go();
            // finish and return keep the purchase layout below from being filled for a file that
            // needs no purchase.
            finish();
            return;
        }

        SiteConfig siteConfig = Ioc.get(SiteConfig.class);
        fileLogoV.loadView(siteConfig.getFileIcon(fileType), R.color.image_def);
        // The type is shown as an extension, e.g. fileName "report" and fileType "pdf" give
        // "report.pdf".
        fileNameV.setText(fileName + "." + fileType);
        fileSizeV.setText(fileSize);
        // The button text is the raw price string followed by the site's currency name.
        buyV.setText(price + siteConfig.virName + " 立即购买");
    }

    @OnClick(R.id.tv_buy)
    public void onClickBuy(){
        // Everything after the tap runs inside the afterLogin callback, so the dialog and request
        // are tied to a login.
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "确定购买?", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        // Only the positive button buys; any other choice closes the dialog
                        // without sending anything.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Net net = Net.url(API.Show.buyAttach);
                            net.param("id", id);
                            net.showProgress(false);
                            net.get(new Task<Result>() {
                                @Override
                                public void onResult(Result result) {
                                    // On success the viewer gets the URL from the response's data
                                    // object. An unsuccessful result does nothing here, and this
                                    // screen stays open in both cases.
                                    if(result.success()){
                                        UrlSchemeProxy.fileLook(getActivity())
                                                .url(result.getData().getString("url"))
                                                .id(id)
                                                .fileName(fileName)
                                                .fileType(fileType)
                                                .go();
                                    }

                                }
                            });
                        }
                    }
                });

            }
        });

    }
}
