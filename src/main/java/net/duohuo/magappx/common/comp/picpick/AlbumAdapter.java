/*
 * Lists albums in a list view, one row each: the cover is the album's first picture and the label
 * is its name followed by its picture count. The list is replaced through clear and addAll, and
 * each of these refreshes the view.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.AlbumnInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表: each album with its newest picture and its count.
 */
public class AlbumAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Positions in this list are the adapter positions, so getItem and getView both read from it.
     */
    private final List<AlbumnInfo> albums = new ArrayList<>();

    public AlbumAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        albums.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<AlbumnInfo> list) {
        albums.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field is set again below, so nothing from its
        // last album stays on screen.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_album, parent, false);
        AlbumnInfo album = albums.get(position);
        FrescoImageView cover = view.findViewById(R.id.thumbnail);
        // An album with no pictures passes null, which leaves the default colour in place of a
        // cover.
        cover.loadLocalImage(album.getPics().isEmpty() ? null : album.getPics().get(0).getName(), R.color.image_def);
        ((TextView) view.findViewById(R.id.name)).setText(album.getName() + " (" + album.getPics().size() + ")");
        return view;
    }
}
