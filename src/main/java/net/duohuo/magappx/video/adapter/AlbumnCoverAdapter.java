package net.duohuo.magappx.video.adapter;

import android.content.Context;

import net.duohuo.magappx.common.comp.picpick.AlbumAdapter;

/**
 * 封面相册列表: the albums, as the picker lists them.
 */
public class AlbumnCoverAdapter extends AlbumAdapter {

    public AlbumnCoverAdapter(Context context) {
        super(context);
    }
}
