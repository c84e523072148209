/*
 * Serves the approval-workflow screens: it reads pending, already-handled and self-submitted
 * approval records (WfCheckinfo rows) for the logged-in user and turns approval actions into calls
 * on the workflow engine and on handlers built by WorkFlowCallbackFactory. The list methods share
 * one pattern: build a MyBatis-Plus QueryWrapper from optional form type, apply code and
 * commit-time filters, keep rows whose del_flag is null or not negative, and map each row into a
 * WFCheckinfoDTO whose display label depends on the "location" value cached in Redis. The action
 * methods parse a "ids~state~comments" string; report and checkInvalid hand all ids to one
 * handler, while checkPass and reCheck look up each id as a business id (proid) and drive the
 * engine per record. The list methods, checkPass and reCheck read the current user from
 * SecurityUtils, so they must run inside an authenticated request.
 */
package com.dalvivik.project.workflow.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.apply.mapper.JwApplyMapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.security.LoginUser;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.workflow.WorkFlowEngine;
import com.dalvivik.project.core.framework.workflow.YwContentUtils;
import com.dalvivik.project.core.framework.workflow.domain.DTO.WFCheckinfoDTO;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoDetailMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoMapper;
import com.dalvivik.project.core.project.system.domain.SysRole;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.mapper.SysTodolistMapper;
import com.dalvivik.project.core.project.system.service.ISysUserService;
import com.dalvivik.project.procurement.mapper.CgOrderInfoMapper;
import com.dalvivik.project.procurement.mapper.CgOrderMapper;
import com.dalvivik.project.procurement.mapper.ProcurementInfoMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.stock.mapper.JWStockInoutMapper;
import com.dalvivik.project.stock.mapper.JWStocksInMapper;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.stock.mapper.JWStocksOutMapper;
import com.dalvivik.project.workflow.callback.WorkFlowCallbackFactory;
import com.dalvivik.project.workflow.service.IWfCheckinfoService;

import java.lang.reflect.InvocationTargetException;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 工作流审核信息表Service业务层处理
 */
@Service
public class WfCheckinfoServiceImpl extends ServiceImpl<WfCheckinfoMapper, WfCheckinfo> implements IWfCheckinfoService {

    @Autowired
    SysDictDataMapper sysDictDataMapper;

    @Autowired
    SysTodolistMapper sysTodolistMapper;


    @Autowired
    private WfCheckinfoMapper wfCheckinfoMapper;

    @Autowired
    private WfCheckinfoDetailMapper wfCheckinfoDetailMapper;

    @Autowired
    private JWStocksInMapper jwStocksInMapper;

    @Autowired
    private JWStocksOutMapper jwStocksOutMapper;

    @Autowired
    private JWStockInoutMapper jwStockInoutMapper;

    @Autowired
    private JwApplyMapper jwApplyMapper;

    @Autowired
    private JWStocksMapper jwStocksMapper;

    @Autowired
    private RedisCache redisCache;

    @Autowired
    private ISysUserService userService;

    @Autowired
    private ProcurementInfoMapper procurementInfoMapper;

    @Autowired
    private ProcurementMapper procurementMapper;

    @Autowired
    private CgOrderMapper cgOrderMapper;

    @Autowired
    private CgOrderInfoMapper cgOrderInfoMapper;


    /**
     * Builds a handler from a string key; checkPass keys it by the record's form type, while
     * report and checkInvalid key it by the state part of the parameter.
     */
    @Autowired
    WorkFlowCallbackFactory workFlowCallbackFactory;

    /**
     * Drives state transitions; checkPass treats its result as success only when it equals the
     * string "true".
     */
    @Autowired
    WorkFlowEngine wf;

    @Autowired
    YwContentUtils ywContentUtils;

    @Autowired
    private SqlSession sqlSession;

