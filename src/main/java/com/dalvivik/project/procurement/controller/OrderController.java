/*
 * REST endpoints under /cg/order that list and look up procurement orders and their line items.
 * Each list endpoint builds a MyBatis-Plus query wrapper from the non-blank fields of the bound
 * CgOrder filter. It then adds fixed conditions (is_wfpass of 1, the del_flag rule, and for most
 * lists a datasource set), sorts newest first and passes the wrapper to IOrderService. The rows
 * come back wrapped by BaseController's table helpers. Detail, print and line-item endpoints hand
 * an id straight to the service, and the class-level @Transactional runs each request's service
 * calls in one transaction.
 */
package com.dalvivik.project.procurement.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.procurement.domain.CgOrder;
import com.dalvivik.project.procurement.domain.CgOrderInfo;
import com.dalvivik.project.procurement.service.IOrderService;
import com.dalvivik.project.procurement.vo.OrderInfoVo;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 采购订单 控制器
 */
@RestController
@Transactional
@RequestMapping("/cg/order")
@AllArgsConstructor
public class OrderController extends BaseController {

    @Autowired
    private RedisCache redisCache;

    /**
     * 查询订单列表
     */
    @GetMapping("/list")
    public TableDataInfo list(CgOrder cgOrder) {
        // startPage is called before the query is built so the paging set up by BaseController
        // applies to the list call below; the land and ship lists never call it.
        startPage();
        QueryWrapper<CgOrder> lqw = new QueryWrapper<CgOrder>();
        // IFNULL turns a null del_flag into 1, so a row passes when its flag is null or above -1:
        // null becomes 1 and is kept, 0 is kept, -1 is dropped.
        lqw.gt("IFNULL(del_flag,1)",-1);
        List locationlist=new ArrayList<>();
        String location= (String) redisCache.getCacheObject("sys_config:sys:location");

        lqw.eq("is_wfpass",1);

        // Each filter is added only when its field is non-blank, so an empty filter object lists
        // every row that meets the fixed conditions; content and batchcontent match as substrings,
        // apply_user_id exactly.
        if (StringUtils.isNotBlank(cgOrder.getContent())) {
            lqw.like("content", cgOrder.getContent());
        }
        if(StringUtils.isNotBlank(cgOrder.getBatchcontent())){
            lqw.like("batchcontent",cgOrder.getBatchcontent());
        }
        if (StringUtils.isNotBlank(cgOrder.getApplyUserId())) {
            lqw.eq("apply_user_id", cgOrder.getApplyUserId());
        }
        //权限控制
        if(!"1".equals(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId())) &&
                !UserUtils.IsZCAdministratID(SecurityUtils.getLoginUser().getUser()) &&
                !UserUtils.IsCWAdministratID(SecurityUtils.getLoginUser().getUser()) &&
                !UserUtils.IsCWAdministratID(SecurityUtils.getLoginUser().getUser()) &&
                !UserUtils.IsCWAdministratID(SecurityUtils.getLoginUser().getUser()) &&
                UserUtils.IsGMRole(SecurityUtils.getLoginUser().getUser())){
            // Reached only when the user's id is not "1", both administrator checks are false and
            // IsGMRole is true; such a user then sees only rows whose create_By equals their own
            // id as a string.
            lqw.eq("create_By",String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        }

        // Newest orders come first, so the page window set by startPage covers the most recent
        // rows.
        lqw.orderByDesc("create_time");
        List<CgOrder> list = iOrderService.list(lqw);
        return getDataTable(list);
    }

    /**
     * 获取订单详细信息
     *
     * @param id 主键
     */
    @GetMapping("/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        return AjaxResult.success(iOrderService.getInfo(id));
    }

    /**
     * 获取入库订单详细信息
     *
     * @param orderid 订单号
     */
    @GetMapping("/rk/{orderid}")
    public TableDataInfo getRkOrderInfoList(@PathVariable("orderid") String orderid) {
        // Line items belong to one order through the orderid column and pass the same
        // null-or-above -1 del_flag rule as the main list.
        QueryWrapper<CgOrderInfo> qw = new QueryWrapper<>();
        qw.eq("orderid",orderid);
        qw.gt("IFNULL(del_flag,1)",-1);
        // listVo returns OrderInfoVo rows, not raw CgOrderInfo entities; no startPage call
        // precedes it, so the table holds every matching item.
        List<OrderInfoVo> procurementInfoVoList = iOrderService.listVo(qw);
        return getDataTable(procurementInfoVoList);
    }

