/*
 * Manages material applications for spare parts, materials, lubricating oil and fuel, from
 * numbered creation and editing through workflow submission to conversion into procurement
 * records. A new application gets a per-day sequential code, a generated title and its detail rows
 * inside one transaction; edits replace all detail rows. The iswfend value 9001001 marks an
 * application as not yet reported, and report, edit and delete all test it. Confirmed applications
 * are turned into Procurement and ProcurementInfo rows, either copied from stored applications or
 * taken from a submitted ProcurementVo, and the application's isCopied flag is set to -1 so it
 * cannot be confirmed twice. List queries are limited by data-scope annotation or by role-based
 * conditions built from the logged-in user and the cached location.
 */
package com.dalvivik.project.apply.service.impl;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.apply.domain.JwApply;
import com.dalvivik.project.apply.domain.JwApplyDetail;
import com.dalvivik.project.apply.mapper.JwApplyDetailMapper;
import com.dalvivik.project.apply.mapper.JwApplyMapper;
import com.dalvivik.project.apply.service.IJwApplyService;
import com.dalvivik.project.apply.vo.JwApplyDetailVo;
import com.dalvivik.project.apply.vo.JwApplyVo;
import com.dalvivik.project.common.JwUtils;
import com.dalvivik.project.core.common.constant.Constants;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.framework.aspectj.lang.annotation.DataScope;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.security.LoginUser;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.workflow.WorkFlowEngine;
import com.dalvivik.project.core.project.system.domain.SysTodolist;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.mapper.SysTodolistMapper;
import com.dalvivik.project.core.project.system.service.ISysConfigService;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.lubeoil.mapper.JwLubeoilInfoMapper;
import com.dalvivik.project.lubeoil.vo.JwLubeoilInfoVo;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import com.dalvivik.project.procurement.mapper.ProcurementInfoMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.procurement.vo.ProcurementVo;
import com.dalvivik.project.spare.mapper.JWSpareMapper;
import com.dalvivik.project.spare.vo.JWSpareVo;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.mapper.JWStocksMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 船舶备件申请Service业务层处理
 *
 */
@Service
public class JwApplyServiceImpl extends ServiceImpl<JwApplyMapper, JwApply> implements IJwApplyService {
    @Autowired
    JwApplyMapper jwApplyMapper;
    @Autowired
    JwApplyDetailMapper jwApplyDetailMapper;
    @Autowired
    JWSpareMapper sparMapper;
    @Autowired
    JwLubeoilInfoMapper jwLubeoilInfoMapper;
    /**
     * Workflow engine started by report with the application id, its target type and the submitter
     * details.
     */
    @Autowired
    WorkFlowEngine wf;
    @Autowired
    ISysConfigService sysConfigService;
    /**
     * Read directly in setQueryConditionByUser for the location code, whereas save gets the
     * location through sysConfigService.
     */
    @Autowired
    RedisCache redisCache;
    @Autowired
    ProcurementMapper procurementMapper;
    @Autowired
    ProcurementInfoMapper procurementInfoMapper;
    @Autowired
    SysTodolistMapper sysTodolistMapper;
    @Autowired
    SysDictDataMapper sysDictDataMapper;
    @Autowired
    JWStocksMapper jWStocksMapper;

    @Autowired
    JWInstrumentMapper jwInstrumentMapper;