    /**
     * SimpleDateFormat keeps mutable state and this singleton service shares one instance across
     * request threads, so format is overridden as synchronized to serialize calls; the pattern
     * gives year-month-day with no time part.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd") {
        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
            return super.format(date, toAppendTo, pos);
        }
    };


    /**
     * Builds the short pending-approval list for the dashboard: rows waiting on any of the user's
     * roles, narrowed for department heads, trimmed to a few entries and converted to DTOs.
     */
    @Override
    public List<WFCheckinfoDTO> getMainWFDatalist() {
        // When the cached location equals "100" every submitter gets the same fixed bracketed
        // label; otherwise the label is the submitter's department name.
        String location = redisCache.getCacheObject("sys_config:sys:location");
        LoginUser loginUser = SecurityUtils.getLoginUser();
        List<WFCheckinfoDTO> _list = new ArrayList<>();
        // Root users get null rather than an empty list, so callers must handle a null result.
        if(UserUtils.isRootUser(loginUser.getUser())){
            return null;
        }
        // Role ids are turned into strings to match the checkRoleId column, so a row is visible
        // when it waits on any role the user holds.
        List<String> roleidsList = new ArrayList<>();
        for (SysRole l:loginUser.getUser().getRoles()) {
            roleidsList.add(String.valueOf(l.getRoleId()));
        }
        // A non-root user with no roles gets a CustomException instead of a query with an empty
        // role list.
        if(CollectionUtils.isEmpty(roleidsList)){
            throw new CustomException( "该用户没有分配角色，请联系管理员！");
        }
        // qw2 serves only the role "123" query. Every query here also applies
        // gt("IFNULL(del_flag,1)",-1): a null del_flag reads as 1 and is kept, 0 is kept, -1 is
        // dropped.
        QueryWrapper<WfCheckinfo> qw2 = new QueryWrapper<WfCheckinfo>();
        List<WfCheckinfo> list = null;
        // Department heads combine up to three queries with no row limit: their own roles
        // restricted to submitters from their department, rows waiting on role "123" when they are
        // also administrative head, and rows waiting on role "119" when they also hold the chief
        // flag.
        if (UserUtils.IsDepartMentHeadID(loginUser.getUser())) {
            List<String> _userList = new ArrayList<>();
            // User ids are stringified to match the commituserid column, which is compared as
            // text.
            for(SysUser s:userService.selectDeptUser(loginUser.getUser().getDeptId())){
                _userList.add(String.valueOf(s.getUserId()));
            }
            //本部门待审批
            list =  wfCheckinfoMapper.selectList(new QueryWrapper<WfCheckinfo>()
                    .in("checkRoleId", roleidsList)
                    .in("commituserid", _userList)
                    .gt("IFNULL(del_flag,1)",-1)
                    .orderByDesc("create_time"));
            //行政部门负责人
            if(UserUtils.IsAdministrativeHeadID(loginUser.getUser())){
                //行政部门待审批
                list.addAll(wfCheckinfoMapper.selectList(qw2.in("checkRoleId",new Object[]{"123"})
                        .gt("IFNULL(del_flag,1)",-1)
                        .orderByDesc("create_time")));
            }
            //总侦探
            if (UserUtils.IsDetectiveChief(loginUser.getUser())) {
                // A fresh wrapper keeps the role "123" condition already added to qw2 out of this
                // query.
                list.addAll(wfCheckinfoMapper.selectList(new QueryWrapper<WfCheckinfo>().in("checkRoleId",new Object[]{"119"})
                        .gt("IFNULL(del_flag,1)",-1)
                        .orderByDesc("create_time")));
            }
            //list去重
            list = list.parallelStream().distinct().collect(Collectors.toList());
            //list排序
            Collections.sort(list, new Comparator<WfCheckinfo>() {
                // After concatenation, distinct() drops entries that WfCheckinfo's equals treats
                // as the same, so a row matched by two queries appears once; this comparator then
                // restores newest-first order by commit time, lost by merging, and expects every
                // row to have a non-null commit time.
                @Override
                public int compare(WfCheckinfo o1, WfCheckinfo o2) {
                    return o2.getCommittime().compareTo(o1.getCommittime());
                }
            });
        }else{
            //查询待审批的业务 限制4个
            list =  wfCheckinfoMapper.selectList(new QueryWrapper<WfCheckinfo>()
                    .in("checkRoleId", roleidsList)
                    .gt("IFNULL(del_flag,1)",-1)
                    .orderByDesc("create_time")
                    .last("limit 0,4"));
        }
        //超过5条时仅取前4条
        if(list.size()>5){
            // Trace: non-heads already get at most 4 rows from "limit 0,4"; a head's merged list
            // of 6 or more is cut to its first 4, while a list of exactly 5 is kept whole.
            list = list.subList(0,4);
        }
        if (!CollectionUtils.isEmpty(list)) {
            for (WfCheckinfo wfCheckinfo : list
            ) {
                WFCheckinfoDTO wfCheckinfoDTO = new WFCheckinfoDTO();
                // One user lookup per row; commituserid must parse as a Long, and the lookup is
                // expected to return a user with a department, as the label code dereferences
                // both.
                SysUser commitUser = userService.selectUserById(Long.valueOf(wfCheckinfo.getCommituserid()));
                // time holds the Date's toString text, while commitTime below holds the shared
                // formatter's year-month-day form.
                wfCheckinfoDTO.setTime(String.valueOf(wfCheckinfo.getCommittime()));
                if("100".equals(location)){
                    wfCheckinfoDTO.setName("【海鸥号】"+commitUser.getNickName());
                }else {
                    wfCheckinfoDTO.setName("【"+ commitUser.getDept().getDeptName()+"】"+commitUser.getNickName());
                }

                wfCheckinfoDTO.setBusinessKeyID(wfCheckinfo.getProid());
                wfCheckinfoDTO.setContent(wfCheckinfo.getContent());
                // The approver sees the content without the "向您发起：" text; replaceAll takes a
                // regex, and this one has no special characters, so it matches literally.
                wfCheckinfoDTO.setContent(wfCheckinfo.getContent().replaceAll("向您发起：",""));
                wfCheckinfoDTO.setYeStyle(wfCheckinfo.getFormtype());
                wfCheckinfoDTO.setYeStyleName(wfCheckinfo.getTitle());
                wfCheckinfoDTO.setCommitTime(formatter.format(wfCheckinfo.getCommittime()));
                wfCheckinfoDTO.setCommitUser(wfCheckinfo.getCommituserid());
                wfCheckinfoDTO.setStatus(wfCheckinfo.getStatus());
                wfCheckinfoDTO.setWfend(wfCheckinfo.getWfend());
                wfCheckinfoDTO.setApplyCode(wfCheckinfo.getApplyCode());
                wfCheckinfoDTO.setUserImg(commitUser.getAvatar());
                wfCheckinfoDTO.setCommitUserName(commitUser.getNickName());
                _list.add(wfCheckinfoDTO);
            }
        }
        return _list;
    }