    /**
     * 陆地采购 服务类订单列表
     */
    @GetMapping("/land/service/list")
    public TableDataInfo listLandOrder_service(CgOrder cgOrder) {
        LambdaQueryWrapper<CgOrder> lqw = Wrappers.lambdaQuery();
        // The datasource set mixes String and char literals; only rows whose datasource is one of
        // these values are listed.
        lqw.in(CgOrder::getDatasource,"1",'5','6',"3");
        lqw.eq(CgOrder::getIsWfpass, 1);

        // BETWEEN is inclusive at both ends, so isrk values equal to either bound are kept.
        lqw.between(CgOrder::getIsrk, "2901001","2901002");

        // The null-or-above -1 test is built inside and(...) so it is wrapped in parentheses,
        // keeping the OR from bypassing the other conditions.
        lqw.and(wrapper -> wrapper.isNull(CgOrder::getDelFlag).or()
            .gt(CgOrder::getDelFlag,"-1"));

        if (StringUtils.isNotBlank(cgOrder.getContent())) {
            lqw.like(CgOrder::getContent, cgOrder.getContent());
        }
        if (StringUtils.isNotBlank(cgOrder.getApplyCode())) {
            lqw.like(CgOrder::getApplyCode, cgOrder.getApplyCode());
        }
        if(StringUtils.isNotBlank(cgOrder.getBatchcontent())){
            lqw.like(CgOrder::getBatchcontent,cgOrder.getBatchcontent());
        }
        if (StringUtils.isNotBlank(cgOrder.getApplyUserId())) {
            lqw.eq(CgOrder::getApplyUserId, cgOrder.getApplyUserId());
        }

        lqw.orderByDesc(CgOrder::getCreateTime);
        // The three land lists share the same filters; this one differs from the other two by
        // loading through listCgOrderlistService.
        List<CgOrder> list = iOrderService.listCgOrderlistService(lqw);
        return getDataTableByList(list);
    }


    /**
     * 陆地采购 所有数据
     */
    @GetMapping("/land/rk/list")
    public TableDataInfo listLandOrder_all(CgOrder cgOrder) {
        LambdaQueryWrapper<CgOrder> lqw = Wrappers.lambdaQuery();
        // Same filters as the land service list, except that datasource values '2' and '4' are
        // also accepted and rows load through the generic list method.
        lqw.in(CgOrder::getDatasource,"1",'2','4','5','6',"3");
        lqw.eq(CgOrder::getIsWfpass, 1);

        lqw.between(CgOrder::getIsrk, "2901001","2901002");

        lqw.and(wrapper -> wrapper.isNull(CgOrder::getDelFlag).or()
            .gt(CgOrder::getDelFlag,"-1"));

        if (StringUtils.isNotBlank(cgOrder.getContent())) {
            lqw.like(CgOrder::getContent, cgOrder.getContent());
        }
        if (StringUtils.isNotBlank(cgOrder.getApplyCode())) {
            lqw.like(CgOrder::getApplyCode, cgOrder.getApplyCode());
        }
        if(StringUtils.isNotBlank(cgOrder.getBatchcontent())){
            lqw.like(CgOrder::getBatchcontent,cgOrder.getBatchcontent());
        }
        if (StringUtils.isNotBlank(cgOrder.getApplyUserId())) {
            lqw.eq(CgOrder::getApplyUserId, cgOrder.getApplyUserId());
        }

        lqw.orderByDesc(CgOrder::getCreateTime);
        List<CgOrder> list = iOrderService.list(lqw);
        return getDataTableByList(list);
    }

