package com.dalvivik.project.procurement.qo;

import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.file.FileHandleUtils;

import java.util.HashMap;
import java.util.Objects;

import lombok.Data;
import org.springframework.web.multipart.MultipartFile;

@Data
public class CgUploadAttachQo {
    private MultipartFile multipartFile;
    private String id;
    private String inquiryId;
    private String fileName;
    private String UserId;
    private String fileSize;
    private String fileDescription;

    /**
     * Fills fileName, UserId and fileSize from the upload and the logged-in user, while
     * fileDescription stays null until set. Throws NullPointerException when no user is logged in
     * or multipartFile is null.
     */
    public CgUploadAttachQo(MultipartFile multipartFile, String id, String inquiryId) {
        this.multipartFile = multipartFile;
        this.inquiryId = inquiryId;
        this.id = id;
        this.fileName = multipartFile.getOriginalFilename();
        this.UserId = String.valueOf(Objects.requireNonNull(SecurityUtils.getLoginUser()).getUser().getUserId());
        this.fileSize = FileHandleUtils.convertFileSize(multipartFile.getSize());
    }

    /**
     * Copies every field except multipartFile, so the file content is not passed on. FileUpload
     * takes it separately as an InputStream. The file is marked as a quotation attachment (status
     * "xj", dataType "3"), which is what GET /procurement/inquiry/attach/list filters on.
     */
    public FileUploadParamQo toFileUploadParamQo() {
        FileUploadParamQo fileUploadParamQo = new FileUploadParamQo();
        new HashMap<>();
        fileUploadParamQo.setFileSize(fileSize);
        fileUploadParamQo.setUserId(UserId);
        fileUploadParamQo.setId(id);
        fileUploadParamQo.setFileName(fileName);
        fileUploadParamQo.setFileDescription(fileDescription);
        fileUploadParamQo.setInquiryId(inquiryId);
        fileUploadParamQo.setStatus("xj");
        fileUploadParamQo.setDataType("3");
        return fileUploadParamQo;
    }
}
