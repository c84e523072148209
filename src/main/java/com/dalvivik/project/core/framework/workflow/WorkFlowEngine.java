/*
 * Moves a business record through a configured approval route and keeps the route's bookkeeping
 * rows in step. engine, reCheck and invalidCheck each do the same setup: read the WfForm for
 * ywType, wrap the MyBatis mapper whose class name the form stores in a proxy, load the record by
 * BusinessKeyID, and later write status fields back to it by reflection. engine picks the next
 * node from the route, node and condition tables, then records the result in a WfCheckinfo row,
 * WfCheckinfoDetail history rows and SysCcnotice notices. Every path except engine with State "0"
 * needs an existing WfCheckinfo row for the key, or it throws error code 5.
 */
package com.dalvivik.project.core.framework.workflow;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.IdUtils;
import com.dalvivik.project.core.common.utils.ReflectionUtils;
import com.dalvivik.project.core.framework.cglib.MapperInvocationHandler;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;
import com.dalvivik.project.core.framework.workflow.domain.WfForm;
import com.dalvivik.project.core.framework.workflow.domain.WfNode;
import com.dalvivik.project.core.framework.workflow.domain.WfNodecond;
import com.dalvivik.project.core.framework.workflow.domain.WfRoute;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoDetailMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfFormMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfNodeMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfNodecondMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfRouteMapper;
import com.dalvivik.project.core.framework.workflow.utils.WorkFlowBusTypeMgsUtils;
import com.dalvivik.project.core.project.system.domain.SysCcnotice;
import com.dalvivik.project.core.project.system.mapper.SysCcnoticeMapper;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.proxy.Proxy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Holds no per-call fields, only injected collaborators, so all working state of a call stays in
 * the method's locals.
 */
@Service
public class WorkFlowEngine {

    /**
     * Passed to the content builders inside checkMap as "userMapper", and used to look up the
     * acting user.
     */
    @Autowired
    private SysUserMapper userMapper;

    @Autowired
    private WfCheckinfoDetailMapper wfCheckinfoDetailMapper;

    @Autowired
    private WfCheckinfoMapper wfCheckinfoMapper;

    @Autowired
    private WfFormMapper wfFormMapper;

    @Autowired
    private WfNodecondMapper wfNodecondMapper;

    @Autowired
    private WfNodeMapper wfNodeMapper;

    @Autowired
    private WfRouteMapper wfRouteMapper;

    @Autowired
    private SysCcnoticeMapper sysCcnoticeMapper;

    /**
     * Used to get the business mapper named by the form, and handed to each condition class under
     * the key "sqlSession".
     */
    @Autowired
    private SqlSession sqlSession;

    /**
     * Only passed on to the content builders through checkMap as "sysDictDataMapper".
     */
    @Autowired
    SysDictDataMapper sysDictDataMapper;

    /**
     * Builds every title and notice text written below; the exact text depends on ywType, the form
     * name, the business record and checkMap.
     */
    @Autowired
    YwContentUtils ywContentUtils;

    @Autowired
    private RedisCache redisCache;


    /**
     * BusinessKeyID is the business record's primary key and the proid of its WfCheckinfo row.
     * ywType must match a WfForm.wfType, and m must carry a numeric "userId" plus an optional
     * "wfcomments". State "0" enters from the type "0" node, State "1" advances from the route
     * stored on the latest WfCheckinfo, and any other value, null included, takes the last branch.
     * The first two branches return "true" or "false" from IsCheckEnd; the last returns "".
     */
    public String engine(String BusinessKeyID, String ywType, String State, Map m) throws InstantiationException, IllegalAccessException, ClassNotFoundException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
        // A missing userId yields null here, and Long.valueOf below then throws
        // NumberFormatException before any row is touched.
        String UserID = MapUtils.getString(m, "userId");
        MapUtils.getString(m, "UserName");
        String wfcomments = MapUtils.getString(m, "wfcomments");
        // Formats the starttime of every notice written in this call as text, for example
        // 2020-01-02 03:04:05.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Needs UserID to parse as a long, so a value such as "abc" fails the call at this point.
        userMapper.selectUserById(Long.valueOf(UserID));

        // The IFNULL(isdel,1) > -1 filter, used on every table here, drops only rows whose isdel
        // is -1 or lower. A null isdel counts as 1 and is kept, so rows with isdel 0, 1 or null
        // all match.
        List<WfForm> _wf_formList = wfFormMapper.selectList(new QueryWrapper<WfForm>().eq("wfType", ywType).gt("IFNULL(isdel,1)", -1));
        if (CollectionUtils.isEmpty(_wf_formList)) {
            throw new CustomException("错误代码【1】，获取不到审核类型，请联系系统管理员！");
        }
        // With several live forms for the same wfType, only the first row returned is used.
        WfForm wf_form = _wf_formList.get(0);

        WfCheckinfo wf_checkinfo = null;
        String shipId = null, applyCode = null;
        String RouteID = null, NextNodeID = null;
        String nextCheckRoleID = null;
        String nextCheckUserID = null;
        String status = null;
        String isWFeng = null;

        Boolean b;

        // Shared by every content builder call in this invocation. Its "checkState" entry is
        // overwritten right before each call, so each notice reads the state meant for it.
        Map checkMap = new HashMap();
        checkMap.put("userMapper", userMapper);
        checkMap.put("sysDictDataMapper", sysDictDataMapper);

