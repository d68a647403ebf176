/*
 * Groups the pictures of one folder under a display name. Albums compare by their first pictures,
 * so sortPhoto must run on both albums first for that to order them by PhotoInfo's own order.
 */
package net.duohuo.magappx.common.dataview.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 相册: the pictures of one folder; the album with the newest picture comes first.
 */
public class AlbumnInfo implements Comparable<AlbumnInfo> {
    private final String name;
    private final String dirName;
    /**
     * Not final, so setPics replaces the whole list rather than copying into it.
     */
    private List<PhotoInfo> pics = new ArrayList<>();

    public AlbumnInfo(String showName, String dirName) {
        this.name = showName;
        this.dirName = dirName;
    }

    public String getName() {
        return name;
    }

    public List<PhotoInfo> getPics() {
        return pics;
    }

    public void setPics(List<PhotoInfo> pics) {
        this.pics = pics;
    }

    public void addPic(PhotoInfo info) {
        pics.add(info);
    }

    /**
     * Uses PhotoInfo's own ordering. compareTo only looks at element 0, so this must run first.
     */
    public void sortPhoto() {
        Collections.sort(pics);
    }

    @Override
    public int compareTo(AlbumnInfo o) {
        if (pics.isEmpty() || o.pics.isEmpty()) {
            // When either album is empty, the larger album comes first: 0 against 5 pictures gives
            // 5, so the empty one sorts after.
            return o.pics.size() - pics.size();
        }
        // Both albums are non-empty here, so the order is that of their first pictures.
        return pics.get(0).compareTo(o.pics.get(0));
    }
}
