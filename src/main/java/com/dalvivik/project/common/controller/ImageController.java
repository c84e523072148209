/*
 * REST endpoints under /common/image for uploading image files and managing the JwPhotoDesc
 * records that point to them. uploadImage loads the record by id, checks its source with
 * checkOwnerType, stores the file through IImageUploadService and then writes the resulting
 * "/jw/{source}/{fileName}" path back onto the record. uploadImagePure stores a file and returns
 * the path without touching any record. The other endpoints add, list, read, edit and delete
 * JwPhotoDesc rows through IJwPhotoDescService.
 */
package com.dalvivik.project.common.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.common.domain.JwPhotoDesc;
import com.dalvivik.project.common.service.IImageUploadService;
import com.dalvivik.project.common.service.IJwPhotoDescService;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.zc.vo.UploadingFileHandle;
import com.dalvivik.project.zc.vo.UploadingFileInfoVo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/common/image")
@AllArgsConstructor
public class ImageController extends BaseController {
    @Autowired
    private final IImageUploadService imageUploadServiceImpl;
    @Autowired
    private final IJwPhotoDescService iJwPhotoDescService;


    @Log(title = "上传图片", businessType = BusinessType.INSERT)
    @PostMapping("/upload")
    public AjaxResult uploadImage(@RequestParam("file") MultipartFile file, String id) throws IOException {
        // The record must exist before anything is stored, so an unknown id fails without leaving
        // a file behind.
        JwPhotoDesc jwPhotoDesc = iJwPhotoDescService.getById(id);
        if (null == jwPhotoDesc) {
            throw new CustomException("上传图片找不到对应的图纸信息，请联系管理员");
        }

        UploadingFileInfoVo uploadingFileInfoVo = UploadingFileHandle.preHandleUploadingSingleFile(file, id, null);
        // The record's source becomes both the storage directory and the path prefix, so it is
        // checked before the upload runs.
        uploadingFileInfoVo.setOwnerTpye(checkOwnerType(jwPhotoDesc.getSource()));
        String fileName = imageUploadServiceImpl.uploadMaterialImage(uploadingFileInfoVo);
        // For example source "ship" and file name "a.png" give "/jw/ship/a.png"; the update then
        // persists this path on the record.
        jwPhotoDesc.setImg("/jw/" + jwPhotoDesc.getSource() + "/" + fileName);
        iJwPhotoDescService.updateById(jwPhotoDesc);
        return AjaxResult.success(fileName);
    }
    @Log(title = "上传图片", businessType = BusinessType.INSERT)
    @PostMapping("/pureupload")
    public AjaxResult uploadImagePure(@RequestParam("file") MultipartFile file, String type) throws IOException {
        UploadingFileInfoVo uploadingFileInfoVo = UploadingFileHandle.preHandleUploadingSingleFile(file, null);
        if (StringUtils.isBlank(type)) {
            type = "common";  // 通用的图片存放目标
        }
        // The given or defaulted type is checked before it is used as a directory, both for
        // storage and in the returned URL.
        uploadingFileInfoVo.setOwnerTpye(checkOwnerType(type));
        String fileName = imageUploadServiceImpl.uploadMaterialImage(uploadingFileInfoVo);
        // Nothing is saved to a JwPhotoDesc here; the caller gets the path, for example
        // "/jw/common/a.png" when type was blank.
        String imgUrl =  "/jw/" + type + "/" + fileName;
        return AjaxResult.success(imgUrl);
    }


    @Log(title = "新增图片", businessType = BusinessType.INSERT)
    @PostMapping
    @RepeatSubmit
    public AjaxResult add(@RequestBody JwPhotoDesc jwPhotoDesc) {
        // Every photo record must name the source it belongs to.
        if (StringUtils.isBlank(jwPhotoDesc.getSourceId())) {
            throw new CustomException("图片来源主键为空，请联系管理员！");
        }
        boolean flag = iJwPhotoDescService.save(jwPhotoDesc);
        if (flag) {
            return AjaxResult.success("操作成功", jwPhotoDesc);
        }
        throw new CustomException("新增图片失败，请联系管理员。");
    }

    @GetMapping("/list")
    public TableDataInfo list(JwPhotoDesc jwPhotoDesc) {
        // Paging is set up before the single list query below.
        startPage();
        LambdaQueryWrapper<JwPhotoDesc> lqw = new LambdaQueryWrapper<>();
        if (StringUtils.isNotBlank(jwPhotoDesc.getSource())) {
            lqw.eq(JwPhotoDesc::getSource, jwPhotoDesc.getSource());
        }
        // Without a sourceId an empty table is returned even when source is given, so source only
        // narrows results within one sourceId.
        if (StringUtils.isNotBlank(jwPhotoDesc.getSourceId())) {
            lqw.eq(JwPhotoDesc::getSourceId, jwPhotoDesc.getSourceId());
            // Rows count as live when delFlag is null or greater than "-1"; newest rows come
            // first.
            lqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
            lqw.orderByDesc(BaseEntity::getCreateTime);
            List<JwPhotoDesc> list = iJwPhotoDescService.list(lqw);
            return getDataTable(list);
        }
        return getDataTable(new ArrayList<>());
    }

    @GetMapping("/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        return AjaxResult.success((Object) iJwPhotoDescService.getById(id));
    }

    @Log(title = "修改图纸", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwPhotoDesc jwPhotoDesc) {
        // Same sourceId rule as add; updateById matches on the record's primary key.
        if (StringUtils.isBlank(jwPhotoDesc.getSourceId())) {
            throw new CustomException("图片来源主键为空，请联系管理员！");
        }
        boolean flag = iJwPhotoDescService.updateById(jwPhotoDesc);
        if (flag) {
            return AjaxResult.success("操作成功", jwPhotoDesc);
        }
        throw new CustomException("增加图纸失败，请联系管理员。");
    }



    @Log(title = "删除图片", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult delImg(@PathVariable String[] ids) {
        // removeByIds gives a boolean, mapped to 1 or 0 for toAjax; ids come from a
        // comma-separated path such as "/common/image/a,b".
        return toAjax(iJwPhotoDescService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * Rejects any value that contains a forward slash, backslash or NUL character, or that equals
     * "." or "..", so the type stays a single directory name under "/jw/". For example "ship"
     * passes while "../x" throws. A null passes through unchanged.
     */
    private static String checkOwnerType(String type) {
        if (type != null && (type.contains("/") || type.contains("\\") || type.indexOf('\0') >= 0
                || ".".equals(type) || "..".equals(type))) {
            throw new CustomException("非法的图片存放目录，请联系管理员");
        }
        return type;
    }
}
