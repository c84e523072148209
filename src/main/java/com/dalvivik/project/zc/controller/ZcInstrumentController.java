/*
 * Serves the /zc/instrument REST endpoints for equipment records. It builds paged, filtered list
 * queries with MyBatis-Plus lambda wrappers and handles create, update and delete. It streams
 * pictures from FTP and passes attachment, procurement-attachment and position-image uploads and
 * downloads to the instrument service. It also lists attachments, materials and service records by
 * instrument or procurement id. The class-level @Transactional gives every handler its own Spring
 * transaction, and each paged handler calls startPage just before the one query it should page.
 */
package com.dalvivik.project.zc.controller;

import cn.hutool.core.io.IoUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.procurement.domain.ProcurementAttachments;
import com.dalvivik.project.procurement.mapper.ProcurementAttachmentsMapper;
import com.dalvivik.project.procurement.service.utils.ImageInFTPUtil;
import com.dalvivik.project.zc.bo.ZcInstrumentBo;
import com.dalvivik.project.zc.domain.ZcInstrument;
import com.dalvivik.project.zc.domain.ZcInstrumentAttachments;
import com.dalvivik.project.zc.domain.ZcInstrumentPosition;
import com.dalvivik.project.zc.domain.ZcMaterials;
import com.dalvivik.project.zc.domain.ZcService;
import com.dalvivik.project.zc.domain.dto.ZcInstrumentDTO;
import com.dalvivik.project.zc.mapper.ZcMaterialsMapper;
import com.dalvivik.project.zc.mapper.ZcServiceMapper;
import com.dalvivik.project.zc.service.IZcInstrumentAttachmentsService;
import com.dalvivik.project.zc.service.IZcInstrumentService;
import com.dalvivik.project.zc.vo.ImageVo;
import com.dalvivik.project.zc.vo.InstrumentDetailInfoVo;
import com.dalvivik.project.zc.vo.InstrumentTableVo;
import com.dalvivik.project.zc.vo.UploadingFileHandle;
import com.dalvivik.project.zc.vo.UploadingFileInfoVo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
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

@RestController
@Transactional
@AllArgsConstructor
@RequestMapping("/zc/instrument")
public class ZcInstrumentController extends BaseController {
    @Autowired
    private RedisCache redisCache;
    @Autowired
    private ImageInFTPUtil imageInFTPUtil;
    /**
     * Most endpoints hand their work to this service; the list and export handlers use only its
     * generic list methods.
     */
    private final IZcInstrumentService iShipInstrumentService;
    private final IZcInstrumentAttachmentsService iZcInstrumentAttachmentsService;
    @Autowired
    private ProcurementAttachmentsMapper procurementAttachmentsMapper;
    @Autowired
    private ZcMaterialsMapper zcMaterialsMapper;
    @Autowired
    private ZcServiceMapper zcServiceMapper;
    @Autowired
    private VoUtil voUtil;
    /**
     * Used only by add, to produce the internal code that is stored in imagetextname3.
     */
    private final ZcInstrumentBo zcInstrumentBo;

    /**
     * 查询设备管理列表
     */
    @GetMapping("/list")
    public TableDataInfo list(ZcInstrument zcInstrument) {
        String location = redisCache.getCacheObject("sys_config:sys:location");
        // Paging is started here, after the cache read and right before the wrapper is built and
        // run, so it applies to the equipment query that follows.
        startPage();
        LambdaQueryWrapper<ZcInstrument> lqw = new LambdaQueryWrapper<>();
        // Blank text filters are skipped. Name, unit type, manufacturer, type and invoice number
        // use a LIKE substring match, so name "pump" matches "Oil pump A". Recipient and the two
        // storage dates must match exactly.
        if (StringUtils.isNotBlank(zcInstrument.getName())) {
            lqw.like(ZcInstrument::getName, zcInstrument.getName());
        }
        if (StringUtils.isNotBlank(zcInstrument.getUnittype())) {
            lqw.like(ZcInstrument::getUnittype, zcInstrument.getUnittype());
        }
        if (StringUtils.isNotBlank(zcInstrument.getManufacturers())) {
            lqw.like(ZcInstrument::getManufacturers, zcInstrument.getManufacturers());
        }
        if (zcInstrument.getInstoragetime() != null) {
            lqw.eq(ZcInstrument::getInstoragetime, zcInstrument.getInstoragetime());
        }
        if (zcInstrument.getInstoragetimeforinterior() != null) {
            lqw.eq(ZcInstrument::getInstoragetimeforinterior, zcInstrument.getInstoragetimeforinterior());
        }
        if (StringUtils.isNotBlank(zcInstrument.getType())) {
            lqw.like(ZcInstrument::getType, zcInstrument.getType());
        }
        if (StringUtils.isNotBlank(zcInstrument.getRecipient())) {
            lqw.eq(ZcInstrument::getRecipient, zcInstrument.getRecipient());
        }
        if (StringUtils.isNotBlank(zcInstrument.getInvoiceno())) {
            lqw.like(ZcInstrument::getInvoiceno, zcInstrument.getInvoiceno());
        }
        // Keeps rows whose delFlag is null or compares greater than "-1"; add stores "0", so new
        // rows pass. Wrapping the OR inside and(...) keeps it in parentheses, so it cannot
        // override the filters added above.
        lqw.and(wrapper -> wrapper.isNull(ZcInstrument::getDelFlag).or().gt(ZcInstrument::getDelFlag, "-1"));
        List<ZcInstrument> list = iShipInstrumentService.list(lqw);
        voUtil.copyList(list, ZcInstrumentDTO.class);
        // getDataTable wraps the page of rows with its paging data for the table view.
        return getDataTable(list);
    }

