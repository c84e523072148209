/*
 * REST endpoints under /common/file for uploading, listing, viewing, downloading and deleting
 * attachments. Both upload endpoints hand the files and the bound attachment fields to
 * ICommonFileService.uploadFile, one as JwAttachments and one as HwAttachments. The read and
 * delete endpoints all go through JwAttachmentsMapper, either directly or by passing it to the
 * file service so the service looks records up by id through it.
 */
package com.dalvivik.project.common.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.common.domain.HwAttachments;
import com.dalvivik.project.common.domain.JwAttachments;
import com.dalvivik.project.common.mapper.JwAttachmentsMapper;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.upload.domain.Attachments;
import com.dalvivik.project.core.framework.upload.service.ICommonFileService;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;

import java.io.IOException;
import java.util.Arrays;

import lombok.AllArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/common/file")
@AllArgsConstructor
public class FileController extends BaseController {
    @Autowired
    private final ICommonFileService iCommonFileService;
    @Autowired
    private final JwAttachmentsMapper jwAttachmentsMapper;

    @Log(title = "上传机务附件", businessType = BusinessType.IMPORT)
    @PostMapping
    public AjaxResult upload(@RequestParam("file") MultipartFile[] fileList, JwAttachments attachments) throws Exception {
        return AjaxResult.success(iCommonFileService.uploadFile(fileList, attachments));
    }

    @Log(title = "上传海务附件", businessType = BusinessType.IMPORT)
    @PostMapping("/uploadHwAttachments")
    public AjaxResult uploadHwAttachments(@RequestParam("file") MultipartFile[] fileList, HwAttachments attachments) throws Exception {
        // Same flow as upload, but the form fields bind to HwAttachments.
        return AjaxResult.success(iCommonFileService.uploadFile(fileList, attachments));
    }

    @GetMapping("/{id}")
    public AjaxResult listJwAttachments(@PathVariable String id) {
        LambdaQueryWrapper<JwAttachments> lqw = new LambdaQueryWrapper<>();
        // Filters on the sourceId declared in the Attachments base type and puts the newest
        // records first; an id with no attachments gives an empty list.
        lqw.eq(Attachments::getSourceId, id);
        lqw.orderByDesc(JwAttachments::getCreateTime);
        return AjaxResult.success(jwAttachmentsMapper.selectList(lqw));
    }


    @GetMapping("/viewPath/{id}")
    public AjaxResult viewPathAttach(@PathVariable String id) throws Exception {
        // The mapper is passed in so the service resolves the id against JwAttachments records.
        String msg = iCommonFileService.viewPathAttach(id, jwAttachmentsMapper);
        return AjaxResult.success(msg);
    }

    @GetMapping("/download/{id}")
    public AjaxResult download(@PathVariable String id) throws IOException {
        return AjaxResult.success(iCommonFileService.downLoadAttach(id, jwAttachmentsMapper));
    }



    @Log(title = "删除附件", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult deleteAttachFile(@PathVariable String[] ids) throws Exception {
        // Spring splits a comma-separated path such as "/common/file/a,b" into ["a","b"]; the
        // number of rows deleted goes to toAjax.
        return toAjax(jwAttachmentsMapper.deleteBatchIds(Arrays.asList(ids)));
    }
}
