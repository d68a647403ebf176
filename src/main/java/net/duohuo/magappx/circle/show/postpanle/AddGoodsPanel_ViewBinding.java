/*
 * Connects an AddGoodsPanel's fields to views found in a source view and routes events to the
 * panel: text changes in the search box call onTextChanged, and taps on the cancel view call
 * cancelClick. The view and watcher references are kept so unbind can detach the listeners and
 * null out the panel's fields. unbind may run only once per binding.
 */
package net.duohuo.magappx.circle.show.postpanle;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class AddGoodsPanel_ViewBinding implements Unbinder {
    private AddGoodsPanel target;

    private View view7f08016c;
    private View view7f0808f3;
    private TextWatcher view7f0808f3TextWatcher;

    @UiThread
    public AddGoodsPanel_ViewBinding(final AddGoodsPanel target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup throws if the id is absent from source, so the layout must
        // contain every bound view.
        target.goodsTipV = Utils.findRequiredViewAsType(source, R.id.goods_tip, "field 'goodsTipV'", TextView.class);
        target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
        view = Utils.findRequiredView(source, R.id.short_search_edit, "field 'contentV' and method 'onTextChanged'");
        target.contentV = Utils.castView(view, R.id.short_search_edit, "field 'contentV'", EditText.class);
        view7f0808f3 = view;
        view7f0808f3TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {

                target.onTextChanged();
            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(view7f0808f3TextWatcher);
        target.stub = Utils.findRequiredViewAsType(source, R.id.empty_box, "field 'stub'", ViewStub.class);
        view = Utils.findRequiredView(source, R.id.cancle, "method 'cancelClick'");
        view7f08016c = view;
        // DebouncingOnClickListener ignores clicks that follow too closely after an accepted one,
        // so a quick double tap calls cancelClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddGoodsPanel target = this.target;
        // A null target means unbind already ran; a second call fails here instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodsTipV = null;
        target.listV = null;
        target.contentV = null;
        target.stub = null;

        ((TextView) view7f0808f3).removeTextChangedListener(view7f0808f3TextWatcher);
        view7f0808f3TextWatcher = null;
        view7f0808f3 = null;
        view7f08016c.setOnClickListener(null);
        view7f08016c = null;
    }
}
