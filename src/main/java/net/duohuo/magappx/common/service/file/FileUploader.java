package net.duohuo.magappx.common.service.file;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.API;

import java.io.File;

/**
 * 文件上传: the server answers the stored file as data {id, url, name, file_type, size}.
 */
public class FileUploader {

    public void uploadFile(File file, Task<Result> task) {
        Net.url(API.Common.upload).param("file", file).showProgress(false).post(task);
    }
}
