/*
 * Declares the upload of one prepared image and returns the name under which it was stored.
 */
package com.dalvivik.project.common.service;

import com.dalvivik.project.zc.vo.UploadingFileInfoVo;

/**
 * 公共的上传图片文件
 */
public interface IImageUploadService {

    String uploadMaterialImage(UploadingFileInfoVo uploadingFileInfoVo);

}
