/*
 * Stores one uploaded image on the FTP server under image/jw/<owner type> with a random name and
 * returns that name. The caller's input stream is closed after the transfer whatever its outcome.
 * The local temp file is removed only when the upload succeeded.
 */
package com.dalvivik.project.common.service.impl;

import com.dalvivik.project.common.service.IImageUploadService;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.framework.ftp.FTPClientTemplate;
import com.dalvivik.project.zc.vo.UploadingFileInfoVo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 上传文件公共类
 */
@Service
public class ImageUploadServiceImpl implements IImageUploadService {

    @Autowired
    private FTPClientTemplate ftp;

    @Override
    public String uploadMaterialImage(UploadingFileInfoVo uploadingFileInfoVo) {
        // The extension keeps its dot, e.g. "a.b.png" gives ".png". A name without a dot has none.
        String fileType = uploadingFileInfoVo.getFileName().lastIndexOf(".") >= 0 ? uploadingFileInfoVo.getFileName().substring(uploadingFileInfoVo.getFileName().lastIndexOf(".")) : "";
        // The name is the 32 hex characters of a random UUID plus the extension, e.g. "a.png"
        // becomes "<32 hex>.png", so uploads with the same original name do not overwrite each
        // other.
        String fileName = UUID.randomUUID().toString().replaceAll("-", "") + fileType;
        List<String> directoryList = new ArrayList<String>();
        directoryList.add("image");
        directoryList.add("jw");
        directoryList.add(uploadingFileInfoVo.getOwnerTpye());

        boolean b = ftp.JobfileUpload(directoryList, fileName, uploadingFileInfoVo.getInputStream());
        // The stream is closed before the upload result is checked, so a failed upload still
        // releases it.
        if (uploadingFileInfoVo.getInputStream() != null) {
            try {
                uploadingFileInfoVo.getInputStream().close();
            } catch (IOException e) {
                e.printStackTrace();
                throw new CustomException("文件异常!");
            }
        }
        if (!b) {
            throw new CustomException("上传文件失败！");
        }
        // This is reached only after a successful upload; a failure throws above and leaves the
        // temp file in place.
        File tempFile = new File(uploadingFileInfoVo.getTempUrl());
        if (tempFile.exists()) {
            tempFile.delete();
        }
        return fileName;
    }
}