    /**
     * Full pending-approval list with the same role and department-head rules as the dashboard
     * list, plus optional filters and no row limit.
     */
    @Override
    public List<WFCheckinfoDTO> getWFList(WfCheckinfo _wfCheckinfo) {
        String location = redisCache.getCacheObject("sys_config:sys:location");
        LoginUser loginUser = SecurityUtils.getLoginUser();
        List<WFCheckinfoDTO> _list = new ArrayList<>();
        List<WfCheckinfo> list = null;
        List<String> roleidsList = new ArrayList<>();
        for (SysRole l:loginUser.getUser().getRoles()) {
            roleidsList.add(String.valueOf(l.getRoleId()));
        }
        // Each filter is added to both wrappers because qw feeds the own-role query and qw2 feeds
        // the role "123" and "119" queries; QueryWrapper calls mutate and return the same object.
        QueryWrapper<WfCheckinfo> qw = new QueryWrapper<WfCheckinfo>();
        QueryWrapper<WfCheckinfo> qw2 = new QueryWrapper<WfCheckinfo>();
        if (StringUtils.isNotEmpty(_wfCheckinfo.getFormtype())) {
            qw.eq("formType",_wfCheckinfo.getFormtype());
            qw2.eq("formType",_wfCheckinfo.getFormtype());
        }
        if (StringUtils.isNotEmpty(_wfCheckinfo.getApplyCode())) {
            qw.eq("apply_code",_wfCheckinfo.getApplyCode() );
            qw2.eq("apply_code",_wfCheckinfo.getApplyCode());
        }
        // The commit-time range applies only when a begin time is given; the end time is passed as
        // given.
        if (StringUtils.isNotEmpty(_wfCheckinfo.getBeginTime())) {
            qw.between("commitTime",_wfCheckinfo.getBeginTime() ,_wfCheckinfo.getEndTime());
            qw2.between("commitTime",_wfCheckinfo.getBeginTime() ,_wfCheckinfo.getEndTime());
        }
        // A head's own-role query is also limited to submitters from the head's department.
        if (UserUtils.IsDepartMentHeadID(loginUser.getUser())) {
            List<String> _userList = new ArrayList<>();
            List<SysUser>__list= userService.selectDeptUser(loginUser.getUser().getDeptId());
            for(SysUser s:__list){
                _userList.add(String.valueOf(s.getUserId()));
            }
            //本部门待审批
            list =  wfCheckinfoMapper.selectList(qw.in("checkroleid", roleidsList).in("commituserid", _userList)
                    .gt("IFNULL(del_flag,1)",-1)
                    .orderByDesc("create_time"));
            //行政部门负责人
            if(UserUtils.IsAdministrativeHeadID(loginUser.getUser())){
                //行政部门待审批
                list.addAll(wfCheckinfoMapper.selectList(qw2.clone().in("checkRoleId",new Object[]{"123"})
                        .gt("IFNULL(del_flag,1)",-1)
                        .orderByDesc("create_time")));
            }
            //总侦探
            if (UserUtils.IsDetectiveChief(loginUser.getUser())) {
                // The role "123" query ran on a clone of qw2, so qw2 still carries only the shared
                // filters and this query adds checkRoleId "119" alone; adding both role conditions
                // to one wrapper would require a row to match both.
                list.addAll(wfCheckinfoMapper.selectList(qw2.in("checkRoleId",new Object[]{"119"})
                        .gt("IFNULL(del_flag,1)",-1)
                        .orderByDesc("create_time")));
            }
            //list去重
            list = list.parallelStream().distinct().collect(Collectors.toList());
            //list排序
            Collections.sort(list, new Comparator<WfCheckinfo>() {
                // Same de-duplication and newest-first commit-time order as the dashboard list,
                // with the same need for non-null commit times.
                @Override
                public int compare(WfCheckinfo o1, WfCheckinfo o2) {
                    return o2.getCommittime().compareTo(o1.getCommittime());
                }
            });
        }else{
            //查询待审批的业务
            list =  wfCheckinfoMapper.selectList(qw.in("checkroleid", roleidsList).gt("IFNULL(del_flag,1)",-1).orderByDesc("create_time"));
        }

        if (!CollectionUtils.isEmpty(list)) {
            for (WfCheckinfo wfCheckinfo : list
            ) {
                WFCheckinfoDTO wfCheckinfoDTO = new WFCheckinfoDTO();
                SysUser commitUser = userService.selectUserById(Long.valueOf(wfCheckinfo.getCommituserid()));
                wfCheckinfoDTO.setTime(String.valueOf(wfCheckinfo.getCommittime()));
                // unitName receives only the bracketed label, so a view can show unit and name
                // apart.
                if("100".equals(location)){
                    wfCheckinfoDTO.setName("【海鸥号】"+commitUser.getNickName());
                    wfCheckinfoDTO.setUnitName("【海鸥号】");
                }else {
                    wfCheckinfoDTO.setName("【"+ commitUser.getDept().getDeptName()+"】"+commitUser.getNickName());
                    wfCheckinfoDTO.setUnitName("【"+ commitUser.getDept().getDeptName()+"】");
                }

                wfCheckinfoDTO.setBusinessKeyID(wfCheckinfo.getProid());
                wfCheckinfoDTO.setYeStyle(wfCheckinfo.getFormtype());
                wfCheckinfoDTO.setYeStyleName(wfCheckinfo.getTitle());
                // Pending lists strip the "向您发起：" text before display.
                wfCheckinfoDTO.setContent(wfCheckinfo.getContent().replaceAll("向您发起：",""));
                wfCheckinfoDTO.setCommitTime(formatter.format(wfCheckinfo.getCommittime()));
                wfCheckinfoDTO.setCommitUser(wfCheckinfo.getCommituserid());
                wfCheckinfoDTO.setStatus(wfCheckinfo.getStatus());
                wfCheckinfoDTO.setWfend(wfCheckinfo.getWfend());
                wfCheckinfoDTO.setApplyCode(wfCheckinfo.getApplyCode());
                wfCheckinfoDTO.setUserImg(commitUser.getAvatar());
                wfCheckinfoDTO.setCommitUserName(commitUser.getNickName());
                _list.add(wfCheckinfoDTO);
            }
        }
        return _list;
    }

