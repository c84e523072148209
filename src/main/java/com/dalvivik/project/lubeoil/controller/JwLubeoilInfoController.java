/*
 * Serves the ship lubricating-oil records over REST: paged lists filtered by code or names and
 * optionally by instrument, an Excel export, single-record detail, create and update with linked
 * instrument ids, soft delete and image upload. The list and export handlers build a MyBatis-Plus
 * lambda wrapper here and hand it to IJwLubeoilInfoService, which runs it and, for list views,
 * adds instrument and stock details. Deletion never removes rows; it sets delFlag to "-1", which
 * the live-row condition in list and export filters out.
 */
package com.dalvivik.project.lubeoil.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.common.service.IImageUploadService;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.ServletUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.lubeoil.domain.JwLubeoilInfo;
import com.dalvivik.project.lubeoil.service.IJwLubeoilInfoService;
import com.dalvivik.project.lubeoil.vo.JwLubeoilInfoVo;
import com.dalvivik.project.zc.vo.UploadingFileHandle;
import com.dalvivik.project.zc.vo.UploadingFileInfoVo;

import java.io.IOException;
import java.util.List;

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

/**
 * 船舶润滑油Controller
 */
@RestController
@RequestMapping("/jwmanage/lubeoil")
public class JwLubeoilInfoController extends BaseController{

    /**
     * Set through the constructor; used for every oil query and write in this controller.
     */
    private final IJwLubeoilInfoService iJwLubeoilInfoService;

    /**
     * Also assigned by the constructor; used only to store uploaded images.
     */
    @Autowired
    private IImageUploadService imageUploadServiceImpl;

    /**
     * 查询船舶润滑油列表
     */
    @GetMapping("/list")
    public TableDataInfo list(JwLubeoilInfo jwLubeoilInfo) {
        // Called ahead of the service query so the page settings are in place before it runs.
        startPage();
        LambdaQueryWrapper<JwLubeoilInfo> lqw = new LambdaQueryWrapper<JwLubeoilInfo>();
        // Keeps rows whose delete flag is null or above "-1"; remove marks rows with "-1", so they
        // drop out of the list.
        lqw.and(wrapper -> wrapper.isNull(JwLubeoilInfo::getDelFlag).or().gt(JwLubeoilInfo::getDelFlag, "-1"));
        // Each blank filter is skipped; non-blank ones become substring (like) matches combined
        // with AND.
        if (StringUtils.isNotBlank(jwLubeoilInfo.getLubeoilCode())) {
            lqw.like(JwLubeoilInfo::getLubeoilCode, jwLubeoilInfo.getLubeoilCode());
        }
        if (StringUtils.isNotBlank(jwLubeoilInfo.getLubeoilCname())) {
            lqw.like(JwLubeoilInfo::getLubeoilCname, jwLubeoilInfo.getLubeoilCname());
        }
        if (StringUtils.isNotBlank(jwLubeoilInfo.getLubeoilEname())) {
            lqw.like(JwLubeoilInfo::getLubeoilEname, jwLubeoilInfo.getLubeoilEname());
        }
        lqw.orderByDesc(JwLubeoilInfo::getCreateTime);
        // instrumentId is read straight from the request, not from the bound entity; when present
        // the service's instrument query takes the same wrapper, otherwise voList runs it.
        String instrumentId = ServletUtils.getParameter("instrumentId");
        if (StringUtils.isNotBlank(instrumentId)) {
            List<JwLubeoilInfoVo> list = iJwLubeoilInfoService.getLubeoilVoByInstrumentId(instrumentId, lqw);
            return getDataTable(list);
        }
        List<JwLubeoilInfoVo> list = iJwLubeoilInfoService.voList(lqw);
        return getDataTable(list);
    }

    /**
     * 根据设备查询船舶润滑油列表
     */
    @GetMapping("/listByInstrumentId/{id}")
    public TableDataInfo listByInstrumentId(@PathVariable("id") String instrumentId) {
        startPage();
        LambdaQueryWrapper<JwLubeoilInfo> lqw = new LambdaQueryWrapper<JwLubeoilInfo>();
        // Only ordering is set here; the code and name filters of list are not applied.
        lqw.orderByDesc(JwLubeoilInfo::getCreateTime);
        if (StringUtils.isNotBlank(instrumentId)) {
            List<JwLubeoilInfoVo> list = iJwLubeoilInfoService.getLubeoilVoByInstrumentId(instrumentId, lqw);
            return getDataTable(list);
        }
        // Reached only for a blank id.
        throw new CustomException("设备编号为空，请联系管理员！");
    }

