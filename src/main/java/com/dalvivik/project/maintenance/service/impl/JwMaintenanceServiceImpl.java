/*
 * Creates, moves through states, completes and reports maintenance work orders. A work package
 * yields one order per linked instrument, each with a generated code, a to-do entry and one detail
 * row per work item. Completion can consume spare parts by writing a stock-out header and one line
 * per spare, choosing the JW or ZC stock tables by the location setting; the header id is stored
 * on the order so listMaintenanceJwSpareVo can read the lines back from the same table family. The
 * location is read from the Redis key "sys_config:sys:location" in some methods and from
 * ISysConfigService in others, so the two sources must hold the same value. Read methods narrow
 * results by the current user's roles and location and return VOs or a grouped detail tree.
 */
package com.dalvivik.project.maintenance.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.common.JwUtils;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.ReflectionUtils;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.security.LoginUser;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.workflow.WorkFlowEngine;
import com.dalvivik.project.core.project.system.domain.SysDictData;
import com.dalvivik.project.core.project.system.domain.SysTodolist;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysTodolistMapper;
import com.dalvivik.project.core.project.system.service.ISysConfigService;
import com.dalvivik.project.fault.domain.JwFaultReport;
import com.dalvivik.project.fault.mapper.JwFaultReportMapper;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.maintenance.domain.JwInstrumentPackage;
import com.dalvivik.project.maintenance.domain.JwMaintenance;
import com.dalvivik.project.maintenance.domain.JwMaintenanceDetail;
import com.dalvivik.project.maintenance.domain.JwMaintenanceWarn;
import com.dalvivik.project.maintenance.domain.JwWorkItem;
import com.dalvivik.project.maintenance.domain.JwWorkPackage;
import com.dalvivik.project.maintenance.mapper.JwInstrumentPackageMapper;
import com.dalvivik.project.maintenance.mapper.JwMaintenanceDetailMapper;
import com.dalvivik.project.maintenance.mapper.JwMaintenanceMapper;
import com.dalvivik.project.maintenance.mapper.JwMaintenanceWarnMapper;
import com.dalvivik.project.maintenance.mapper.JwWorkItemMapper;
import com.dalvivik.project.maintenance.service.IJwMaintenanceService;
import com.dalvivik.project.maintenance.vo.JwMaintenanceDetailVo;
import com.dalvivik.project.maintenance.vo.JwMaintenanceVo;
import com.dalvivik.project.maintenance.vo.JwMaintenanceWarnVo;
import com.dalvivik.project.maintenance.vo.JwWorkItemVo;
import com.dalvivik.project.repair.bo.JwRepairApplyBo;
import com.dalvivik.project.spare.domain.JWSpare;
import com.dalvivik.project.spare.mapper.JWSpareMapper;
import com.dalvivik.project.spare.service.IJWSpareService;
import com.dalvivik.project.spare.vo.JWSpareVo;
import com.dalvivik.project.stock.domain.JWStockInout;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.domain.JWStocksOut;
import com.dalvivik.project.stock.mapper.JWStockInoutMapper;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.stock.mapper.JWStocksOutMapper;
import com.dalvivik.project.stock.service.IJWStocksService;
import com.dalvivik.project.stock.service.impl.util.JWRkCheckUtil;
import com.dalvivik.project.zc.domain.ZcStockInout;
import com.dalvivik.project.zc.domain.ZcStocks;
import com.dalvivik.project.zc.domain.ZcStocksOut;
import com.dalvivik.project.zc.mapper.ZcStockInoutMapper;
import com.dalvivik.project.zc.mapper.ZcStocksMapper;
import com.dalvivik.project.zc.mapper.ZcStocksOutMapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Being a MyBatis-Plus ServiceImpl, getById, listByIds, updateById and list work on the
 * JwMaintenance table through JwMaintenanceMapper; the other injected mappers and services reach
 * stock, spare, instrument, fault-report, warning and to-do data.
 */
@Service
public class JwMaintenanceServiceImpl extends ServiceImpl<JwMaintenanceMapper, JwMaintenance> implements IJwMaintenanceService {

    @Autowired
    JwMaintenanceMapper jwMaintenanceMapper;

    @Autowired
    JwWorkItemMapper jwWorkItemMapper;

    @Autowired
    JwMaintenanceDetailMapper jwMaintenanceDetailMapper;

    @Autowired
    RedisCache redisCache;

    /**
     * Started by updateCompletionCondition with the order id as business key and the type "by",
     * which is also the ywstyle given to to-do entries.
     */
    @Autowired
    WorkFlowEngine wf;

    /**
     * Mapper for JW stock-in/out headers; getJwStockInout uses it both to find a free code and to
     * insert the header.
     */
    @Autowired
    JWStockInoutMapper dalvivikStockInoutMapper;

    @Autowired
    ZcStockInoutMapper zcStockInoutMapper;

    @Autowired
    ZcStocksOutMapper zcStocksOutMapper;

    @Autowired
    JWStocksOutMapper jwStocksOutMapper;

    @Autowired
    JWStocksMapper jwStocksMapper;

    @Autowired
    ISysConfigService sysConfigService;

    @Autowired
    JWSpareMapper jwSpareMapper;

    @Autowired
    IJWSpareService ijwSpareService;

    /**
     * Injected as the concrete class; supplies getById for packages and setNewRuntime, which
     * completion and cancellation both call with the order.
     */
    @Autowired
    private JwWorkPackageServiceImpl jwWorkPackageService;

    @Autowired
    JWInstrumentMapper jwInstrumentMapper;