    /**
     * 查询全部设备管理列表
     */
    @GetMapping("/alllist")
    public TableDataInfo alllist(ZcInstrument zcInstrument) {
        String location = redisCache.getCacheObject("sys_config:sys:location");
        startPage();
        LambdaQueryWrapper<ZcInstrument> lqw = new LambdaQueryWrapper<>();
        // Unlike list, this matches code, unit type and manufacturer exactly and has no type,
        // recipient or invoice filters. The rows are then reshaped into table view objects by
        // setlist.
        if (StringUtils.isNotBlank(zcInstrument.getCode())) {
            lqw.eq(ZcInstrument::getCode, zcInstrument.getCode());
        }
        if (StringUtils.isNotBlank(zcInstrument.getName())) {
            lqw.like(ZcInstrument::getName, zcInstrument.getName());
        }
        if (StringUtils.isNotBlank(zcInstrument.getUnittype())) {
            lqw.eq(ZcInstrument::getUnittype, zcInstrument.getUnittype());
        }
        if (StringUtils.isNotBlank(zcInstrument.getManufacturers())) {
            lqw.eq(ZcInstrument::getManufacturers, zcInstrument.getManufacturers());
        }
        if (zcInstrument.getInstoragetime() != null) {
            lqw.eq(ZcInstrument::getInstoragetime, zcInstrument.getInstoragetime());
        }
        if (zcInstrument.getInstoragetimeforinterior() != null) {
            lqw.eq(ZcInstrument::getInstoragetimeforinterior, zcInstrument.getInstoragetimeforinterior());
        }
        lqw.and(wrapper -> wrapper.isNull(ZcInstrument::getDelFlag).or().gt(ZcInstrument::getDelFlag, "-1"));
        List<InstrumentTableVo> list = iShipInstrumentService.setlist(iShipInstrumentService.list(lqw));
        return getDataTable(list);
    }

    @GetMapping("/list/byids/{ids}")
    public AjaxResult listByIds(@PathVariable String ids) {
        // The path holds comma-separated ids, so "a,b" becomes a lookup of ["a","b"]; there is no
        // paging and no delFlag filter here.
        List<ZcInstrument> list = iShipInstrumentService.listByIds(Arrays.asList(ids.split(",")));
        return AjaxResult.success(list);
    }