    /**
     * Lists records the current user has already acted on: detail rows whose checkuserid is the
     * user supply checkinfo ids, which then select the main records with the usual optional
     * filters.
     */
    @Override
    public List<WFCheckinfoDTO> getmyCheckedlist(WfCheckinfo _wfCheckinfo) {
        String location = redisCache.getCacheObject("sys_config:sys:location");
        LoginUser loginUser = SecurityUtils.getLoginUser();
        List<WFCheckinfoDTO> _list = new ArrayList<>();
        // One record can have several detail rows from the same user; repeated ids only feed an IN
        // clause, so each record still appears once.
        List<WfCheckinfoDetail> _detailList = wfCheckinfoDetailMapper.selectList(new QueryWrapper<WfCheckinfoDetail>().eq("checkuserid",loginUser.getUser().getUserId()).gt("IFNULL(del_flag,1)",-1).orderByDesc("create_time"));
        List<String> wfCheckIdList = new ArrayList<>();
        // A user with no detail rows gets an empty list without querying the main table.
        if(CollectionUtils.isEmpty(_detailList)){
           return _list;
        }
        for (WfCheckinfoDetail d:_detailList) {
            wfCheckIdList.add(d.getCheckinfoid());
        }
        QueryWrapper<WfCheckinfo> sqlWhere = new QueryWrapper<WfCheckinfo>();
        // Each detail row adds one id and the empty case has returned, so this IN condition is
        // always applied.
        if(!CollectionUtils.isEmpty(wfCheckIdList)){
            sqlWhere.in("id",wfCheckIdList);
        }
        if (StringUtils.isNotEmpty(_wfCheckinfo.getFormtype())) {
            sqlWhere.eq("formType",_wfCheckinfo.getFormtype())  ;
        }
        if (StringUtils.isNotEmpty(_wfCheckinfo.getApplyCode())) {
            sqlWhere.eq("apply_code",_wfCheckinfo.getApplyCode());
        }
        if (StringUtils.isNotEmpty(_wfCheckinfo.getBeginTime())) {
            sqlWhere.between("commitTime",_wfCheckinfo.getBeginTime() ,_wfCheckinfo.getEndTime());
        }
        List<WfCheckinfo> wfCheckList = wfCheckinfoMapper.selectList(sqlWhere.gt("IFNULL(del_flag,1)",-1).orderByDesc("create_time"));
        if (!CollectionUtils.isEmpty(wfCheckList)) {
            for (WfCheckinfo wfCheckinfo : wfCheckList
            ) {
                WFCheckinfoDTO wfCheckinfoDTO = new WFCheckinfoDTO();
                SysUser commitUser = userService.selectUserById(Long.valueOf(wfCheckinfo.getCommituserid()));
                // Rows whose submitter no longer resolves to a user are skipped; this is the only
                // list method that checks for that.
                if(BeanUtil.isEmpty(commitUser)){
                    continue;
                }
                wfCheckinfoDTO.setTime(String.valueOf(wfCheckinfo.getCommittime()));
                if("100".equals(location)){
                    wfCheckinfoDTO.setName("【海鸥号】"+commitUser.getNickName());
                    wfCheckinfoDTO.setUnitName("【海鸥号】");
                }else {
                    wfCheckinfoDTO.setName("【"+ commitUser.getDept().getDeptName()+"】"+commitUser.getNickName());
                    wfCheckinfoDTO.setUnitName("【"+ commitUser.getDept().getDeptName()+"】");
                }
                wfCheckinfoDTO.setBusinessKeyID(wfCheckinfo.getProid());
                wfCheckinfoDTO.setContent(wfCheckinfo.getContent().replaceAll("向您发起：",""));
                wfCheckinfoDTO.setYeStyle(wfCheckinfo.getFormtype());
                wfCheckinfoDTO.setYeStyleName(wfCheckinfo.getTitle());
                wfCheckinfoDTO.setCommitTime(formatter.format(wfCheckinfo.getCommittime()));
                wfCheckinfoDTO.setCommitUser(wfCheckinfo.getCommituserid());
                wfCheckinfoDTO.setStatus(wfCheckinfo.getStatus());
                wfCheckinfoDTO.setWfend(wfCheckinfo.getWfend());
                wfCheckinfoDTO.setApplyCode(wfCheckinfo.getApplyCode());
                wfCheckinfoDTO.setUserImg(commitUser.getAvatar());
                wfCheckinfoDTO.setCommitUserName(commitUser.getNickName());
                _list.add(wfCheckinfoDTO);
            }
        }
        return _list;
    }

