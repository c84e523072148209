/*
 * REST controller for spare parts under /jwmanage/spare. Paged listing can be filtered by code and
 * Chinese or English name, and optionally by a bound instrument id. It also offers Excel export,
 * lookup by id or by code, create, update, batch delete, and image upload. Every query built here
 * keeps only rows whose delFlag is null or greater than "-1". The class-level @Transactional makes
 * each public handler run in a Spring transaction, so the image upload's file store and the row
 * update happen in one handler call.
 */
package com.dalvivik.project.spare.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.common.service.IImageUploadService;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.ServletUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.spare.domain.JWSpare;
import com.dalvivik.project.spare.service.IJWSpareService;
import com.dalvivik.project.spare.vo.JWSpareVo;
import com.dalvivik.project.zc.vo.UploadingFileHandle;
import com.dalvivik.project.zc.vo.UploadingFileInfoVo;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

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
 * <p>
 * 备件表 前端控制器2
 * </p>
 *
 */
@RestController
@RequestMapping("/jwmanage/spare")
@Transactional
public class JWSpareController extends BaseController {

    /**
     * Assigned only in the constructor at the bottom of the class; the image service field is also
     * set there.
     */
    private final IJWSpareService iShipSpareService;

    @Autowired
    private IImageUploadService imageUploadServiceImpl;

    /**
     * 根据设备编号，查找绑定的关联备件
     * 不传设备编号直接模糊查找所有备件
     * @param jWSpare
     * @return
     */
    @GetMapping("/list")
    public TableDataInfo list(JWSpare jWSpare){
        // startPage runs before any query is built or run, ahead of the single service call whose
        // result it is meant to page.
        startPage();
        LambdaQueryWrapper<JWSpare> lqw = new LambdaQueryWrapper<>();
        lqw.and(wrapper -> wrapper.isNull(JWSpare::getDelFlag).or().gt(JWSpare::getDelFlag, "-1"));
        if (StringUtils.isNotBlank(jWSpare.getSpareCode())){
            // Each non-blank filter adds a LIKE condition, and these conditions are ANDed with the
            // delFlag group.
            lqw.like(JWSpare::getSpareCode,jWSpare.getSpareCode());
        }
        if (StringUtils.isNotBlank(jWSpare.getSpareCname())){
            lqw.like(JWSpare::getSpareCname,jWSpare.getSpareCname());
        }
        if (StringUtils.isNotBlank(jWSpare.getSpareEname())){
            lqw.like(JWSpare::getSpareEname,jWSpare.getSpareEname());
        }
        lqw.orderByDesc(JWSpare::getCreateTime);
        // 传入的设备编号
        String instrumentId = ServletUtils.getParameter("instrumentId");
        // instrumentId is read from the raw request parameter, not bound to JWSpare. When it is
        // present, the service applies the wrapper to spares bound to that instrument.
        if(StringUtils.isNotBlank(instrumentId)){
            List<JWSpareVo> list = iShipSpareService.getSpareVoByInstrumentId(instrumentId,lqw);
            return getDataTable(list);
        }else{
            List<?> list = iShipSpareService.getSpareVoList(lqw);
            return getDataTable(list);
        }
    }

    @GetMapping("/listByInstrumentId/{id}")
    public TableDataInfo listByInstrumentId(@PathVariable("id")String instrumentId) {
        startPage();
        LambdaQueryWrapper<JWSpare> lqw = new LambdaQueryWrapper<>();
        // Same delFlag filter and ordering as list, but with no name or code filters.
        lqw.and(wrapper -> wrapper.isNull(JWSpare::getDelFlag).or().gt(JWSpare::getDelFlag, "-1"));
        lqw.orderByDesc(JWSpare::getCreateTime);
        if(StringUtils.isNotBlank(instrumentId)){
            List<JWSpareVo> list = iShipSpareService.getSpareVoByInstrumentId(instrumentId,lqw);
            return getDataTable(list);
        }else{
            // A blank id fails the request with this message instead of returning an empty page.
            throw new CustomException("设备编号为空，请联系管理员！");
        }
    }


