/*
 * Cancelable callback with start, chunk progress, finish and fail entries. Finish reports file id,
 * name, two paths, md5, sha256, metadata and a count. Fail keeps the id, digests, metadata and
 * count, but puts a message, request URL and last path where finish has the name and paths.
 */
package com.miratix.sport.callback.event.upload;

import com.miratix.sport.mvp.Cancelable;

import java.io.File;

public interface UploadCallback extends Cancelable {

    void onStart();

    void onChunk(File file,int progress);

    void onFinish(boolean isLast, String fileId, String fileName, String absolutePath, String relativePath, String md5, String sha256, String metadata, int fileCount);

    void onFail(boolean b, String fileId, String message, String requestUrl, String lastPath, String md5, String sha256, String metadata, int fileCount);
}
