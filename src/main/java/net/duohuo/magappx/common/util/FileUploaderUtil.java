package net.duohuo.magappx.common.util;

import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.view.RichContent;

/**
 * 上传: the uploader of an upload type ("1": posts).
 */
public class FileUploaderUtil {

    public static FileUploader getFileUploader(String uploadType, RichContent.Pic pic) {
        return new FileUploader(uploadType);
    }

    /** Whether videos may be uploaded. */
    public static boolean isVideable(String uploadType) {
        return true;
    }
}