        // The start branch. Later calls with State "1" depend on the RouteID this branch stores on
        // WfCheckinfo.
        if ("0".equals(State)) {
            // Start nodes are found by nodeType "0" under formId = the form's routeid. If none
            // exists, get(0) throws IndexOutOfBoundsException.
            List<WfNode> FirstNode = wfNodeMapper.selectList(new QueryWrapper<WfNode>().eq("nodeType", "0").eq("formId", wf_form.getRouteid()).gt("IFNULL(isdel,1)", -1));
            // Walks start node, then its first outgoing route, then that route's nextnodeid, then
            // the node where the document will wait. NextNodeRoute holds that node's outgoing
            // routes; its first id becomes RouteID, from which State "1" can later read both the
            // current and the following node.
            List<WfRoute> FirstNodeRoute = wfRouteMapper.selectList(new QueryWrapper<WfRoute>().eq("nodeId", FirstNode.get(0).getId()).gt("IFNULL(isdel,1)", -1));
            WfNode WF_Node_next = wfNodeMapper.selectById(FirstNodeRoute.get(0).getNextnodeid());
            List<WfRoute> NextNodeRoute = wfRouteMapper.selectList(new QueryWrapper<WfRoute>().eq("nodeId", WF_Node_next.getId()).gt("IFNULL(isdel,1)", -1));

            // wftablename must hold the fully qualified name of a mapper interface, since it goes
            // straight into Class.forName.
            String mappper = wf_form.getWftablename();

            // 按业务表配置的 Mapper 接口生成代理，通过反射读写业务数据
            Class interfaceImpl = null;
            Object instance = null;
            try {
                interfaceImpl = Class.forName(mappper);
                // The interface is only known at runtime, so selectById and updateById are invoked
                // by reflection on this proxy. Any failure in loading the class or getting the
                // mapper is reported as error code 2.
                instance = Proxy.newProxyInstance(interfaceImpl.getClassLoader(), new Class[]{interfaceImpl}, new MapperInvocationHandler(sqlSession.getMapper(interfaceImpl)));
            } catch (Exception e1) {
                throw new CustomException("错误代码【2】，获取不到业务分类，请联系系统管理员！");
            }
            // Resolves selectById(Serializable), so the mapper interface must declare or inherit
            // that exact signature; updateById(Object) is resolved the same way before returning.
            Object Object_yw = instance.getClass().getMethod("selectById", Serializable.class).invoke(instance, BusinessKeyID);

            // The business entity must have String fields named shipId and applyCode; another
            // field type fails the cast. Both values are copied onto WfCheckinfo and every notice.
            shipId = (String) ReflectionUtils.getFieldValue(Object_yw, "shipId");
            applyCode = (String) ReflectionUtils.getFieldValue(Object_yw, "applyCode");
            String noticRole = null;
            String ccRole = null;
            String isWFend = null;
            Boolean IsCheckEnd = false;
            // For a type "1" node, the next approver role and user come straight from the node,
            // and only its notice roles are collected.
            if ("1".equals(WF_Node_next.getNodetype())) {
                RouteID = NextNodeRoute.get(0).getId();
                nextCheckRoleID = WF_Node_next.getRoleid();
                nextCheckUserID = WF_Node_next.getUserid();
                if (StringUtils.isNotEmpty(WF_Node_next.getNoticeroleid())) {
                    noticRole = WF_Node_next.getNoticeroleid();
                }
            } else if ("-1".equals(WF_Node_next.getNodetype())) {
                RouteID = NextNodeRoute.get(0).getId();
                nextCheckRoleID = "-1";
                nextCheckUserID = "-1";
                if (StringUtils.isNotEmpty(WF_Node_next.getNoticeroleid())) {
                    noticRole = WF_Node_next.getNoticeroleid();
                }
                if (StringUtils.isNotEmpty(WF_Node_next.getCcroleid())) {
                    ccRole = WF_Node_next.getCcroleid();
                }
            } else {
                // 判断节点：依次执行条件类，取第一个成立的条件决定下一节点
                List<WfNodecond> JudgeList = wfNodecondMapper.selectList(new QueryWrapper<WfNodecond>().eq("nodeId", WF_Node_next.getId()).gt("IFNULL(isdel,1)", -1));
                Class clazz = null;
                // Conditions are tried in query order. Each class is loaded by simple name from
                // the wfCondition package, created with its no-arg constructor, and must expose
                // handle(HashMap) returning Boolean. A null result would throw
                // NullPointerException when unboxed below.
                for (WfNodecond wf_nodecond : JudgeList) {
                    String interfaceName = wf_nodecond.getCondition();
                    try {
                        StringBuffer ss = new StringBuffer("com.dalvivik.project.core.framework.workflow.wfCondition.").append(interfaceName);
                        clazz = Class.forName(ss.toString());
                    } catch (Exception e1) {
                        throw new CustomException("错误代码【3】，获取不到判断节点处理方法，请联系系统管理员！");
                    }
                    Map map = new HashMap();
                    map.put("yw", Object_yw);
                    map.put("ywType", ywType);
                    // Conditions receive the record's creator (createBy), not the acting user.
                    map.put("userId", (String) ReflectionUtils.getFieldValue(Object_yw, "createBy"));
                    map.put("sqlSession", sqlSession);
                    b = (Boolean) clazz.getMethod("handle", HashMap.class).invoke(clazz.newInstance(), map);
                    if (b) {
                        WfNode JudgeNextNodeID = wfNodeMapper.selectById(wf_nodecond.getNextnodeid());
                        // When the matched target is a type "-1" node, RouteID gets that node's id
                        // rather than a route id. status and the cc roles come from the condition
                        // and the node, and IsCheckEnd makes this call return "true".
                        if ("-1".equals(JudgeNextNodeID.getNodetype())) {
                            RouteID = JudgeNextNodeID.getId();
                            nextCheckRoleID = "-1";
                            nextCheckUserID = "-1";
                            status = wf_nodecond.getStatus();
                            if (StringUtils.isNotEmpty(JudgeNextNodeID.getCcroleid())) {
                                ccRole = JudgeNextNodeID.getCcroleid();
                            }

                            IsCheckEnd = true;
                        } else {
                            // For any other target type, RouteID is the first outgoing route of
                            // the target node, and the approvers come from that node.
                            List<WfRoute> JudgeNextNodeRoute = wfRouteMapper.selectList(new QueryWrapper<WfRoute>().eq("nodeId", wf_nodecond.getNextnodeid()).gt("IFNULL(isdel,1)", -1));
                            RouteID = JudgeNextNodeRoute.get(0).getId();
                            nextCheckRoleID = JudgeNextNodeID.getRoleid();
                            nextCheckUserID = JudgeNextNodeID.getUserid();
                            status = wf_nodecond.getStatus();
                            if (StringUtils.isNotEmpty(JudgeNextNodeID.getNoticeroleid())) {
                                noticRole = JudgeNextNodeID.getNoticeroleid();
                            }
                        }
                        break;
                    }
                }
            }

            // Stays empty when no condition matched, or when the chosen node has no roleid, and
            // the call then fails with error code 4. The "-1" marker passes this check.
            if (StringUtils.isEmpty(nextCheckRoleID)) {
                throw new CustomException("错误代码【4】，获取不到审批对象，请联系系统管理员！");
            }

            // When no condition set a status, meaning the type "1" and "-1" paths, the start
            // node's truestate is used.
            if (StringUtils.isEmpty(status)) {
                status = FirstNode.get(0).getTruestate();
            }

            Boolean isWFcheckUpdate = false;
            String wf_checkinfo_ID = IdUtils.simpleUUID();
            // An earlier WfCheckinfo for the same key is reused and updated, keeping its id;
            // otherwise a new row gets a fresh UUID. This branch takes the first row returned,
            // without ordering by create_time.
            List<WfCheckinfo> _wf_checkinfoList = wfCheckinfoMapper.selectList(new QueryWrapper<WfCheckinfo>().eq("proId", BusinessKeyID).gt("IFNULL(del_flag,1)", -1));
            if (_wf_checkinfoList.size() > 0) {
                wf_checkinfo = _wf_checkinfoList.get(0);
                wf_checkinfo_ID = wf_checkinfo.getId();
                isWFcheckUpdate = true;
            } else {
                wf_checkinfo = new WfCheckinfo();
                wf_checkinfo.setId(wf_checkinfo_ID);
            }
            wf_checkinfo.setCommittime(new Date());
            wf_checkinfo.setCommituserid(UserID);
            wf_checkinfo.setFormtype(ywType);
            wf_checkinfo.setProid(BusinessKeyID);

            // Overwrites createBy and createTime even when an existing row is reused, so the later
            // State "1" query, which orders by create_time, sees this submission as the newest.
            wf_checkinfo.setCreateBy(UserID);
            wf_checkinfo.setCreateTime(new Date());

            wf_checkinfo.setRouteid(RouteID);
            wf_checkinfo.setCheckroleid(nextCheckRoleID);
            wf_checkinfo.setCheckuserid(nextCheckUserID);

            wf_checkinfo.setFormid(wf_form.getRouteid());
            wf_checkinfo.setShipId(shipId);
            wf_checkinfo.setApplyCode(applyCode);
            String Wfname = wf_form.getWfname();
            // Uses the three-argument getTitle, without checkMap, unlike the State "1" branch.
            String content = ywContentUtils.getTitle(ywType, Wfname, Object_yw);
            wf_checkinfo.setContent(content);
            wf_checkinfo.setTitle(WorkFlowBusTypeMgsUtils.BusTypeMsg(ywType));

            // The first history row is written now with state "1004004". In a new flow its
            // checkinfoid is the UUID whose WfCheckinfo row is only inserted at the end.
            WfCheckinfoDetail wf_checkinfo_detail = new WfCheckinfoDetail();
            wf_checkinfo_detail.setCheckinfoid(wf_checkinfo_ID);
            wf_checkinfo_detail.setCheckstate("1004004");
            wf_checkinfo_detail.setChecktime(new Date());
            wf_checkinfo_detail.setCheckuserid(UserID);
            wf_checkinfo_detail.setCreateBy(UserID);
            wf_checkinfo_detail.setCreateTime(new Date());
            wf_checkinfo_detail.setWfcomments(wfcomments);
            wfCheckinfoDetailMapper.insert(wf_checkinfo_detail);


            checkMap.put("checkUserId", UserID);
            // Notice text for this step is built with the next node's truestate; the cc loop below
            // replaces it with status.
            checkMap.put("checkState", WF_Node_next.getTruestate());
            // Default iswfend value for both the record and WfCheckinfo; it is replaced only when
            // a condition routed to a "-1" node.
            isWFend = "9001002";
            if (IsCheckEnd) {
                // Closing history row with state "1004003". Its createTime is one second ahead, so
                // it sorts after the row above even when both are written within the same second.
                WfCheckinfoDetail _wf_checkinfo_detail = new WfCheckinfoDetail();
                _wf_checkinfo_detail.setCheckinfoid(wf_checkinfo.getId());
                _wf_checkinfo_detail.setCheckstate("1004003");
                _wf_checkinfo_detail.setChecktime(new Date());
                _wf_checkinfo_detail.setCheckuserid(UserID);
                _wf_checkinfo_detail.setCreateBy(UserID);
                _wf_checkinfo_detail.setCreateTime(DateUtils.addOneSecond(new Date(), 1));
                wfCheckinfoDetailMapper.insert(_wf_checkinfo_detail);

                isWFend = "9001003";
            }
            if (StringUtils.isNotEmpty(noticRole)) {
                // Role ids are "~"-separated; for example "12~121" writes two notice rows, one per
                // id.
                String[] noticRoleIds = noticRole.split("~");
                for (String noticRoleId : noticRoleIds) {
                    SysCcnotice tb_ccnotice = new SysCcnotice();

                    tb_ccnotice.setShipId(shipId);
                    tb_ccnotice.setApplyCode(applyCode);

                    tb_ccnotice.setBusinesskeyid(wf_checkinfo.getProid());
                    tb_ccnotice.setIspublish("1");
                    tb_ccnotice.setType("2");
                    tb_ccnotice.setRoleid(noticRoleId);
                    String reUserID = (String) ReflectionUtils.getFieldValue(Object_yw, "createBy");
                    tb_ccnotice.setYwuserid(reUserID);

                    tb_ccnotice.setYwstyle(ywType);
                    tb_ccnotice.setTitle("通知");
                    tb_ccnotice.setCreateBy(UserID);
                    tb_ccnotice.setCreateTime(new Date());

                    // Role "121" gets a type "1" row titled as a cc, whose content is the part of
                    // getNoticeContent between the first and second ";". Text without a ";" makes
                    // [1] throw ArrayIndexOutOfBoundsException.
                    if ("121".equals(noticRoleId)) {
                        tb_ccnotice.setType("1");
                        tb_ccnotice.setTitle("抄送");
                        tb_ccnotice.setContent(ywContentUtils.getNoticeContent(ywType, Wfname, Object_yw, checkMap).split(";")[1]);
                    } else {
                        tb_ccnotice.setContent(ywContentUtils.getNoticeContent(ywType, Wfname, Object_yw, checkMap));
                    }

                    tb_ccnotice.setStarttime(formatter.format(new Date()));
                    sysCcnoticeMapper.insert(tb_ccnotice);
                }
            }
            // cc roles here come from the next node or the judged target. Each row is type "1",
            // and its content is built with checkState set to the final status.
            if (StringUtils.isNotEmpty(ccRole)) {
                String[] ccRoleIds = ccRole.split("~");
                for (String ccRoleId : ccRoleIds) {
                    SysCcnotice tb_ccnotice = new SysCcnotice();
                    tb_ccnotice.setBusinesskeyid(wf_checkinfo.getProid());
                    String reUserID = (String) ReflectionUtils.getFieldValue(Object_yw, "createBy");
                    tb_ccnotice.setYwuserid(reUserID);

                    tb_ccnotice.setShipId(shipId);
                    tb_ccnotice.setApplyCode(applyCode);

                    tb_ccnotice.setIspublish("1");
                    tb_ccnotice.setType("1");
                    tb_ccnotice.setRoleid(ccRoleId);
                    tb_ccnotice.setYwstyle(ywType);
                    tb_ccnotice.setTitle("抄送");
                    tb_ccnotice.setCreateBy(UserID);
                    tb_ccnotice.setCreateTime(new Date());
                    checkMap.put("checkState", status);
                    tb_ccnotice.setContent(ywContentUtils.getCcContent(ywType, Wfname, Object_yw, checkMap));
                    tb_ccnotice.setStarttime(formatter.format(new Date()));
                    sysCcnoticeMapper.insert(tb_ccnotice);
                }
            }

            // The record's status, iswfend and isWfpass are set in memory first and saved by the
            // updateById call after WfCheckinfo is written. isWfpass is "1" only when IsCheckEnd
            // is true.
            ReflectionUtils.setFieldValue(Object_yw, "status", status);
            ReflectionUtils.setFieldValue(Object_yw, "iswfend", isWFend);
            ReflectionUtils.setFieldValue(Object_yw, "isWfpass", IsCheckEnd ? "1" : "0");
            wf_checkinfo.setStatus(status);
            wf_checkinfo.setWfend(isWFend);

            // Chooses update or insert from whether the earlier lookup found a row, so the same
            // key never gets a second WfCheckinfo from this branch.
            if (isWFcheckUpdate) {
                wfCheckinfoMapper.updateById(wf_checkinfo);
            } else {
                wfCheckinfoMapper.insert(wf_checkinfo);
            }

            instance.getClass().getMethod("updateById", Object.class).invoke(instance, Object_yw);

            // "true" only when a condition routed straight to a "-1" node; a plain "-1" next node
            // returns "false".
            return String.valueOf(IsCheckEnd);

        } else if ("1".equals(State)) {
            String noticRole = null;
            List<WfCheckinfo> wfCheckList = wfCheckinfoMapper.selectList(new QueryWrapper<WfCheckinfo>().eq("proid", BusinessKeyID).gt("IFNULL(del_flag,1)", -1).orderByDesc("create_time"));
            if (CollectionUtils.isEmpty(wfCheckList)) {
                throw new CustomException("错误代码【5】，获取不到审批对象，请联系系统管理员！");
            }
            wf_checkinfo = wfCheckList.get(0);
            Boolean IsCheckEnd = false, IsTrans = false;
            // The stored RouteID is looked up by id. Its nodeid gives nowNode, the step being
            // approved, and its nextnodeid gives the node that follows. For example, route R from
            // node A to node B gives nowNode A and WF_Node_next B, and RouteID moves on to B's
            // first outgoing route.
            List<WfRoute> NodeRoute = wfRouteMapper.selectList(new QueryWrapper<WfRoute>().eq("id", wf_checkinfo.getRouteid()).gt("IFNULL(isdel,1)", -1));
            WfNode nowNode = wfNodeMapper.selectById(NodeRoute.get(0).getNodeid());
            WfNode WF_Node_next = wfNodeMapper.selectById(NodeRoute.get(0).getNextnodeid());
            List<WfRoute> NextNodeRoute = wfRouteMapper.selectList(new QueryWrapper<WfRoute>().eq("nodeId", WF_Node_next.getId()).gt("IFNULL(isdel,1)", -1));

            Class Objectclazz = null;
            Class interfaceImpl = null;
            Object instance = null;

            String mappper = wf_form.getWftablename();
            try {
                interfaceImpl = Class.forName(mappper);
                instance = Proxy.newProxyInstance(interfaceImpl.getClassLoader(), new Class[]{interfaceImpl}, new MapperInvocationHandler(sqlSession.getMapper(interfaceImpl)));
            } catch (Exception e1) {
                throw new CustomException("错误代码【2】，获取不到业务分类，请联系系统管理员！");
            }
            Object Object_yw = instance.getClass().getMethod("selectById", Serializable.class).invoke(instance, BusinessKeyID);
            shipId = (String) ReflectionUtils.getFieldValue(Object_yw, "shipId");
            applyCode = (String) ReflectionUtils.getFieldValue(Object_yw, "applyCode");
            // Type "1" hands the document to the next node's role and user. Type "-1" sets
            // IsCheckEnd, so the end rows below are written. Type "-2" clears the approvers to
            // "-1" without ending the flow or collecting notice roles.
            if ("1".equals(WF_Node_next.getNodetype())) {
                RouteID = NextNodeRoute.get(0).getId();
                nextCheckRoleID = WF_Node_next.getRoleid();
                nextCheckUserID = WF_Node_next.getUserid();
                if (StringUtils.isNotEmpty(WF_Node_next.getNoticeroleid())) {
                    noticRole = WF_Node_next.getNoticeroleid();
                }
            } else if ("-1".equals(WF_Node_next.getNodetype())) {
                RouteID = NextNodeRoute.get(0).getId();
                nextCheckRoleID = "-1";
                nextCheckUserID = "-1";
                if (StringUtils.isNotEmpty(WF_Node_next.getNoticeroleid())) {
                    noticRole = WF_Node_next.getNoticeroleid();
                }
                IsCheckEnd = true;
            } else if ("-2".equals(WF_Node_next.getNodetype())) {
                RouteID = NextNodeRoute.get(0).getId();
                nextCheckRoleID = "-1";
                nextCheckUserID = "-1";
                IsTrans = true;
            } else {
                // 判断节点：所有条件都会执行，最后一个成立的条件决定下一节点
                List<WfNodecond> JudgeList = wfNodecondMapper.selectList(new QueryWrapper<WfNodecond>().eq("nodeId", WF_Node_next.getId()).gt("IFNULL(isdel,1)", -1));
                Class clazz = null;
                // Has no break: every condition class is run, each one that returns true
                // overwrites RouteID, the approvers and status, and a failed class lookup stops
                // the call with error code 6.
                for (WfNodecond wf_nodecond : JudgeList) {
                    String interfaceName = wf_nodecond.getCondition();
                    try {
                        StringBuffer ss = new StringBuffer("com.dalvivik.project.core.framework.workflow.wfCondition.").append(interfaceName);
                        clazz = Class.forName(ss.toString());
                    } catch (Exception e1) {
                        throw new CustomException("错误代码【6】，获取不到判断节点处理方法，请联系系统管理员！");
                    }
                    Map map = new HashMap();
                    map.put("yw", Object_yw);
                    map.put("ywType", ywType);
                    map.put("userId", (String) ReflectionUtils.getFieldValue(Object_yw, "createBy"));
                    map.put("sqlSession", sqlSession);
                    b = (Boolean) clazz.getMethod("handle", HashMap.class).invoke(clazz.newInstance(), map);
                    if (b) {
                        WfNode JudgeNextNodeID = wfNodeMapper.selectById(wf_nodecond.getNextnodeid());
                        // The "-1" and "-2" targets store the node id itself as RouteID. A "-1"
                        // target also sets IsCheckEnd, which leads to the closing history row and
                        // the reminder notice.
                        if ("-1".equals(JudgeNextNodeID.getNodetype())) {
                            RouteID = JudgeNextNodeID.getId();
                            nextCheckRoleID = "-1";
                            nextCheckUserID = "-1";
                            status = wf_nodecond.getStatus();
                            if (StringUtils.isNotEmpty(JudgeNextNodeID.getNoticeroleid())) {
                                noticRole = JudgeNextNodeID.getNoticeroleid();
                            }
                            IsCheckEnd = true;
                        } else if ("-2".equals(JudgeNextNodeID.getNodetype())) {
                            RouteID = JudgeNextNodeID.getId();
                            nextCheckRoleID = "-1";
                            nextCheckUserID = "-1";
                            status = wf_nodecond.getStatus();
                            if (StringUtils.isNotEmpty(JudgeNextNodeID.getNoticeroleid())) {
                                noticRole = JudgeNextNodeID.getNoticeroleid();
                            }
                            IsTrans = true;
                        } else {
                            List<WfRoute> JudgeNextNodeRoute = wfRouteMapper.selectList(new QueryWrapper<WfRoute>().eq("nodeId", wf_nodecond.getNextnodeid()).gt("IFNULL(isdel,1)", -1));
                            RouteID = JudgeNextNodeRoute.get(0).getId();
                            nextCheckRoleID = JudgeNextNodeID.getRoleid();
                            nextCheckUserID = JudgeNextNodeID.getUserid();
                            status = wf_nodecond.getStatus();
                            if (StringUtils.isNotEmpty(JudgeNextNodeID.getNoticeroleid())) {
                                noticRole = JudgeNextNodeID.getNoticeroleid();
                            }
                        }
                    }
                }
            }

            // Fails with error code 7 when neither the next node nor any matched condition
            // supplied an approver role.
            if (StringUtils.isEmpty(nextCheckRoleID)) {
                throw new CustomException("错误代码【7】，获取不到审批对象，请联系系统管理员！");
            }

            // Without a condition-supplied status, the state comes from the node just approved,
            // not from the next node.
            if (StringUtils.isEmpty(status)) {
                status = nowNode.getTruestate();
            }

            // Pointing WfCheckinfo at the new route and approvers is what makes the next State "1"
            // call start one node further on.
            wf_checkinfo.setCheckroleid(nextCheckRoleID);
            wf_checkinfo.setCheckuserid(nextCheckUserID);
            wf_checkinfo.setRouteid(RouteID);

            String title = wf_form.getWfname();
            checkMap.put("checkUserId", UserID);
            checkMap.put("checkState", WF_Node_next.getTruestate());
            // The four-argument getTitle receives checkMap, with the next node's truestate as
            // checkState.
            String content = ywContentUtils.getTitle(ywType, title, Object_yw, checkMap);
            wf_checkinfo.setContent(content);
            WfCheckinfoDetail wf_checkinfo_detail = new WfCheckinfoDetail();
            wf_checkinfo_detail.setCheckinfoid(wf_checkinfo.getId());
            // This step's history row carries the resolved status and is inserted after the end
            // block. Any closing row from that block still sorts after it, because the closing
            // row's createTime is one second later.
            wf_checkinfo_detail.setCheckstate(status);

            wf_checkinfo_detail.setChecktime(new Date());
            wf_checkinfo_detail.setCheckuserid(UserID);
            wf_checkinfo_detail.setCreateBy(UserID);
            wf_checkinfo_detail.setCreateTime(new Date());
            wf_checkinfo_detail.setWfcomments(wfcomments);

            String isWFend = "9001002";
            // Runs only when the flow reached a "-1" node. It writes the "1004003" closing row,
            // sets iswfend to "9001003" and adds a type "3" reminder addressed by userid to the
            // record's creator, built with nowNode's truestate.
            if (IsCheckEnd) {
                WfCheckinfoDetail _wf_checkinfo_detail = new WfCheckinfoDetail();
                _wf_checkinfo_detail.setCheckinfoid(wf_checkinfo.getId());
                _wf_checkinfo_detail.setCheckstate("1004003");

                _wf_checkinfo_detail.setChecktime(new Date());
                _wf_checkinfo_detail.setCheckuserid(UserID);
                _wf_checkinfo_detail.setCreateBy(UserID);
                _wf_checkinfo_detail.setCreateTime(DateUtils.addOneSecond(new Date(), 1));
                wfCheckinfoDetailMapper.insert(_wf_checkinfo_detail);
                isWFend = "9001003";

                SysCcnotice tb_ccnotice = new SysCcnotice();
                tb_ccnotice.setBusinesskeyid(wf_checkinfo.getProid());
                tb_ccnotice.setIspublish("1");
                tb_ccnotice.setType("3");
                String reUserID = (String) ReflectionUtils.getFieldValue(Object_yw, "createBy");

                tb_ccnotice.setShipId(shipId);
                tb_ccnotice.setApplyCode(applyCode);

                tb_ccnotice.setUserid(reUserID);
                tb_ccnotice.setYwuserid(reUserID);
                tb_ccnotice.setYwstyle(ywType);
                tb_ccnotice.setTitle("提醒");
                tb_ccnotice.setCreateBy(UserID);
                tb_ccnotice.setCreateTime(new Date());
                checkMap.put("checkState", nowNode.getTruestate());
                tb_ccnotice.setContent(ywContentUtils.getNoticeReContent(ywType, title, Object_yw, checkMap));
                tb_ccnotice.setStarttime(formatter.format(new Date()));
                sysCcnoticeMapper.insert(tb_ccnotice);
            }
            wfCheckinfoDetailMapper.insert(wf_checkinfo_detail);

            wf_checkinfo.setStatus(status);
            wf_checkinfo.setWfend(isWFend);
            // WfCheckinfo is updated before the business record; both get the same status and
            // iswfend values.
            wfCheckinfoMapper.updateById(wf_checkinfo);

            ReflectionUtils.setFieldValue(Object_yw, "status", status);
            ReflectionUtils.setFieldValue(Object_yw, "iswfend", isWFend);
            ReflectionUtils.setFieldValue(Object_yw, "isWfpass", IsCheckEnd ? "1" : "0");
            instance.getClass().getMethod("updateById", Object.class).invoke(instance, Object_yw);

            boolean iscc = false;
            // cc roles in this branch come from nowNode, the node just approved, and every cc row
            // is built with nowNode's truestate.
            if (StringUtils.isNotEmpty(nowNode.getCcroleid())) {
                String[] ccRoleIds = nowNode.getCcroleid().split("~");
                for (String ccRoleId : ccRoleIds) {
                    SysCcnotice tb_ccnotice = new SysCcnotice();
                    tb_ccnotice.setBusinesskeyid(wf_checkinfo.getProid());
                    String reUserID = (String) ReflectionUtils.getFieldValue(Object_yw, "createBy");
                    tb_ccnotice.setYwuserid(reUserID);

                    tb_ccnotice.setShipId(shipId);
                    tb_ccnotice.setApplyCode(applyCode);

                    tb_ccnotice.setIspublish("1");
                    tb_ccnotice.setType("1");
                    tb_ccnotice.setRoleid(ccRoleId);
                    tb_ccnotice.setYwstyle(ywType);
                    tb_ccnotice.setTitle("抄送");
                    tb_ccnotice.setCreateBy(UserID);
                    tb_ccnotice.setCreateTime(new Date());
                    checkMap.put("checkState", nowNode.getTruestate());
                    tb_ccnotice.setContent(ywContentUtils.getCcContent(ywType, title, Object_yw, checkMap));
                    tb_ccnotice.setStarttime(formatter.format(new Date()));

                    sysCcnoticeMapper.insert(tb_ccnotice);
                }
            }
            if (StringUtils.isNotEmpty(noticRole)) {
                String[] noticRoleIds = noticRole.split("~");
                for (String noticRoleId : noticRoleIds) {
                    SysCcnotice tb_ccnotice = new SysCcnotice();
                    tb_ccnotice.setBusinesskeyid(wf_checkinfo.getProid());
                    tb_ccnotice.setIspublish("1");
                    tb_ccnotice.setType("2");
                    String reUserID = (String) ReflectionUtils.getFieldValue(Object_yw, "createBy");
                    tb_ccnotice.setYwuserid(reUserID);

                    tb_ccnotice.setShipId(shipId);
                    tb_ccnotice.setApplyCode(applyCode);

                    tb_ccnotice.setRoleid(noticRoleId);
                    tb_ccnotice.setYwstyle(ywType);
                    tb_ccnotice.setTitle("通知");
                    tb_ccnotice.setCreateBy(UserID);
                    tb_ccnotice.setCreateTime(new Date());
                    // Reset on every pass because the "121" case sets nowNode's truestate. Without
                    // the reset, each role after a "121" would get text built from the wrong
                    // state.
                    checkMap.put("checkState", WF_Node_next.getTruestate());
                    // Role "121" gets a type "1" cc row whose text comes from getZcNoticeContent;
                    // the other roles get type "2" notices.
                    if ("121".equals(noticRoleId)) {
                        checkMap.put("checkState", nowNode.getTruestate());
                        String ss = ywContentUtils.getZcNoticeContent(ywType, title, Object_yw, checkMap);
                        tb_ccnotice.setContent(ss);
                        tb_ccnotice.setType("1");
                        tb_ccnotice.setTitle("抄送");
                    } else {
                        tb_ccnotice.setContent(ywContentUtils.getNoticeContent(ywType, title, Object_yw, checkMap));
                    }
                    tb_ccnotice.setStarttime(formatter.format(new Date()));
                    sysCcnoticeMapper.insert(tb_ccnotice);
                }
            }

            return String.valueOf(IsCheckEnd);
        } else {
            Class Objectclazz = null;
            Class interfaceImpl = null;
            Object instance = null;

            String mappper = wf_form.getWftablename();
            String s = "com.xmgz.core.common.pojo.";

            try {
                interfaceImpl = Class.forName(mappper);
                instance = Proxy.newProxyInstance(interfaceImpl.getClassLoader(), new Class[]{interfaceImpl}, new MapperInvocationHandler(sqlSession.getMapper(interfaceImpl)));
            } catch (Exception e1) {
                throw new CustomException("错误代码【2】，获取不到业务分类，请联系系统管理员！");
            }

            Object Object_yw = instance.getClass().getMethod("selectById", Serializable.class).invoke(instance, BusinessKeyID);

            shipId = (String) ReflectionUtils.getFieldValue(Object_yw, "shipId");
            applyCode = (String) ReflectionUtils.getFieldValue(Object_yw, "applyCode");

            // Uses the newest WfCheckinfo, like State "1"; nowNode is the node whose falsestate is
            // recorded.
            List<WfCheckinfo> wfCheckList = wfCheckinfoMapper.selectList(new QueryWrapper<WfCheckinfo>().eq("proid", BusinessKeyID).gt("IFNULL(del_flag,1)", -1).orderByDesc("create_time"));
            if (CollectionUtils.isEmpty(wfCheckList)) {
                throw new CustomException("错误代码【5】，获取不到审批对象，请联系系统管理员！");
            }
            wf_checkinfo = wfCheckList.get(0);
            List<WfRoute> NodeRoute = wfRouteMapper.selectList(new QueryWrapper<WfRoute>().eq("id", wf_checkinfo.getRouteid()).gt("IFNULL(isdel,1)", -1));
            WfNode nowNode = wfNodeMapper.selectById(NodeRoute.get(0).getNodeid());
            WfNode nextNode = wfNodeMapper.selectById(NodeRoute.get(0).getNextnodeid());
            // Clearing the approvers to "-1" leaves no one assigned to act on the record.
            wf_checkinfo.setCheckroleid("-1");
            wf_checkinfo.setCheckuserid("-1");

            WfCheckinfoDetail wf_checkinfo_detail = new WfCheckinfoDetail();
            wf_checkinfo_detail.setCheckinfoid(wf_checkinfo.getId());
            // Two history rows are written: this step with nowNode's falsestate, then a "1004003"
            // closing row dated one second later so it sorts last.
            wf_checkinfo_detail.setCheckstate(nowNode.getFalsestate());
            wf_checkinfo_detail.setChecktime(new Date());
            wf_checkinfo_detail.setCheckuserid(UserID);
            wf_checkinfo_detail.setCreateBy(UserID);
            wf_checkinfo_detail.setCreateTime(new Date());
            wf_checkinfo_detail.setWfcomments(wfcomments);
            wfCheckinfoDetailMapper.insert(wf_checkinfo_detail);

            WfCheckinfoDetail _wf_checkinfo_detail = new WfCheckinfoDetail();
            _wf_checkinfo_detail.setCheckinfoid(wf_checkinfo.getId());
            _wf_checkinfo_detail.setCheckstate("1004003");

            _wf_checkinfo_detail.setChecktime(new Date());
            _wf_checkinfo_detail.setCheckuserid(UserID);
            _wf_checkinfo_detail.setCreateBy(UserID);
            _wf_checkinfo_detail.setCreateTime(DateUtils.addOneSecond(new Date(), 1));
            wfCheckinfoDetailMapper.insert(_wf_checkinfo_detail);

            // The record gets iswfend "9001005" while WfCheckinfo gets "9001003"; both take
            // nowNode's falsestate as status.
            ReflectionUtils.setFieldValue(Object_yw, "status", nowNode.getFalsestate());
            ReflectionUtils.setFieldValue(Object_yw, "iswfend", "9001005");
            ReflectionUtils.setFieldValue(Object_yw, "isWfpass", "0");

            wf_checkinfo.setStatus(nowNode.getFalsestate());
            wf_checkinfo.setWfend("9001003");
            wfCheckinfoMapper.updateById(wf_checkinfo);

            instance.getClass().getMethod("updateById", Object.class).invoke(instance, Object_yw);

            // A type "3" reminder goes to the record's creator, both as userid and ywuserid, with
            // text built from nowNode's falsestate.
            SysCcnotice tb_ccnotice = new SysCcnotice();
            tb_ccnotice.setBusinesskeyid(wf_checkinfo.getProid());
            tb_ccnotice.setIspublish("1");
            tb_ccnotice.setType("3");
            String reUserID = (String) ReflectionUtils.getFieldValue(Object_yw, "createBy");
            tb_ccnotice.setUserid(reUserID);
            tb_ccnotice.setYwstyle(ywType);

            tb_ccnotice.setShipId(shipId);
            tb_ccnotice.setApplyCode(applyCode);

            tb_ccnotice.setYwuserid(reUserID);
            tb_ccnotice.setTitle("提醒");
            tb_ccnotice.setCreateBy(UserID);
            tb_ccnotice.setCreateTime(new Date());

            String title = wf_form.getWfname();
            checkMap.put("checkUserId", UserID);
            checkMap.put("checkState", nowNode.getFalsestate());
            tb_ccnotice.setContent(ywContentUtils.getNoticeReContent(ywType, title, Object_yw, checkMap));

            tb_ccnotice.setStarttime(formatter.format(new Date()));
            sysCcnoticeMapper.insert(tb_ccnotice);

            return "";
        }
    }

    //回退
    public String reCheck(String BusinessKeyID, String ywType, String State, Map m) throws InstantiationException, IllegalAccessException, ClassNotFoundException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
        // Sets the record to status "1000999" and closes the flow. It refuses when the record's
        // sentStatus is anything but "0", and when the newest WfCheckinfo already has status
        // "1000999". The State argument does not affect the result, and the call returns "true" on
        // success.
        String UserID = MapUtils.getString(m, "userId");
        MapUtils.getString(m, "UserName");
        String wfcomments = MapUtils.getString(m, "wfcomments");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        userMapper.selectUserById(Long.valueOf(UserID));


        List<WfForm> _wf_formList = wfFormMapper.selectList(new QueryWrapper<WfForm>().eq("wfType", ywType).gt("IFNULL(isdel,1)", -1));
        if (CollectionUtils.isEmpty(_wf_formList)) {
            throw new CustomException("错误代码【1】，获取不到审核类型，请联系系统管理员！");
        }
        WfForm wf_form = _wf_formList.get(0);

        WfCheckinfo wf_checkinfo = null;
        String shipId = null, applyCode = null;
        String RouteID = null, NextNodeID = null;
        String nextCheckRoleID = null;
        String nextCheckUserID = null;
        String status = null;

        Map checkMap = new HashMap();
        checkMap.put("userMapper", userMapper);
        checkMap.put("sysDictDataMapper", sysDictDataMapper);

        String mappper = wf_form.getWftablename();

        Class interfaceImpl = null;
        Object instance = null;
        try {
            interfaceImpl = Class.forName(mappper);
            instance = Proxy.newProxyInstance(interfaceImpl.getClassLoader(), new Class[]{interfaceImpl}, new MapperInvocationHandler(sqlSession.getMapper(interfaceImpl)));
        } catch (Exception e1) {
            throw new CustomException("错误代码【2】，获取不到业务分类，请联系系统管理员！");
        }

        Object Object_yw = instance.getClass().getMethod("selectById", Serializable.class).invoke(instance, BusinessKeyID);
        shipId = (String) ReflectionUtils.getFieldValue(Object_yw, "shipId");
        applyCode = (String) ReflectionUtils.getFieldValue(Object_yw, "applyCode");

        String isSent = (String) ReflectionUtils.getFieldValue(Object_yw, "isSent");
        String sentStatus = (String) ReflectionUtils.getFieldValue(Object_yw, "sentStatus");
        // A null sentStatus also fails this check, so the record must carry the exact value "0".
        if (!"0".equals(sentStatus)) {
            throw new CustomException("错误代码【7】，已经发送不能回退，联系岸端管理员处理！");
        }

        // Only the newest WfCheckinfo by create_time is checked and changed.
        List<WfCheckinfo> wfCheckList = wfCheckinfoMapper.selectList(new QueryWrapper<WfCheckinfo>().eq("proid", BusinessKeyID).gt("IFNULL(del_flag,1)", -1).orderByDesc("create_time"));
        if (CollectionUtils.isEmpty(wfCheckList)) {
            throw new CustomException("错误代码【5】，获取不到审批对象，请联系系统管理员！");
        }
        wf_checkinfo = wfCheckList.get(0);
        // Blocks a repeat: a second call on an already rolled-back key throws error code 8 before
        // anything is written.
        if ("1000999".equals(wf_checkinfo.getStatus())) {
            throw new CustomException("错误代码【8】，业务已回退请勿重复操作！");
        }

        wf_checkinfo.setCheckroleid("-1");
        wf_checkinfo.setCheckuserid("-1");

        // The record gets iswfend "9001001" while WfCheckinfo gets "9001003". Both rows are saved
        // before the history row is added.
        ReflectionUtils.setFieldValue(Object_yw, "status", "1000999");
        ReflectionUtils.setFieldValue(Object_yw, "iswfend", "9001001");
        ReflectionUtils.setFieldValue(Object_yw, "isWfpass", "0");
        wf_checkinfo.setStatus("1000999");
        wf_checkinfo.setWfend("9001003");
        wfCheckinfoMapper.updateById(wf_checkinfo);
        instance.getClass().getMethod("updateById", Object.class).invoke(instance, Object_yw);

        WfCheckinfoDetail _wf_checkinfo_detail = new WfCheckinfoDetail();
        _wf_checkinfo_detail.setCheckinfoid(wf_checkinfo.getId());
        _wf_checkinfo_detail.setCheckstate("1000999");

        _wf_checkinfo_detail.setChecktime(new Date());
        _wf_checkinfo_detail.setCheckuserid(UserID);
        _wf_checkinfo_detail.setCreateBy(UserID);
        // Dated one second ahead, so this row sorts after any history row written in the same
        // second.
        _wf_checkinfo_detail.setCreateTime(DateUtils.addOneSecond(new Date(), 1));
        _wf_checkinfo_detail.setWfcomments(wfcomments);
        wfCheckinfoDetailMapper.insert(_wf_checkinfo_detail);

        return "true";

    }

    //作废单据
    public String invalidCheck(String BusinessKeyID, String ywType, String State, Map m) throws InstantiationException, IllegalAccessException, ClassNotFoundException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
        // Voids the record with status "1000998", using the same guards as reCheck: sentStatus
        // must be "0", and a newest WfCheckinfo already at "1000998" gives error code 8. Returns
        // "true" on success.
        String UserID = MapUtils.getString(m, "userId");
        MapUtils.getString(m, "UserName");
        String wfcomments = MapUtils.getString(m, "wfcomments");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        userMapper.selectUserById(Long.valueOf(UserID));


        List<WfForm> _wf_formList = wfFormMapper.selectList(new QueryWrapper<WfForm>().eq("wfType", ywType).gt("IFNULL(isdel,1)", -1));
        if (CollectionUtils.isEmpty(_wf_formList)) {
            throw new CustomException("错误代码【1】，获取不到审核类型，请联系系统管理员！");
        }
        WfForm wf_form = _wf_formList.get(0);

        WfCheckinfo wf_checkinfo = null;
        String shipId = null, applyCode = null;
        String RouteID = null, NextNodeID = null;
        String nextCheckRoleID = null;
        String nextCheckUserID = null;
        String status = null;

        Map checkMap = new HashMap();
        checkMap.put("userMapper", userMapper);
        checkMap.put("sysDictDataMapper", sysDictDataMapper);

        String mappper = wf_form.getWftablename();

        Class interfaceImpl = null;
        Object instance = null;
        try {
            interfaceImpl = Class.forName(mappper);
            instance = Proxy.newProxyInstance(interfaceImpl.getClassLoader(), new Class[]{interfaceImpl}, new MapperInvocationHandler(sqlSession.getMapper(interfaceImpl)));
        } catch (Exception e1) {
            throw new CustomException("错误代码【2】，获取不到业务分类，请联系系统管理员！");
        }

        Object Object_yw = instance.getClass().getMethod("selectById", Serializable.class).invoke(instance, BusinessKeyID);
        shipId = (String) ReflectionUtils.getFieldValue(Object_yw, "shipId");
        applyCode = (String) ReflectionUtils.getFieldValue(Object_yw, "applyCode");

        String isSent = (String) ReflectionUtils.getFieldValue(Object_yw, "isSent");
        String sentStatus = (String) ReflectionUtils.getFieldValue(Object_yw, "sentStatus");
        // A null sentStatus also throws here, since only the exact value "0" passes.
        if (!"0".equals(sentStatus)) {
            throw new CustomException("错误代码【7】，已经发送不能作废，联系岸端管理员处理！");
        }

        List<WfCheckinfo> wfCheckList = wfCheckinfoMapper.selectList(new QueryWrapper<WfCheckinfo>().eq("proid", BusinessKeyID).gt("IFNULL(del_flag,1)", -1).orderByDesc("create_time"));
        if (CollectionUtils.isEmpty(wfCheckList)) {
            throw new CustomException("错误代码【5】，获取不到审批对象，请联系系统管理员！");
        }
        wf_checkinfo = wfCheckList.get(0);
        if ("1000998".equals(wf_checkinfo.getStatus())) {
            throw new CustomException("错误代码【8】，业务已作废请勿重复操作！");
        }

        wf_checkinfo.setCheckroleid("-1");
        wf_checkinfo.setCheckuserid("-1");

        // Unlike reCheck, the record and WfCheckinfo both get iswfend "9001003".
        ReflectionUtils.setFieldValue(Object_yw, "status", "1000998");
        ReflectionUtils.setFieldValue(Object_yw, "iswfend", "9001003");
        ReflectionUtils.setFieldValue(Object_yw, "isWfpass", "0");
        wf_checkinfo.setStatus("1000998");
        wf_checkinfo.setWfend("9001003");
        wfCheckinfoMapper.updateById(wf_checkinfo);
        instance.getClass().getMethod("updateById", Object.class).invoke(instance, Object_yw);

        // The history row carries the caller's wfcomments and a createTime one second ahead, which
        // orders it after earlier rows from the same second.
        WfCheckinfoDetail _wf_checkinfo_detail = new WfCheckinfoDetail();
        _wf_checkinfo_detail.setCheckinfoid(wf_checkinfo.getId());
        _wf_checkinfo_detail.setCheckstate("1000998");

        _wf_checkinfo_detail.setChecktime(new Date());
        _wf_checkinfo_detail.setCheckuserid(UserID);
        _wf_checkinfo_detail.setCreateBy(UserID);
        _wf_checkinfo_detail.setCreateTime(DateUtils.addOneSecond(new Date(), 1));
        _wf_checkinfo_detail.setWfcomments(wfcomments);
        wfCheckinfoDetailMapper.insert(_wf_checkinfo_detail);

        return "true";

    }

    /**
     * 为最新的审核记录追加一条审核明细
     */
    public String insertWorkFlowMsg(String BusinessKeyID, String ywType, String State, Map m) throws InstantiationException, IllegalAccessException, ClassNotFoundException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
        // Needs only userId and wfcomments from m. It reads no form, touches neither the business
        // record nor WfCheckinfo, and fails with error code 5 when the key has no live
        // WfCheckinfo.
        String UserID = MapUtils.getString(m, "userId");
        MapUtils.getString(m, "UserName");
        String wfcomments = MapUtils.getString(m, "wfcomments");
        WfCheckinfo wf_checkinfo = null;
        List<WfCheckinfo> wfCheckList = wfCheckinfoMapper.selectList(new QueryWrapper<WfCheckinfo>().eq("proid", BusinessKeyID).gt("IFNULL(del_flag,1)", -1).orderByDesc("create_time"));
        if (CollectionUtils.isEmpty(wfCheckList)) {
            throw new CustomException("错误代码【5】，获取不到审批对象，请联系系统管理员！");
        }

        wf_checkinfo = wfCheckList.get(0);
        WfCheckinfoDetail _wf_checkinfo_detail = new WfCheckinfoDetail();
        _wf_checkinfo_detail.setCheckinfoid(wf_checkinfo.getId());
        // Every row from this method has state "1000997", and its createTime is one second ahead
        // of checktime.
        _wf_checkinfo_detail.setCheckstate("1000997");

        _wf_checkinfo_detail.setChecktime(new Date());
        _wf_checkinfo_detail.setCheckuserid(UserID);
        _wf_checkinfo_detail.setCreateBy(UserID);
        _wf_checkinfo_detail.setCreateTime(DateUtils.addOneSecond(new Date(), 1));
        _wf_checkinfo_detail.setWfcomments(wfcomments);
        wfCheckinfoDetailMapper.insert(_wf_checkinfo_detail);

        return "true";

    }
}
