/*
 * Serves REST endpoints under /zc/stock/stocks for stock items: paged lists of all stock,
 * remaining stock and spare stock, an Excel export, plain create, read, update and delete, warning
 * limits, detail rows with their QR code data, and out-history. Most endpoints build a
 * MyBatis-Plus wrapper, either lambda-based or with raw column expressions, and pass it to
 * IZcStocksService. Out-history instead reads ZcStocksOutMapper directly. Each paged endpoint
 * calls startPage before its query, and the class-level @Transactional runs every endpoint inside
 * a Spring transaction.
 */
package com.dalvivik.project.zc.controller;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.MybatisConfiguration;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.core.project.system.domain.dto.QrCodeDTO;
import com.dalvivik.project.zc.domain.ZcStocks;
import com.dalvivik.project.zc.domain.ZcStocksDetail;
import com.dalvivik.project.zc.domain.ZcStocksOut;
import com.dalvivik.project.zc.domain.ZcStocksWarn;
import com.dalvivik.project.zc.mapper.ZcStocksDetailMapper;
import com.dalvivik.project.zc.mapper.ZcStocksOutMapper;
import com.dalvivik.project.zc.service.IZcStocksService;
import com.dalvivik.project.zc.vo.ZCStocksDetailVo;
import com.dalvivik.project.zc.vo.ZcRemainStocksVo;
import com.dalvivik.project.zc.vo.ZcSpareStocks;
import com.dalvivik.project.zc.vo.ZcStocksOutHistoryVo;
import com.dalvivik.project.zc.vo.ZcStocksVo;

import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import org.apache.ibatis.builder.MapperBuilderAssistant;
import org.springframework.beans.factory.annotation.Autowired;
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
 * 库存初始 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/zc/stock/stocks")
@Transactional
@AllArgsConstructor
public class ZcStocksController extends BaseController {

    private final IZcStocksService iZcStocksService;

    @Autowired
    private ZcStocksDetailMapper zcStocksDetailMapper;

    @Autowired
    private ZcStocksOutMapper zcStocksOutMapper;

    @Autowired
    private VoUtil voUtil;

    /**
     * 查询库存初始列表
     */
    @GetMapping("/list")
    public TableDataInfo list(ZcStocksVo zcStocksVo) {
        startPage();
        // With no item type, the service's plain list() returns every stock row and the other
        // request fields are ignored. With a type, the whole request object is passed to
        // getZcStocksVoList.
        if (StringUtils.isEmpty(zcStocksVo.getItemType())) {
            List<ZcStocks> list = iZcStocksService.list();
            voUtil.copyList(list, ZcStocksVo.class);
            return getDataTable(list);
        }
        List<ZcStocks> list = iZcStocksService.getZcStocksVoList(zcStocksVo);
        voUtil.copyList(list, ZcStocksVo.class);
        return getDataTable(list);
    }

    /**
     * 查询仍有剩余库存的物资列表
     */
    @GetMapping("/remain/list")
    public TableDataInfo listRemainStocks(ZcRemainStocksVo zcRemainStocksVo) {
        startPage();
        QueryWrapper<ZcStocks> lqw = new QueryWrapper<>();
        // cast(item_number as signed) makes the count compare as a number, so '10' passes, while
        // '0', or text that MySQL casts to 0, is left out.
        lqw.gt("cast(item_number as signed)", 0);
        // IFNULL turns a null del_flag into 1, so rows without a flag stay in, while a row flagged
        // -1 fails the > -1 test.
        lqw.gt("IFNULL(del_flag,1)", -1);
        if (StringUtils.isNotBlank(zcRemainStocksVo.getItemType())) {
            lqw.eq("item_type", zcRemainStocksVo.getItemType());
        }

        // The NOT IN on id is added only for a non-empty list, because an empty list would give
        // NOT IN () with no values.
        if (CollectionUtil.isNotEmpty(zcRemainStocksVo.getFilterStockIds())) {
            lqw.notIn("id", zcRemainStocksVo.getFilterStockIds());
        }
        if (StringUtils.isNotBlank(zcRemainStocksVo.getItemCode())) {
            // Code and name are matched with LIKE, so partial text matches, unlike the exact
            // item_type filter.
            lqw.like("item_code", zcRemainStocksVo.getItemCode());
        }
        if (StringUtils.isNotBlank(zcRemainStocksVo.getItemName())) {
            lqw.like("item_name", zcRemainStocksVo.getItemName());
        }
        List<ZcStocks> list = iZcStocksService.list(lqw);
        voUtil.copyList(list, ZcStocksVo.class);
        return getDataTable(list);
    }

