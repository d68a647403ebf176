package net.duohuo.magappx.common.service.file;

/**
 * 视频: a video of a post; the composer keeps its video in VideoUploadView.
 */
public class Video {
}