    @Autowired
    ZcStocksMapper zcStocksMapper;

    @Autowired
    JwFaultReportMapper jwFaultReportMapper;

    @Autowired
    IJWStocksService ijwStocksService;

    @Autowired
    SysTodolistMapper sysTodolistMapper;

    @Autowired
    private JwMaintenanceWarnMapper jwMaintenanceWarnMapper;

    @Autowired
    private JwInstrumentPackageMapper jwInstrumentPackageMapper;

    /**
     * Used to swap entities for VOs inside an existing list (listMaintenanceDetail) and to copy a
     * list into a new VO type (handleRepair).
     */
    @Autowired
    private VoUtil voUtil;


    /**
     * Builds one order for one instrument of a package, then its to-do entry and detail rows;
     * rollbackFor = Exception.class makes any exception, checked or not, undo all three when this
     * is entered through the Spring proxy.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addJwMaintenance(JwWorkPackage jwWorkPackage, JwInstrumentPackage jwInstrumentPackage) {
        JwMaintenance jwMaintenance = new JwMaintenance();
        // copyProperties also copies the package's id, so the id is cleared a few lines down to
        // let insert give the order its own key.
        BeanUtils.copyProperties(jwWorkPackage, jwMaintenance);
        // The code is taken before insert, from the highest code already stored for this location.
        jwMaintenance.setApplyCode(getNewCode());
        jwMaintenance.setPackageCode(jwWorkPackage.getCode());
        jwMaintenance.setId(null);
        jwMaintenance.setMaintenanceType("0");
        jwMaintenance.setPackageId(jwWorkPackage.getId());
        jwMaintenance.setIswfend("9001001");
        jwMaintenance.setShipId(jwWorkPackage.getShipId());
        jwMaintenance.setInstrumentId(jwInstrumentPackage.getInstrumentId());
        jwMaintenance.setLastTimeNum(jwInstrumentPackage.getLastTimeNum());
        jwMaintenance.setLastMaintenanceTime(jwInstrumentPackage.getLastMaintenanceTime());
        jwMaintenance.setMaintenanceStatus("1");
        jwMaintenance.setStatus("1000000");
        jwMaintenance.setIswfend("9001001");
        jwMaintenance.setExpirationTime();
        JWInstrument jwInstrument = jwInstrumentMapper.selectById(jwInstrumentPackage.getInstrumentId());
        jwMaintenance.setName(jwWorkPackage.getName());
        HandelSyncDefaultValue.setSyncDefaultValue(jwMaintenance);
        // insert fills the generated id into jwMaintenance; insertTodolist and every detail's
        // maintenanceId read it, so these steps must come after insert.
        jwMaintenanceMapper.insert(jwMaintenance);
        // 插入待办任务
        insertTodolist(jwMaintenance);

        // 保存工单详情(工作内容)
        List<JwWorkItemVo> itemList = jwWorkItemMapper.listWorkItemByPackageId(jwWorkPackage.getId());
      // Sort values follow the order the mapper returns items: three items get "0", "1" and "2" as
      // strings.
      int sort = 0;
        for (JwWorkItem jwWorkItem : itemList) {
            JwMaintenanceDetail jwMaintenanceDetail = new JwMaintenanceDetail();
            // The work item is copied and its id cleared, while itemId keeps the link to the
            // template item; getJwMaintenanceDetailTree later finds sub-items through that itemId.
            BeanUtils.copyProperties(jwWorkItem, jwMaintenanceDetail);
            jwMaintenanceDetail.setId(null);
            jwMaintenanceDetail.setPackageId(jwWorkPackage.getId());
            jwMaintenanceDetail.setItemId(jwWorkItem.getId());
            jwMaintenanceDetail.setPackageCode(jwMaintenance.getPackageCode());
            jwMaintenanceDetail.setStatus("0");
            jwMaintenanceDetail.setMaintenanceId(jwMaintenance.getId());
            jwMaintenanceDetail.setUpdateTime(null);
            jwMaintenanceDetail.setSort(String.valueOf(sort));
            jwMaintenanceDetail.setInstrumentInfo(jwWorkItem.getId());
            sort++;
            jwMaintenanceDetailMapper.insert(jwMaintenanceDetail);
        }
    }

    /**
     * 一键保养
     * @param jwWorkPackageId
     */
    @Override
    public int addJwMaintenance(String jwWorkPackageId) {
        // Returns how many orders were created, which equals the number of instrument links of the
        // package, or 0 when there are none; each link goes through the two-argument overload in
        // turn.
        int success = 0;
        JwWorkPackage jwWorkPackage = jwWorkPackageService.getById(jwWorkPackageId);

        // 查询与工作包关联的仪器
        List<JwInstrumentPackage> list = jwInstrumentPackageMapper.selectList(
                new LambdaQueryWrapper<JwInstrumentPackage>()
                        .eq(JwInstrumentPackage::getPackageId, jwWorkPackage.getId()));
        for (JwInstrumentPackage jwInstrumentPackage : list) {
            addJwMaintenance(jwWorkPackage, jwInstrumentPackage);
            success++;
        }
        return success;
    }

