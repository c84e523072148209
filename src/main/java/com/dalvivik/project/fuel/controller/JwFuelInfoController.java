/*
 * Serves the REST endpoints under /jwmanage/fuel for ship fuel records: a paged search, Excel
 * export, lookup by id, create, edit, soft delete and image upload. The search and export show
 * only rows whose delFlag is null or compares above "-1". remove hides rows by setting delFlag to
 * "-1" instead of deleting them. Rows are stored through the fuel service, and image files go
 * through the image upload service, after which the row's image path is updated.
 */
package com.dalvivik.project.fuel.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.common.service.IImageUploadService;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.ServletUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.fuel.domain.JwFuelInfo;
import com.dalvivik.project.fuel.service.IJwFuelInfoService;
import com.dalvivik.project.fuel.vo.JwFuelInfoVo;
import com.dalvivik.project.zc.vo.UploadingFileHandle;
import com.dalvivik.project.zc.vo.UploadingFileInfoVo;

import java.io.IOException;
import java.util.ArrayList;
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
 * 船舶燃油信息Controller
 */
@RestController
@RequestMapping("/jwmanage/fuel")
public class JwFuelInfoController extends BaseController {

    /**
     * Assigned once by the constructor, and every endpoint reads and writes fuel rows through it.
     */
    private  final IJwFuelInfoService jwFuelInfoService;

