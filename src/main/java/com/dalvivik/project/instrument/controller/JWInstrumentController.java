/*
 * Exposes the REST endpoints for managing instruments: paged and unpaged searches, Excel export,
 * create, update and delete, picture and file uploads, attachment listing and download, position
 * data and repair history. Most handlers pass straight through to the instrument service or the
 * file service and wrap the result in AjaxResult or a table page. The search handlers build a
 * MyBatis-Plus lambda query that always hides soft-deleted rows, then add one condition per filled
 * request field. The configured location, read from Redis under "sys_config:sys:location", scopes
 * the paged search and stamps the ship id on new instruments.
 */
package com.dalvivik.project.instrument.controller;

import cn.hutool.core.io.IoUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.common.service.IInstrumentFileService;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.domain.JwInstrumentAttachments;
import com.dalvivik.project.instrument.domain.JwInstrumentPosition;
import com.dalvivik.project.instrument.service.IJWInstrumentService;
import com.dalvivik.project.instrument.vo.ImageVo;
import com.dalvivik.project.instrument.vo.InstrumentVo;
import com.dalvivik.project.procurement.service.utils.ImageInFTPUtil;
import com.dalvivik.project.repair.domain.JwRepairReport;
import com.dalvivik.project.zc.vo.InstrumentDetailInfoVo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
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
 * 设备管理Controller
 */
@RestController
@RequestMapping("/jwmanage/instrument")
public class JWInstrumentController extends BaseController {

    /**
     * Source of the "sys_config:sys:location" value that list, alllist and add read on every call;
     * it is set by the constructor and also marked for field injection.
     */
    @Autowired
    private RedisCache redisCache;
    /**
     * Used only by getPic to load a picture from the FTP store, or the default picture; the
     * constructor does not set it, so only field injection fills it.
     */
    @Autowired
    private ImageInFTPUtil imageInFTPUtil;

    /**
     * Backs most handlers here; it is final and is set only by the constructor.
     */
    private final IJWInstrumentService iShipInstrumentService;

    /**
     * Handles the electronic-file endpoints: upload, listing, download and removal of attachments.
     */
    @Autowired
    private IInstrumentFileService fileService;

    /**
     * Paged, filtered search over the instrument table that returns view objects built by the
     * service's setlist from the matching rows.
     */
    @GetMapping("/list")
    public TableDataInfo list(JWInstrument jWInstrument) {
        String location = redisCache.getCacheObject("sys_config:sys:location");
        LambdaQueryWrapper<JWInstrument> lqw = new LambdaQueryWrapper<>();
        // The soft-delete filter compares as strings: a row passes when delFlag is null or sorts
        // after "-1". For example "0" passes, while "-1" itself does not.
        lqw.and(wrapper -> wrapper.isNull(JWInstrument::getDelFlag).or().gt(JWInstrument::getDelFlag, "-1"));
        // Name, model and manufacturer use LIKE here; alllist matches model and manufacturer
        // exactly.
        if (StringUtils.isNotBlank(jWInstrument.getName())) {
            lqw.like(JWInstrument::getName, jWInstrument.getName());
        }
        if (StringUtils.isNotBlank(jWInstrument.getUnittype())) {
            lqw.like(JWInstrument::getUnittype, jWInstrument.getUnittype());
        }
        if (StringUtils.isNotBlank(jWInstrument.getManufacturers())) {
            lqw.like(JWInstrument::getManufacturers, jWInstrument.getManufacturers());
        }
        if (jWInstrument.getInstoragetime() != null) {
            lqw.eq(JWInstrument::getInstoragetime, jWInstrument.getInstoragetime());
        }
        if (jWInstrument.getInstoragetimeforinterior() != null) {
            lqw.eq(JWInstrument::getInstoragetimeforinterior, jWInstrument.getInstoragetimeforinterior());
        }
        if (StringUtils.isNotBlank(jWInstrument.getType())) {
            // The requested type is expanded by the service into a list of type values matched
            // with IN. If that list is empty, no type condition is added at all, so the search
            // returns every type instead of none.
            List<String> list = iShipInstrumentService.getTypeList(jWInstrument.getType());
            if (!CollectionUtils.isEmpty(list)) {
                lqw.in(JWInstrument::getType, list);
            }
        }
        if (StringUtils.isNotBlank(jWInstrument.getParentid())) {
            lqw.eq(JWInstrument::getParentid, jWInstrument.getParentid());
        }
        // Rows are limited to the location's ship id only when the location is exactly "100"; for
        // any other value, or a missing one, all ships' rows are returned.
        if ("100".equals(location)) {
            lqw.eq(JWInstrument::getShipid, location);
        }
        lqw.orderByDesc(JWInstrument::getCreateTime);
        // Page setup is placed after the type lookup and directly before the instrument query
        // whose rows form the page.
        startPage();
        List<InstrumentVo> list = iShipInstrumentService.setlist(iShipInstrumentService.list(lqw));
        return getDataTable(list);
    }