    /**
     * The caller's wrapper is used as given, so its conditions alone decide which detail rows come
     * back.
     */
    @Override
    public List<JwMaintenanceDetailVo> listMaintenanceDetail(QueryWrapper<JwMaintenanceDetail> lqw) {
        // 查询结果在原列表中被替换为VO
        List list = jwMaintenanceDetailMapper.selectList(lqw);
        // Each entity becomes a VO with the same properties, then setItemList fills that VO's item
        // list.
        voUtil.replace(list, e -> {
            JwMaintenanceDetailVo jwMaintenanceDetailVo = new JwMaintenanceDetailVo();
            BeanUtils.copyProperties(e, jwMaintenanceDetailVo);
            jwMaintenanceDetailVo.setItemList();
            return jwMaintenanceDetailVo;
        });
        return list;
    }

    /**
     * 提交完工状态
     *
     * @param jwMaintenanceVo
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public AjaxResult updateCompletionCondition(JwMaintenanceVo jwMaintenanceVo) {
        // The order is loaded fresh, and only the completion fields, user, department and status
        // set below are taken from the request.
        JwMaintenance jwMaintenance = getById(jwMaintenanceVo.getId());
        // 消耗备件操作
        if (!CollectionUtils.isEmpty(jwMaintenanceVo.getSpareList())) {
            // 消耗备件 (JW tables everywhere but on shore "102", as listMaintenanceJwSpareVo and the BY callback read them)
            if (!"102".equals(redisCache.getCacheObject("sys_config:sys:location"))) {
                // The header goes in first because setStockOutDetail reads the header id back from
                // jwMaintenance, so setStockInoutId must stay before it.
                String stockInoutId = getJwStockInout(jwMaintenanceVo);
                jwMaintenance.setStockInoutId(stockInoutId);
                setStockOutDetail(jwMaintenanceVo, jwMaintenance);
            } else {
                // 中船备件
                String stockInoutId = getZcStockInout(jwMaintenanceVo);
                jwMaintenance.setStockInoutId(stockInoutId);
                setZcStockOutDetail(jwMaintenanceVo, jwMaintenance);
            }
        }
        // 工单完成
        jwMaintenance.setFinisher(jwMaintenanceVo.getFinisher());
        jwMaintenance.setCompletionRemark(jwMaintenanceVo.getCompletionRemark());
        jwMaintenance.setCompletionTime(jwMaintenanceVo.getCompletionTime());
        jwMaintenance.setCompletionRuntime(jwMaintenanceVo.getCompletionRuntime());
        // Status "3" is not among those accepted by handleMaintenance, cancelMaintenance or
        // handleRepair, so a completed order is refused by all three later.
        jwMaintenance.setMaintenanceStatus("3");
        // createBy and maintenanceDept are overwritten with the completing user's;
        // setQueryConditionByUser filters some users by maintenanceDept, so this changes who sees
        // the order.
        jwMaintenance.setCreateBy(String.valueOf(UserUtils.getUserId()));
        jwMaintenance.setMaintenanceDept(String.valueOf(UserUtils.getUserDept()));
        HandelSyncDefaultValue.setSyncDefaultValue(jwMaintenance);
        // setNewRuntime receives the order with the completion time and runtime already set,
        // before it is saved.
        jwWorkPackageService.setNewRuntime(jwMaintenance);

        // 工单进行上报 （同保养）
        if (UserUtils.isJWRole(UserUtils.getUser()) || UserUtils.IsCaptionID(UserUtils.getUser())) {
            // 如果是机务人员或舰长，直接跳过流程
            jwMaintenance.setIswfend("9001003");
            // This path saves the order already closed and starts no workflow.
            jwMaintenance.setIsWfpass("1");
            jwMaintenance.setStatus("1004001");
            updateById(jwMaintenance);
            // 完工后更新原始待办的发布状态
            sysTodolistMapper.updateIsPublishByBusinessId(jwMaintenance.getId());
            return AjaxResult.success();
        } else {
            // 舰上人员上交的工单
            updateById(jwMaintenance);
            // 完工后更新原始待办的发布状态
            sysTodolistMapper.updateIsPublishByBusinessId(jwMaintenance.getId());
            //上报 启动流程
            if ("9001001".equals(jwMaintenance.getIswfend())) {
                // Unlike the stock headers, which fall back to user 1, this path requires a login
                // user; requireNonNull throws otherwise.
                String userId = String.valueOf(Objects.requireNonNull(SecurityUtils.getLoginUser()).getUser().getUserId());
                Map<String, String> map = new HashMap<>(5);
                map.put("userId", userId);
                map.put("UserName",SecurityUtils.getUsername());
                map.put("wfcomments", "");
                try {
                    // Any engine failure is printed and replaced by a CustomException; since this
                    // method declares no checked exceptions, CustomException is unchecked and
                    // rolls back the save and the stock documents written above.
                    wf.engine(jwMaintenance.getId(), "by", "0", map);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new CustomException("上报失败，请联系管理员！");
                }
                return AjaxResult.success();
            } else {
                // Reached when iswfend is no longer the value set at creation; the updateById
                // above is rolled back with the rest.
                throw new CustomException("已上报过,禁止重复上报!");
            }
        }

    }

    /**
     * Writes one JW stock-out line per requested spare, each pointing at the header id already on
     * jwMaintenance.
     */
    private void setStockOutDetail(JwMaintenanceVo jwMaintenanceVo, JwMaintenance jwMaintenance) {
        for (JWSpareVo jwSpareVo : jwMaintenanceVo.getSpareList()) {
            JWStocksOut jwStocksOut = new JWStocksOut();
            jwStocksOut.setStockInoutId(jwMaintenance.getStockInoutId());
            // Ship id comes from the config service here, while the header takes it from the Redis
            // cache.
            jwStocksOut.setShipId(sysConfigService.selectConfigByKey("sys:location"));
            jwStocksOut.setStocksOutNumber(jwSpareVo.getStockOutNum());
            jwStocksOut.setInstrumentId(jwMaintenance.getInstrumentId());
            jwStocksOut.setItemId(jwSpareVo.getSpareId());
            jwStocksOut.setItemType("4004013");
            jwStocksOut.setRemark(jwSpareVo.getRemark());
            // 填充businessDetail_id，取该备件对应的库存记录
            JWStocks jwStocks = jwStocksMapper.selectOne(new LambdaQueryWrapper<JWStocks>()
                    .eq(JWStocks::getItemId, jwSpareVo.getSpareId()));
            jwStocksOut.setBusinessDetailId(jwStocks.getId());
            HandelSyncDefaultValue.setSyncDefaultValue(jwStocksOut);
            // 出库数量校验
            JWRkCheckUtil.ckNumberCheck(jwStocksOut);
            jwStocksOutMapper.insert(jwStocksOut);
        }
    }