    /**
     * Stops at the first application that has already been reported and returns an error. Ids
     * earlier in the list have already been passed to the engine, because nothing here rolls them
     * back. Any exception, including the missing-target CustomException, is caught and returned as
     * an error result carrying its message.
     */
    @Override
    public AjaxResult report(List<String> asList) {
        try {

            for (String id : asList) {
                JwApply jwApply = jwApplyMapper.selectById(id);
                if ("9001001".equals(jwApply.getIswfend())) {
                    String userId = String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId());
                    // Submitter id, name and an empty comment handed to the workflow engine for
                    // the first step.
                    Map map = new HashMap();
                    map.put("userId", userId);
                    map.put("UserName", SecurityUtils.getUsername());
                    map.put("wfcomments", "");
                    if (StringUtils.isNotBlank(jwApply.getApplyTarget())) {
                        // The apply target (bj, wl, hy, ry, ...) selects which workflow to run.
                        wf.engine(id, jwApply.getApplyTarget(), "0", map);
                    } else {
                        throw new CustomException("没有指定申请标的类型!");
                    }
                } else {
                    return AjaxResult.error("已上报过,禁止重复上报!");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return AjaxResult.error(e.getMessage());
        }
        return AjaxResult.success();
    }

    @Override
    public List<JWSpareVo> listSpareByInstrumentId(String instrumentId, Wrapper lqw) {
        // setInstrumentInfo is used as the mapping function, so it fills the instrument fields and
        // returns the same vo.
        return sparMapper.listSpareByInstrumentId(instrumentId, lqw).stream().map(e -> e.setInstrumentInfo())
            .collect(Collectors.toList());
    }

    /**
     * 保存申请
     *
     * @param shipApplyVo
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean save(JwApplyVo shipApplyVo) {
        //查询当天最新的申请，申请编号为 日期+地点代码+序号
        QueryWrapper<JwApply> lqw = new QueryWrapper();
        // IFNULL(del_flag,1) > -1 keeps rows whose flag is null and excludes those flagged -1.
        lqw.gt("IFNULL(del_flag,1)", -1);
        // Comparing create_time with today's yyyyMMdd string keeps only rows created today, so the
        // sequence restarts at 1 each day.
        lqw.gt("create_time", DateUtil.format(new Date(), "yyyyMMdd"));
        // Within one second (create_time has no fraction) the highest number is the latest.
        lqw.orderByDesc("create_time", "length(apply_code)", "apply_code");
        // Sorting by length before value makes a code ending in 10 rank above one ending in 9,
        // since the longer code wins first.
        lqw.last(" limit 1");
        JwApply jwApply = jwApplyMapper.selectOne(lqw);
        long newCount = 1;
        if (null != jwApply) {
            // Skips the 8-digit day plus a 3-character location code, so the rest is the sequence.
            // For example, a stored code of the day digits followed by "1027" gives "7", and the
            // new code ends in 8. This only holds while the location code is three characters
            // long.
            String count = jwApply.getApplyCode().substring(11);
            newCount = Long.parseLong(count) + 1;
        }
        // The new code is built as the day digits, then the configured location, then the sequence
        // with no padding.
        shipApplyVo.setApplyCode(DateUtils.getDate().replaceAll("-", "") + sysConfigService.selectConfigByKey("sys:location") + newCount);
        shipApplyVo.setShipId(sysConfigService.selectConfigByKey("sys:location"));
        //申请日期默认为当前日期
        shipApplyVo.setApplyDate(new Date());
        //申请人默认为登录用户
        shipApplyVo.setApplyUserId(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        //设置申请状态
        shipApplyVo.setStatus("1000000");
        //是否上报配置为未上报
        shipApplyVo.setIswfend("9001001");
        //设置创建人及创建时间
        shipApplyVo.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        // Default status and the not-reported flag are set here, so every new application can be
        // edited and reported.
        shipApplyVo.setCreateTime(new Date());
        //拼接主题
        String applyName = appendApplyName(shipApplyVo);
        shipApplyVo.setApplyName(applyName);

        //设置申请人部门ID
        LoginUser loginUser = SecurityUtils.getLoginUser();
        if (null != loginUser && null != loginUser.getUser() && null != loginUser.getUser().getDeptId()) {
            shipApplyVo.setApplyUserDepId(String.valueOf(loginUser.getUser().getDeptId()));
        }
        // The insert fills the generated id on the vo, and the detail rows below read that id as
        // their applyId.
        boolean flag = retBool(jwApplyMapper.insert(shipApplyVo));
        /*新增申请单详情信息*/
        if (shipApplyVo != null && !CollectionUtils.isEmpty(shipApplyVo.getApplyDetails())) {
            for (JwApplyDetail applyDetail : shipApplyVo.getApplyDetails()) {
                applyDetail.setApplyId(shipApplyVo.getId());
                applyDetail.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
                applyDetail.setCreateTime(new Date());
                // Each detail takes its asset type from the parent vo, so the parent's apply
                // target must be set before this loop.
                applyDetail.setAssetsType(shipApplyVo);
                jwApplyDetailMapper.insert(applyDetail);
            }
        }
        return flag;
    }

