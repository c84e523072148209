/*
 * Manages electronic documents attached to instruments. Each uploaded file goes to the FTP folder
 * file/jw/instrument under a random name and gets its own attachment row. Listing reads one
 * instrument's rows that are not flagged "-1", download copies a stored file into the configured
 * download folder, and removal flags rows "-1" instead of deleting them. Upload and removal also
 * rewrite the owning instrument row with fresh sync defaults, and both run in a transaction.
 */
package com.dalvivik.project.common.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.common.service.IInstrumentFileService;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.file.FileHandleUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import com.dalvivik.project.core.framework.ftp.FTPClientTemplate;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.domain.JwInstrumentAttachments;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.instrument.mapper.JwInstrumentAttachmentsMapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * @Description 设备电子文档
 */
@Service
public class InstrumentFileServiceImpl implements IInstrumentFileService {

    @Autowired
    private FTPClientTemplate ftp;

    @Autowired
    private JWInstrumentMapper jWInstrumentMapper;

    @Autowired
    private JwInstrumentAttachmentsMapper jwInstrumentAttachmentsMapper;

    @Override
    @Transactional
    public String uploadFile(MultipartFile[] fileList, JwInstrumentAttachments jwInstrumentAttachments) throws IOException {
        Map<String, String> fileInfos = new HashMap<>();
        String re = null;
        // Each file is handled fully (upload, row insert, instrument update) before the next; an
        // exception on one file leaves the later files unprocessed.
        for (MultipartFile multipartFile : fileList) {
            String sourceName = multipartFile.getOriginalFilename();
            // This human-readable size text is what goes into the filelength column.
            String fileSize = FileHandleUtils.convertFileSize(multipartFile.getSize());
            long size = multipartFile.getSize();
            // The stream is closed when this block ends, after both the upload and the row insert.
            try (InputStream input = multipartFile.getInputStream()) {

            String userId = String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId());

            // The instrument is checked inside the loop, so an unknown instrument id throws on the
            // first file before anything is uploaded.
            JWInstrument jwInstrument = jWInstrumentMapper.selectById(jwInstrumentAttachments.getInstrumentid());
            if (null == jwInstrument) {
                throw new CustomException("未找到对应的设备，请联系管理员！");
            }

            // The extension keeps its dot. A file name without a dot has none.
            String fileType = sourceName.lastIndexOf(".") >= 0 ? sourceName.substring(sourceName.lastIndexOf(".")) : "";
            String fileName = UUID.randomUUID().toString().replaceAll("-", "") + fileType;
            List<String> directoryList = new ArrayList<>();
            directoryList.add("file");
            directoryList.add("jw");
            directoryList.add("instrument");

            boolean b = ftp.JobfileUpload(directoryList, fileName, input);
            if (!b) {
                throw new CustomException("传文件失败！");
            }
            //> 数据库表基本数据
            HandelSyncDefaultValue.setSyncDefaultValue(jwInstrumentAttachments);
            jwInstrumentAttachments.setFilelength(fileSize);
            jwInstrumentAttachments.setFilename(sourceName);
            jwInstrumentAttachments.setFileuploaduser(userId);
            jwInstrumentAttachments.setFileuploadtime(new Date());
            // The stored path leaves out the "file" top folder; download rebuilds the FTP folder
            // itself and uses filealias rather than this path.
            jwInstrumentAttachments.setFilesource("/jw/instrument/" + fileName);
            jwInstrumentAttachments.setFiletype(fileType);
            jwInstrumentAttachments.setFilealias(fileName);
            //插入数据库 (the id of the previous file's row is cleared, so each file gets a new one)
            jwInstrumentAttachments.setId(null);
            jwInstrumentAttachmentsMapper.insert(jwInstrumentAttachments);

            // The instrument row is rewritten once per uploaded file, not once per request.
            HandelSyncDefaultValue.setSyncDefaultValue(jwInstrument);
            jWInstrumentMapper.updateById(jwInstrument);
            }
        }
        return "上传成功！";
    }

    @Override
    public List<JwInstrumentAttachments> listDigitalData(String id) {
        // The query selects one instrument's rows whose delFlag is null or compares greater than
        // "-1", newest first; rows flagged "-1" by removeFiles drop out.
        LambdaQueryWrapper<JwInstrumentAttachments> lqw = new LambdaQueryWrapper<>();
        lqw.eq(JwInstrumentAttachments::getInstrumentid, id);
        lqw.and(e -> e.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<JwInstrumentAttachments> list = jwInstrumentAttachmentsMapper.selectList(lqw);
        return list;
    }

    @Override
    public String downLoadAttach(String id) throws IOException {
        String filename = null;
        // Here id is the attachment row id, not the instrument id.
        JwInstrumentAttachments jwInstrumentAttachments = jwInstrumentAttachmentsMapper.selectById(id);
        if (jwInstrumentAttachments == null) {
            throw new CustomException("找不到相关文件，请联系管理员！");
        }
        filename = jwInstrumentAttachments.getFilealias();
        String downloadPath = DalvivikConfig.getDownloadPath();
        // The local target path is built under the download folder from the row's stored name and
        // extension.
        String src = downloadPath + jwInstrumentAttachments.getFilename() + jwInstrumentAttachments.getFiletype();
        // A target that resolves outside the download folder is rejected, e.g. a stored name
        // containing "../".
        if (!isInsideFolder(downloadPath, src)) {
            throw new CustomException("找不到下载文件，请联系管理员！");
        }
        List<String> directoryList = new ArrayList<String>();
        directoryList.add("file");
        directoryList.add("jw");
        directoryList.add("instrument");
        //> 这里统一到service层进行下载文件 然后返回给前端
        boolean b = ftp.downloadJobFile(directoryList, jwInstrumentAttachments.getFilealias(), src);
        if (!b) {
            throw new CustomException("找不到下载文件，请联系管理员！");
        }
        // The returned name is the part of the local target path after the download folder.
        return jwInstrumentAttachments.getFilename() + jwInstrumentAttachments.getFiletype();
    }

    /**
     * Canonical forms resolve ".", ".." and symbolic links before the comparison, and
     * Path.startsWith matches whole name components, so "/dl2/x" is not inside "/dl". The folder
     * itself counts as outside, and a null or empty base means the working directory. Example:
     * base "/dl" and target "/dl/../etc/x" become "/dl" and "/etc/x", which returns false.
     */
    private static boolean isInsideFolder(String base, String target) throws IOException {
        File baseDir = new File(base == null || base.isEmpty() ? "." : base).getCanonicalFile();
        File file = new File(target).getCanonicalFile();
        return file.toPath().startsWith(baseDir.toPath()) && !file.equals(baseDir);
    }

    @Override
    @Transactional
    public boolean removeFiles(String[] ids) {
        boolean flag = false;
        boolean flag_ins = false;
        // This is a soft delete: each attachment row stays in the table with delFlag "-1", which
        // listDigitalData filters out, and its instrument row is rewritten with fresh sync
        // defaults.
        for (String id : ids) {
            JwInstrumentAttachments jwInstrumentAttachments = jwInstrumentAttachmentsMapper.selectById(id);
            HandelSyncDefaultValue.setSyncDefaultValue(jwInstrumentAttachments);
            jwInstrumentAttachments.setDelFlag("-1");

            JWInstrument jwInstrument = jWInstrumentMapper.selectById(jwInstrumentAttachments.getInstrumentid());
            HandelSyncDefaultValue.setSyncDefaultValue(jwInstrument);
            flag_ins = jWInstrumentMapper.updateById(jwInstrument) > 0;
            flag = jwInstrumentAttachmentsMapper.updateById(jwInstrumentAttachments) > 0;
        }
        // An empty id array leaves both flags false, so the method returns false.
        return flag && flag_ins;
    }
}
