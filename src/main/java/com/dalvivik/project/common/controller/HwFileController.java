/*
 * REST endpoints under /hw/common/file for attachments that belong to a source record: upload,
 * list by source id, download, view path and delete. Upload, download and view-path calls go
 * through the shared ICommonFileService. For download and view path, HwAttachmentsMapper is passed
 * in as a raw BaseMapper, so the generic service reads this table. Listing and deleting skip the
 * service and query the mapper directly. Each result is wrapped in AjaxResult.
 */
package com.dalvivik.project.common.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.common.domain.HwAttachments;
import com.dalvivik.project.common.mapper.HwAttachmentsMapper;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.upload.domain.Attachments;
import com.dalvivik.project.core.framework.upload.service.ICommonFileService;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;

import java.io.IOException;
import java.util.Arrays;

import lombok.AllArgsConstructor;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 通用文件接口
 */
@RestController
@AllArgsConstructor
@RequestMapping("/hw/common/file")
public class HwFileController extends BaseController {

    /**
     * Shared file service that does the upload, download and view-path work; it is generic over
     * the attachment table.
     */
    private final ICommonFileService iCommonFileService;
    /**
     * Mapper for the attachment table; it is used directly for queries and deletes, and passed to
     * the file service.
     */
    private final HwAttachmentsMapper hwAttachmentsMapper;

    @Log(title = "上传海务附件", businessType = BusinessType.IMPORT)
    @PostMapping
    public AjaxResult upload(@RequestParam("file") MultipartFile[] fileList, HwAttachments attachments) throws Exception {
        // Spring binds the attachments parameter from the other request parameters. Whatever
        // uploadFile returns is sent back as the success payload.
        return AjaxResult.success(iCommonFileService.uploadFile(fileList, attachments));
    }

    /**
     * 根据sourceId获取对应附件信息集合
     */
    @GetMapping("/{id}")
    public AjaxResult listJwAttachments(@PathVariable String id) {
        // Finds the attachments whose sourceId equals the path id, newest createTime first; an
        // unknown id gives an empty list, not an error.
        LambdaQueryWrapper<HwAttachments> lqw = new LambdaQueryWrapper<>();
        lqw.eq(Attachments::getSourceId, id);
        lqw.orderByDesc(BaseEntity::getCreateTime);
        return AjaxResult.success(hwAttachmentsMapper.selectList(lqw));
    }

    /**
     * 附件下载
     */
    @GetMapping("/download/{id}")
    public AjaxResult download(@PathVariable String id) throws IOException {
        // The raw BaseMapper cast lets the generic service accept this typed mapper.
        return AjaxResult.success(iCommonFileService.downLoadAttach(id, (BaseMapper) hwAttachmentsMapper));
    }


    @GetMapping("/viewPath/{id}")
    public AjaxResult viewPathAttach(@PathVariable String id) throws Exception {
        // The service's string result is returned as the response message payload.
        String msg = iCommonFileService.viewPathAttach(id, (BaseMapper) hwAttachmentsMapper);
        return AjaxResult.success(msg);
    }

    @Log(title = "删除附件", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult deleteAttachFile(@PathVariable String[] ids) throws Exception {
        // Removes rows by primary key; toAjax maps the deleted row count to a success or error
        // response.
        return toAjax(hwAttachmentsMapper.deleteBatchIds(Arrays.asList(ids)));
    }
}