    /**
     * Same soft-delete filter as list, but it uses exact matches for code, model, manufacturer and
     * type, has no parent or ship-id filter, and the location it reads is not used.
     */
    @GetMapping("/alllist")
    public TableDataInfo alllist(JWInstrument jWInstrument) {
        String location = redisCache.getCacheObject("sys_config:sys:location");
        startPage();
        LambdaQueryWrapper<JWInstrument> lqw = new LambdaQueryWrapper<>();
        lqw.and(wrapper -> wrapper.isNull(JWInstrument::getDelFlag).or().gt(JWInstrument::getDelFlag, "-1"));
        if (StringUtils.isNotBlank(jWInstrument.getCode())) {
            lqw.eq(JWInstrument::getCode, jWInstrument.getCode());
        }
        if (StringUtils.isNotBlank(jWInstrument.getName())) {
            lqw.like(JWInstrument::getName, jWInstrument.getName());
        }
        if (StringUtils.isNotBlank(jWInstrument.getUnittype())) {
            lqw.eq(JWInstrument::getUnittype, jWInstrument.getUnittype());
        }
        if (StringUtils.isNotBlank(jWInstrument.getManufacturers())) {
            lqw.eq(JWInstrument::getManufacturers, jWInstrument.getManufacturers());
        }
        if (jWInstrument.getInstoragetime() != null) {
            lqw.eq(JWInstrument::getInstoragetime, jWInstrument.getInstoragetime());
        }
        if (StringUtils.isNotBlank(jWInstrument.getType())) {
            lqw.eq(JWInstrument::getType, jWInstrument.getType());
        }
        if (jWInstrument.getInstoragetimeforinterior() != null) {
            lqw.eq(JWInstrument::getInstoragetimeforinterior, jWInstrument.getInstoragetimeforinterior());
        }

        lqw.orderByDesc(JWInstrument::getCreateTime);
        List<InstrumentVo> list = iShipInstrumentService.setlist(iShipInstrumentService.list(lqw));
        return getDataTable(list);
    }

    /**
     * 根据id批量获取
     */
    @GetMapping("/list/byids/{ids}")
    public AjaxResult listByIds(@PathVariable String ids) {
        // The path holds comma-separated ids, e.g. "a1,b2" becomes ["a1","b2"]. An empty segment
        // such as in "a1,,b2" is passed on as an empty id.
        List<JWInstrument> list = iShipInstrumentService.listByIds(Arrays.asList(ids.split(",")));
        return AjaxResult.success(list);
    }

    @Log(title = "设备管理", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JWInstrument jWInstrument) {
        // Building the wrapper from the entity turns each non-null field of the request object
        // into an equality condition. As a result this export never uses the LIKE matching that
        // list applies.
        LambdaQueryWrapper<JWInstrument> lqw = new LambdaQueryWrapper<JWInstrument>(jWInstrument);
        lqw.and(wrapper -> wrapper.isNull(JWInstrument::getDelFlag).or().gt(JWInstrument::getDelFlag, "-1"));
        lqw.orderByDesc(JWInstrument::getCreateTime);
        List<JWInstrument> list = iShipInstrumentService.list(lqw);
        ExcelUtil<JWInstrument> util = new ExcelUtil<JWInstrument>(JWInstrument.class);
        return util.exportExcel(list, "instrument");
    }