    /**
     * 创建捷委备件出库单  (仪器保养的工作内容)
     *
     * @param jwMaintenanceVo
     * @return
     */
    private String getJwStockInout(JwMaintenanceVo jwMaintenanceVo) {
        // Builds and inserts a JW stock-out header for the order and returns its generated id.
        JWStockInout jwStockInout = new JWStockInout();
        // 出库CK + 时间 + ship_id + 数字
        int count = dalvivikStockInoutMapper.selectCount(new QueryWrapper<JWStockInout>()
                .gt("IFNULL(del_flag,1)", -1)
                .eq("stock_inout_type", "CK")) + 1;
        // The code is "CK", then the current date with dashes removed, then the cached location,
        // then the sequence, raised past any code a document still holds.
        String prefix = "CK" + DateUtils.getDate().replaceAll("-", "") + redisCache.getCacheObject("sys_config:sys:location");
        // If the code ending in 13 is already taken, 14 is tried, and so on, until a free code is
        // found.
        while (dalvivikStockInoutMapper.selectCount(new QueryWrapper<JWStockInout>().eq("stock_inout_code", prefix + count)) > 0) { count++; }
        jwStockInout.setStockInoutCode(prefix + count);

        // The apply code is the same string as the stock-in/out code.
        jwStockInout.setApplyCode(jwStockInout.getStockInoutCode());
        jwStockInout.setStatus("1000000");
        jwStockInout.setIswfend("9001001");
        jwStockInout.setShipId(redisCache.getCacheObject("sys_config:sys:location"));
        jwStockInout.setItemType("ck");
        jwStockInout.setStockInoutDate(new Date());
        jwStockInout.setStockInoutType("ck");
        jwStockInout.setSource("3");
        jwStockInout.setSourceId(jwMaintenanceVo.getId());
        jwStockInout.setSourceCode(jwMaintenanceVo.getApplyCode());
        // With no login user the header is recorded under user id 1.
        Long userId = Optional.ofNullable(SecurityUtils.getLoginUser())
                .map(LoginUser::getUser)
                .map(SysUser::getUserId)
                .orElse(1L);
        jwStockInout.setStockInoutUserid(userId.toString());
        // 出库
        jwStockInout.setStockInoutCategory("001");
        HandelSyncDefaultValue.setSyncDefaultValue(jwStockInout);
        dalvivikStockInoutMapper.insert(jwStockInout);
        return jwStockInout.getId();
    }

    /**
     * 创建中船备件出库单  (仪器保养的工作内容)
     *
     * @param jwMaintenanceVo
     * @return
     */
    private String getZcStockInout(JwMaintenanceVo jwMaintenanceVo) {
        // Same steps as getJwStockInout on the ZC header table: count, free code, then the fields
        // and insert; returns the new ZC header id.
        ZcStockInout zcStockInout = new ZcStockInout();
        // 出库CK + 时间 + ship_id + 数字
        int count = zcStockInoutMapper.selectCount(new QueryWrapper<ZcStockInout>()
                .gt("IFNULL(del_flag,1)", -1)
                .eq("stock_inout_type", "CK")) + 1;
        String prefix = "CK" + DateUtils.getDate().replaceAll("-", "") + redisCache.getCacheObject("sys_config:sys:location");
        while (zcStockInoutMapper.selectCount(new QueryWrapper<ZcStockInout>().eq("stock_inout_code", prefix + count)) > 0) { count++; }
        zcStockInout.setStockInoutCode(prefix + count);

        zcStockInout.setApplyCode(zcStockInout.getStockInoutCode());
        zcStockInout.setStatus("1000000");
        zcStockInout.setIswfend("9001001");
        zcStockInout.setShipId(redisCache.getCacheObject("sys_config:sys:location"));
        zcStockInout.setItemType("ck");
        zcStockInout.setStockInoutDate(new Date());
        zcStockInout.setStockInoutType("ck");
        zcStockInout.setSource("3");
        zcStockInout.setSourceCode(jwMaintenanceVo.getApplyCode());
        zcStockInout.setSourceId(jwMaintenanceVo.getId());
        Long userId = Optional.ofNullable(SecurityUtils.getLoginUser())
                .map(LoginUser::getUser)
                .map(SysUser::getUserId)
                .orElse(1L);
        zcStockInout.setStockInoutUserid(userId.toString());
        zcStockInout.setStockInoutCategory("001");
        HandelSyncDefaultValue.setSyncDefaultValue(zcStockInout);
        zcStockInoutMapper.insert(zcStockInout);
        return zcStockInout.getId();
    }

