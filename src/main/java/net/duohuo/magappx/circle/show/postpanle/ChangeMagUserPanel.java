/*
 * Builds a list panel for picking oneself or one of one's aliases. The constructor inflates the
 * panel and requests the alias list. Only when that answer arrives does the list fill, with "本人"
 * first and then each alias name. A tap on a row or on cancel goes to the callback, which is read
 * at tap time and may be set at any point.
 */
package net.duohuo.magappx.circle.show.postpanle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.show.model.MagUserItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换马甲: "本人" then my aliases; the one tapped is told (an empty id for myself).
 */
public class ChangeMagUserPanel implements IPanel {
    private final View rootView;
    /**
     * May stay null; taps are then ignored.
     */
    private OnClickCallback onClickCallback;

    public interface OnClickCallback {
        void onClickCallback(String vest_user_id, String vest_name, String vest_head, MagUserItem magUserItem);

        void onCancle();
    }

    public ChangeMagUserPanel(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.panel_list, null);
        final ListView listView = rootView.findViewById(R.id.listview);
        rootView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onCancle();
                }
            }
        });
        // The GET request starts in the constructor, and the list stays empty until it returns.
        Net net = Net.url(API.User.vestList);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // A null list leaves only the "本人" row.
                final List<MagUserItem> vests = result.getList() == null ? new ArrayList<>() : result.getList().toJavaList(MagUserItem.class);
                List<String> names = new ArrayList<>();
                names.add("本人");
                for (MagUserItem vest : vests) {
                    names.add(vest.getName());
                }
                // Uses the platform's one-line row layout.
                listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (onClickCallback == null) {
                            return;
                        }
                        // Row 0 is the user; row 2, for example, maps to vests.get(1), the second
                        // alias.
                        MagUserItem vest = position == 0 ? null : vests.get(position - 1);
                        // When the user picks themselves, the id, name and head are "" and the
                        // item is null.
                        onClickCallback.onClickCallback(vest == null ? "" : vest.getId(), vest == null ? "" : vest.getName(),
                                vest == null ? "" : vest.getHead(), vest);
                    }
                });
            }
        });
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