    /**
     * 获取设备管理详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        return AjaxResult.success(iShipInstrumentService.getInfo(id));
    }

    /**
     * 获取设备管理图片查询，获取二进制流
     */
    @GetMapping(value = "/pic/{id}")
    public byte[] getPic(@PathVariable("id") String id, HttpServletResponse res) throws IOException {
        // The service returns null when no picture row exists; the handler then returns null and
        // no bytes are written.
        ImageVo imageVo = iShipInstrumentService.selectImage(id);
        if (imageVo != null) {
            // The row holds the picture's path on the FTP server; a picture missing there gives the default one.
            InputStream is = imageInFTPUtil.getImageByUrl(new String(imageVo.getImage(), StandardCharsets.UTF_8));
            // If the FTP lookup returns no stream, the bytes of the default picture are returned
            // instead.
            return IoUtil.readBytes(is != null ? is : imageInFTPUtil.getDefaultImage());
        }
        return null;
    }

    /**
     * 新增设备管理
     */
    @Log(title = "设备管理", businessType = BusinessType.INSERT)
    @PostMapping
    @RepeatSubmit
    public AjaxResult add(@RequestBody JWInstrument jWInstrument) {
        // Sync defaults are applied both before and after the parent-type copy, so the values they
        // set are present on the final entity that is saved.
        HandelSyncDefaultValue.setSyncDefaultValue(jWInstrument);
        // The ship id always comes from the configured location, overriding any value in the
        // request body.
        jWInstrument.setShipid(redisCache.getCacheObject("sys_config:sys:location"));

        // 新增设备时，将父设备的type赋值给子设备
        if (StringUtils.isNotBlank(jWInstrument.getParentid())) {
            // A parent id that matches no row leaves the client-supplied type unchanged.
            JWInstrument parentInstrument = iShipInstrumentService.getById(jWInstrument.getParentid());
            if (parentInstrument != null) {
                jWInstrument.setType(parentInstrument.getType());
            }
        }

        HandelSyncDefaultValue.setSyncDefaultValue(jWInstrument);
        // save returns a boolean, mapped to 1 or 0 so that toAjax reports success or failure.
        return toAjax(iShipInstrumentService.save(jWInstrument) ? 1 : 0);
    }

    /**
     * 修改设备管理
     */
    @Log(title = "设备管理", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JWInstrument jWInstrument) {
        HandelSyncDefaultValue.setSyncDefaultValue(jWInstrument);
        // Unlike add, the ship id is not reset, so it keeps whatever value the request body
        // carries.
        return toAjax(iShipInstrumentService.updateById(jWInstrument) ? 1 : 0);
    }