    /**
     * ZC counterpart of setStockOutDetail: one ZcStocksOut line per spare, a ZcStocks lookup for
     * the business detail id, and the ZC quantity check before insert.
     */
    private void setZcStockOutDetail(JwMaintenanceVo jwMaintenanceVo, JwMaintenance jwMaintenance) {
        for (JWSpareVo jwSpareVo : jwMaintenanceVo.getSpareList()) {
            ZcStocksOut zcStocksOut = new ZcStocksOut();
            zcStocksOut.setStockInoutId(jwMaintenance.getStockInoutId());
            zcStocksOut.setShipId(sysConfigService.selectConfigByKey("sys:location"));
            zcStocksOut.setStocksOutNumber(jwSpareVo.getStockOutNum());
            zcStocksOut.setInstrumentId(jwMaintenance.getInstrumentId());
            zcStocksOut.setItemId(jwSpareVo.getSpareId());
            zcStocksOut.setItemType("4004013");
            zcStocksOut.setRemark(jwSpareVo.getRemark());
            // 填充businessDetail_id，取该备件对应的库存记录
            ZcStocks zcStocks = zcStocksMapper.selectOne(new LambdaQueryWrapper<ZcStocks>()
                    .eq(ZcStocks::getItemId, jwSpareVo.getSpareId()));
            zcStocksOut.setBusinessDetailId(zcStocks.getId());
            HandelSyncDefaultValue.setSyncDefaultValue(zcStocksOut);
            // 出库数量校验
            JWRkCheckUtil.ckZcStockNumberCheck(zcStocksOut);
            zcStocksOutMapper.insert(zcStocksOut);
        }
    }

    /**
     * 查看保养工单的消耗备件信息
     *
     * @param maintenanceId
     * @return
     */
    @Override
    public List<JWSpareVo> listMaintenanceJwSpareVo(String maintenanceId) {
        // The id may belong to a maintenance order or to a fault report; empty input and the
        // literal string "null" both give an empty list.
        List<?> stocksOutList = null;
        if (StringUtils.isEmpty(maintenanceId) || "null".equals(maintenanceId)) {
            return new ArrayList<>();
        }
        String stockInoutId = null;
        JwMaintenance jwMaintenance = getById(maintenanceId);
        // 故障维修报告单进入查看方式
        if (ObjectUtil.isEmpty(jwMaintenance)) {
            // Used when no order has this id; the fault report's stock header id then selects the
            // lines.
            JwFaultReport jwFaultReport = jwFaultReportMapper.selectById(maintenanceId);
            stockInoutId = jwFaultReport.getStockInoutId();
        } else {
            stockInoutId = jwMaintenance.getStockInoutId();
        }
        // 查中船备件
        if ("102".equals(sysConfigService.selectConfigByKey("sys:location"))) {
            LambdaQueryWrapper<ZcStocksOut> lqw = new LambdaQueryWrapper<>();
            lqw.eq(ZcStocksOut::getStockInoutId, stockInoutId);
            stocksOutList = zcStocksOutMapper.selectList(lqw);
        } else {
            LambdaQueryWrapper<JWStocksOut> lqw = new LambdaQueryWrapper<>();
            lqw.eq(JWStocksOut::getStockInoutId, stockInoutId);
            stocksOutList = jwStocksOutMapper.selectList(lqw);
        }
        if (CollectionUtils.isEmpty(stocksOutList)) {
            return new ArrayList<JWSpareVo>();
        }
        // 填充JwSpareVo备件信息
        List<JWSpareVo> voList = new ArrayList<>();
        // The list holds ZcStocksOut or JWStocksOut, so fields and getRemark are read by name;
        // both classes must keep itemId, stocksOutNumber, instrumentId and getRemark. A failure on
        // one element is logged and only that element is left out.
        stocksOutList.forEach(e -> {
            try {
                Field itemId = e.getClass().getDeclaredField("itemId");
                Field stocksOutNumber = e.getClass().getDeclaredField("stocksOutNumber");
                itemId.setAccessible(true);
                stocksOutNumber.setAccessible(true);
                JWSpare jwSpare = jwSpareMapper.selectById(itemId.get(e).toString());
                JWSpareVo jwSpareVo = new JWSpareVo();
                // 备件id
                jwSpare.setSpareId((String) ReflectionUtils.getFieldValue(e, "itemId"));
                BeanUtils.copyProperties(jwSpare, jwSpareVo);
                // 消耗数量
                jwSpareVo.setStockOutNum(stocksOutNumber.get(e).toString());
                Object obj = e.getClass().getMethod("getRemark").invoke(e);
                // 备注
                jwSpareVo.setRemark(null != obj ? obj.toString() : null);
                // 库存数量
                jwSpareVo.setItemNumber(ijwStocksService.getStockNum(jwSpareVo.getSpareId()));
                // 填充关联仪器
                jwSpareVo.setInstrumentId((String) ReflectionUtils.getFieldValue(e, "instrumentId"));
                JWInstrumentMapper jwInstrumentMapper = SpringUtils.getBean(JWInstrumentMapper.class);
                List<JWInstrument> list = jwInstrumentMapper.listBySpare(jwSpare.getSpareId());
                jwSpareVo.setInstrumentList(list);
                itemId.setAccessible(false);
                stocksOutNumber.setAccessible(false);
                ijwSpareService.addSpareDetailInfo(jwSpareVo);
                voList.add(jwSpareVo);
            } catch (Exception exception) {
                log.error("获取库存信息异常",exception);
            }
        });
        return voList;
    }