    /**
     * Lets only a root user change an application after it has been reported. It then rewrites the
     * header and replaces every detail row with the submitted list.
     */
    @Override
    @Transactional
    public boolean updateVoById(JwApplyVo shipApplyVo) {
        //非超级管理员在申请上报后不可修改
        SysUser sysuser = SecurityUtils.getLoginUser().getUser();
        JwApply storedApply = jwApplyMapper.selectById(shipApplyVo.getId());
        // The stored flag is preferred so a client cannot bypass the lock by sending 9001001. The
        // incoming value is used only when no row exists.
        String storedIswfend = null != storedApply ? storedApply.getIswfend() : shipApplyVo.getIswfend();
        if (!UserUtils.isRootUser(sysuser) && !"9001001".equals(storedIswfend)) {
            throw new CustomException("申请编号：" + shipApplyVo.getApplyCode() + "已上报，禁止修改!");
        }
        // A status of 1000999 is reset to 1000000 and the record is made reportable again, so it
        // can go back through the workflow.
        if ("1000999".equals(shipApplyVo.getStatus())) {
            shipApplyVo.setStatus("1000000");
            shipApplyVo.setIswfend("9001001");
        }
        if ("1000999".equals(shipApplyVo.getStatus())) {
            shipApplyVo.setStatus("1000000");
            //将工作流标识改为可编辑状态
            shipApplyVo.setIswfend("9001001");
        }
        //拼接主题
        String applyName = appendApplyName(shipApplyVo);
        shipApplyVo.setApplyName(applyName);
        jwApplyMapper.updateById(shipApplyVo);

        //删除并新增申请详情信息
        LambdaQueryWrapper<JwApplyDetail> qw = new LambdaQueryWrapper();
        qw.eq(JwApplyDetail::getApplyId, shipApplyVo.getId());
        // All existing details are deleted first, so submitting an empty list leaves the
        // application with no details.
        jwApplyDetailMapper.delete(qw);
        if (shipApplyVo != null && !CollectionUtils.isEmpty(shipApplyVo.getApplyDetails())) {
            for (JwApplyDetail applyDetail : shipApplyVo.getApplyDetails()) {
                // Clearing the id makes each insert create a new row instead of reusing the
                // deleted row's key.
                applyDetail.setId(null);
                applyDetail.setApplyId(shipApplyVo.getId());
                applyDetail.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
                applyDetail.setCreateTime(new Date());
                applyDetail.setAssetsType(shipApplyVo);
                jwApplyDetailMapper.insert(applyDetail);
            }
        }
        return true;
    }