    @GetMapping("/list")
    public TableDataInfo list(JwFuelInfo jwFuelInfo) {
        // startPage must run before the query executes so the paging from the request applies to
        // the list query that follows.
        startPage();
        LambdaQueryWrapper<JwFuelInfo> lqw = new LambdaQueryWrapper<>();
        // A row is live when its delFlag is null or greater than "-1" as text, such as "0". Rows
        // set to "-1" by remove fail both tests and are hidden.
        lqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or()
            .gt(BaseEntity::getDelFlag, "-1"));
        if (StringUtils.isNotBlank(jwFuelInfo.getFuelCode())) {
            // Code and names match by substring, and each filter is skipped when its value is
            // blank.
            lqw.like(JwFuelInfo::getFuelCode, jwFuelInfo.getFuelCode());
        }
        if (StringUtils.isNotBlank(jwFuelInfo.getFuelCname())) {
            lqw.like(JwFuelInfo::getFuelCname, jwFuelInfo.getFuelCname());
        }
        if (StringUtils.isNotBlank(jwFuelInfo.getFuelEname())) {
            lqw.like(JwFuelInfo::getFuelEname, jwFuelInfo.getFuelEname());
        }
        lqw.orderByDesc(BaseEntity::getCreateTime);
        // instrumentId is read straight from the request, not from the bound entity. When present,
        // the service's instrument-specific query runs with the same wrapper.
        String instrumentId = ServletUtils.getParameter("instrumentId");
        if (StringUtils.isNotBlank(instrumentId)) {
            List<JwFuelInfoVo> list = jwFuelInfoService.getFuelVoByInstrumentId(instrumentId, lqw);
            return getDataTable(list);
        }
        List<JwFuelInfoVo> list = jwFuelInfoService.voList(lqw);
        return getDataTable(list);
    }

    /**
     * 导出船舶燃油
     */
    @Log(title = "船舶燃油", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JwFuelInfo jwFuelInfo) {
        // Non-null fields of the entity become equality conditions. Rows marked "-1" are left out,
        // as in list.
        LambdaQueryWrapper<JwFuelInfo> lqw = new LambdaQueryWrapper<JwFuelInfo>(jwFuelInfo);
        lqw.and(wrapper -> wrapper.isNull(JwFuelInfo::getDelFlag).or().gt(JwFuelInfo::getDelFlag, "-1"));
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<JwFuelInfo> list = jwFuelInfoService.list(lqw);
        // Exports the matching rows, without paging, to an Excel file under the name "info".
        ExcelUtil<JwFuelInfo> util = new ExcelUtil<JwFuelInfo>(JwFuelInfo.class);
        return util.exportExcel(list, "info");
    }


    @GetMapping("/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        return AjaxResult.success(jwFuelInfoService.getJwFuelInfoVoById(id));
    }

    @Log(title = "船舶燃油", businessType = BusinessType.INSERT)
    @PostMapping
    @RepeatSubmit
    public AjaxResult add(@RequestBody JwFuelInfoVo jwFuelInfoVo) {
        // A false result from saveFuel becomes a CustomException rather than an error response,
        // and on success the posted object is echoed back.
        if(jwFuelInfoService.saveFuel(jwFuelInfoVo)) {
            return AjaxResult.success("新增成功", jwFuelInfoVo);
        }else{
            throw new CustomException("保存燃油异常，请联系管理员！");
        }
    }

    @Log(title = "船舶燃油", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwFuelInfoVo jwFuelInfoVo) {
        // updateFuel applies the sync default values, as remove does before its soft delete.
        return toAjax(jwFuelInfoService.updateFuel(jwFuelInfoVo)?1:0);
    }

    @Log(title = "船舶燃油", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Any failed update makes the result 0. An empty ids array gives 0.
        int res = ids.length > 0 ? 1 : 0;
        // Every id is looked up before any row is changed.
        List<JwFuelInfo> rows = new ArrayList<>();
        for (String id : ids) {
            JwFuelInfo jwFuelInfo = jwFuelInfoService.getById(id);
            if (jwFuelInfo == null) {
                throw new CustomException("删除的燃油不存在，请联系管理员！");
            }
            rows.add(jwFuelInfo);
        }
        for (JwFuelInfo jwFuelInfo : rows) {
            // Sync default values are applied before the flag, so the soft delete is stored with
            // them.
            HandelSyncDefaultValue.setSyncDefaultValue(jwFuelInfo);
            jwFuelInfo.setDelFlag("-1");
            // A failed update does not stop the loop: the remaining rows are still marked, and
            // only the response reports the failure.
            if (!jwFuelInfoService.updateById(jwFuelInfo)) {
                res = 0;
            }
        }
        return toAjax(res);
    }


    /***
     * 船舶燃油关联图片保存
     * @param file
     * @param id
     * @return
     */
    @Log(title = "上传燃油图片", businessType = BusinessType.UPDATE)
    @PostMapping(value = "/image")
    public AjaxResult uploadFuelImage(@RequestParam(value = "file") MultipartFile file, @RequestParam(value = "id") String id) throws IOException {
        // The row is looked up before the file is handled. An unknown id throws without
        // storing the file.
        JwFuelInfo jwFuelInfo = jwFuelInfoService.getById(id);
        if(null==jwFuelInfo){
            throw new CustomException("上传图片找不到对应的滑油，请联系管理员");
        }
        // The file is prepared for the row's id and tagged with owner type "fuel" before the
        // upload service stores it and returns its file name.
        UploadingFileInfoVo uploadingFileInfoVo = UploadingFileHandle.preHandleUploadingSingleFile(file, id, null);
        uploadingFileInfoVo.setOwnerTpye("fuel");
        String fileName = imageUploadServiceImpl.uploadMaterialImage(uploadingFileInfoVo);
        // The stored path is /jw/fuel/ plus the returned name. The updateById result is not
        // checked, and the response carries only the file name.
        jwFuelInfo.setImageSrc("/jw/fuel/" + fileName);
        jwFuelInfoService.updateById(jwFuelInfo);
        return AjaxResult.success(fileName);
    }

    @Autowired
    private IImageUploadService imageUploadServiceImpl;

    /**
     * As the only constructor, it is the one Spring uses to inject both services.
     */
    public JwFuelInfoController(IJwFuelInfoService jwFuelInfoService, IImageUploadService imageUploadServiceImpl) {
        this.jwFuelInfoService = jwFuelInfoService;
        this.imageUploadServiceImpl = imageUploadServiceImpl;
    }
}
