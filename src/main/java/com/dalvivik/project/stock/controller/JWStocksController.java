/*
 * Serves the REST endpoints under /jw/stock/stocks for stock records. They cover general listing
 * and CRUD, lists and single lookups for the spare, fuel, lube oil and material views, unit-level
 * detail rows, consumption history and QR code data. Most handlers follow one path. They build a
 * MyBatis-Plus wrapper from the request parameters, add the soft-delete rule (del_flag null or
 * greater than "-1"), order newest first, pass the wrapper to a service or mapper, and wrap the
 * result in a TableDataInfo or AjaxResult. The class-level @Transactional puts each public handler
 * in its own Spring transaction, so a service call that throws rolls back that request's writes.
 */
package com.dalvivik.project.stock.controller;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.MybatisConfiguration;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.dalvivik.project.common.JwUtils;
import com.dalvivik.project.core.common.utils.SecurityUtils;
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
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.domain.dto.QrCodeDTO;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.stock.domain.JWStockInout;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.domain.JWStocksDetail;
import com.dalvivik.project.stock.domain.JWStocksOut;
import com.dalvivik.project.stock.mapper.JWStockInoutMapper;
import com.dalvivik.project.stock.mapper.JWStocksDetailMapper;
import com.dalvivik.project.stock.mapper.JWStocksOutMapper;
import com.dalvivik.project.stock.service.IJWStockInoutService;
import com.dalvivik.project.stock.service.IJWStocksDetailService;
import com.dalvivik.project.stock.service.IJWStocksService;
import com.dalvivik.project.stock.vo.JWFuelStocks;
import com.dalvivik.project.stock.vo.JWLubeoilStocks;
import com.dalvivik.project.stock.vo.JWMaterialStocks;
import com.dalvivik.project.stock.vo.JWRemainStocksVo;
import com.dalvivik.project.stock.vo.JWSpareStocks;
import com.dalvivik.project.stock.vo.JWStocksDetailVo;
import com.dalvivik.project.stock.vo.JWStocksOutHistoryVo;
import com.dalvivik.project.stock.vo.JWStocksVo;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.builder.MapperBuilderAssistant;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 库存
 *
 */
@RestController
@RequestMapping("/jw/stock/stocks")
@Transactional
public class JWStocksController extends BaseController
{
    /**
     * Final collaborators, so they can only be assigned in the constructor at the end of the
     * class.
     */
    private final IJWStocksService iJWStocksService;
    private final IJWStocksDetailService jwStocksDetailService;
    private final IJWStockInoutService jwStockInoutService;

    @Autowired
    private JWStocksDetailMapper jwStocksDetailMapper;
    @Autowired
    SysUserMapper sysUserMapper;

    @Autowired
    private JWStockInoutMapper jwStockInoutMapper;
    @Autowired
    private JWStocksOutMapper jwStocksOutMapper;
    @Autowired
    JWInstrumentMapper jwnstrumentMapper;
    @Autowired
    private VoUtil voUtil;


    /**
     * Returns every live stock row, newest first, paged by startPage; the bound JWStocks parameter
     * adds no condition.
     */
    @GetMapping("/list")
    public TableDataInfo list(JWStocks dalvivikStocks) {
        startPage();
        LambdaQueryWrapper<JWStocks> lqw = new LambdaQueryWrapper<>();
        // Live means del_flag is null or compares above "-1": a row with "0" is kept and one with
        // "-1" is dropped. The same rule recurs in the other list handlers.
        lqw.and(wrapper ->
                wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1")
        );
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<JWStocks> list = iJWStocksService.list(lqw);
        return getDataTable(list);
    }


