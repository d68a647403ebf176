package net.duohuo.magappx.video.fragment;

/**
 * 封面选择页: what the cover screen asks of each of its tabs.
 */
public interface IPhotoFragmentCallback {
    /** Goes back from an album's pictures to the albums. */
    void switchStyle();

    /** The chosen cover's path, or "" when none is chosen. */
    String onClickSave();
}
