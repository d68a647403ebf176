/*
 * Popup that lets the user mark a file as free or paid and, if paid, enter a price in the site's
 * virtual currency. The constructor shows the currency name and calls bindView to preset the
 * ticks, the price input and its text from the file's current price. The two select handlers flip
 * the ticks and show or hide the input group. On confirm, that group's visibility decides the
 * mode, and the price goes to the listener, 0 meaning free.
 */
package net.duohuo.magappx.circle.show.popup;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.circle.show.model.FileItem;
import net.duohuo.magappx.common.view.popup.MagBasePopWindow;

/**
 * @description 选择付费方式
 */
public class FilePayPopWindow extends MagBasePopWindow {

    @BindView(R.id.iv_free_select)
    ImageView ivFreeSelectV;
    @BindView(R.id.iv_pay_select)
    ImageView ivPaySelectV;
    @BindView(R.id.tv_virtual_tip)
    TextView tvVirtualTipV;
    @BindView(R.id.group_input_file_pay)
    Group groupInputFilePayV;
    @BindView(R.id.et_virtual_money)
    EditText etVirtualMoneyV;
    private FileItem fileItem;
    private OnConfirmPayFileListener onConfirmPayFileListener;

    public FilePayPopWindow(Activity activity, FileItem fileItem) {
        super(activity, R.layout.popup_file_pay);
        this.fileItem = fileItem;
        // The currency name shown here is also the start of the error toast in onClickConfirm.
        tvVirtualTipV.setText(Ioc.get(SiteConfig.class).virName);
        bindView(fileItem);

    }

    @OnClick({R.id.tv_free_select, R.id.iv_free_select})
    public void onClickFreeSelect() {
        // Hiding the price group is what makes onClickConfirm treat the choice as free, so the
        // group's visibility doubles as the selected mode.
        groupInputFilePayV.setVisibility(View.GONE);
        ivFreeSelectV.setImageResource(R.drawable.uikit_check_on);
        ivPaySelectV.setImageResource(R.drawable.uikit_check_un);
    }

    @OnClick({R.id.tv_pay_select, R.id.iv_pay_select})
    public void onClickPaySelect() {
        groupInputFilePayV.setVisibility(View.VISIBLE);
        ivFreeSelectV.setImageResource(R.drawable.uikit_check_un);
        ivPaySelectV.setImageResource(R.drawable.uikit_check_on);
    }

    @OnClick(R.id.tv_confirm)
    public void onClickConfirm() {

        // A parsed price of 0 or less, such as a typed 0, shows a toast and returns before
        // dismiss, leaving the popup open for correction; with no listener set, a valid choice
        // just closes the popup.
        if (groupInputFilePayV.getVisibility() == View.VISIBLE) {
            int price = SafeJsonUtil.getInteger(etVirtualMoneyV.getText().toString());
            if (price <= 0) {
                showToast(tvVirtualTipV.getText() + "必须大于0");
                return;
            }
            if (onConfirmPayFileListener != null) {
                onConfirmPayFileListener.onPayPrice(price);
            }
        } else {

            if (onConfirmPayFileListener != null) {
                onConfirmPayFileListener.onPayPrice(0);
            }

        }

        dismiss();
    }

    public void bindView(FileItem fileItem) {
        // Example: price 0 ticks free, hides the group and empties the field; price 30 ticks pay,
        // shows the group and puts "30" in the field.
        ivFreeSelectV.setImageResource(fileItem.getPrice() == 0 ? R.drawable.uikit_check_on : R.drawable.uikit_check_un);
        ivPaySelectV.setImageResource(fileItem.getPrice() != 0 ? R.drawable.uikit_check_on : R.drawable.uikit_check_un);

        groupInputFilePayV.setVisibility(fileItem.getPrice() == 0 ? View.GONE : View.VISIBLE);
        etVirtualMoneyV.setText(fileItem.getPrice() == 0 ? "" : fileItem.getPrice() + "");
    }

    public void setOnConfirmPayFileListener(OnConfirmPayFileListener onConfirmPayFileListener) {
        this.onConfirmPayFileListener = onConfirmPayFileListener;
    }

    public interface OnConfirmPayFileListener {
        /**
         * 设置价格 0代表免费，其他则是钱
         *
         * @param price
         */
        void onPayPrice(int price);

    }
}
