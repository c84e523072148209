/*
 * Exposes REST endpoints under /jw/stock/inout for stock in/out documents, and each endpoint
 * delegates to the injected IJWStockInoutService. The three listing endpoints call startPage,
 * build a LambdaQueryWrapper from optional request filters plus a soft-delete condition, and pass
 * that wrapper to listVo. list and export also limit callers other than user id 1 to rows they
 * created. Write endpoints turn the service's boolean into 1 or 0 for toAjax, while lookups and
 * QR-code helpers wrap the service result in AjaxResult.success. The class-level @Transactional
 * runs each handler call inside a Spring transaction, so under default rules a runtime exception
 * rolls back that request's service work.
 */
package com.dalvivik.project.stock.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.stock.domain.JWStockInout;
import com.dalvivik.project.stock.service.IJWStockInoutService;
import com.dalvivik.project.stock.vo.JWStockInoutVo;
import com.dalvivik.project.stock.vo.QrcodeByPhoneVo;

import java.util.Arrays;
import java.util.List;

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
 * 出入库主Controller
 *
 */
@RestController
@RequestMapping("/jw/stock/inout")
@Transactional
public class JWStockInoutController extends BaseController {

    /**
     * Set only by the constructor; every endpoint delegates to it.
     */
    private final IJWStockInoutService iZcStockInoutService;

    /**
     * 查询出入库主列表
     */
    @GetMapping("/list")
    public TableDataInfo list(JWStockInout zcStockInout) {
        startPage();
        LambdaQueryWrapper<JWStockInout> lqw = new LambdaQueryWrapper<>();
        // The OR is nested inside and() so the SQL reads (del_flag IS NULL OR del_flag > '-1') AND
        // the other filters; without the nesting, the OR would split the whole WHERE clause. A
        // delFlag of "-1" fails the comparison, so that row is hidden.
        lqw.and(wrapper -> wrapper.isNull(JWStockInout::getDelFlag).or().gt(JWStockInout::getDelFlag, "-1"));
        // Each filter is added only when the request supplies it, so a blank string or a null date
        // puts no condition on that column.
        if (StringUtils.isNotBlank(zcStockInout.getStockInoutCode())) {
            lqw.eq(JWStockInout::getStockInoutCode, zcStockInout.getStockInoutCode());
        }
        if (zcStockInout.getStockInoutDate() != null) {
            lqw.eq(JWStockInout::getStockInoutDate, zcStockInout.getStockInoutDate());
        }
        if (StringUtils.isNotBlank(zcStockInout.getStockInoutType())) {
            lqw.eq(JWStockInout::getStockInoutType, zcStockInout.getStockInoutType());
        }
        if (StringUtils.isNotBlank(zcStockInout.getStockInoutUserid())) {
            lqw.eq(JWStockInout::getStockInoutUserid, zcStockInout.getStockInoutUserid());
        }
        // Newest documents come first.
        lqw.orderByDesc(JWStockInout::getCreateTime);

        // User id 1 sees every row; any other caller is limited to rows whose createBy equals
        // their own id as a string, so user 42 gets createBy = "42". String.valueOf lets a numeric
        // id of 1 match "1".
        if (!"1".equals(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()))) {
            lqw.eq(BaseEntity::getCreateBy, String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        }
        // listVo receives the finished wrapper and returns view objects, and getDataTable wraps
        // them for the table response.
        List<JWStockInoutVo> list = iZcStockInoutService.listVo(lqw);
        return getDataTable(list);
    }