    /**
     * Returns null for an unknown id. The detail query is chosen by apply target, and for any
     * other target, such as ds, the detail list is left null.
     */
    @Override
    public JwApplyVo getSpareApplyVoById(String id) {
        //返回一条数据
        JwApply jwApply = jwApplyMapper.selectById(id);
        if (null == jwApply) {
            return null;
        }
        JwApplyVo shipApplyVo = new JwApplyVo();
        BeanUtils.copyProperties(jwApply, shipApplyVo);
        //返回详情数据
        QueryWrapper<JwApplyDetail> lqw = new QueryWrapper();
        // Restricts details to this application and excludes rows whose del_flag is -1.
        lqw.eq("apply_id", id).gt("IFNULL(del_flag,1)", -1);
        List<JwApplyDetailVo> jwApplyDetails = null;
        if ("bj".equals(jwApply.getApplyTarget())) {
            //备件 与仪器挂钩
            jwApplyDetails = jwApplyDetailMapper.voSparelistWithImageUrl(jwApply.getId(), lqw);
            jwApplyDetails.stream().forEach(e -> {
                // Spare-part details list the instruments that use the spare.
                List<JWInstrument> list = jwInstrumentMapper.listBySpare(e.getSpareId());
                e.setInstrumentList(list);
                //单位翻译
                e.setItemUnit(JwUtils.translateUnit(e.getSpareUnit()));
                // Every branch translates the unit and looks up the current stock by the item's
                // id.
                e.setItemNumber(JwUtils.getStock(e.getSpareId()));
            });
        } else if ("wl".equals(jwApply.getApplyTarget())) {
            //物料
            jwApplyDetails = jwApplyDetailMapper.voMateriallistWithImageUrl(jwApply.getId(), lqw);
            jwApplyDetails.stream().forEach(e -> {
                //单位翻译
                e.setItemUnit(JwUtils.translateUnit(e.getSpareUnit()));
                e.setItemNumber(JwUtils.getStock(e.getSpareId()));
            });
        } else if ("hy".equals(jwApply.getApplyTarget())) {
            //滑油 与仪器挂钩
            jwApplyDetails = jwApplyDetailMapper.voLubeoillistWithImageUrl(jwApply.getId(), lqw);
            jwApplyDetails.stream().forEach(e -> {
                //仪器设备赋值
                List<JWInstrument> list = jwInstrumentMapper.listByLubeoilId(e.getSpareId());
                e.setInstrumentList(list);
                //单位翻译
                e.setItemUnit(JwUtils.translateUnit(e.getSpareUnit()));
                e.setItemNumber(JwUtils.getStock(e.getSpareId()));
            });
        } else if ("ry".equals(jwApply.getApplyTarget())) {
            //燃油
            jwApplyDetails = jwApplyDetailMapper.voFuelListWithImageUrl(jwApply.getId(), lqw);
            jwApplyDetails.stream().forEach(e -> {
                //单位翻译
                e.setItemUnit(JwUtils.translateUnit(e.getSpareUnit()));
                e.setItemNumber(JwUtils.getStock(e.getSpareId()));
            });
        }
        shipApplyVo.setApplyDetailVos(jwApplyDetails);

        return  shipApplyVo;
    }

    /**
     * Data-scope filtering is declared with department alias d and user alias u for the mapper's
     * query.
     */
    @Override
    @DataScope(deptAlias = "d", userAlias = "u")
    public List<JwApplyVo> volist(JwApply jwApply, Wrapper<JwApply> lqw) {
        return jwApplyMapper.volist(jwApply,lqw);
    }

    @Override
    public List<JwApplyVo> volistSelfDefiningAuthority(JwApply jwApply, Wrapper<JwApply> lqw) {
        // Role conditions are added only to lambda wrappers. Any other wrapper type is queried
        // without them.
        if(lqw instanceof LambdaQueryWrapper){
            setQueryConditionByUser((LambdaQueryWrapper) lqw);
        }
        return jwApplyMapper.volist(jwApply,lqw);
    }