    /**
     * 保养工单处理
     *
     * @param ids 保养工单id
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public AjaxResult handleMaintenance(String[] ids) {
        // Ids with no row are skipped by listByIds. Orders in status "1" or "4" move to "2"; any
        // other status throws, and the transaction undoes updates made earlier in the same call.
        // With ids for one order in "1" and one in "3", neither changes.
        List<JwMaintenance> list = listByIds(Arrays.asList(ids));
        for (JwMaintenance e : list) {
            if ("1".equals(e.getMaintenanceStatus()) || "4".equals(e.getMaintenanceStatus())) {
                e.setMaintenanceStatus("2");
                HandelSyncDefaultValue.setSyncDefaultValue(e);
                updateById(e);
            } else {
                throw new CustomException("所选的工单含有非法状态，请联系管理员");
            }
        }
        return AjaxResult.success();
    }

    /**
     * 取消保养
     *
     * @param jwMaintenanceVo
     */
    @Override
    public void cancelMaintenance(JwMaintenanceVo jwMaintenanceVo) {
        // Orders in "1", "4" or "2" move to "5"; the request's completion time, runtime and remark
        // become the last-maintenance values and the remark. Other states throw.
        JwMaintenance jwMaintenance = getById(jwMaintenanceVo.getId());
        if ("1".equals(jwMaintenance.getMaintenanceStatus()) || "4".equals(jwMaintenance.getMaintenanceStatus())
            || "2".equals(jwMaintenance.getMaintenanceStatus())) {
            jwMaintenance.setMaintenanceStatus("5");
            // Here the completion values become the last-maintenance time and count.
            jwMaintenance.setLastMaintenanceTime(jwMaintenanceVo.getCompletionTime());
            jwMaintenance.setLastTimeNum(jwMaintenanceVo.getCompletionRuntime());
            jwMaintenance.setRemark(jwMaintenanceVo.getCompletionRemark());
            HandelSyncDefaultValue.setSyncDefaultValue(jwMaintenance);
            updateById(jwMaintenance);
            // setNewRuntime reads the completion fields, so the request values are handed on there
            // (after the save, the cancelled order itself keeps none).
            jwMaintenance.setCompletionTime(jwMaintenanceVo.getCompletionTime());
            jwMaintenance.setCompletionRuntime(jwMaintenanceVo.getCompletionRuntime());
            jwWorkPackageService.setNewRuntime(jwMaintenance);
        } else {
            throw new CustomException("所选的工单含有非法状态，请联系管理员");
        }
    }

    /**
     * 维修工单处理
     *
     * @param ids 保养工单id
     * @return
     */
    @Override
    @Transactional
    public AjaxResult handleRepair(String[] ids) {
        // Moves each order in "1", "4" or "2" to "6" and files a repair application built from it;
        // plain @Transactional still rolls back on CustomException because it is unchecked.
        List<JwMaintenance> list = listByIds(Arrays.asList(ids));
        for (JwMaintenance e : list) {
            if ("1".equals(e.getMaintenanceStatus()) || "4".equals(e.getMaintenanceStatus()) || "2".equals(e.getMaintenanceStatus())) {
                e.setMaintenanceStatus("6");
                e.setCreateBy(String.valueOf(UserUtils.getUserId()));
                updateById(e);
                JwMaintenanceVo jwMaintenanceVo = new JwMaintenanceVo();
                BeanUtils.copyProperties(e, jwMaintenanceVo);
                // 查询作业内容
                // 判断bus 级别
                LambdaQueryWrapper<JwMaintenanceDetail> lqw = new LambdaQueryWrapper<>();
                // Only this order's detail rows whose delFlag is null or above "-1" are taken.
                lqw.eq(JwMaintenanceDetail::getMaintenanceId, jwMaintenanceVo.getId());
                lqw.and(wrapper -> {
                    wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1");
                });
                List<JwMaintenanceDetail> jwMaintenanceDetailList = jwMaintenanceDetailMapper.selectList(lqw);
                // busClass "1" sends the details as a grouped tree; any other value sends a flat
                // VO copy.
                if ("1".equals(e.getBusClass())) {
                    jwMaintenanceVo.setJwMaintenanceDetailList(getJwMaintenanceDetailTree(jwMaintenanceDetailList));
                } else {
                    jwMaintenanceVo.setJwMaintenanceDetailList(voUtil.copyAndReList(jwMaintenanceDetailList, JwMaintenanceDetailVo.class));
                }
                // 提报维修申请
                JwRepairApplyBo.build().setApplyFromMt(jwMaintenanceVo).createApply();
            } else {
                throw new CustomException("所选的工单含有非法状态，请联系管理员");
            }
        }
        return AjaxResult.success();
    }

