/*
 * REST endpoints under /material/info for material records: a filtered paged list, Excel export,
 * detail, create, edit, removal, a list by category, image upload and lookup by material code. The
 * controller builds MyBatis-Plus query wrappers and hands them to IJwMaterialInfoService, which
 * runs the queries and shapes the results. Each query here keeps only rows whose delete flag is
 * null or greater than "-1" and, except the code lookup, orders them by newest creation time.
 * Edit, removal and image upload apply HandelSyncDefaultValue to the record before it is saved.
 */
package com.dalvivik.project.material.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.common.service.IImageUploadService;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.material.domain.JwMaterialInfo;
import com.dalvivik.project.material.service.IJwMaterialInfoService;
import com.dalvivik.project.material.vo.JwMaterialInfoVo;
import com.dalvivik.project.zc.vo.UploadingFileHandle;
import com.dalvivik.project.zc.vo.UploadingFileInfoVo;

import java.io.IOException;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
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

/**
 * 物料档案Controller
 */
@RestController
@RequestMapping("/material/info")
public class JwMaterialInfoController extends BaseController {

    /**
     * Final and assigned only in the constructor; the image upload service below is assigned there
     * too.
     */
    private final IJwMaterialInfoService iJwMaterialInfoService;

    @Autowired
    private IImageUploadService imageUploadServiceImpl;


    /**
     * 查询物料档案列表
     */
    @GetMapping("/list")
    public TableDataInfo list(JwMaterialInfoVo jwMaterialInfoVo) {
        // Called before the wrapper is built and the list is fetched, so the page set up by the
        // base controller is in place for the query that follows.
        startPage();
        LambdaQueryWrapper<JwMaterialInfo> lqw = new LambdaQueryWrapper<>();
        List<JwMaterialInfoVo> jwMaterialInfoVolist = null;
        // The null-or-greater test is nested in its own parentheses so the OR cannot bind with the
        // LIKE filters added after it. The comparison is on strings: a flag of "0" passes, and
        // "-1" fails because gt is strict.
        lqw.and(i->i.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag,"-1"));
        // Each text filter is added only when non-blank, and all are ANDed. For example,
        // materialCname "steel" alone adds LIKE '%steel%' on that column and leaves the other
        // three columns unfiltered.
        if (StringUtils.isNotBlank(jwMaterialInfoVo.getMaterialCname())) {
            lqw.like(JwMaterialInfo::getMaterialCname, jwMaterialInfoVo.getMaterialCname());
        }
        if (StringUtils.isNotBlank(jwMaterialInfoVo.getMaterialEname())) {
            lqw.like(JwMaterialInfo::getMaterialEname, jwMaterialInfoVo.getMaterialEname());
        }
        if (StringUtils.isNotBlank(jwMaterialInfoVo.getImpaCode())) {
            lqw.like(JwMaterialInfo::getImpaCode, jwMaterialInfoVo.getImpaCode());
        }
        if (StringUtils.isNotBlank(jwMaterialInfoVo.getMaterialCode())) {
            lqw.like(JwMaterialInfo::getMaterialCode, jwMaterialInfoVo.getMaterialCode());
        }
        lqw.orderByDesc(BaseEntity::getCreateTime);
        // With a category id the service applies the same wrapper together with the category.
        // Without one, the plain rows are fetched first and then turned into VOs with stock data.
        // Either way a VO list reaches getDataTable.
        if (StringUtils.isNotBlank(jwMaterialInfoVo.getCategoryId())) {
            jwMaterialInfoVolist = iJwMaterialInfoService.listMaterialByCategoryId(jwMaterialInfoVo.getCategoryId(), lqw);
        } else {
            List<JwMaterialInfo> list = iJwMaterialInfoService.list(lqw);
            jwMaterialInfoVolist = iJwMaterialInfoService.makeMaterialListWithStock(list);
        }