    /**
     * 删除设备管理
     */
    @Log(title = "设备管理", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Spring splits a comma-separated path segment into the array, e.g. "/a1,b2" gives two
        // ids.
        return toAjax(iShipInstrumentService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * 获取设备类型与设备树下拉树列表
     */
    @GetMapping("/typeOrInsTreeselect")
    public AjaxResult getTypeOrParent() {
        return AjaxResult.success(iShipInstrumentService.selecTypeOrParentTree());
    }

    /**
     * 获取设备类型与设备树下拉树列表(前端可编辑表格用)
     */
    @GetMapping("/edittableTypeOrInsTreeselect")
    public AjaxResult getEditTypeOrParent() {
        return AjaxResult.success(iShipInstrumentService.selecEditTypeOrParentTree());
    }

    /**
     * 根据备件获取相关设备
     */
    @GetMapping("/list/byspare/{spareId}")
    public AjaxResult listBySpare(@PathVariable String spareId) {
        return AjaxResult.success(iShipInstrumentService.listBySpare(spareId));
    }

    /**
     * 根据滑油ID获取相关设备
     */
    @GetMapping("/list/byLubeoilId/{id}")
    public AjaxResult listByLubeoilId(@PathVariable String id) {
        return AjaxResult.success(iShipInstrumentService.listByLubeoilId(id));
    }

    /**
     * 根据燃油ID获取相关设备
     */
    @GetMapping("/list/byFuelId/{id}")
    public AjaxResult listByFuelId(@PathVariable String id) {
        return AjaxResult.success(iShipInstrumentService.listByFuelId(id));
    }

    /**
     * 根据物料ID获取相关设备
     */
    @GetMapping("/list/byMateItemId/{id}")
    public AjaxResult listByMateItemId(@PathVariable String id) {
        return AjaxResult.success(iShipInstrumentService.listByMateItemId(id));
    }

    @Log(title = "上传设备图片", businessType = BusinessType.UPDATE)
    @PostMapping("/image")
    public AjaxResult uploadInstrumentImage(@RequestParam("file") MultipartFile file, String id) throws IOException {
        // Picture and position-picture uploads share one service method; only the "image" or
        // "position" key differs. The id request parameter is optional at the web layer and is
        // passed on even when absent.
        String fileName = iShipInstrumentService.uploadInstrumentFile("image", file, id);
        return AjaxResult.success(fileName);
    }

    @Log(title = "上传设备位置图片", businessType = BusinessType.UPDATE)
    @PostMapping("/positionImage")
    public AjaxResult uploadInstrumentPositionImage(@RequestParam("file") MultipartFile file, String id)
            throws IOException {
        String fileName = iShipInstrumentService.uploadInstrumentFile("position", file, id);
        return AjaxResult.success(fileName);
    }

    /**
     * 给设备上传文件
     */
    @Log(title = "上传电子资料", businessType = BusinessType.INSERT)
    @PostMapping("/digitalData")
    public AjaxResult uploadInstrumentFile(@RequestParam("file") MultipartFile[] fileList,
            JwInstrumentAttachments jwInstrumentAttachments) throws IOException {
        // The form's id field carries the owning instrument's id. It is moved to instrumentid and
        // cleared, so the attachment record does not reuse the instrument's id.
        jwInstrumentAttachments.setInstrumentid(jwInstrumentAttachments.getId());
        jwInstrumentAttachments.setId(null);
        // Sync defaults are applied after the id swap, so they see the attachment with a cleared
        // id.
        HandelSyncDefaultValue.setSyncDefaultValue(jwInstrumentAttachments);
        String res = fileService.uploadFile(fileList, jwInstrumentAttachments);
        return AjaxResult.success(res);
    }

    /**
     * 查询设备电子资料
     */
    @GetMapping("/digitalData/{id}")
    public AjaxResult listDigitalData(@PathVariable String id) {
        return AjaxResult.success(fileService.listDigitalData(id));
    }

    /**
     * 下载设备电子资料
     */
    @GetMapping("/digitalData/download/{id}")
    public AjaxResult downloadDigitalData(@PathVariable String id) throws IOException {
        // Whatever downLoadAttach returns is wrapped in the JSON result rather than streamed as a
        // file.
        return AjaxResult.success(fileService.downLoadAttach(id));
    }

    /**
     * 删除附件
     */
    @Log(title = "删除附件", businessType = BusinessType.DELETE)
    @DeleteMapping("/digitalData/{ids}")
    public AjaxResult deleteAttachFile(@PathVariable String[] ids) throws Exception {
        // Maps the boolean outcome of removing the given attachment ids to 1 or 0.
        return toAjax(fileService.removeFiles(ids) ? 1 : 0);
    }

    /**
     * 查询维护位置信息
     **/
    @GetMapping("/position/{instrumentId}")
    public AjaxResult getInstrumentPositions(@PathVariable String instrumentId) {
        // Returns the service's detail view for the instrument, which holds its maintenance
        // positions.
        InstrumentDetailInfoVo invo = iShipInstrumentService.getInstrumentPositions(instrumentId);
        return AjaxResult.success(invo);
    }

    /**
     * 保存维护位置信息
     **/
    @Log(title = "维护位置信息", businessType = BusinessType.INSERT)
    @PostMapping("/position")
    public AjaxResult savePosition(@RequestBody List<JwInstrumentPosition> instrumentPositionList) {
        // The whole list is saved in one service call, and the single boolean result becomes 1 or
        // 0.
        return toAjax(iShipInstrumentService.savePosition(instrumentPositionList) ? 1 : 0);
    }

    /**
     * 根据设备ID查询维修记录
     */
    @GetMapping("/repairhistory/list")
    public TableDataInfo list(String instrumentId) {
        List<JwRepairReport> list = iShipInstrumentService.listRepairHistory(instrumentId);
        return getDataTable(list);
    }

    /**
     * Being the only constructor, Spring uses it for injection; imageInFTPUtil is left to field
     * injection.
     */
    public JWInstrumentController(RedisCache redisCache, IJWInstrumentService iShipInstrumentService,
            IInstrumentFileService fileService) {
        this.redisCache = redisCache;
        this.iShipInstrumentService = iShipInstrumentService;
        this.fileService = fileService;
    }

}
