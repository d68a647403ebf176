/*
 * Builds a full-width dialog at the bottom of the screen, with one tappable row per reward type in
 * list order. Tapping a row posts that type's content id and value to the reward API. Only a
 * successful result closes the dialog, and after that "rewardsuccess" is fired on the shared
 * EventBus for whoever listens.
 */
package net.duohuo.magappx.circle.show.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.show.model.RewardTypes;

import java.util.List;

/**
 * 打赏: one button per amount; the chosen one is paid to the post from the user's balance (the server refuses
 * what the balance can't pay, with its message), then the dialog closes and "rewardsuccess" is fired.
 */
public class RewardBottomDialog extends Dialog {

    public RewardBottomDialog(Context context, List<RewardTypes> types) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reward, null);
        LinearLayout box = view.findViewById(R.id.box);
        // An empty list leaves the box with no rows.
        for (final RewardTypes type : types) {
            TextView amount = (TextView) LayoutInflater.from(context).inflate(R.layout.action_sheet_item, box, false);
            amount.setText(type.getName());
            amount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row captures its own type, so the request carries that row's content_id
                    // and value.
                    Net net = Net.url(API.Show.reward);
                    net.param("content_id", type.getContent_id());
                    net.param("value", type.getValue());
                    net.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            // On failure nothing here changes, and the dialog stays open for
                            // another choice.
                            if (result.success()) {
                                dismiss();
                                Ioc.get(EventBus.class).fireEvent("rewardsuccess");
                            }
                        }
                    });
                }
            });
            box.addView(amount);
        }
        setContentView(view);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the width and is only as
        // tall as its rows.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(-1, -2);
    }
}