    /**
     * 导出船舶润滑油列表
     */
    @Log(title = "船舶润滑油", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JwLubeoilInfo jwLubeoilInfo) {
        // Built from the entity, so its non-null fields become equality conditions rather than the
        // like matches used by list; the rows are plain entities without instrument or stock
        // details, and no paging is applied.
        LambdaQueryWrapper<JwLubeoilInfo> lqw = new LambdaQueryWrapper<JwLubeoilInfo>(jwLubeoilInfo);
        lqw.and(wrapper -> wrapper.isNull(JwLubeoilInfo::getDelFlag).or().gt(JwLubeoilInfo::getDelFlag, "-1"));
        lqw.orderByDesc(JwLubeoilInfo::getCreateTime);
        List<JwLubeoilInfo> list = iJwLubeoilInfoService.list(lqw);
        ExcelUtil<JwLubeoilInfo> util = new ExcelUtil<JwLubeoilInfo>(JwLubeoilInfo.class);
        return util.exportExcel(list, "info");
    }

    /**
     * 获取船舶润滑油详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        // The service returns null for an unknown id, so the response then carries no data.
        return AjaxResult.success(iJwLubeoilInfoService.getJwLubeoilInfoVoById(id));
    }

    /**
     * 新增船舶润滑油
     */
    @Log(title = "船舶润滑油", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody JwLubeoilInfoVo jwLubeoilInfoVo) {
        // On success the same object is returned, now holding the id set by the insert and any
        // generated code.
        if (iJwLubeoilInfoService.saveLubeoil(jwLubeoilInfoVo)) {
            return AjaxResult.success("新增成功", jwLubeoilInfoVo);
        } else {
            throw new CustomException("保存滑油异常，请联系管理员！");
        }
    }

    /**
     * 修改船舶润滑油
     */
    @Log(title = "船舶润滑油", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwLubeoilInfoVo jwLubeoilInfoVo) {
        // The boolean result is mapped to 1 or 0 for toAjax.
        return toAjax(iJwLubeoilInfoService.updateLubeoil(jwLubeoilInfoVo) ? 1 : 0);
    }

    /**
     * 删除船舶润滑油
     */
    @Log(title = "船舶润滑油", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        int res = 0;
        // Ids with no record are skipped; if none is found, res stays 0.
        for (String id : ids) {
            JwLubeoilInfo jwLubeoilInfo = iJwLubeoilInfoService.getById(id);
            if (null == jwLubeoilInfo) {
                continue;
            }
            // Sync defaults are applied before the write, as on the other writes in this
            // controller.
            HandelSyncDefaultValue.setSyncDefaultValue(jwLubeoilInfo);
            // Soft delete: the row stays and only its flag changes.
            jwLubeoilInfo.setDelFlag("-1");
            res = iJwLubeoilInfoService.updateById(jwLubeoilInfo) ? 1 : 0;
        }
        return toAjax(res);
    }

    /**
     * 上传润滑油图片
     */
    @Log(title = "上传滑油图片", businessType = BusinessType.UPDATE)
    @PostMapping("/image")
    public AjaxResult uploadLubeoilImage(@RequestParam("file") MultipartFile file, @RequestParam("id") String id) throws IOException {
        // The oil is looked up before the file is stored, so an unknown id stores nothing.
        JwLubeoilInfo jwLubeoilInfo = iJwLubeoilInfoService.getById(id);
        if (null == jwLubeoilInfo) {
            throw new CustomException("上传图片找不到对应的滑油，请联系管理员");
        }
        UploadingFileInfoVo uploadingFileInfoVo = UploadingFileHandle.preHandleUploadingSingleFile(file, id, null);
        // Tags the file with the owner type "lubeoil" before it is handed to the upload service.
        uploadingFileInfoVo.setOwnerTpye("lubeoil");

        String fileName = imageUploadServiceImpl.uploadMaterialImage(uploadingFileInfoVo);

        // The stored path is the fixed prefix plus the name returned by the upload service, so
        // "a.png" becomes "/jw/lubeoil/a.png"; the response returns only the bare file name.
        jwLubeoilInfo.setImageSrc("/jw/lubeoil/" + fileName);
        HandelSyncDefaultValue.setSyncDefaultValue(jwLubeoilInfo);
        // The update result is not checked; the response reports success once the file is stored.
        iJwLubeoilInfoService.updateById(jwLubeoilInfo);
        return AjaxResult.success(fileName);

    }

    public JwLubeoilInfoController(IJwLubeoilInfoService iJwLubeoilInfoService, IImageUploadService imageUploadServiceImpl) {
        this.iJwLubeoilInfoService = iJwLubeoilInfoService;
        this.imageUploadServiceImpl = imageUploadServiceImpl;
    }
}
