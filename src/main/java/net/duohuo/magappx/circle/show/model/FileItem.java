/*
 * Describes one attachment, either picked from the device (path, size, modified date) or already
 * uploaded (id, url). Two items are equal when their ids match; when there is no id, they are
 * equal when their paths match. hashCode follows the same choice. The selection flag and the two
 * derived getters are left out of JSON output.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Locale;

/**
 * 附件: a file of the device, or one uploaded (id, url).
 */
public class FileItem {
    private String id;
    private String name;
    private String fileType;
    private String url;
    private String path;
    private long size;
    private long modifiedDate;
    private int price;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "file_type")
    public String getFileType() {
        return fileType;
    }

    @JSONField(name = "file_type")
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @JSONField(serialize = false)
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** name.type */
    @JSONField(serialize = false)
    public String getExtensionName() {
        // A null name or type is written out as "null", e.g. "null.pdf".
        return name + "." + fileType;
    }

    /** The size for reading: 12B, 3.4KB, 5.6MB */
    @JSONField(serialize = false)
    public String getResultSize() {
        // Below 1024 bytes the raw count is shown, e.g. 512 gives "512B".
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            // 3500 bytes gives 3500 / 1024 = 3.42, shown as "3.4KB"; Locale.US keeps a dot as the
            // decimal mark.
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        // Everything from 1 MB up stays in MB: 2621440 gives "2.5MB", and 2 GB gives "2048.0MB".
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }

    /** The same file: the same upload, or the same path on the device. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FileItem)) {
            return false;
        }
        FileItem other = (FileItem) o;
        // If this item has an id, the id decides alone. Without one, both paths must be non-null
        // and equal, so two items that have neither an id nor a path are unequal.
        return id != null ? id.equals(other.id) : path != null && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : path != null ? path.hashCode() : 0;
    }
}