    /**
     * Deletes each listed application whose flag is still 9001001, and stops with an error at the
     * first reported one. Applications before it in the list stay deleted.
     */
    @Override
    public AjaxResult removeByUpdateFlagIds(List<String> asList) {
        try {
            for (String id : asList) {
                JwApply jwApply = jwApplyMapper.selectById(id);
                if ("9001001".equals(jwApply.getIswfend())) {
                    int res = baseMapper.deleteById(jwApply);
                    log.error("" + res);
                } else {
                    return AjaxResult.error("已上报过,禁止删除!");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            return AjaxResult.error(e.getMessage());
        }
        return AjaxResult.success();
    }

    /**
     * Builds a title from the first detail and the target type. For example, target bj with first
     * instrument "Pump", first spare "Seal" and three details gives 关于"Pump"设备,"Seal"等备件申请. For wl
     * the instrument part is left out, giving 关于"Seal"物料申请. Returns null when there are no
     * details.
     */
    public String appendApplyName(JwApplyVo shipApplyVo) {
        if (null != shipApplyVo && !CollectionUtils.isEmpty(shipApplyVo.getApplyDetails())) {
            String wfType = "";
            switch (shipApplyVo.getApplyTarget()) {
                //bj_备件申请／wl_物料申请／hy_滑油申请／ry_燃油申请／ds_淡水申请
                case "bj":
                    wfType = "备件";
                    break;
                case "wl":
                    wfType = "物料";
                    break;
                case "ry":
                    wfType = "燃油";
                    break;
                case "hy":
                    wfType = "滑油";
                    break;
                case "ds":
                    wfType = "淡水";
                    break;
                default:
                    wfType = "";
            }

            StringBuffer sb = new StringBuffer("关于");
            // Only targets other than hy, ry and wl, that is bj, ds and unknown targets, name the
            // instrument.
            if (!"hy".equals(shipApplyVo.getApplyTarget()) && !"ry".equals(shipApplyVo.getApplyTarget()) && !"wl".equals(shipApplyVo.getApplyTarget())) {
                sb.append("\"" + shipApplyVo.getApplyDetails().get(0).getInstrumentName() + "\"设备,");
            }
            sb.append("\"");
            sb.append(shipApplyVo.getApplyDetails().get(0).getSpareCname()).append("\"");
            // 等 marks that more than one item is in the application.
            if (shipApplyVo.getApplyDetails().size() > 1) {
                sb.append("等");
            }
            sb.append(wfType).append("申请");

            return sb.toString();
        }

        return null;
    }

    /**
     * 根据角色设置隔离条件
     *
     * @param lqw
     */
    public void setQueryConditionByUser(LambdaQueryWrapper<JwApply> lqw) {
        // Adds restrictions to the wrapper based on role and location. Root users, centre
        // directors and administrative heads get no restriction.
        LoginUser loginUser = SecurityUtils.getLoginUser();
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");
        if (null != loginUser && null != loginUser.getUser()) {
            SysUser user = loginUser.getUser();
            if (!UserUtils.isRootUser(user)) {//不是超级管理员
                //是否是董事长或是行政正职
                if (!UserUtils.IsCentreDirectorID(user) && !UserUtils.IsAdministrativeHeadID(user)) {
                    // At locations other than 102, captains see everything, ordinary ship staff
                    // see only their own applications, and others see their own department's.
                    if (!location.equals("102")) {
                        if (UserUtils.IsCaptionID(user)) {
                            //什么都不需要加
                        }
                        // 普通人员看自己，管理人员看部门
                        else {
                            if (UserUtils.IsShipNormalStaffID(user)) {
                                lqw.eq(JwApply::getApplyUserId, user.getUserId());
                            } else {
                                lqw.eq(JwApply::getApplyUserDepId, user.getDeptId());
                            }
                        }
                    } else {
                        if (location.equals("102")) {
                            // At location 102 these roles get no restriction.
                            if (UserUtils.IsGMRole(user) || UserUtils.IsShipOfficeID(user)
                                || UserUtils.IsAdministrativeHeadID(user) || UserUtils.IsCentreDirectorID(user)) {
                                //不需要加条件
                            } else if (UserUtils.isInstrumentManager(user)) {
                                //实验室责任人不需要加条件
                            } else {
                                // TC and every other role see their own department's applications.
                                lqw.eq(JwApply::getApplyUserDepId, user.getDeptId());
                            }
                        } else {
                            throw new CustomException("非有效查询角色，请与管理人员确认后再重新查询！");
                        }

                    }
                }
            }
        }
    }





    /**
     * 申请者操作确认，形成购置单的信息
     *
     * @param list
     * @return
     */
    @Override
    @Transactional
    public AjaxResult copyApplyToProcurement(List<JwApply> list) {
        // Each application becomes one Procurement row and each of its uncopied, undeleted details
        // becomes one ProcurementInfo row.
        try {
            //遍历申请
            for (JwApply apply : list) {
                //主项目
                Procurement procurement = new Procurement();
                //赋值
                copyApply(apply, procurement);
                //保存主项目
                procurementMapper.insert(procurement);
                //更新申请的确认标识状态 已确认
                apply.setIsCopied("-1");
                jwApplyMapper.updateById(apply);
                //明细表
                QueryWrapper<JwApplyDetail> qw2 = new QueryWrapper<>();
                qw2.eq("apply_id", apply.getId())
                    .gt("IFNULL(is_copied,1)", -1).gt("IFNULL(del_flag,1)", -1);
                List<JwApplyDetail> applyDetailList = jwApplyDetailMapper.selectList(qw2);
                //保存子项目
                if (!CollectionUtils.isEmpty(applyDetailList)) {
                    for (JwApplyDetail applyDetail : applyDetailList) {
                        ProcurementInfo procurementInfo = new ProcurementInfo();
                        //申请和计划主键关联
                        procurementInfo.setProcurementid(procurement.getId());
                        copyApplyDetail(applyDetail, procurementInfo, procurement.getAssetstype());
                        procurementInfoMapper.insert(procurementInfo);
                        //更新申请内容的确认标识状态 已确认
                        applyDetail.setIsCopied("-1");
                        jwApplyDetailMapper.updateById(applyDetail);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping the exception in an unchecked CustomException makes the transaction roll
            // back all inserts and flag updates, including those for earlier applications in the
            // list.
            throw new CustomException("转单异常，请联系系统管理员！", e);
        }
        return AjaxResult.success();
    }


    /**
     * Stores a client-built procurement for one application, identified by its code carried in
     * batchcontent. The application must exist, must not be deleted and must not already be
     * confirmed.
     */
    @Override
    @Transactional
    public ProcurementVo saveProcurement(ProcurementVo procurement) {
        //检查单据是否重复导入
        //1.1 是否传递了申请单据号
        if (StringUtils.isBlank(procurement.getBatchcontent())) {
            throw new CustomException("申请编号为空，请联系管理员！");
        }
        //1.2 查看单据是否存在
        LambdaQueryWrapper<JwApply> lqw = new LambdaQueryWrapper<>();
        lqw.and(wrapper->{
            // The delete flag counts as live when it is null or greater than -1.
            wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag,"-1");
        });
        lqw.eq(JwApply::getApplyCode,procurement.getBatchcontent());
        JwApply jwApply = jwApplyMapper.selectOne(lqw);
        if(null == jwApply){
            throw new CustomException("找不到对应的申请记录，请联系管理员！");
        }
        if("-1".equals(jwApply.getIsCopied())){
            throw new CustomException("该申请已确认，不能重复确认！");
        }
        procurement.setStatus("1000000");
        procurement.setIswfend("9001001");
        // applyCode keeps the original application code, while batchcontent may get a suffix
        // below.
        procurement.setApplyCode(procurement.getBatchcontent());
        //1.3 查看批次号是否已经使用过，使用过则批次号+当前数量
        LambdaQueryWrapper<Procurement> prLqw = new LambdaQueryWrapper<>();
        prLqw.and(wrapper->{
            wrapper.isNull(Procurement::getDelFlag).or().gt(Procurement::getDelFlag,"-1");
        });
        prLqw.eq(Procurement::getApplyCode,procurement.getBatchcontent());
        // The count uses applyCode, so every earlier procurement for the same application is
        // included.
        int count = procurementMapper.selectCount(prLqw);
        //规则是 申请单据号+"-"+已存在数量
        if(count>0){
            // For example, with two existing procurements for code C, the batch becomes "C-2", and
            // the first one keeps plain "C".
            procurement.setBatchcontent(procurement.getApplyCode()+"-"+count);
        }

        //设置为未导入
        procurement.setIsrk("2901001");
        //设置创建人及创建时间
        procurement.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
        procurement.setCreateTime(new Date());

        //数据来源
        String deptId = jwApply.getApplyUserDepId();
        // The data source depends on the applicant's department: dept 6 gives 3, and any other
        // gives 2.
        if("6".equals(deptId)){
            procurement.setDatasource("3");
        }else {
            procurement.setDatasource("2");
        }
        //询价方式
        procurement.setInquiryStyle("2");
        //申请人id
        procurement.setApplyUserId(jwApply.getApplyUserId());
        //设置该记录是否同步过
        procurement.setIsSent(String.valueOf(Constants.SYNC_ISSENT_NEEDSENT));
        //设置同步状态
        procurement.setSentStatus(String.valueOf(Constants.SYNC_SENTSTATUS_NOSENTYET));
        //设置同步的目标地
        procurement.setSentTarget(jwApply.getShipId());
        //计划购置的时间
        procurement.setPurchasetime(jwApply.getApplyDate());


        //保存主项目
        //主键回传
        procurementMapper.insert(procurement);
        //保存子项目
        if (procurement != null && !CollectionUtils.isEmpty(procurement.getDetails())) {
            for (ProcurementInfo procurementInfo : procurement.getDetails()) {
                //主键分组
                procurementInfo.setProcurementid(procurement.getId());
                procurementInfo.setCreateBy(String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId()));
                procurementInfo.setCreateTime(new Date());
                procurementInfo.setIsrk("2901001");
                //入库数量
                procurementInfo.setRknumber("0");
                procurementInfoMapper.insert(procurementInfo);
            }
        }
        //更新申请的确认标识状态 已确认
        jwApply.setIsCopied("-1");
        // Marking the application as copied blocks a second call for the same code.
        jwApplyMapper.updateById(jwApply);
        //办理后删除
        sysTodolistMapper.delete(new LambdaQueryWrapper<SysTodolist>()
            .eq(SysTodolist::getBusinesskeyid,jwApply.getId()));
        return procurement;
    }

    @Override
    @DataScope(deptAlias = "d", userAlias = "u")
    public List<JwApplyVo> getApplyByInstrumentId(JwApplyVo jwApplyVo, LambdaQueryWrapper<JwApply> lqw, List<String> instrumentList) {
        // Returns an empty list unless an instrument id is set and the instrument list is not
        // empty.
        if(null != jwApplyVo && StringUtils.isNotBlank(jwApplyVo.getInstrumentId()) && !CollectionUtils.isEmpty(instrumentList) ){
            return jwApplyMapper.getApplyByInstrumentId(jwApplyVo,instrumentList.toArray(new String[0]),lqw);
        }
        return new ArrayList<>();
    }


    @Override
    public List<JwLubeoilInfoVo> listLubeoilByInstrumentId(String instrumentId,Wrapper lqw){
        // Each oil gets its instruments, instrument summary and stock quantity.
        List<JwLubeoilInfoVo> jwLubeoilInfoVoList =  jwLubeoilInfoMapper.listLubeoilByInstrumentId(instrumentId,lqw);
        if(!CollectionUtils.isEmpty(jwLubeoilInfoVoList)){
            for (JwLubeoilInfoVo jwLubeoilInfoVo : jwLubeoilInfoVoList) {
                jwLubeoilInfoVo.setInstrumentList(jwInstrumentMapper.listByLubeoilId(jwLubeoilInfoVo.getId()));
                jwLubeoilInfoVo.setInstrumentInfo();
                LambdaQueryWrapper<JWStocks> queryWrapper = new LambdaQueryWrapper<>();
                queryWrapper.and(wrapper->{
                    wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag,"-1");
                });
                queryWrapper.eq(JWStocks::getItemId,jwLubeoilInfoVo.getId());
                // A stock row is matched by item id, ignoring rows flagged -1.
                JWStocks temp = jWStocksMapper.selectOne(queryWrapper);
                // The quantity defaults to "0" when no stock row exists or its value is blank.
                jwLubeoilInfoVo.setItemNumber(temp != null && org.apache.commons.lang.StringUtils.isNotBlank(temp.getItemNumber())?temp.getItemNumber():"0");
            }
        }
        return jwLubeoilInfoVoList;
    }




    /**
     * Fills the procurement header from an application. An apply target other than bj, wl, ry or
     * hy, such as ds, throws, and copyApplyToProcurement turns that into its rollback error.
     */
    public void copyApply(JwApply apply, Procurement procurement) {
        // The specific fields set below overwrite anything copied by property name.
        BeanUtils.copyProperties(apply, procurement);

        //设置操作人id与日期
        LoginUser loginUser = SecurityUtils.getLoginUser();
        if (null != loginUser && null != loginUser.getUser()) {
            SysUser user = loginUser.getUser();
            // The creator is the confirming user, not the original applicant, and is left as
            // copied when no user is logged in.
            procurement.setCreateBy(user.getUserId().toString());
        }
        procurement.setBatchcontent(apply.getApplyCode());
        procurement.setReason(apply.getRemark());
        // Data source is always 2 here, while saveProcurement chooses between 2 and 3 by
        // department.
        procurement.setDatasource("2");
        //申请类型对应的资产类型
        switch (apply.getApplyTarget()) {
            case "bj":
                procurement.setAssetstype("4004013");
                break;
            case "wl":
                procurement.setAssetstype("4004012");
                break;
            case "ry":
                procurement.setAssetstype("4004014");
                break;
            case "hy":
                procurement.setAssetstype("4004015");
                break;
            default:
                throw new CustomException("未知申请类型，请联系管理员！");
        }
        //工作流设始状态为未上报
        procurement.setIswfend("9001001");
        procurement.setStatus("1000000");
        procurement.setContent(apply.getApplyName());
        //  根据单位判断询价方式
        String deptId = apply.getApplyUserDepId();
        // Departments that IsCYDept rejects get inquiry style 0, and the rest get 2.
        if (!UserUtils.IsCYDept(deptId)) {
            procurement.setInquiryStyle("0");
        } else {
            procurement.setInquiryStyle("2");
        }

        procurement.setCreateTime(DateUtils.getNowTime());


    }


    /**
     * Maps one application detail onto a procurement line, renaming the spare fields to item
     * fields. The asset type comes from the parent procurement so that lines match their header.
     */
    public void copyApplyDetail(JwApplyDetail applyDetail, ProcurementInfo procurementInfo, String assetstype) {
        //公共赋值
        BeanUtils.copyProperties(applyDetail, procurementInfo);
        procurementInfo.setType("4");
        //物资名字
        procurementInfo.setContent(applyDetail.getSpareCname());
        //赋值物资id
        procurementInfo.setItemId(applyDetail.getSpareId());
        procurementInfo.setItemCode(applyDetail.getSpareCode());
        //申请数目
        procurementInfo.setNumber(applyDetail.getApplyCount());
        //物资规格
        procurementInfo.setStandard(applyDetail.getSpareSpec());
        procurementInfo.setModel(applyDetail.getSpareModel());
        //单位
        procurementInfo.setUnit(applyDetail.getSpareUnit());
        //赋值仪器id
        procurementInfo.setInstrumentId(applyDetail.getInstrumentId());
        procurementInfo.setShipId(applyDetail.getShipId());
        procurementInfo.setReason(applyDetail.getRemark());
        procurementInfo.setAssetstype(assetstype);
        procurementInfo.setSort(applyDetail.getSort());

        // The line keeps the detail's original creator, unlike the header, which records the
        // confirming user.
        procurementInfo.setCreateBy(applyDetail.getCreateBy());
        procurementInfo.setCreateTime(DateUtils.getNowTime());
    }

}
