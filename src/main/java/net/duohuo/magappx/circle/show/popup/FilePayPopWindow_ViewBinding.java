/*
 * Connects a FilePayPopWindow to the views under a given root, storing five views in the target's
 * fields and making taps call the target's free-choice, pay-choice and confirm methods. The
 * constructor does every lookup and listener hookup at once, and Utils fails if a required id is
 * missing or its view has the wrong type. Each clickable view is kept in a private field so that
 * unbind can detach its listener. unbind may run only once, because a second call throws.
 */
package net.duohuo.magappx.circle.show.popup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class FilePayPopWindow_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, so it also marks whether the bindings have already been cleared.
     */
    private FilePayPopWindow target;

    /**
     * Each of these holds a view that got a listener, so unbind can remove it. The free and pay
     * choices each have an image and a text view, and both views call the same target method.
     */
    private View view7f080a87;
    private View view7f0804f8;
    private View view7f080a97;
    private View view7f080501;
    private View view7f080a7b;

    @UiThread
    public FilePayPopWindow_ViewBinding(FilePayPopWindow target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_free_select, "field 'ivFreeSelectV' and method 'onClickFreeSelect'");
        target.ivFreeSelectV = Utils.castView(view, R.id.iv_free_select, "field 'ivFreeSelectV'", ImageView.class);
        view7f0804f8 = view;
        // The debouncing listener ignores a tap that comes while an earlier debounced click is
        // still pending, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFreeSelect();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pay_select, "field 'ivPaySelectV' and method 'onClickPaySelect'");
        target.ivPaySelectV = Utils.castView(view, R.id.iv_pay_select, "field 'ivPaySelectV'", ImageView.class);
        view7f080501 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPaySelect();
            }
        });
        // These three views are only assigned to fields and get no listener, so no private field
        // keeps them.
        target.tvVirtualTipV = Utils.findRequiredViewAsType(source, R.id.tv_virtual_tip, "field 'tvVirtualTipV'", TextView.class);
        target.groupInputFilePayV = Utils.findRequiredViewAsType(source, R.id.group_input_file_pay, "field 'groupInputFilePayV'", Group.class);
        target.etVirtualMoneyV = Utils.findRequiredViewAsType(source, R.id.et_virtual_money, "field 'etVirtualMoneyV'", EditText.class);
        // The text labels get a click handler but no target field, so the target reaches them only
        // through their shared handler.
        view = Utils.findRequiredView(source, R.id.tv_free_select, "method 'onClickFreeSelect'");
        view7f080a87 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFreeSelect();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay_select, "method 'onClickPaySelect'");
        view7f080a97 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPaySelect();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClickConfirm'");
        view7f080a7b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirm();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FilePayPopWindow target = this.target;
        // A second unbind ends here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the target's references to the views. The target must not
        // use these fields after unbind.
        target.ivFreeSelectV = null;
        target.ivPaySelectV = null;
        target.tvVirtualTipV = null;
        target.groupInputFilePayV = null;
        target.etVirtualMoneyV = null;

        // Removing each listener stops a later tap from calling into a target that has been
        // unbound.
        view7f0804f8.setOnClickListener(null);
        view7f0804f8 = null;
        view7f080501.setOnClickListener(null);
        view7f080501 = null;
        view7f080a87.setOnClickListener(null);
        view7f080a87 = null;
        view7f080a97.setOnClickListener(null);
        view7f080a97 = null;
        view7f080a7b.setOnClickListener(null);
        view7f080a7b = null;
    }
}
