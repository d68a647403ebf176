package net.duohuo.magappx.video.videoedit;

public interface IActivityCoverCallback {
    /** An album was opened: its pictures are shown. */
    void onClickAlbumItem();
}
