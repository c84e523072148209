/*
 * Declares upload, download and path lookup for file attachments. The two lookup methods take the
 * mapper of whichever Attachments subclass owns the row to read.
 */
package com.dalvivik.project.core.framework.upload.service;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.core.framework.upload.domain.Attachments;

import java.io.IOException;

import org.springframework.web.multipart.MultipartFile;

public interface ICommonFileService {
    /**
     * IOException is declared for reading the uploaded file streams.
     */
    Attachments uploadFile(MultipartFile[] fileList, Attachments attachments) throws IOException;

    String downLoadAttach(String id, BaseMapper<? extends Attachments> baseMapper) throws IOException;

    /**
     * 获取文件储存路径
     *
     * @param id 主键
     * @param baseMapper 不定实体Mapper
     * @return 文件路径
     */
    String viewPathAttach(String id, BaseMapper<? extends Attachments> baseMapper);
}