    /**
     * 按审批标志查询出入库主列表
     */
    @GetMapping("/search")
    public TableDataInfo search(JWStockInout zcStockInout) {
        startPage();
        LambdaQueryWrapper<JWStockInout> lqw = new LambdaQueryWrapper<>();
        lqw.and(wrapper -> wrapper.isNull(JWStockInout::getDelFlag).or().gt(JWStockInout::getDelFlag, "-1"));
        if (StringUtils.isNotBlank(zcStockInout.getStockInoutCode())) {
            lqw.eq(JWStockInout::getStockInoutCode, zcStockInout.getStockInoutCode());
        }
        if (zcStockInout.getStockInoutDate() != null) {
            lqw.eq(JWStockInout::getStockInoutDate, zcStockInout.getStockInoutDate());
        }
        if (StringUtils.isNotBlank(zcStockInout.getStockInoutType())) {
            lqw.eq(JWStockInout::getStockInoutType, zcStockInout.getStockInoutType());
        }
        if (StringUtils.isNotBlank(zcStockInout.getStockInoutUserid())) {
            lqw.eq(JWStockInout::getStockInoutUserid, zcStockInout.getStockInoutUserid());
        }
        // Unlike list, this endpoint has no creator restriction and keeps only rows whose isWfpass
        // equals the char '1'.
        lqw.eq(JWStockInout::getIsWfpass, '1');
        lqw.orderByDesc(JWStockInout::getCreateTime);
        List<JWStockInoutVo> list = iZcStockInoutService.listVo(lqw);
        return getDataTable(list);
    }

    /**
     * 按流程状态和类型查询出入库主列表
     */
    @GetMapping("/gmlist")
    public TableDataInfo gmlist(JWStockInout zcStockInout) {
        startPage();
        LambdaQueryWrapper<JWStockInout> lqw = new LambdaQueryWrapper<>();
        lqw.and(wrapper -> wrapper.isNull(JWStockInout::getDelFlag).or().gt(JWStockInout::getDelFlag, "-1"));
        if (StringUtils.isNotBlank(zcStockInout.getStockInoutCode())) {
            lqw.eq(JWStockInout::getStockInoutCode, zcStockInout.getStockInoutCode());
        }
        if (zcStockInout.getStockInoutDate() != null) {
            lqw.eq(JWStockInout::getStockInoutDate, zcStockInout.getStockInoutDate());
        }
        // Two fixed filters apply here, iswfend "9001003" and stockInoutType "rk"; the request's
        // type and user id are ignored, and no sort order or creator restriction is added.
        lqw.eq(JWStockInout::getIswfend, "9001003");
        lqw.eq(JWStockInout::getStockInoutType, "rk");
        List<JWStockInoutVo> list = iZcStockInoutService.listVo(lqw);
        return getDataTable(list);
    }

    /**
     * 导出出入库主列表
     */
    @Log(title = "出入库主", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JWStockInout ZcStockInout) {
        // Passing the entity to the wrapper turns its set fields into equality conditions, as in
        // MyBatis-Plus entity queries; no paging is started, so every matching row is written to
        // the spreadsheet.
        LambdaQueryWrapper<JWStockInout> lqw = new LambdaQueryWrapper<>(ZcStockInout);
        lqw.and(wrapper -> wrapper.isNull(JWStockInout::getDelFlag).or().gt(JWStockInout::getDelFlag, "-1"));
        // The creator rule is the same as in list: only user id 1 exports every row.
        if (!"1".equals(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()))) {
            lqw.eq(BaseEntity::getCreateBy, String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        }
        List<JWStockInout> list = iZcStockInoutService.list(lqw);
        ExcelUtil<JWStockInout> util = new ExcelUtil<>(JWStockInout.class);
        return util.exportExcel(list, "inout");
    }

    /**
     * 获取出入库主详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        // Whatever getVoById returns, null included, is wrapped as the success payload.
        return AjaxResult.success(iZcStockInoutService.getVoById(id));
    }

    /**
     * 新增出入库主
     */
    @Log(title = "出入库主", businessType = BusinessType.INSERT)
    @RepeatSubmit
    @PostMapping
    public AjaxResult add(@RequestBody JWStockInoutVo dalvivikStockInoutVo) {
        // The response carries saveVo's return value itself, not a 1/0 count.
        return AjaxResult.success(iZcStockInoutService.saveVo(dalvivikStockInoutVo));
    }

    /**
     * 修改出入库主
     */
    @Log(title = "出入库主", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JWStockInoutVo dalvivikStockInoutVo) {
        // true becomes 1 and false becomes 0, so toAjax can report success or failure.
        return toAjax(iZcStockInoutService.updateVoById(dalvivikStockInoutVo) ? 1 : 0);
    }

