/*
 * Cancelable callback contract with a start signal, chunk progress that carries the chunk File,
 * and finish and fail entries. Finish and fail share one parameter list: a flag, file id, name,
 * two paths, md5 and sha256 strings, metadata and a file count.
 */
package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

import java.io.File;

public interface VideoUploadContract extends Cancelable {

    void onShareFinish(boolean isLast, String fileId, String fileName, String absolutePath, String relativePath,String md5, String sha256,String metadata, int fileCount);

    void onShareFail(boolean b,String fileId, String fileName, String absolutePath, String relativePath,String md5, String sha256, String metadata, int fileCount);

    void onShareStart();

    void onShareChunk(File file, int progress);


}