    /**
     * Lists records the current user submitted, newest first by create_time, with the same
     * optional filters as the other lists.
     */
    @Override
    public List<WFCheckinfoDTO> getMyWFList(WfCheckinfo _wfCheckinfo) {
        String location = redisCache.getCacheObject("sys_config:sys:location");
        LoginUser loginUser = SecurityUtils.getLoginUser();
        //查询本人提交的业务
        QueryWrapper<WfCheckinfo> qw = new QueryWrapper<WfCheckinfo>().in("commituserid", new Object[]{loginUser.getUser().getUserId()})
                .gt("IFNULL(del_flag,1)",-1).orderByDesc("create_time");
        // MyBatis-Plus keeps ORDER BY separate from WHERE conditions, so filters added after
        // orderByDesc still land in the WHERE clause.
        if (StringUtils.isNotEmpty(_wfCheckinfo.getFormtype())) {
            qw.eq("formType",_wfCheckinfo.getFormtype());
        }
        if (StringUtils.isNotEmpty(_wfCheckinfo.getApplyCode())) {
            qw.eq("apply_code",_wfCheckinfo.getApplyCode());
        }
        if (StringUtils.isNotEmpty(_wfCheckinfo.getBeginTime())) {
            qw.between("commitTime",_wfCheckinfo.getBeginTime() ,_wfCheckinfo.getEndTime());
        }

        List<WfCheckinfo> wfCheckList = wfCheckinfoMapper.selectList(qw);
        List<WFCheckinfoDTO> _list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(wfCheckList)) {
            for (WfCheckinfo wfCheckinfo : wfCheckList
            ) {
                WFCheckinfoDTO wfCheckinfoDTO = new WFCheckinfoDTO();
                // The submitter is always the current user here, but the user is still looked up
                // once per row.
                SysUser commitUser = userService.selectUserById(Long.valueOf(wfCheckinfo.getCommituserid()));
                wfCheckinfoDTO.setTime(String.valueOf(wfCheckinfo.getCommittime()));
                if("100".equals(location)){
                    wfCheckinfoDTO.setName("【海鸥号】"+commitUser.getNickName());
                    wfCheckinfoDTO.setUnitName("【海鸥号】");
                }else {
                    wfCheckinfoDTO.setName("【"+ commitUser.getDept().getDeptName()+"】"+commitUser.getNickName());
                    wfCheckinfoDTO.setUnitName("【"+ commitUser.getDept().getDeptName()+"】");
                }
                wfCheckinfoDTO.setBusinessKeyID(wfCheckinfo.getProid());
                // Only "向您发起" becomes "提交", so a colon after that phrase stays in the shown text.
                wfCheckinfoDTO.setContent(wfCheckinfo.getContent().replaceAll("向您发起","提交"));
                wfCheckinfoDTO.setYeStyle(wfCheckinfo.getFormtype());
                wfCheckinfoDTO.setYeStyleName(wfCheckinfo.getTitle());
                wfCheckinfoDTO.setCommitTime(formatter.format(wfCheckinfo.getCommittime()));
                wfCheckinfoDTO.setCommitUser(wfCheckinfo.getCommituserid());
                wfCheckinfoDTO.setCommitUserName(commitUser.getNickName());
                wfCheckinfoDTO.setStatus(wfCheckinfo.getStatus());
                wfCheckinfoDTO.setWfend(wfCheckinfo.getWfend());
                wfCheckinfoDTO.setApplyCode(wfCheckinfo.getApplyCode());
                wfCheckinfoDTO.setUserImg(commitUser.getAvatar());
                wfCheckinfoDTO.setCommitUserName(commitUser.getNickName());
                _list.add(wfCheckinfoDTO);
            }
        }
        return _list;
    }

    /**
     * Splits param on "~": part 0 is a comma-separated id list and part 1 picks the handler, which
     * receives every id in one call and whose result is returned unchanged.
     */
    @Override
    public AjaxResult report(String param) throws Exception {
        String location = redisCache.getCacheObject("sys_config:sys:location");
        // Trace: "12,15~~x" splits to ["12,15","","x"], so the empty part 1 raises the
        // CustomException; "12,15~" splits to just ["12,15"] because split drops trailing empty
        // strings, so reading para[1] throws ArrayIndexOutOfBoundsException instead.
        String[] para = param.split("~");
        String[] Ids = para[0].split(",");
        if(StringUtils.isEmpty(para[1])){
            throw new CustomException("获取不到审批状态，请联系管理员！");
        }
        AjaxResult ajaxResult = workFlowCallbackFactory.create(para[1]).report(Arrays.asList(Ids));
        return ajaxResult;
    }

    /**
     * Same parsing as report; the handler picked by part 1 receives the whole id list for
     * invalidation and its result is returned unchanged.
     */
    @Override
    public AjaxResult checkInvalid(String param) throws Exception {
        String location = redisCache.getCacheObject("sys_config:sys:location");
        String[] para = param.split("~");
        String[] Ids = para[0].split(",");
        if(StringUtils.isEmpty(para[1])){
            throw new CustomException("获取不到审批状态，请联系管理员！");
        }
        AjaxResult ajaxResult =  workFlowCallbackFactory.create(para[1]).invalid(Arrays.asList(Ids));
        return ajaxResult;
    }

    /**
     * Approves each id in turn: the engine gets the business id, form type, the state from part 1
     * and a parameter map, and the form type's handler then runs with that same map.
     */
    @Override
    public boolean checkPass(String param) throws Exception {
        String location = redisCache.getCacheObject("sys_config:sys:location");
        String[] para = param.split("~");
        String[] Ids = para[0].split(",");
        if(StringUtils.isEmpty(para[1])){
            throw new CustomException("获取不到审批状态，请联系管理员！");
        }
        // The user id is read once and shared by every id in the batch.
        String userId = String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId());
        // Ids with no live record are skipped without error, and the method returns true whatever
        // happened to each id.
        for (String id:Ids) {
            // Rows come newest first, so the form type is taken from the latest record for that
            // business id.
            List<WfCheckinfo> wfCheckList = wfCheckinfoMapper.selectList(new QueryWrapper<WfCheckinfo>().eq("proid",id)
                    .gt("IFNULL(del_flag,1)",-1).orderByDesc("create_time"));
            if (!CollectionUtils.isEmpty(wfCheckList)){
                // The raw Map is passed to the engine and then to the handler, so any entry the
                // engine adds or changes is what the handler sees.
                Map map = new HashMap();
                map.put("id",id);
                map.put("userId",userId);
                map.put("UserName",SecurityUtils.getUsername());
                map.put("wfcomments",null);
                // The comment part is optional: with only two parts, or an empty third part,
                // wfcomments stays null.
                if (para.length > 2 && !StringUtils.isEmpty(para[2])) {
                    map.put("wfcomments",para[2]);
                }
                String ywStyle = wfCheckList.get(0).getFormtype();
                // The handler runs only when the engine returns exactly "true"; any other value,
                // including null, skips it for this id.
                if("true".equals(wf.engine(id,ywStyle,para[1],map))){
                    workFlowCallbackFactory.create(ywStyle).callBackHandle(map);
                }
            }
        }
        return true;
    }


    /**
     * Takes no action and returns false for any input.
     */
    @Override
    public boolean checkFail(List<WfCheckinfo> asList) {
        return false;
    }

    /**
     * Lists records from all users whose status is not "1000999", keeping only rows for the
     * current location plus every "gmcg" row, newest first by create_time.
     */
    @Override
    public List<WFCheckinfoDTO> getReCheckedlist(WfCheckinfo _wfCheckinfo) {
        String location = redisCache.getCacheObject("sys_config:sys:location");
        LoginUser loginUser = SecurityUtils.getLoginUser();
        //查询状态非1000999的业务
        QueryWrapper<WfCheckinfo> qw = new QueryWrapper<WfCheckinfo>().notIn("status", new Object[]{"1000999"})
                .gt("IFNULL(del_flag,1)",-1).orderByDesc("create_time");
        if (StringUtils.isNotEmpty(_wfCheckinfo.getFormtype())) {
            qw.eq("formType",_wfCheckinfo.getFormtype());
        }
        if (StringUtils.isNotEmpty(_wfCheckinfo.getApplyCode())) {
            qw.eq("apply_code",_wfCheckinfo.getApplyCode());
        }
        if (StringUtils.isNotEmpty(_wfCheckinfo.getBeginTime())) {
            qw.between("commitTime",_wfCheckinfo.getBeginTime() ,_wfCheckinfo.getEndTime());
        }

        List<WfCheckinfo> wfCheckList = wfCheckinfoMapper.selectList(qw);
        List<WFCheckinfoDTO> _list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(wfCheckList)) {
            for (WfCheckinfo wfCheckinfo : wfCheckList
            ) {
                WFCheckinfoDTO wfCheckinfoDTO = new WFCheckinfoDTO();
                String shipId = wfCheckinfo.getShipId();
                SysUser commitUser = userService.selectUserById(Long.valueOf(wfCheckinfo.getCommituserid()));
                wfCheckinfoDTO.setTime(String.valueOf(wfCheckinfo.getCommittime()));
                // Trace with location "100": shipId "100" is kept, any other shipId is kept only
                // when the form type is "gmcg", all others are skipped; the submitter lookup above
                // still runs for skipped rows, and a missing location value makes equals throw
                // NullPointerException.
                if (!(location.equals(shipId) || "gmcg".equals(wfCheckinfo.getFormtype()))) {
                    //跳过不属于当前船舶且非gmcg的业务
                    continue;
                }
                if("100".equals(location)){
                    wfCheckinfoDTO.setName("【海鸥号】"+commitUser.getNickName());
                    wfCheckinfoDTO.setUnitName("【海鸥号】");
                }else {
                    wfCheckinfoDTO.setName("【"+ commitUser.getDept().getDeptName()+"】"+commitUser.getNickName());
                    wfCheckinfoDTO.setUnitName("【"+ commitUser.getDept().getDeptName()+"】");
                }
                wfCheckinfoDTO.setBusinessKeyID(wfCheckinfo.getProid());
                // Content text is rewritten the same way as in the submitter's own list.
                wfCheckinfoDTO.setContent(wfCheckinfo.getContent().replaceAll("向您发起","提交"));
                wfCheckinfoDTO.setYeStyle(wfCheckinfo.getFormtype());
                wfCheckinfoDTO.setYeStyleName(wfCheckinfo.getTitle());
                wfCheckinfoDTO.setCommitTime(formatter.format(wfCheckinfo.getCommittime()));
                wfCheckinfoDTO.setCommitUser(wfCheckinfo.getCommituserid());
                wfCheckinfoDTO.setCommitUserName(commitUser.getNickName());
                wfCheckinfoDTO.setStatus(wfCheckinfo.getStatus());
                wfCheckinfoDTO.setWfend(wfCheckinfo.getWfend());
                wfCheckinfoDTO.setApplyCode(wfCheckinfo.getApplyCode());
                wfCheckinfoDTO.setUserImg(commitUser.getAvatar());
                wfCheckinfoDTO.setCommitUserName(commitUser.getNickName());
                _list.add(wfCheckinfoDTO);
            }
        }
        return _list;
    }

    /**
     * Same parsing and per-id lookup as checkPass, but each live record goes to the engine's
     * reCheck with the state from part 1 and no handler callback runs.
     */
    @Override
    public boolean reCheck(String param) throws ClassNotFoundException, InvocationTargetException, InstantiationException, NoSuchMethodException, IllegalAccessException {
        String[] para = param.split("~");
        String[] Ids = para[0].split(",");
        if(StringUtils.isEmpty(para[1])){
            throw new CustomException("获取不到审批状态，请联系管理员！");
        }
        String userId = String.valueOf(SecurityUtils.getLoginUser().getUser().getUserId());
        for (String id:Ids) {
            List<WfCheckinfo> wfCheckList = wfCheckinfoMapper.selectList(new QueryWrapper<WfCheckinfo>().eq("proid",id)
                    .gt("IFNULL(del_flag,1)",-1).orderByDesc("create_time"));
            if (!CollectionUtils.isEmpty(wfCheckList)){
                // Unlike checkPass the map has no "id" entry; the engine receives the id as its
                // own argument.
                Map map = new HashMap();
                map.put("userId",userId);
                map.put("UserName",SecurityUtils.getUsername());
                map.put("wfcomments",null);
                if (para.length > 2 && !StringUtils.isEmpty(para[2])) {
                    map.put("wfcomments",para[2]);
                }
                // The form type comes from the newest live record for this business id, as in
                // checkPass.
                String ywStyle = wfCheckList.get(0).getFormtype();
                wf.reCheck(id,ywStyle,para[1],map);
            }
        }
        // Returns true for any batch that gets past the state check, including ids with no record.
        return true;
    }


}