        return getDataTable(jwMaterialInfoVolist);
    }

    /**
     * 导出物料档案列表
     */
    @Log(title = "物料", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JwMaterialInfo jwMaterialInfo) {
        // Non-null fields of the request entity become equality conditions, but for its sync
        // defaults, which are no filter. No paging is started, so every matching live row is exported.
        jwMaterialInfo.setIsSent(null).setSentStatus(null).setSentTarget(null);
        LambdaQueryWrapper<JwMaterialInfo> lqw = new LambdaQueryWrapper<>(jwMaterialInfo);
        lqw.and(i->i.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag,"-1"));
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<JwMaterialInfo> list = iJwMaterialInfoService.list(lqw);
        ExcelUtil<JwMaterialInfo> util = new ExcelUtil<JwMaterialInfo>(JwMaterialInfo.class);
        return util.exportExcel(list, "info");
    }

    /**
     * 获取物料档案详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        return AjaxResult.success(iJwMaterialInfoService.getInfo(id));
    }

    /**
     * 新增物料档案
     */
    @Log(title = "物料", businessType = BusinessType.INSERT)
    @PostMapping
    @RepeatSubmit
    @Transactional
    public AjaxResult add(@RequestBody JwMaterialInfoVo jwMaterialInfoVo) {
        // saveMaterialInfo returning false raises CustomException. It is unchecked, since no
        // throws clause is declared, so the @Transactional method rolls back instead of answering
        // with an error body.
        if (iJwMaterialInfoService.saveMaterialInfo(jwMaterialInfoVo)) {
            return AjaxResult.success("保存成功！", jwMaterialInfoVo);
        } else {
            throw new CustomException("保存失败，请联系管理员！");
        }
    }

    /**
     * 修改物料档案
     */
    @Log(title = "物料", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwMaterialInfoVo jwMaterialInfoVo) {
        // The sync defaults are applied to the VO before the update so they are written together
        // with the edited fields.
        HandelSyncDefaultValue.setSyncDefaultValue(jwMaterialInfoVo);
        return toAjax(iJwMaterialInfoService.updateMaterialInfo(jwMaterialInfoVo) ? 1 : 0);
    }

    /**
     * 标志删除物料档案
     */
    @Log(title = "物料", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    @Transactional
    public AjaxResult remove(@PathVariable String[] ids) {
        // res keeps only the result of the last id that was found. For ids a, b, c with c unknown,
        // it is the update result for b. If no id is found it stays 0 and toAjax reports failure.
        int res = 0;
        for (String id : ids) {
            JwMaterialInfo jwMaterialInfo = iJwMaterialInfoService.getById(id);
            if (null == jwMaterialInfo) {
                continue;
            }
            // The record gets its sync defaults and is saved with updateById before removeById, so
            // those values are stored before the removal call.
            HandelSyncDefaultValue.setSyncDefaultValue(jwMaterialInfo);
            res = iJwMaterialInfoService.updateById(jwMaterialInfo) ? 1 : 0;
            iJwMaterialInfoService.removeById(jwMaterialInfo);
        }
        return toAjax(res);
    }

    /**
     * 通过分类编号查询物料
     */
    @GetMapping("/list/bycategoryid")
    public TableDataInfo listBycategoryid(String categoryId) {
        // No name or code filters here, only the live-row filter and newest-first order;
        // categoryId is passed to the service as received, even when absent.
        startPage();
        LambdaQueryWrapper<JwMaterialInfo> lqw = new LambdaQueryWrapper<>();
        lqw.and(i->i.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag,"-1"));
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<JwMaterialInfoVo> list = iJwMaterialInfoService.listMaterialByCategoryId(categoryId, lqw);
        return getDataTable(list);
    }

    /**
     * 上传物料图片
     */
    @Log(title = "上传物料图片", businessType = BusinessType.UPDATE)
    @PostMapping("/image")
    public AjaxResult uploadMaterialImage(@RequestParam("file") MultipartFile file,String materialId) throws IOException {
        // The material must exist before any file is handled; otherwise CustomException stops the
        // upload.
        JwMaterialInfo jwMaterialInfo = iJwMaterialInfoService.getById(materialId);
        if(null == jwMaterialInfo){
            throw new CustomException("上传图片找不到对应的物料，请联系管理员");
        }
        // The material id is passed as the owner of the upload, and the owner type is then set to
        // "material".
        UploadingFileInfoVo uploadingFileInfoVo = UploadingFileHandle.preHandleUploadingSingleFile(file, materialId, null);
        uploadingFileInfoVo.setOwnerTpye("material");
        String fileName = imageUploadServiceImpl.uploadMaterialImage(uploadingFileInfoVo);
        // The stored path is a fixed prefix plus the returned name: a fileName of "a.png" gives
        // "/jw/material/a.png". The response carries only the bare file name.
        jwMaterialInfo.setImageSrc("/jw/material/"+fileName);
        HandelSyncDefaultValue.setSyncDefaultValue(jwMaterialInfo);
        iJwMaterialInfoService.updateById(jwMaterialInfo);
        return AjaxResult.success(fileName);
    }

    /**
     * 通过物料编码获取物料
     */
    @GetMapping(value = "/getInfoByCode/{code}")
    public AjaxResult getInfoByCode(@PathVariable("code") String code) {
        LambdaQueryWrapper<JwMaterialInfo> lqw = new LambdaQueryWrapper<>();
        // The code must match exactly, unlike the LIKE filters in list, and soft-deleted rows are
        // excluded.
        lqw.eq(JwMaterialInfo::getMaterialCode,code);
        lqw.and(i->i.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag,"-1"));
        JwMaterialInfo jwMaterialInfo = iJwMaterialInfoService.getOne(lqw);
        // No match still returns success, with null data; a match is passed through setCategoryId
        // and its result is returned.
        return AjaxResult.success(null == jwMaterialInfo ? null : iJwMaterialInfoService.setCategoryId(jwMaterialInfo));
    }

    /**
     * Both services come in through this constructor.
     */
    public JwMaterialInfoController(IJwMaterialInfoService iJwMaterialInfoService,
            IImageUploadService imageUploadServiceImpl) {
        this.iJwMaterialInfoService = iJwMaterialInfoService;
        this.imageUploadServiceImpl = imageUploadServiceImpl;
    }
}