    /**
     * 导出库存初始列表
     */
    @Log(title = "库存初始", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(ZcStocks dalvivikStocks) {
        // Each non-null field of the bound request object becomes an equality condition. Unlike
        // the remaining-stock list, there is no deleted-flag filter and no paging here.
        LambdaQueryWrapper<ZcStocks> lqw = Wrappers.lambdaQuery(dalvivikStocks);
        List<ZcStocks> list = iZcStocksService.list(lqw);
        ExcelUtil<ZcStocks> util = new ExcelUtil<ZcStocks>(ZcStocks.class);
        return util.exportExcel(list, "stocks");
    }

    /**
     * 获取库存初始详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        return AjaxResult.success(iZcStocksService.getById(id));
    }

    /**
     * 新增库存初始
     */
    @Log(title = "库存初始", businessType = BusinessType.INSERT)
    @RepeatSubmit
    @PostMapping
    public AjaxResult add(@RequestBody ZcStocks dalvivikStocks) {
        return toAjax(iZcStocksService.save(dalvivikStocks) ? 1 : 0);
    }

    /**
     * 修改库存初始
     */
    @Log(title = "库存初始", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody ZcStocks dalvivikStocks) {
        return toAjax(iZcStocksService.updateById(dalvivikStocks) ? 1 : 0);
    }

    /**
     * 删除库存初始
     */
    @Log(title = "库存初始", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        // This is the generic service delete by id. Spring splits a comma-separated path segment
        // such as x,y into the array.
        return toAjax(iZcStocksService.removeByIds(Arrays.asList(ids)) ? 1 : 0);
    }

    /**
     * 获取库存预警详细信息
     */
    @GetMapping(value = "/warn/{id}")
    public AjaxResult getWarnInfo(@PathVariable("id") String id) {
        return AjaxResult.success(iZcStocksService.getWarnInfo(id));
    }

    /**
     * 查询备品备件库存
     */
    @GetMapping("/spare/list")
    public TableDataInfo listSpareStock(ZcSpareStocks spareStock) {
        startPage();
        //为Lambda 初始化表字段信息
        TableInfoHelper.initTableInfo(new MapperBuilderAssistant(new MybatisConfiguration(), ""), ZcSpareStocks.class);
        // initTableInfo runs on every request, with a new MybatisConfiguration, before the lambda
        // wrapper is built, so that MyBatis-Plus has column metadata for ZcSpareStocks and can
        // resolve the method references below.
        LambdaQueryWrapper<ZcSpareStocks> lqw = Wrappers.lambdaQuery();
        // Spare code is matched with LIKE and item type exactly, and each filter is skipped when
        // its value is blank.
        lqw.like(StringUtils.isNotBlank(spareStock.getSpareCode()), ZcSpareStocks::getSpareCode, spareStock.getSpareCode());
        lqw.eq(StringUtils.isNotBlank(spareStock.getItemType()), ZcStocks::getItemType, spareStock.getItemType());
        List<ZcSpareStocks> list = iZcStocksService.listSpareStock(lqw);
        return getDataTable(list);
    }

    /**
     * 修改库存预警
     */
    @Log(title = "库存预警", businessType = BusinessType.UPDATE)
    @PutMapping("/warn")
    public AjaxResult editWarn(@RequestBody ZcStocksWarn rsw) {
        // GET /warn/{id} reads zc_stocks_warn, so the limits are written there (new row when no warn id yet).
        if (StringUtils.isBlank(rsw.getId())) {
            // isBlank treats both null and an empty id as "no row yet", so either one sends the
            // request to saveWarn instead of updateWarnById.
            return toAjax(iZcStocksService.saveWarn(rsw) ? 1 : 0);
        }
        return toAjax(iZcStocksService.updateWarnById(rsw) ? 1 : 0);
    }

    /**
     * 生成库存初始明细
     */
    @GetMapping(value = "/createdetail")
    public AjaxResult createDetail(String stockId) {
        // The service call returns nothing, so success is reported whenever it completes without
        // throwing.
        iZcStocksService.createDetail(stockId);
        return AjaxResult.success();
    }

    /**
     * 出库历史
     */
    @GetMapping(value = "/stockOutHistory")
    public TableDataInfo stockOutHistory(String stockId) {
        startPage();
        LambdaQueryWrapper<ZcStocksOut> lqw = Wrappers.lambdaQuery();
        // Out-history bypasses the service: it filters out-records whose itemId equals the stock
        // id, applies the usual deleted-flag group, and lists the newest first.
        lqw.eq(ZcStocksOut::getItemId, stockId);
        lqw.and(s -> s.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<ZcStocksOut> list = zcStocksOutMapper.selectList(lqw);
        voUtil.copyList(list, ZcStocksOutHistoryVo.class);
        return getDataTable(list);
    }

    /**
     * 查询库存初始明细
     */
    @GetMapping("/stockdetail/list")
    public TableDataInfo listStockDetail(String stockId) {
        startPage();
        LambdaQueryWrapper<ZcStocksDetail> lqw = Wrappers.lambdaQuery();
        // Detail rows are selected by stocksId, and the service turns the wrapper's result into
        // view objects.
        lqw.eq(ZcStocksDetail::getStocksId, stockId);
        lqw.and(s -> s.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<ZCStocksDetailVo> list = iZcStocksService.getStockDetailList(lqw);
        return getDataTable(list);
    }

    /**
     * 创建库存初始明细二维码
     */
    @GetMapping("/stockdetail/qrcodeinfo/create/{stockDetailId}")
    public AjaxResult getQrCodeInfo(@PathVariable String stockDetailId) {
        // QR code data for one detail row is built by the service and returned unchanged.
        QrCodeDTO qrCodeDTO = iZcStocksService.getQrCodeInfo(stockDetailId);
        return AjaxResult.success(qrCodeDTO);
    }
}
