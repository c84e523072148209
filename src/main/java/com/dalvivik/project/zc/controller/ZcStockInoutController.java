/*
 * Serves REST endpoints under /zc/stock/inout for stock in and out records: three paged list
 * queries, an Excel export, read, create, update, delete, submit for approval, and endpoints that
 * build in or out record data from an order id or a QR code id. Each list query builds a
 * MyBatis-Plus lambda wrapper that drops rows whose delFlag is '-1' or lower, adds only the
 * filters the caller supplied, and hands the wrapper to the service. The service returns view
 * objects, and getDataTable wraps them for paging. The class is @Transactional, so every endpoint
 * runs inside a Spring transaction, and all reads and writes go through the one injected service.
 */
package com.dalvivik.project.zc.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.zc.domain.ZcStockInout;
import com.dalvivik.project.zc.service.IZcStockInoutService;
import com.dalvivik.project.zc.vo.ZcStockInoutVo;

import java.util.Arrays;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 出入库主 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/zc/stock/inout")
@Transactional
@RequiredArgsConstructor
public class ZcStockInoutController extends BaseController {

    /**
     * The field is final, so Lombok's required-args constructor takes it as a parameter and Spring
     * injects it there; it is the only data access this controller uses.
     */
    private final IZcStockInoutService iZcStockInoutService;