    /**
     * Returns a flat list linked by parentId: dictionary groups at the top, the order's details
     * under them, and each detail's sub-items below. Every node gets a new 32-character id (a UUID
     * without dashes), so no database id survives in the tree.
     */
    public List<JwMaintenanceDetailVo> getJwMaintenanceDetailTree(List<JwMaintenanceDetail> jwMaintenanceDetailList){
        // 建立三级树
        // 取出所有的类别定义工作内容
        List<SysDictData> cmsCodes = JwUtils.getCmsList();
        // One group per CMS dictionary entry, matched later by cmsType.
        List<JwMaintenanceDetailVo> jwMaintenanceVos = cmsCodes.stream().map(cmsCode -> {
            JwMaintenanceDetailVo jwMaintenanceDetailVo = new JwMaintenanceDetailVo();
            HandelSyncDefaultValue.setSyncDefaultValue(jwMaintenanceDetailVo);
            jwMaintenanceDetailVo.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            jwMaintenanceDetailVo.setName(cmsCode.getDictLabel());
            jwMaintenanceDetailVo.setCmsCode(cmsCode.getDictLabel());
            jwMaintenanceDetailVo.setCmsType(cmsCode.getDictValue());
            jwMaintenanceDetailVo.setParentId("0");
            return jwMaintenanceDetailVo;
        }).collect(Collectors.toList());
        // 取出缺陷类型工作内容
        List<SysDictData> workItemClassList = JwUtils.getWorkItemClass();
        // One group per work-item-class entry, matched later by pscDefectClass.
        List<JwMaintenanceDetailVo> jwMaintenanceDetailVos1 = workItemClassList.stream().map(item -> {
            JwMaintenanceDetailVo jwMaintenanceDetailVo = new JwMaintenanceDetailVo();
            HandelSyncDefaultValue.setSyncDefaultValue(jwMaintenanceDetailVo);
            jwMaintenanceDetailVo.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            jwMaintenanceDetailVo.setName(item.getDictLabel());
            jwMaintenanceDetailVo.setPscDefectClass(item.getDictValue());
            jwMaintenanceDetailVo.setParentId("0");
            return jwMaintenanceDetailVo;
        }).collect(Collectors.toList());
        jwMaintenanceVos.addAll(jwMaintenanceDetailVos1);

        // 遍历工单的所有工作内容
        jwMaintenanceDetailList.forEach(detail ->{
            // 第二层级
            JwMaintenanceDetailVo workItem = new JwMaintenanceDetailVo();
            BeanUtils.copyProperties(detail,workItem);
            workItem.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            // A detail goes under the first group whose cmsType or pscDefectClass equals its own;
            // without a match, its parent is a new VO that is not in the list.
            JwMaintenanceDetailVo parent = jwMaintenanceVos.stream().filter(jwMaintenanceDetailVo ->
            // 父类为0，为基类参考的字典
            ("0".equals(jwMaintenanceDetailVo.getParentId()) ||  "-1".equals(jwMaintenanceDetailVo.getParentId()))
                    // 比较字典值
                    && (StringUtils.isNotBlank(jwMaintenanceDetailVo.getCmsType())
                    && jwMaintenanceDetailVo.getCmsType().equals(workItem.getCmsType())
                    ||
                    StringUtils.isNotBlank(jwMaintenanceDetailVo.getPscDefectClass())
                            && jwMaintenanceDetailVo.getPscDefectClass().equals(workItem.getPscDefectClass()))).findAny().orElse(new JwMaintenanceDetailVo());
            // Marking the chosen group "-1" keeps it through the final filter and still lets later
            // details match it.
            parent.setParentId("-1");
            workItem.setParentId(parent.getId());
            jwMaintenanceVos.add(workItem);

            // 插入第三层级
            List<JwWorkItem> workContents = jwWorkItemMapper.selectList(new LambdaQueryWrapper<JwWorkItem>()
                    .eq(JwWorkItem::getPid, detail.getItemId()));
            workContents.forEach(workContent ->{
                JwMaintenanceDetailVo jwMaintenanceDetailVo = new JwMaintenanceDetailVo();
                BeanUtils.copyProperties(workContent, jwMaintenanceDetailVo);
                jwMaintenanceDetailVo.setId(UUID.randomUUID().toString().replaceAll("-", ""));
                jwMaintenanceDetailVo.setParentId(workItem.getId());
                jwMaintenanceVos.add(jwMaintenanceDetailVo);
            });
        });
        // Groups still marked "0" matched no detail and are dropped. With CMS groups A and B and
        // class group C, details that match only A leave A, its details and their sub-items.
        return jwMaintenanceVos.stream().filter(e->!"0".equals(e.getParentId())).collect(Collectors.toList());
    }

    /**
     * 查询完工
     *
     * @return
     */
    @Override
    public List<JwMaintenance> queryCompletionList(LambdaQueryWrapper<JwMaintenance> lqw) {
        // The caller's wrapper is changed in place by the user conditions before the query runs.
        setQueryConditionByUser(lqw);
        return list(lqw);
    }


    /**
     * 查询待处理的工单(最新的四条)
     *
     * @return
     */
    @Override
    public List<JwMaintenanceWarnVo> listWarn() {
        // Users who are not root see only warnings whose notice is one of their role ids; the raw
        // "limit 4" keeps the four newest.
        LambdaQueryWrapper<JwMaintenanceWarn> lqw = new LambdaQueryWrapper<>();
        if (!UserUtils.isRootUser(UserUtils.getUser())){
            lqw.in(JwMaintenanceWarn::getNotice, Arrays.asList(UserUtils.getUser().getRoleIds()));
        }
        lqw.orderByDesc(JwMaintenanceWarn::getCreateTime);
        lqw.last("limit 4 ");
        List<JwMaintenanceWarn> list = jwMaintenanceWarnMapper.selectList(lqw);
        return list.stream().map(e ->{
            JwMaintenanceWarnVo jwMaintenanceWarnVo = new JwMaintenanceWarnVo();
            BeanUtils.copyProperties(e,jwMaintenanceWarnVo);
            // Both setters take no argument and fill display fields on the VO after the copy.
            jwMaintenanceWarnVo.setResponsibleName();
            jwMaintenanceWarnVo.setInstrumentInfo();
            return jwMaintenanceWarnVo;
        }).collect(Collectors.toList());

    }