    @Log(title = "船舶备件", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JWSpare jWSpare) {
        // Built from the entity, so MyBatis-Plus turns its non-null fields into equality
        // conditions, not the LIKE matching used by list.
        LambdaQueryWrapper<JWSpare> lqw = new LambdaQueryWrapper(jWSpare);
        lqw.and(wrapper -> wrapper.isNull(JWSpare::getDelFlag).or().gt(JWSpare::getDelFlag, "-1"));
        lqw.orderByDesc(JWSpare::getCreateTime);
        // No startPage here, so every matching row is exported.
        List<JWSpare> list = iShipSpareService.list(lqw);
        ExcelUtil<JWSpare> util = new ExcelUtil<>(JWSpare.class);
        return util.exportExcel(list, "spare");
    }

    @GetMapping(value = "/{spareId}")
    public AjaxResult getInfo(@PathVariable("spareId") String spareId) {
        return AjaxResult.success(iShipSpareService.getSpareVoById(spareId));
    }


    /**
     * 新增备件
     *
     * @param spareVo
     * @return
     */
    @Log(title = "船舶备件", businessType = BusinessType.INSERT)
    @PostMapping
    @RepeatSubmit
    public AjaxResult add(@RequestBody JWSpareVo spareVo) {
        // The same spareVo that was given to the service is returned, so any values the service
        // set on it reach the client.
        if(iShipSpareService.saveSapre(spareVo)){
            return AjaxResult.success("新增成功",spareVo);
        }
        throw new CustomException("保存备件异常，请联系管理员！");
    }


    @Log(title = "船舶备件", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JWSpareVo spareVo) {
        // The service's boolean becomes 1 or 0 so that toAjax can turn it into a success or error
        // response.
        return  toAjax(iShipSpareService.updateSapreById(spareVo)?1:0);
    }


    @Log(title = "船舶备件", businessType = BusinessType.DELETE)
    @DeleteMapping("/{spareIds}")
    public AjaxResult remove(@PathVariable String[] spareIds) {
        // Spring splits a comma-separated path segment such as "a,b" into the array, so one
        // request can delete several spares.
        return  toAjax(iShipSpareService.removeByIds(Arrays.asList(spareIds))?1:0);
    }

    @Log(title = "上传备件图片", businessType = BusinessType.UPDATE)
    @PostMapping("/image")
    public AjaxResult uploadSpareImage(@RequestParam("file") MultipartFile file,String spareId )throws IOException {
        // The spare is looked up before the file is stored, so an unknown spareId stores nothing.
        JWSpare jWSpare = iShipSpareService.getById(spareId);
        if(null == jWSpare){
            throw new CustomException("上传图片找不到对应的备件，请联系管理员");
        }
        // Prepares the upload metadata using the spare id; the owner type is set to "spare"
        // afterwards, before the upload call uses it.
        UploadingFileInfoVo uploadingFileInfoVo = UploadingFileHandle.preHandleUploadingSingleFile(file, spareId,null);
        uploadingFileInfoVo.setOwnerTpye("spare");
        String fileName = imageUploadServiceImpl.uploadMaterialImage(uploadingFileInfoVo);
        // 上传成功，更新数据
        // The stored path is "/jw/spare/" followed by the file name that the upload returned.
        jWSpare.setImageSrc("/jw/spare/"+fileName);
        // Writes the updated entity back, including the new imageSrc.
        iShipSpareService.updateById(jWSpare);
        // Only the bare file name is returned, not the "/jw/spare/" path stored on the spare.
        return AjaxResult.success(fileName);
    }

    @GetMapping(value = "/getInfoByCode/{code}")
    public AjaxResult getInfoByCode(@PathVariable("code") String code) {
        LambdaQueryWrapper<JWSpare> lqw = new LambdaQueryWrapper<>();
        lqw.eq(JWSpare::getSpareCode,code);
        lqw.and(wrapper -> wrapper.isNull(JWSpare::getDelFlag).or().gt(JWSpare::getDelFlag, "-1"));
        // MyBatis-Plus getOne throws when more than one row matches, so spare codes must be unique
        // among rows that pass the delFlag filter.
        JWSpare jwSpare = iShipSpareService.getOne(lqw);
        // The service result replaces the fetched entity, which is then returned with its bound
        // instrument ids.
        jwSpare = iShipSpareService.setInstrumentIds(jwSpare);
        return AjaxResult.success(jwSpare);
    }

    public JWSpareController(IJWSpareService iShipSpareService, IImageUploadService imageUploadServiceImpl) {
        this.iShipSpareService = iShipSpareService;
        this.imageUploadServiceImpl = imageUploadServiceImpl;
    }
}
