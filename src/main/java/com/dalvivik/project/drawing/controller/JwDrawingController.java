/*
 * REST endpoints under /instrument/drawing handle instrument drawings: a paged list that hides
 * rows flagged "-1", detail, save and update through the drawing service, soft deletion, and
 * upload of a drawing image. The image endpoint first checks that the drawing exists. It then
 * prepares the file, stores it on FTP through the shared image upload service under owner type
 * "drawing", and records the image path on the drawing row.
 */
package com.dalvivik.project.drawing.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.common.service.IImageUploadService;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.drawing.domain.JwDrawing;
import com.dalvivik.project.drawing.service.IJwDrawingService;
import com.dalvivik.project.drawing.vo.JwDrawingVo;
import com.dalvivik.project.instrument.service.IJWInstrumentService;
import com.dalvivik.project.zc.vo.UploadingFileHandle;
import com.dalvivik.project.zc.vo.UploadingFileInfoVo;

import java.io.IOException;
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

/**
 * 设备图纸Controller
 * 
 */
@RestController
@RequestMapping("/instrument/drawing")
@AllArgsConstructor
public class JwDrawingController extends BaseController {

    /**
     * Lombok's generated all-arguments constructor supplies this field and the other two.
     */
    private final IJwDrawingService iJwDrawingService;

    @Autowired
    private final IImageUploadService imageUploadServiceImpl;

    @Autowired
    private IJWInstrumentService jWInstrumentService;

    /**
     * 查询设备图纸列表
     */
    @GetMapping("/list")
    public TableDataInfo list(JwDrawing jwDrawing) {
        // Paging is set up just before the list query it applies to.
        startPage();
        LambdaQueryWrapper<JwDrawing> lqw = new LambdaQueryWrapper<>();
        // A blank instrument id adds no instrument filter, so drawings of every instrument are
        // listed.
        if (StringUtils.isNotBlank(jwDrawing.getInstrumentId())){
            lqw.eq(JwDrawing::getInstrumentId,jwDrawing.getInstrumentId());
        }
        // Keeps rows with no delete flag or one greater than "-1"; remove sets "-1", so deleted
        // drawings are hidden.
        lqw.and(wrapper ->wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<JwDrawing> list = iJwDrawingService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 获取设备图纸详细信息
     *
     */
    @GetMapping("/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        // The detail is assembled by the service's getDetail rather than by a plain getById.
        return AjaxResult.success(iJwDrawingService.getDetail(id));
    }

    /**
     * 新增设备图纸
     */
    @Log(title = "设备图纸", businessType = BusinessType.INSERT)
    @PostMapping
    @RepeatSubmit
    public AjaxResult add(@RequestBody JwDrawingVo jwDrawingVo) {
        // The service's save takes the VO. On success the same VO is sent back; on failure an
        // exception is thrown instead of a failed result.
        if (iJwDrawingService.save(jwDrawingVo))
            return AjaxResult.success("操作成功", jwDrawingVo);
        else
            throw new CustomException("增加图纸失败，请联系管理员。");
    }

    /**
     * 修改设备图纸
     */
    @Log(title = "设备图纸", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwDrawingVo jwDrawingVo) {
        if (iJwDrawingService.update(jwDrawingVo)){
            return AjaxResult.success("操作成功", jwDrawingVo);
        }else {
            throw new CustomException("增加图纸失败，请联系管理员。");
        }
    }

    /**
     * 删除设备图纸
     *
     */
    @Log(title = "设备图纸", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Ids with no row are skipped, and each row that is found stays in the table flagged "-1".
        // res is overwritten for each row and stays 0 when no id matches.
        int res = 0;
        for (String id : ids) {
            JwDrawing jwDrawing = iJwDrawingService.getById(id);
            if (null == jwDrawing) {
                continue;
            }
            HandelSyncDefaultValue.setSyncDefaultValue(jwDrawing);
            jwDrawing.setDelFlag("-1");
            boolean r = iJwDrawingService.updateById(jwDrawing);
            res = r ? 1 : 0;
        }
        return toAjax(res);
    }

    /**
     * 上传设备图纸图片
     *
     * @param file:
     * @return: com.dalvivik.project.core.framework.web.domain.AjaxResult
     */
    @Log(title = "上传设备图纸", businessType = BusinessType.UPDATE)
    @PostMapping("/image")
    public AjaxResult uploadInstrumentDrawing(@RequestParam("file") MultipartFile file, String id) throws IOException {
        //> 上传图纸图片
        // The drawing is looked up before the upload, so an unknown id stores nothing.
        JwDrawing jwDrawing = iJwDrawingService.getById(id);
        if (null == jwDrawing) {
            throw new CustomException("上传图片找不到对应的图纸信息，请联系管理员");
        }
        // Prepares the upload data for the single file with the drawing id; the owner type set
        // next makes the FTP folder image/jw/drawing.
        UploadingFileInfoVo uploadingFileInfoVo = UploadingFileHandle.preHandleUploadingSingleFile(file, id, null);
        uploadingFileInfoVo.setOwnerTpye("drawing");
        String fileName = imageUploadServiceImpl.uploadMaterialImage(uploadingFileInfoVo);

        // The stored path follows the FTP folder without its "image" top level, e.g.
        // "/jw/drawing/<32 hex>.png".
        jwDrawing.setImageSrc("/jw/drawing/" + fileName);
        HandelSyncDefaultValue.setSyncDefaultValue(jwDrawing);
        // The row is updated only after a successful upload, because uploadMaterialImage throws on
        // failure.
        iJwDrawingService.updateById(jwDrawing);
        // The response carries the generated file name, not the full path.
        return AjaxResult.success(fileName);
    }

}