    /**
     * 删除出入库主
     */
    @Log(title = "出入库主", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // Spring splits a comma-separated path segment into the array, so /a,b yields ids
        // ["a","b"], which are passed to removeInlogicByIds as a list.
        return toAjax(iZcStockInoutService.removeInlogicByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * 出入库过帐/反过帐(过帐/反过帐)
     */
    @Log(title = "出入库主", businessType = BusinessType.REPORT)
    @PutMapping("/report/{ids}")
    public AjaxResult report(@PathVariable String[] ids) {
        // The ids are split from the path in the same way as in remove; the service decides what
        // posting or reversal means for each document.
        return toAjax(iZcStockInoutService.reportByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * 创建库存入库视图对象
     */
    @GetMapping("/in/createstocksinvolistbyorderinfo")
    public AjaxResult createStocksInvoListByOrderinfo(String orderId) {
        // orderId is bound from the request parameter of the same name and is null when that
        // parameter is absent.
        return AjaxResult.success(iZcStockInoutService.createStocksInvoListByOrderinfo(orderId));
    }

    /**
     * 根据二维码内容创建创建配送入库视图对象
     */
    @GetMapping("/createstocksinvo/byqrcode/{id}")
    public AjaxResult createStocksInVoByQrCode(@PathVariable("id") String id) {
        // The path id is handed to the service unchanged, and its in-view result is returned as
        // the payload.
        return AjaxResult.success(iZcStockInoutService.createStocksInVoByQrCode(id));
    }

    /**
     * 根据二维码内容创建创建配送出货视图对象
     */
    @GetMapping("/createstocksoutvo/byqrcode/{id}")
    public AjaxResult createStocksOutVoByQrCode(@PathVariable("id") String id) {
        // This mirrors the QR in-view endpoint but asks the service for an outbound view.
        return AjaxResult.success(iZcStockInoutService.createStocksOutVoByQrCode(id));
    }

    /**
     * 打印组件
     */
    @GetMapping("print/{id}")
    public AjaxResult getPrintInfo(@PathVariable("id") String id) {
        return AjaxResult.success(iZcStockInoutService.print(id));
    }

    /**
     * 扫码入库保存
     */
    @GetMapping("/in/add/scanqr/{tmpQrCodeId}")
    public AjaxResult addStockInByScanQrCode(@PathVariable String tmpQrCodeId) {
        // A GET request here triggers the service's save for the scanned code, and its return
        // value becomes the payload.
        return AjaxResult.success(iZcStockInoutService.addStockInByScanQrCode(tmpQrCodeId));
    }

    /**
     * 手机扫码 -其他入库
     */
    @Log(title = "手机扫码-其他入库", businessType = BusinessType.UPDATE)
    @PutMapping("/QrcodeOtherInStock")
    public AjaxResult QrcodeOtherInStock(@RequestBody QrcodeByPhoneVo qrcodeByPhoneVo) {
        // The phone-scan endpoints below each pass the request body to a separate service method
        // and report its boolean as 1 or 0.
        return toAjax(iZcStockInoutService.addStockInInventoryByScanQrCode(qrcodeByPhoneVo) ? 1 : 0);
    }

    /**
     * 手机扫码出库-订单入库
     */
    @Log(title = "手机扫码出库-订单入库", businessType = BusinessType.UPDATE)
    @PutMapping("/QrcodeOrderInStock")
    public AjaxResult QrcodeOrderInStock(@RequestBody QrcodeByPhoneVo qrcodeByPhoneVo) {
        return toAjax(iZcStockInoutService.addStockInOrderByScanQrCode(qrcodeByPhoneVo) ? 1 : 0);
    }

    /**
     * 手机扫码出库-出库
     */
    @Log(title = "手机扫码出库-出库", businessType = BusinessType.UPDATE)
    @PutMapping("/QrcodeOtherOutStock")
    public AjaxResult QrcodeOtherOutStock(@RequestBody QrcodeByPhoneVo qrcodeByPhoneVo) {
        return toAjax(iZcStockInoutService.QrcodeOtherOutStock(qrcodeByPhoneVo) ? 1 : 0);
    }

    public JWStockInoutController(IJWStockInoutService iZcStockInoutService) {
        this.iZcStockInoutService = iZcStockInoutService;
    }
}