    /**
     * 查询出入库主列表
     */
    @GetMapping("/list")
    public TableDataInfo list(ZcStockInout zcStockInout) {
        // Paging is started before the wrapper is built and the query is run, and getDataTable
        // wraps the resulting list at the end.
        startPage();
        LambdaQueryWrapper<ZcStockInout> lqw = Wrappers.lambdaQuery();
        // The deleted-flag test is grouped as (delFlag IS NULL OR delFlag > '-1') so the later AND
        // filters apply to both branches. The compare is on strings, so '-1' is dropped, while '0'
        // passes because '0' sorts after '-'.
        lqw.and(s -> s.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        // Each equality filter is added only when its value is present, so a blank code, a null
        // date or a blank type leaves that column unfiltered.
        lqw.eq(StringUtils.isNotBlank(zcStockInout.getStockInoutCode()), ZcStockInout::getStockInoutCode, zcStockInout.getStockInoutCode());
        lqw.eq(zcStockInout.getStockInoutDate() != null, ZcStockInout::getStockInoutDate, zcStockInout.getStockInoutDate());
        lqw.eq(StringUtils.isNotBlank(zcStockInout.getStockInoutType()), ZcStockInout::getStockInoutType, zcStockInout.getStockInoutType());
        //1.管理员、资产管理员、财务管理员可查看所有数据
        //2.除了以上提及的认证级别，其余认证级别，均需要根据创建人控制数据查询范围
        if (!"1".equals(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId())) && //管理员ID
                !UserUtils.IsZCAdministratID(SecurityUtils.getLoginUser().getUser()) && //资产管理员
                !UserUtils.IsCWAdministratID(SecurityUtils.getLoginUser().getUser()) && //财务管理员
                !UserUtils.IsCWAdministratID(SecurityUtils.getLoginUser().getUser()) && //财务管理员
                !UserUtils.IsCWAdministratID(SecurityUtils.getLoginUser().getUser())) { //财务管理员
            // This is reached only when the user id is not "1" and the user passes none of the
            // asset or finance administrator checks. Such a user sees only rows whose createBy
            // equals their own id; for example, user 42 gets createBy = '42'.
            lqw.eq(ZcStockInout::getCreateBy, String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        }
        // Newest records come first, ordered by creation time.
        lqw.orderByDesc(ZcStockInout::getCreateTime);
        List<ZcStockInoutVo> list = iZcStockInoutService.listVo(lqw);
        return getDataTable(list);
    }

    /**
     * Unlike list, this query applies no creator restriction, so any caller sees all matching
     * records. It keeps only rows whose iswfend equals the fixed value 9001003, and an optional
     * stockInoutUserid filter narrows them further.
     */
    @GetMapping("/query/list")
    public TableDataInfo queryList(ZcStockInout zcStockInout) {
        startPage();
        LambdaQueryWrapper<ZcStockInout> lqw = Wrappers.lambdaQuery();
        lqw.and(s -> s.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        lqw.eq(StringUtils.isNotBlank(zcStockInout.getStockInoutCode()), ZcStockInout::getStockInoutCode, zcStockInout.getStockInoutCode());
        lqw.eq(zcStockInout.getStockInoutDate() != null, ZcStockInout::getStockInoutDate, zcStockInout.getStockInoutDate());
        lqw.eq(StringUtils.isNotBlank(zcStockInout.getStockInoutType()), ZcStockInout::getStockInoutType, zcStockInout.getStockInoutType());
        lqw.eq(StringUtils.isNotBlank(zcStockInout.getStockInoutUserid()), ZcStockInout::getStockInoutUserid, zcStockInout.getStockInoutUserid());
        lqw.eq(ZcStockInout::getIswfend, "9001003");
        lqw.orderByDesc(ZcStockInout::getCreateTime);
        List<ZcStockInoutVo> list = iZcStockInoutService.listVo(lqw);
        return getDataTable(list);
    }

    /**
     * 查询出入库主列表
     */
    @GetMapping("/gmlist")
    public TableDataInfo gmlist(ZcStockInout zcStockInout) {
        startPage();
        LambdaQueryWrapper<ZcStockInout> lqw = Wrappers.lambdaQuery();
        lqw.and(s -> s.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        lqw.eq(StringUtils.isNotBlank(zcStockInout.getStockInoutCode()), ZcStockInout::getStockInoutCode, zcStockInout.getStockInoutCode());
        lqw.eq(zcStockInout.getStockInoutDate() != null, ZcStockInout::getStockInoutDate, zcStockInout.getStockInoutDate());
        lqw.eq(StringUtils.isNotBlank(zcStockInout.getStockInoutUserid()), ZcStockInout::getStockInoutUserid, zcStockInout.getStockInoutUserid());
        lqw.eq(ZcStockInout::getIswfend, "9001003");
        // Uses the same deleted-flag and iswfend rules as queryList. The type is fixed to 'rk'
        // rather than taken from the request, no creator restriction applies, and no ordering is
        // set, so rows come back in whatever order the database returns them.
        lqw.eq(ZcStockInout::getStockInoutType, "rk");
        List<ZcStockInoutVo> list = iZcStockInoutService.listVo(lqw);
        return getDataTable(list);
    }

    /**
     * 导出出入库主列表
     */
    @Log(title = "出入库主", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(ZcStockInout dalvivikStockInout) {
        // lambdaQuery(entity) turns each non-null field of the bound request object into an
        // equality condition, so any request parameter named after a column filters the export.
        // The deleted-flag and creator rules are then added on top. The export is not paged.
        LambdaQueryWrapper<ZcStockInout> lqw = Wrappers.lambdaQuery(dalvivikStockInout);
        lqw.and(s -> s.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        if (!"1".equals(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId())) && //管理员ID
                !UserUtils.IsZCAdministratID(SecurityUtils.getLoginUser().getUser()) && //资产管理员
                !UserUtils.IsCWAdministratID(SecurityUtils.getLoginUser().getUser())) { //财务管理员
            lqw.eq(ZcStockInout::getCreateBy, String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        }
        List<ZcStockInout> list = iZcStockInoutService.list(lqw);
        ExcelUtil<ZcStockInout> util = new ExcelUtil<ZcStockInout>(ZcStockInout.class);
        // The whole filtered list is written by ExcelUtil under the name "inout".
        return util.exportExcel(list, "inout");
    }

    /**
     * 获取出入库主详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        return AjaxResult.success(iZcStockInoutService.getVoById(id));
    }

    /**
     * 新增出入库主
     */
    @Log(title = "出入库主", businessType = BusinessType.INSERT)
    @PostMapping
    @RepeatSubmit
    public AjaxResult add(@RequestBody ZcStockInoutVo dalvivikStockInoutVo) {
        // The service's boolean is mapped to 1 or 0 for toAjax, which builds the response from
        // that count. @RepeatSubmit is placed on create but not on edit.
        return toAjax(iZcStockInoutService.saveVo(dalvivikStockInoutVo) ? 1 : 0);
    }

    /**
     * 修改出入库主
     */
    @Log(title = "出入库主", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody ZcStockInoutVo dalvivikStockInoutVo) {
        return toAjax(iZcStockInoutService.updateVoById(dalvivikStockInoutVo) ? 1 : 0);
    }

    /**
     * 删除出入库主
     */
    @Log(title = "出入库主", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Spring splits a comma-separated path segment into the array, so DELETE
        // /zc/stock/inout/a,b passes ids a and b to the service in one call, and one combined
        // success flag comes back.
        return toAjax(iZcStockInoutService.removeInlogicByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * 提交审批出入库主
     */
    @Log(title = "出入库主", businessType = BusinessType.REPORT)
    @PutMapping("/report/{ids}")
    public AjaxResult report(@PathVariable String[] ids) {
        // Takes the same comma-separated id list as remove, and the service reports one boolean
        // for the whole batch.
        return toAjax(iZcStockInoutService.reportByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * 根据订单信息生成入库单列表
     *
     * @param orderId 订单ID
     */
    @GetMapping("/in/createstocksinvolistbyorderinfo")
    public AjaxResult createStocksInvoListByOrderinfo(String orderId) {
        // orderId is read from a query parameter, not from the path, and the service's result is
        // returned as-is inside a success response.
        return AjaxResult.success(iZcStockInoutService.createStocksInvoListByOrderinfo(orderId));
    }

    /**
     * 根据二维码信息生成入库单数据
     *
     * @param id ID
     */
    @GetMapping("/createstocksinvo/byqrcode/{id}")
    public AjaxResult createStocksInVoByQrCode(@PathVariable("id") String id) {
        return AjaxResult.success(iZcStockInoutService.createStocksInVoByQrCode(id));
    }

    /**
     * 根据二维码信息生成出库单数据
     *
     * @param id ID
     */
    @GetMapping("/createstocksoutvo/byqrcode/{id}")
    public AjaxResult createStocksOutVoByQrCode(@PathVariable("id") String id) {
        return AjaxResult.success(iZcStockInoutService.createStocksOutVoByQrCode(id));
    }

    /**
     * 物资入库——扫码入库
     *
     * @param tmpQrCodeId 二维码临时ID
     */
    @GetMapping("/in/add/scanqr/{tmpQrCodeId}")
    public AjaxResult addStockInByScanQrCode(@PathVariable String tmpQrCodeId) {
        // Unlike the two QR code endpoints above, this one goes through addStockInByScanQrCode
        // with a temporary QR code id. It is still mapped to GET, and it returns whatever the
        // service yields.
        return AjaxResult.success(iZcStockInoutService.addStockInByScanQrCode(tmpQrCodeId));
    }
}