    /**
     * 陆地采购 查询订单列表
     */
    @GetMapping("/land/list")
    public TableDataInfo listLandOrder(CgOrder cgOrder) {
        LambdaQueryWrapper<CgOrder> lqw = Wrappers.lambdaQuery();
        lqw.in(CgOrder::getDatasource,"1",'5','6',"3");
        lqw.eq(CgOrder::getIsWfpass, 1);

        lqw.between(CgOrder::getIsrk, "2901001","2901002");

        lqw.and(wrapper -> wrapper.isNull(CgOrder::getDelFlag).or()
                .gt(CgOrder::getDelFlag,"-1"));

        if (StringUtils.isNotBlank(cgOrder.getContent())) {
            lqw.like(CgOrder::getContent, cgOrder.getContent());
        }
        if (StringUtils.isNotBlank(cgOrder.getApplyCode())) {
            lqw.like(CgOrder::getApplyCode, cgOrder.getApplyCode());
        }
        if(StringUtils.isNotBlank(cgOrder.getBatchcontent())){
            lqw.like(CgOrder::getBatchcontent,cgOrder.getBatchcontent());
        }
        if (StringUtils.isNotBlank(cgOrder.getApplyUserId())) {
            lqw.eq(CgOrder::getApplyUserId, cgOrder.getApplyUserId());
        }

        lqw.orderByDesc(CgOrder::getCreateTime);
        // Shares the datasource set of the service list but loads through listCgOrderlist.
        List<CgOrder> list = iOrderService.listCgOrderlist(lqw);
        return getDataTableByList(list);
    }


    /**
     * 子表 仪器设备列表
     */
    @GetMapping("/land/info/list")
    public TableDataInfo listCgOrderInfo(String orderId) {
        // orderId is a plain request parameter, not a path segment, so a request without it passes
        // null to the service.
        List list = iOrderService.listCgOrderInfo(orderId);
        return getDataTable(list);
    }

    /**
     * 船舶采购 list
     */
    @GetMapping("/ship/list")
    public TableDataInfo listShipOrder(CgOrder cgOrder) {
        LambdaQueryWrapper<CgOrder> lqw = Wrappers.lambdaQuery();
        // Ship orders are selected only by datasource "4" or "2", and unlike the land lists they
        // have no isrk range.
        lqw.in(CgOrder::getDatasource,"4","2");
        lqw.eq(CgOrder::getIsWfpass, 1);
        lqw.and(wrapper -> wrapper.isNull(CgOrder::getDelFlag).or()
                .gt(CgOrder::getDelFlag,"-1"));

        if (StringUtils.isNotBlank(cgOrder.getContent())) {
            lqw.like(CgOrder::getContent, cgOrder.getContent());
        }
        if (StringUtils.isNotBlank(cgOrder.getApplyCode())) {
            lqw.like(CgOrder::getApplyCode, cgOrder.getApplyCode());
        }
        if(StringUtils.isNotBlank(cgOrder.getBatchcontent())){
            lqw.like(CgOrder::getBatchcontent,cgOrder.getBatchcontent());
        }
        if (StringUtils.isNotBlank(cgOrder.getApplyUserId())) {
            lqw.eq(CgOrder::getApplyUserId, cgOrder.getApplyUserId());
        }

        // SQL's != is not true for NULL, so rows whose apply_target is null are excluded here
        // along with those equal to "wx".
        lqw.ne(CgOrder::getApplyTarget,"wx");

        lqw.orderByDesc(CgOrder::getCreateTime);
        List<CgOrder> listCgOrder = iOrderService.list(lqw);
        // filterOrder runs in memory on the already sorted list, so any rows it drops are removed
        // after the query and its ordering.
        List<CgOrder> list = iOrderService.filterOrder(listCgOrder);
        return getDataTableByList(list);
    }

    /**
     * 船舶采购 子表列表
     */
    @GetMapping("/ship/info/list")
    public TableDataInfo listshipCgOrderInfo(String orderId) {
        // Uses the same service call as the land line-item list, so both endpoints return the same
        // items for a given orderId.
        List list = iOrderService.listCgOrderInfo(orderId);
        return getDataTable(list);
    }

    /**
     * 打印预览
     *
     * @param id 主键
     */
    @GetMapping("/print/{id}")
    public AjaxResult print(@PathVariable("id") String id) {
        // The print preview data is built entirely by the service from the id; the controller only
        // wraps it in a success result.
        return AjaxResult.success(iOrderService.print(id));
    }

    /**
     * 根据设备id查询采购订单明细
     * @param id 设备id
     */
    @GetMapping("/listByInstrumentId/{id}")
    public TableDataInfo listByInstrumentId(@PathVariable("id") String id) {
        // Returns line items whose instrument id matches, across orders, without paging.
        List<CgOrderInfo> infoList=iOrderService.listByInstrumentId(id);
        return getDataTable(infoList);
    }

    private final IOrderService iOrderService;
}