    /**
     * 导出设备管理列表
     */
    @Log(title = "设备管理", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(ZcInstrument jWInstrument) {
        // An entity-based wrapper turns the bound fields of the request object into equality
        // conditions. There is no paging or soft-delete filter, so every matching row is written
        // to a sheet named "instrument".
        LambdaQueryWrapper<ZcInstrument> lqw = new LambdaQueryWrapper<>(jWInstrument);
        List<ZcInstrument> list = iShipInstrumentService.list(lqw);
        voUtil.copyList(list, ZcInstrumentDTO.class);
        ExcelUtil<ZcInstrument> util = new ExcelUtil<>(ZcInstrument.class);
        return util.exportExcel(list, "instrument");
    }

    /**
     * 获取设备管理详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        return AjaxResult.success(iShipInstrumentService.getInfo(id));
    }

    @GetMapping(value = "/pic/{id}")
    public byte[] getPic(@PathVariable("id") String id, HttpServletResponse res) throws IOException {
        // The response body is the raw image bytes, or null when the service finds no image record
        // for this id.
        ImageVo imageVo = iShipInstrumentService.selectImage(id);
        if (imageVo != null) {
            // The row holds the picture's path on the FTP server; a picture missing there gives the default one.
            InputStream is = imageInFTPUtil.getImageByUrl(new String(imageVo.getImage(), StandardCharsets.UTF_8));
            return IoUtil.readBytes(is != null ? is : imageInFTPUtil.getDefaultImage());
        }
        return null;
    }

    /**
     * 新增设备管理
     */
    @RepeatSubmit
    @Log(title = "设备管理", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody ZcInstrument zcInstrument) {
        // This runs before the explicit setters below, so their values win for any field it also
        // sets.
        HandelSyncDefaultValue.setSyncDefaultValue(zcInstrument);
        // The equipment is tagged with the location value held in the cache under the system
        // config key.
        zcInstrument.setShipid(redisCache.getCacheObject("sys_config:sys:location"));
        // A child item takes its parent's type. If the parent id is blank or matches no row, the
        // type sent in the request is kept.
        if(StringUtils.isNotBlank(zcInstrument.getParentid())) {
            ZcInstrument parentInstrument = iShipInstrumentService.getById(zcInstrument.getParentid());
            if(parentInstrument != null) {
                zcInstrument.setType(parentInstrument.getType());
            }
        }
        zcInstrument.setImagetextname3(zcInstrumentBo.createInternalCode());
        // The creator is stored as the logged-in user's numeric id turned into a string.
        zcInstrument.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        zcInstrument.setCreateTime(DateUtils.getNowTime());
        // A delFlag of "0" makes the new row visible to the list and alllist delete filters.
        zcInstrument.setDelFlag("0");
        // The boolean from save is mapped to 1 or 0, which toAjax turns into a success or error
        // response.
        return toAjax(iShipInstrumentService.save(zcInstrument) ? 1 : 0);
    }

    /**
     * 修改设备管理
     */
    @Log(title = "设备管理", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody ZcInstrument zcInstrument) {
        // The id in the request body picks the row to update; the updater and update time are set
        // from the current session and clock.
        zcInstrument.setUpdateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        zcInstrument.setUpdateTime(DateUtils.getNowTime());
        return toAjax(iShipInstrumentService.updateById(zcInstrument) ? 1 : 0);
    }

    /**
     * 删除设备管理
     */
    @Log(title = "设备管理", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Spring's conversion splits a path such as "a,b" into the array, so several records can
        // be removed in one request.
        return toAjax(iShipInstrumentService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    @GetMapping("/tree/type/{typeId}")
    public AjaxResult getTreeByType(@PathVariable("typeId") String typeId) {
        // Returns the equipment tree for one type id, as built by the service.
        return AjaxResult.success(iShipInstrumentService.getTreeByTypeId(typeId));
    }

    @GetMapping("/typeOrInsTreeselect")
    public AjaxResult getTypeOrParent() {
        // The plain and the editable type-or-parent tree selectors each come from their own
        // service method; this controller only wraps them.
        return AjaxResult.success(iShipInstrumentService.selecTypeOrParentTree());
    }
    @GetMapping("/edittableTypeOrInsTreeselect")
    public AjaxResult getEditTypeOrParent() {
        return AjaxResult.success(iShipInstrumentService.selecEditTypeOrParentTree());
    }

    @GetMapping("/list/byspare/{spareId}")
    public AjaxResult listBySpare(@PathVariable String spareId) {
        // Lists the equipment linked to the given spare part id.
        return AjaxResult.success(iShipInstrumentService.listBySpare(spareId));
    }

    @Transactional
    @PostMapping("/attachments")
    public TableDataInfo loadInstrumentAttachments(ZcInstrumentAttachments zcInstrumentAttachments) {
        startPage();
        LambdaQueryWrapper<ZcInstrumentAttachments> lqw = new LambdaQueryWrapper<>();
        // Filters only on instrument id, which is bound from request parameters even though this
        // is a POST.
        lqw.eq(ZcInstrumentAttachments::getInstrumentid, zcInstrumentAttachments.getInstrumentid());
        List<ZcInstrumentAttachments> list = iZcInstrumentAttachmentsService.list(lqw);
        return getDataTable(list);
    }

    @Transactional
    @PostMapping("/attachments/upload")
    public AjaxResult uploadAttachments(@RequestParam("file") MultipartFile[] fileList, String instrumentId, String fileDescription) throws IOException {
        // Each uploaded file is paired with the owning instrument id and description before the
        // service stores it. The procurement and position-image uploads below follow the same two
        // steps.
        List<UploadingFileInfoVo> uploadingFileInfoVoList = UploadingFileHandle
                .preHandleUploadingFile(fileList, instrumentId, fileDescription);
        return AjaxResult.success(iShipInstrumentService.uploadAttachments(uploadingFileInfoVoList));
    }

    /**
     * Spring Security checks the download permission through the ss bean before the method runs;
     * the procurement download uses the same permission.
     */
    @PreAuthorize("@ss.hasPermi('jwmanage:instrument:attachment:download')")
    @GetMapping("/attachments/download/{id}")
    public AjaxResult downloadAttachment(@PathVariable("id") String id) {
        // Whatever the service returns for this attachment id is sent back inside the success
        // wrapper.
        return AjaxResult.success(iShipInstrumentService.downloadAttachment(id));
    }

    @Transactional
    @PostMapping("/procurement/attachments")
    public TableDataInfo loadProcurementAttachments(ProcurementAttachments procurementAttachments) {
        startPage();
        LambdaQueryWrapper<ProcurementAttachments> lqw = new LambdaQueryWrapper<>();
        // Procurement attachments are read through their mapper and filtered by the procurement id
        // from the request parameters.
        lqw.eq(ProcurementAttachments::getProcurementid, procurementAttachments.getProcurementid());
        List<ProcurementAttachments> list = procurementAttachmentsMapper.selectList(lqw);
        return getDataTable(list);
    }

    @Transactional
    @PostMapping("/procurement/attachments/upload")
    public AjaxResult uploadProcurementAttachments(@RequestParam("file") MultipartFile[] fileList, String procurementid, String fileDescription) throws IOException {
        List<UploadingFileInfoVo> uploadingFileInfoVoList = UploadingFileHandle
                .preHandleUploadingFile(fileList, procurementid, fileDescription);
        return AjaxResult.success(iShipInstrumentService.uploadProcurementAttachments(uploadingFileInfoVoList));
    }

    @PreAuthorize("@ss.hasPermi('jwmanage:instrument:attachment:download')")
    @GetMapping("/procurement/attachments/download/{id}")
    public AjaxResult downloadProcurementAttachment(@PathVariable("id") String id) {
        return AjaxResult.success(iShipInstrumentService.downloadProcurementAttachment(id));
    }

    @Transactional
    @PostMapping("/materials")
    public TableDataInfo loadSpare(ZcMaterials zcMaterials) {
        startPage();
        LambdaQueryWrapper<ZcMaterials> lqw = new LambdaQueryWrapper<>();
        // Materials are listed through their mapper, filtered by instrument id and paged like the
        // attachment lists.
        lqw.eq(ZcMaterials::getInstrumentid, zcMaterials.getInstrumentid());
        List<ZcMaterials> list = zcMaterialsMapper.selectList(lqw);
        return getDataTable(list);
    }

    @Transactional
    @PostMapping("/service")
    public TableDataInfo loadService(ZcService zcService) {
        startPage();
        LambdaQueryWrapper<ZcService> lqw = new LambdaQueryWrapper<>();
        // Service records follow the same paged, instrument-id-filtered pattern through their own
        // mapper.
        lqw.eq(ZcService::getInstrumentid, zcService.getInstrumentid());
        List<ZcService> list = zcServiceMapper.selectList(lqw);
        return getDataTable(list);
    }

    @Log(title = "维护位置信息", businessType = BusinessType.INSERT)
    @PostMapping("/position")
    public AjaxResult savePosition(@RequestBody List<ZcInstrumentPosition> zcInstrumentPositionList) {
        // The whole list of positions arrives as one JSON array and is saved in one service call;
        // the boolean result becomes 1 or 0 for toAjax.
        return toAjax(iShipInstrumentService.savePosition(zcInstrumentPositionList) ? 1 : 0);
    }

    @Log(title = "上传位置图片", businessType = BusinessType.UPDATE)
    @PostMapping("/position/image")
    public AjaxResult uploadPositionImage(@RequestParam("file") MultipartFile[] fileList, String positionId, String fileDescription) throws IOException {
        // Here the owner id given with each file is the position id, not an instrument id.
        List<UploadingFileInfoVo> uploadingFileInfoVoList = UploadingFileHandle
                .preHandleUploadingFile(fileList, positionId, fileDescription);
        return AjaxResult.success(iShipInstrumentService.uploadPositionImage(uploadingFileInfoVoList));
    }

    @Transactional
    @GetMapping("/position/{instrumentId}")
    public AjaxResult getInstrumentPositions(@PathVariable String instrumentId) {
        // The service gathers the instrument's position details into one view object for the
        // response.
        InstrumentDetailInfoVo invo = iShipInstrumentService.getInstrumentPositions(instrumentId);
        return AjaxResult.success(invo);
    }

    @Log(title = "sync to jw", businessType = BusinessType.UPDATE)
    @GetMapping("/sync/{instrumentId}")
    public AjaxResult syncToJw(@PathVariable String instrumentId) {
        // The service's boolean result for the sync becomes the usual 1 or 0 success flag.
        return toAjax(iShipInstrumentService.syncToJw(instrumentId) ? 1 : 0);
    }

}
