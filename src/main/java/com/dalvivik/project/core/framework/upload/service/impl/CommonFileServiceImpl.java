/*
 * Stores uploaded files on an FTP server, keeps one database row per file, and serves the files
 * back by row id. uploadFile writes each file under the directories from Attachments.buildDirList
 * with a random name and saves the metadata through the entity's own save. downLoadAttach and
 * viewPathAttach look the row up through the caller's mapper and reuse buildDirList and the stored
 * alias, so the row's type and dataType must match those used at upload for the file to be found.
 */
package com.dalvivik.project.core.framework.upload.service.impl;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.file.FileHandleUtils;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import com.dalvivik.project.core.framework.ftp.FTPClientTemplate;
import com.dalvivik.project.core.framework.security.LoginUser;
import com.dalvivik.project.core.framework.upload.domain.Attachments;
import com.dalvivik.project.core.framework.upload.service.ICommonFileService;
import com.dalvivik.project.core.project.system.domain.SysUser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
public class CommonFileServiceImpl implements ICommonFileService {
    @Autowired
    private FTPClientTemplate ftp;

    public CommonFileServiceImpl() {
    }

    /**
     * The transaction rolls back on any exception, including IOException and a failed upload. One
     * Attachments instance is reused for every file, so the returned object holds the last file's
     * values, or is unchanged when the array is empty.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class})
    public Attachments uploadFile(MultipartFile[] multipartFiles, Attachments attachments) throws IOException {
        // The incoming id is the owning record's id; every file of the batch is linked to it.
        String sourceId = attachments.getId();
        for (MultipartFile multipartFile : multipartFiles) {
            String sourceName = multipartFile.getOriginalFilename();
            String fileSize = FileHandleUtils.convertFileSize(multipartFile.getSize());
            InputStream input = multipartFile.getInputStream();
            try {
            // The uploader id falls back to 1 when there is no login user, no user on it, or no
            // user id.
            String userId = String.valueOf(Optional.ofNullable(SecurityUtils.getLoginUser()).map(LoginUser::getUser).map(SysUser::getUserId).orElse(1L));
            // The extension keeps its dot and is taken from the last dot: "a.tar.gz" gives ".gz",
            // and "README" gives an empty string.
            String fileType = StringUtils.isNotBlank(sourceName) && sourceName.lastIndexOf(".") >= 0 ? sourceName.substring(sourceName.lastIndexOf(".")) : "";
            // The stored name is 32 hex characters plus that extension, so uploads with the same
            // original name do not clash on the server.
            String fileName = UUID.randomUUID().toString().replaceAll("-", "") + fileType;
            boolean success = this.ftp.JobfileUpload(attachments.buildDirList(), fileName, input);
            if (!success) {
                throw new CustomException("\u4f20\u6587\u4ef6\u5931\u8d25\uff01");
            }

            // id is cleared before save so the row is not keyed by the owner's id (or by the
            // previous file's row).
            attachments.setSourceId(sourceId);
            attachments.setId((String)null);
            attachments.setFilelength(fileSize);
            attachments.setFilename(sourceName);
            attachments.setFileuploaduser(userId);
            attachments.setFileuploadtime(new Date());
            // For source "contract" this records "/jw/file/contract/<name>.pdf"; the path is built
            // from source, not from the buildDirList directories the file was sent to.
            attachments.setFilesource("/jw/file/" + attachments.getSource() + "/" + fileName);
            attachments.setFiletype(fileType);
            attachments.setFilealias(fileName);
            attachments.save();
            } finally {
                // Closed in finally, so the stream is released even when the upload or the save
                // throws.
                input.close();
            }
        }

        return attachments;
    }

    @Override
    public String downLoadAttach(String id, BaseMapper<? extends Attachments> baseMapper) throws IOException {
        Attachments attachments = (Attachments)baseMapper.selectById(id);
        if (attachments == null) {
            throw new CustomException("\u627e\u4e0d\u5230\u76f8\u5173\u6587\u4ef6\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\uff01");
        } else {

            String downloadPath = DalvivikConfig.getDownloadPath();
            // The local target keeps the original file name, appended directly to the configured
            // download path.
            String src = downloadPath + attachments.getFilename();
            Path basePath = Paths.get(downloadPath).toAbsolutePath().normalize();
            Path targetPath = Paths.get(src).toAbsolutePath().normalize();
            // Rejects a stored name that normalizes to a path outside the download directory, such
            // as "../x", or onto the directory itself, such as an empty name. Path.startsWith
            // compares whole name elements.
            if (!targetPath.startsWith(basePath) || targetPath.equals(basePath)) {
                throw new CustomException("\u627e\u4e0d\u5230\u4e0b\u8f7d\u6587\u4ef6\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\uff01");
            }
            List<String> directoryList = attachments.buildDirList();
            // Fetches the stored alias from the row's directories into the local target.
            boolean success = this.ftp.downloadJobFile(directoryList, attachments.getFilealias(), src);
            if (!success) {
                throw new CustomException("\u627e\u4e0d\u5230\u4e0b\u8f7d\u6587\u4ef6\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\uff01");
            } else {
                // Returns the original name rather than the full local path.
                return attachments.getFilename();
            }
        }
    }

    /**
     * 获取文件路径
     *
     * @param id            主键
     * @param baseMapper    不定实体Mapper
     * @return String
     */
    @Override
    public String viewPathAttach(String id, BaseMapper<? extends Attachments> baseMapper) {
        Attachments attachments = (Attachments)baseMapper.selectById(id);
        if (attachments == null) {
            throw new CustomException("\u627e\u4e0d\u5230\u76f8\u5173\u6587\u4ef6\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\uff01");
        } else {
            String src = DalvivikConfig.getDownloadPath() + attachments.getFilename();
            List<String> directoryList = attachments.buildDirList();
            // Builds the server-side location from the directory list and the alias, for example
            // "/file/contract/default/<alias>"; nothing is read from or written to the server
            // here.
            StringBuffer url = new StringBuffer();
            for (String s: directoryList){
                url.append("/");
                url.append(s);
            }
            url.append("/");
            url.append(attachments.getFilealias());
            return url.toString();
        }
    }
}