    @Override
    public int warnCount() {
        // Uses the same role filter as listWarn but no limit, so it counts every visible warning;
        // the ordering does not change the count.
        LambdaQueryWrapper<JwMaintenanceWarn> lqw = new LambdaQueryWrapper<>();
        if (!UserUtils.isRootUser(UserUtils.getUser())){
            lqw.in(JwMaintenanceWarn::getNotice, Arrays.asList(UserUtils.getUser().getRoleIds()));
        }
        lqw.orderByDesc(JwMaintenanceWarn::getCreateTime);
        return jwMaintenanceWarnMapper.selectCount(lqw);
    }


    /**
     * 获得新的工单编号
     * 工单编号格式： GD + ship_id + 七位流水号
     */
    private String getNewCode() {
        // The code is "GD", the location, then seven digits. If the highest stored code for
        // location L is GDL0000041, the suffix "0000041" parses to 41, becomes 42, "%7d" gives "
        // 42", and the spaces turn into zeros: GDL0000042.
        String location = redisCache.getCacheObject("sys_config:sys:location");
        StringBuffer codeBuilder = new StringBuffer("GD");
        codeBuilder.append(location);
        LambdaQueryWrapper<JwMaintenance> lqw = new LambdaQueryWrapper<>();
        lqw.likeRight(JwMaintenance::getApplyCode, codeBuilder);
        lqw.orderByDesc(JwMaintenance::getApplyCode);
        lqw.last(" limit 1");
        // 因为是增量的code，因此查找最新生成的一条
        JwMaintenance jwMaintenance = jwMaintenanceMapper.selectOne(lqw);
        // The numeric part follows "GD" + location, whatever its length; with none it is "0".
        String count = null != jwMaintenance ? jwMaintenance.getApplyCode().substring(codeBuilder.length()) : "0";
        Long newCount = Long.parseLong(count) + 1;
        // Numbers above seven digits are not cut, so the code then grows longer.
        codeBuilder.append(String.format("%7d", newCount).replace(" ", "0"));
        return codeBuilder.toString();
    }

    /**
     * 根据用户组合相应的查询条件
     *
     * @param lqw
     */
    private void setQueryConditionByUser(LambdaQueryWrapper<JwMaintenance> lqw) {
        // Users holding any of the six listed roles get no extra condition. Everyone else sees
        // only orders of this location, then: at a location other than "102", captains without the
        // GM role see all of those, ship staff see orders whose responsible role is one of theirs,
        // and others see their department's orders; at "102", detective chiefs see their
        // department's orders and others filter by responsible role.
        SysUser user = UserUtils.getUser();
        SecurityUtils.getLoginUser();
        String location = redisCache.getCacheObject("sys_config:sys:location");
        // 管理类角色不追加查询条件
        if (!UserUtils.isRootUser(user) && !UserUtils.IsCentreDirectorID(user) && !UserUtils.isInstrumentManager(user)
                && !UserUtils.IsShipOfficeID(user) && !UserUtils.isJWRole(user) && !UserUtils.IsAdministrativeHeadID(user)) {
            // 分艇查看
            lqw.eq(JwMaintenance::getShipId, location);
            if (!location.equals("102")) {
                if (UserUtils.IsCaptionID(user) && !UserUtils.IsGMRole(user)) {
                    // 舰长（非总经理角色）不追加条件
                } else {
                    if (UserUtils.IsShipNormalStaffID(user)) {
                        // 按负责角色查看
                        lqw.in(JwMaintenance::getResponsibleRole, Arrays.asList(user.getRoleIds()));
                    } else {
                        // 只能查看本部门的工单
                        lqw.eq(JwMaintenance::getMaintenanceDept, user.getDeptId());
                    }
                }
            } else {
                if (UserUtils.IsDetectiveChief(user)) {
                    // 只能查看本部门的工单
                    lqw.eq(JwMaintenance::getMaintenanceDept, user.getDeptId());
                } else {
                    // 按负责角色查看
                    lqw.in(JwMaintenance::getResponsibleRole, Arrays.asList(user.getRoleIds()));
                }
            }
        }
    }

    /**
     * 插入待办任务
     *
     * @param jwMaintenance
     */
    private void insertTodolist(JwMaintenance jwMaintenance) {
        // The to-do row is created as user "1", and businesskeyid holds the order id so
        // updateCompletionCondition can find it; a blank work description shows as "无" in the
        // content text.
        SysTodolist sysTodolist = new SysTodolist();
        sysTodolist.setCreateTime(new Date());
        sysTodolist.setCreateBy("1");
        sysTodolist.setDelFlag("0");
        sysTodolist.setRoleid(jwMaintenance.getResponsibleRole());
        sysTodolist.setApplyCode(jwMaintenance.getApplyCode());
        sysTodolist.setShipId(jwMaintenance.getShipId());
        String des = StringUtils.isNotBlank(jwMaintenance.getWorkDes()) ? jwMaintenance.getWorkDes() : "无";
        sysTodolist.setContent("申请单号：" + jwMaintenance.getApplyCode() + ";保养名称：" + jwMaintenance.getName() + ";保养设备：" + jwMaintenance.getInstrumentName() + ";工作描述：" + des);
        sysTodolist.setTitle("待办业务");
        sysTodolist.setYwstyle("by");
        sysTodolist.setIspublish("1");
        sysTodolist.setBusinesskeyid(jwMaintenance.getId());
        sysTodolist.setStarttime(DateUtils.getNowTime());
        sysTodolistMapper.insert(sysTodolist);
    }

}