    /**
     * Lists stocks that still have quantity on hand, with optional filters. It uses a
     * string-column QueryWrapper because two conditions are raw SQL expressions, and it does not
     * call startPage.
     */
    @GetMapping("/remain/list")
    public TableDataInfo listRemainStocks(JWRemainStocksVo jwRemainStocksVo) {
        QueryWrapper<JWStocks> lqw = new QueryWrapper<>();
        // item_number is cast to a signed integer before comparing, so "5" passes while "0" is
        // excluded; in MySQL a non-numeric string casts to 0 and is excluded as well.
        lqw.gt("cast(item_number as signed)", 0);
        // The raw-SQL form of the soft-delete rule: a null del_flag becomes 1 and passes, and -1
        // is rejected.
        lqw.gt("IFNULL(del_flag,1)", -1);
        // Blank filters are skipped entirely; type is an exact match, while code and name are
        // substring matches.
        if (StringUtils.isNotBlank(jwRemainStocksVo.getItemType())) {
            lqw.eq("item_type", jwRemainStocksVo.getItemType());
        }
        if (StringUtils.isNotBlank(jwRemainStocksVo.getItemCode())) {
            lqw.like("item_code", jwRemainStocksVo.getItemCode());
        }
        if (StringUtils.isNotBlank(jwRemainStocksVo.getItemName())) {
            lqw.like("item_name", jwRemainStocksVo.getItemName());
        }
        // Stock ids the caller already holds are excluded with NOT IN, but only when the list has
        // entries.
        if (CollectionUtil.isNotEmpty(jwRemainStocksVo.getFilterStockIds())) {
            lqw.notIn("id", jwRemainStocksVo.getFilterStockIds());
        }
        final String userId = String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId());
        //查询条件为1时，部门103、104只看本部门用户创建的库存
        String deptId = "1";
        if ("1".equals(jwRemainStocksVo.getRadio()) && !deptId.equals("admin")) {
            // Collects the ids of every user in the logged-in user's department, as candidates for
            // a create_by restriction.
            List<SysUser> list = sysUserMapper.selectDeptUser(SecurityUtils.getLoginUser().getUser().getDeptId());
            List<Long> userList = new ArrayList<>();
            list.forEach(x -> {
                userList.add(x.getUserId());
            });
            // The create_by restriction is added only for department 103 or 104; for any other
            // department the radio value changes nothing.
            if ("103".equals(String.valueOf(SecurityUtils.getLoginUser().getUser().getDeptId()))) {
                lqw.in("create_by", userList);
            } else if ("104".equals(String.valueOf(SecurityUtils.getLoginUser().getUser().getDeptId()))) {
                lqw.in("create_by", userList);
            }
        }
        List<JWStocks> list = new ArrayList<>();
        // The instrumentId parameter is matched as a substring of instrument type; stocks of any
        // matching instrument are listed.
        if (StringUtils.isNotBlank(jwRemainStocksVo.getInstrumentId())) {
            // Instruments whose type contains the instrumentId text, e.g. "PUMP" finds every
            // instrument with PUMP in its type.
            List<JWInstrument> _list = jwnstrumentMapper.selectList(new LambdaQueryWrapper<JWInstrument>().like(JWInstrument::getType, jwRemainStocksVo.getInstrumentId()));
            List<String> ids = new ArrayList<>();
            if (!CollectionUtils.isEmpty(_list)) {
                // One query: a stock matches when its instrument_id contains any of these ids.
                lqw.and(w -> _list.forEach(jwInstrument -> w.or().like("instrument_id", jwInstrument.getId())));
                list.addAll(iJWStocksService.list(lqw));
            } else {
                // When no instrument type matches, the parameter is tried as a literal
                // instrument_id instead.
                lqw.eq("instrument_id", jwRemainStocksVo.getInstrumentId());
                list=iJWStocksService.list(lqw);

            }

        } else {
            list=iJWStocksService.list(lqw);
        }
        // The selected JWStocks rows go to getDataTableByListVo together with JWStocksVo.class.
        return getDataTableByListVo(list, JWStocksVo.class);
    }

    @Log(title = "库存初始", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JWStocks dalvivikStocks) {
        // Passing the entity makes MyBatis-Plus turn its non-null fields into equality conditions.
        // No soft-delete filter or paging is added, so deleted rows are exported too.
        LambdaQueryWrapper<JWStocks> lqw = new LambdaQueryWrapper<>(dalvivikStocks);
        List<JWStocks> list = iJWStocksService.list(lqw);
        ExcelUtil<JWStocks> util = new ExcelUtil<JWStocks>(JWStocks.class);
        return util.exportExcel(list, "stocks");
    }


    /**
     * Primary-key lookup of a single stock row.
     */
    @GetMapping("/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        return AjaxResult.success(iJWStocksService.getById(id));
    }


    @Log(title = "库存初始", businessType = BusinessType.INSERT)
    @PostMapping
    @RepeatSubmit
    public AjaxResult add(@RequestBody JWStocks dalvivikStocks) {
        return toAjax(iJWStocksService.save(dalvivikStocks) ? 1 : 0);
    }


    /**
     * Updates by primary key; fields are taken from the request body as posted.
     */
    @Log(title = "库存初始", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JWStocks dalvivikStocks) {
        return toAjax(iJWStocksService.updateById(dalvivikStocks) ? 1 : 0);
    }


    /**
     * Spring splits a comma-separated path such as "/a,b" into the ids array. All ids are removed
     * in one removeByIds call, which reports a single boolean.
     */
    @Log(title = "库存初始", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable String[] ids) {
        return toAjax(iJWStocksService.removeByIds(java.util.Arrays.asList(ids)) ? 1 : 0);
    }


    /**
     * Returns the service's warning data for one stock id.
     */
    @GetMapping("/spare/warn/{id}")
    public AjaxResult getWarnInfo(@PathVariable("id") String id) {
        return AjaxResult.success(iJWStocksService.getWarnInfo(id));
    }


    /**
     * Filters the spare-parts view and pages it. The lambda wrapper needs table metadata for
     * JWSpareStocks, so initTableInfo registers it first; without it the getter references could
     * not be resolved to column names.
     */
    @GetMapping("/spare/list")
    public TableDataInfo listSpareStock(JWSpareStocks spareStock) {
        //提前初始化当前类的表信息
        TableInfoHelper.initTableInfo(new MapperBuilderAssistant(new MybatisConfiguration(), ""), JWSpareStocks.class);
        LambdaQueryWrapper<JWSpareStocks> lqw = new LambdaQueryWrapper<>();
        if (StringUtils.isNotBlank(spareStock.getSpareCode())) {
            lqw.like(JWSpareStocks::getSpareCode,spareStock.getSpareCode());
        }
        if (StringUtils.isNotBlank(spareStock.getSpareCname())) {
            lqw.like(JWSpareStocks::getSpareCname,spareStock.getSpareCname());
        }
        if (StringUtils.isNotBlank(spareStock.getItemType())) {
            // The requested item type is first passed through JwUtils.tranItemType2AssetsType, and
            // the result is matched exactly. The JWStocks getter is accepted here because
            // JWSpareStocks must be a subtype of JWStocks for this to compile.
            lqw.eq(JWStocks::getItemType, JwUtils.tranItemType2AssetsType(spareStock.getItemType()));
        }

        lqw.and(wrapper ->
                wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1")
        );
        lqw.orderByDesc(BaseEntity::getCreateTime);
        // Same instrument lookup as in listRemainStocks: type-substring match first, and a literal
        // instrument id as fallback.
        if (StringUtils.isNotBlank(spareStock.getInstrumentId())) {
            List<JWInstrument> _list = jwnstrumentMapper.selectList(new LambdaQueryWrapper<JWInstrument>().like(JWInstrument::getType, spareStock.getInstrumentId()));
            List<String> ids = new ArrayList<>();
            if (!CollectionUtils.isEmpty(_list)) {
                // One query: a stock matches when its instrument_id contains any of these ids.
                lqw.and(w -> _list.forEach(jwInstrument -> w.or().like(JWStocks::getInstrumentId, jwInstrument.getId())));
            } else {
                lqw.eq(JWStocks::getInstrumentId, spareStock.getInstrumentId());
            }

        }
        // Paging starts after the instrument lookup, so it applies to the stock query.
        startPage();
        // The service receives the finished wrapper and returns the spare-stock rows for this
        // page.
        List<JWSpareStocks> list = iJWStocksService.listSpareStock(lqw);
        return getDataTable(list);
    }


    /**
     * Fuel view: paging is set up first, then table metadata is registered for both JWSpareStocks
     * and JWFuelStocks before the lambda wrapper is built.
     */
    @GetMapping("/fuel/list")
    public TableDataInfo listFuelStock(JWFuelStocks jWFuelStocks) {
        startPage();
        //提前初始化当前类的表信息
        TableInfoHelper.initTableInfo(new MapperBuilderAssistant(new MybatisConfiguration(), ""), JWSpareStocks.class);
        TableInfoHelper.initTableInfo(new MapperBuilderAssistant(new MybatisConfiguration(), ""), JWFuelStocks.class);
        LambdaQueryWrapper<JWFuelStocks> lqw = new LambdaQueryWrapper<>();
        // Fuel code and Chinese name are optional substring filters; blank values add no
        // condition.
        if (StringUtils.isNotBlank(jWFuelStocks.getFuelCode())) {
            lqw.like(JWFuelStocks::getFuelCode,jWFuelStocks.getFuelCode());
        }
        if (StringUtils.isNotBlank(jWFuelStocks.getFuelCname())) {
            lqw.like(JWFuelStocks::getFuelCname,jWFuelStocks.getFuelCname());
        }

        lqw.and(wrapper ->
                wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1")
        );
        lqw.orderByDesc(BaseEntity::getCreateTime);
        // The service runs the wrapper and returns fuel rows, which are then wrapped for paging.
        List<JWFuelStocks> list = iJWStocksService.listFuelStock(lqw);;
        return getDataTable(list);
    }

    /**
     * Single fuel stock lookup, delegated to the service by id.
     */
    @GetMapping("/fuel/{id}")
    public AjaxResult getFuelStockInfo(@PathVariable("id") String id){
        return AjaxResult.success(iJWStocksService.getFuelStockInfo(id));
    }



    /**
     * Lube oil view, built the same way as the fuel view but with its own code and name fields.
     */
    @GetMapping("/lubeoil/list")
    public TableDataInfo listLubeoilStock(JWLubeoilStocks jWLubeoilStocks) {
        startPage();
        //提前初始化当前类的表信息
        TableInfoHelper.initTableInfo(new MapperBuilderAssistant(new MybatisConfiguration(), ""), JWSpareStocks.class);
        TableInfoHelper.initTableInfo(new MapperBuilderAssistant(new MybatisConfiguration(), ""), JWLubeoilStocks.class);
        LambdaQueryWrapper<JWLubeoilStocks> lqw = new LambdaQueryWrapper<>();
        if (StringUtils.isNotBlank(jWLubeoilStocks.getLubeoilCode())) {
            lqw.like(JWLubeoilStocks::getLubeoilCode,jWLubeoilStocks.getLubeoilCode());
        }
        if (StringUtils.isNotBlank(jWLubeoilStocks.getLubeoilCname())) {
            lqw.like(JWLubeoilStocks::getLubeoilCname,jWLubeoilStocks.getLubeoilCname());
        }

        lqw.and(wrapper ->
                wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1")
        );
        lqw.orderByDesc(BaseEntity::getCreateTime);
        // The wrapper holds the optional filters, the soft-delete rule and newest-first ordering.
        List<JWLubeoilStocks> list = iJWStocksService.listLubeoilStock(lqw);;
        return getDataTable(list);
    }

    /**
     * Single lube oil stock lookup, delegated to the service by id.
     */
    @GetMapping("/lubeoil/{id}")
    public AjaxResult getLubeoilStockInfo(@PathVariable("id") String id){
        return AjaxResult.success(iJWStocksService.getLubeoilStockInfo(id));
    }



    @Log(title = "库存预警", businessType = BusinessType.INSERT)
    @PostMapping("/warn")
    public AjaxResult addWarn(@RequestBody JWStocks rsw) {
        return toAjax(iJWStocksService.save(rsw) ? 1 : 0);
    }


    /**
     * Material view: paging is set up first, and only JWMaterialStocks table metadata is
     * registered.
     */
    @GetMapping("/material/list")
    public TableDataInfo listMaterialStock(JWMaterialStocks jWMaterialStocks) {
        startPage();
        //提前初始化当前类的表信息
        TableInfoHelper.initTableInfo(new MapperBuilderAssistant(new MybatisConfiguration(), ""), JWMaterialStocks.class);
        LambdaQueryWrapper<JWMaterialStocks> lqw = new LambdaQueryWrapper<>();
        if (StringUtils.isNotBlank(jWMaterialStocks.getMaterialCode())) {
            lqw.like(JWMaterialStocks::getMaterialCode,jWMaterialStocks.getMaterialCode());
        }
        if (StringUtils.isNotBlank(jWMaterialStocks.getMaterialCname())) {
            lqw.like(JWMaterialStocks::getMaterialCname,jWMaterialStocks.getMaterialCname());
        }
        // With a category id the handler returns early. The wrapper then holds only the code and
        // name filters; the soft-delete rule and ordering below are never added, and the service
        // receives the category id beside it.
        if (StringUtils.isNotBlank(jWMaterialStocks.getCategoryId())) {
           List<JWMaterialStocks> list=iJWStocksService.listMaterialStockByCategoryId(jWMaterialStocks.getCategoryId(),lqw);
            return getDataTable(list);
        }

        lqw.and(wrapper ->
                wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1")
        );
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<JWMaterialStocks> list = iJWStocksService.listMaterialStock(lqw);;
        return getDataTable(list);
    }

    @GetMapping("/material/{id}")
    public AjaxResult getMaterialStockInfo(@PathVariable("id") String id){
        return AjaxResult.success(iJWStocksService.getMaterialStockInfo(id));
    }




    /**
     * 修改库存预警
     */
    @Log(title = "库存预警", businessType = BusinessType.UPDATE)
    @PutMapping("/warn")
    public AjaxResult editWarn(@RequestBody JWStocks rsw) {
        // Updates the warning fields of a stock row by primary key, logged under the warning
        // title.
        return toAjax(iJWStocksService.updateById(rsw) ? 1 : 0);
    }



    /**
     * Takes stockId as a plain query parameter and has the service build detail units for it.
     * Success is returned unless the service throws, in which case the transaction rolls back.
     */
    @GetMapping("/createdetail")
    public AjaxResult createDetail(String stockId) {
        iJWStocksService.createDetail(stockId);
        return AjaxResult.success();
    }


    /**
     * 库存明细列表，附带对应出入库单的申请单号
     *
     * @param stockId
     * @return
     */
    @GetMapping("/stockDetail/list")
    public TableDataInfo listStockDetail(String stockId) {
        // Paging applies to the detail query that follows, not to the per-row in/out lookups.
        startPage();
        LambdaQueryWrapper<JWStocksDetail> lqw = new LambdaQueryWrapper<>();
        // Only detail rows belonging to the given stock id are selected.
        lqw.eq(JWStocksDetail::getStocksId, stockId);
        lqw.and(wrapper ->
                wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1")
        );
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<JWStocksDetail> list = jwStocksDetailService.list(lqw);
        // Each JWStocksDetail is copied into a JWStocksDetailVo that also carries the apply code
        // of its in/out record; units made by createdetail have none and leave it empty. Elements
        // of any other type are passed back unchanged.
        voUtil.replace(list, e -> {
            JWStocksDetail jwStocksDetail = null;
            if (e instanceof JWStocksDetail) {
                jwStocksDetail = (JWStocksDetail) e;
                // One in/out record lookup is made for each detail row on the page.
                JWStockInout jwStockInout = jwStockInoutService.getById(jwStocksDetail.getStockInoutId());
                JWStocksDetailVo jwStocksDetailVo = new JWStocksDetailVo();
                BeanUtils.copyProperties(jwStocksDetail, jwStocksDetailVo);
                // A missing in/out record leaves applyCode null instead of failing the row.
                jwStocksDetailVo.setApplyCode(jwStockInout != null ? jwStockInout.getApplyCode() : null);
                return jwStocksDetailVo;
            }
            return e;
        });
        // The list now holds the JWStocksDetailVo elements, so the page carries apply codes.
        return getDataTable(list);
    }


    /**
     * Same stock, soft-delete and ordering filter as listStockDetail, but the service builds the
     * JWStocksDetailVo list itself.
     */
    @GetMapping("/stockDetail")
    public TableDataInfo getStockDetail(String stockId) {
        startPage();
        LambdaQueryWrapper<JWStocksDetail> detailWrapper = new LambdaQueryWrapper<>();
        detailWrapper.eq(JWStocksDetail::getStocksId, stockId);
        detailWrapper.and(wrapper ->
                wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1")
        );
        detailWrapper.orderByDesc(BaseEntity::getCreateTime);

        List<JWStocksDetailVo> list = jwStocksDetailService.getJWStocksDetailList(detailWrapper);
        return getDataTable(list);

    }


    /**
     * 历史消耗记录
     */
    @GetMapping("/stockOutHistory")
    public TableDataInfo stockOutHistory(String stockId) {
        // Consumption history: out records whose item_id equals the given stock id, live only,
        // newest first, paged.
        startPage();
        LambdaQueryWrapper<JWStocksOut> lqw = new LambdaQueryWrapper<>();
        lqw.eq(JWStocksOut::getItemId, stockId);
        lqw.and(wrapper ->
                wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1")
        );
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<JWStocksOut> list = jwStocksOutMapper.selectList(lqw);
        // voUtil.copyList is handed the rows and JWStocksOutHistoryVo.class.
        voUtil.copyList(list, JWStocksOutHistoryVo.class);
        // The selected JWStocksOut rows are what getDataTable pages and returns.
        return getDataTable(list);
    }


    @GetMapping(value = "/stockDetail/qrcodeinfo/create/{stockDetailId}")
    public AjaxResult getQrCodeInfo(@PathVariable String stockDetailId) {
        // The service builds QR code data for one detail unit, returned as the payload.
        QrCodeDTO qrCodeDTO = iJWStocksService.getQrCodeInfo(stockDetailId);
        return AjaxResult.success(qrCodeDTO);
    }



    /**
     * The only constructor, so Spring uses it to inject all nine collaborators. It must assign the
     * three final service fields.
     */
    public JWStocksController(
        IJWStocksService iJWStocksService, 
        IJWStocksDetailService jwStocksDetailService, 
        IJWStockInoutService jwStockInoutService, 
        JWStocksDetailMapper jwStocksDetailMapper, 
        SysUserMapper sysUserMapper, 
        JWStockInoutMapper jwStockInoutMapper, 
        JWStocksOutMapper jwStocksOutMapper, 
        JWInstrumentMapper jwnstrumentMapper, 
        VoUtil voUtil) {
        this.iJWStocksService = iJWStocksService;
        this.jwStocksDetailService = jwStocksDetailService;
        this.jwStockInoutService = jwStockInoutService;
        this.jwStocksDetailMapper = jwStocksDetailMapper;
        this.sysUserMapper = sysUserMapper;
        this.jwStockInoutMapper = jwStockInoutMapper;
        this.jwStocksOutMapper = jwStocksOutMapper;
        this.jwnstrumentMapper = jwnstrumentMapper;
        this.voUtil = voUtil;
    }
}
