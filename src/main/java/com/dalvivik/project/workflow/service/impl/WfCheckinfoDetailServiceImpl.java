/*
 * Builds the approval timeline for one business record as a list of display rows. It loads the
 * single live WfCheckinfo for the given proid, then its WfCheckinfoDetail history in creation
 * order, and turns each history entry into a row with user, department, avatar and wording. The
 * wording comes from the wf_Status dictionary and the checker's recheck role. When the flow still
 * waits on a role, a final "pending" row is appended. Users and departments are looked up per row
 * through the system services.
 */
package com.dalvivik.project.workflow.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.workflow.domain.DTO.WFCheckinfoDTO;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoDetailMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoMapper;
import com.dalvivik.project.core.framework.workflow.utils.WorkFlowBusTypeMgsUtils;
import com.dalvivik.project.core.project.system.domain.SysRole;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.service.ISysDeptService;
import com.dalvivik.project.core.project.system.service.ISysRoleService;
import com.dalvivik.project.core.project.system.service.ISysUserService;
import com.dalvivik.project.workflow.service.IWfCheckinfoDetailService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 流程审批详情表(WfCheckinfoDetail)表服务实现类
 *
 */
@Service
public class WfCheckinfoDetailServiceImpl extends ServiceImpl<WfCheckinfoDetailMapper, WfCheckinfoDetail> implements IWfCheckinfoDetailService {


    @Autowired
    private WfCheckinfoMapper wfCheckinfoMapper;

    @Autowired
    private WfCheckinfoDetailMapper wfCheckinfoDetailMapper;

    @Autowired
    private SysDictDataMapper sysDictDataMapper;

    @Autowired
    private ISysDeptService iSysDeptService;
    @Autowired
    private RedisCache redisCache;
    @Autowired
    private ISysUserService userService;
    @Autowired
    private ISysRoleService roleService;

    /**
     * Returns rows oldest first. It returns a one-row placeholder when there is not exactly one
     * matching check record, and null when that record has no details.
     */
    @Override
    public List<WFCheckinfoDTO> getCheckedDetailList(String proid) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         String location= (String) redisCache.getCacheObject("sys_config:sys:location");
        List<WFCheckinfoDTO> reList =new ArrayList<WFCheckinfoDTO>();
        // IFNULL(del_flag,1) > -1 keeps rows with a null del_flag, which count as 1, and drops
        // rows flagged -1 or lower. A del_flag of 0 is kept; -1 is excluded.
        List<WfCheckinfo> list = wfCheckinfoMapper.selectList(new QueryWrapper<WfCheckinfo>().in("proid", proid).gt("IFNULL(del_flag,1)", -1).orderByAsc("create_time"));
       // Zero matches and several matches are treated alike. Either way the caller gets a single
       // "未上报" row stamped with the current time and the logged-in user's name, department and
       // avatar.
       if(list.size()!=1){
           WFCheckinfoDTO dto=new WFCheckinfoDTO();
           dto.setWfcomments("未上报");
            SysUser sysUser=userService.selectUserById(SecurityUtils.getLoginUser().getUser().getUserId());
            dto.setUnitName(iSysDeptService.selectDeptById(sysUser.getDeptId()).getDeptName());
            dto.setCommitUser(String.valueOf(sysUser.getUserId()));
            dto.setUserImg(sysUser.getAvatar());
            dto.setCheckuserName(sysUser.getNickName());
            dto.setCommitTime(formatter.format(new Date()));
            dto.setCheckstate("未上报");
            dto.setWfcomments("");
           reList.add(dto);
             return reList;
        }
        WfCheckinfo wfCheckinfo=list.get(0);
        // Details are tied to the check record by its id, filtered by the same del_flag rule, and
        // ordered so the timeline reads chronologically.
        List<WfCheckinfoDetail> detailList = wfCheckinfoDetailMapper.selectList(new QueryWrapper<WfCheckinfoDetail>().eq("checkinfoid", wfCheckinfo.getId()).gt("IFNULL(del_flag,1)", -1).orderByAsc("create_time"));
        if(CollectionUtils.isEmpty(detailList)) {
            return null;
        }
        for (WfCheckinfoDetail d:detailList) {
              WFCheckinfoDTO dto=new WFCheckinfoDTO();
            // The checker id is stored as a string and parsed to Long. A non-numeric id makes
            // Long.valueOf throw.
            SysUser sysUser=userService.selectUserById(Long.valueOf(d.getCheckuserid()));
            dto.setStatus(d.getCheckstate());
            dto.setCommitUser(String.valueOf(sysUser.getUserId()));
            dto.setYeStyle(wfCheckinfo.getFormtype());
            dto.setUnitName(iSysDeptService.selectDeptById(sysUser.getDeptId()).getDeptName());
              dto.setBusinessKeyID(wfCheckinfo.getProid());
            dto.setCommitTime(formatter.format(d.getChecktime()));
            dto.setContent(d.getWfcomments());
            dto.setUserImg(sysUser.getAvatar());
            dto.setCheckuserName(sysUser.getNickName());
            String roleid = wfCheckinfo.getCheckroleid();
            dto.setYeStyleName(wfCheckinfo.getFormtype());
              // The code labels state 1004004 as the submission row, and its message names the
              // business type through WorkFlowBusTypeMgsUtils. State 1004003 replaces both the
              // state and the user name with "流程结束".
              if("1004004".equals(d.getCheckstate())){
                  dto.setCheckstate("上报");
                  dto.setWfcomments("发起【"+ WorkFlowBusTypeMgsUtils.BusTypeMsg(wfCheckinfo.getFormtype())+"】业务申请");
              }else if("1004003".equals(d.getCheckstate())){//流程结束
                  dto.setCheckstate("流程结束");
                  dto.setCheckuserName("流程结束");
              } else{
                  // Any other state is shown through its wf_Status dictionary label. The same
                  // label picks pass or fail wording: a label containing "不" gives the "不通过" text.
                  String checkstate = d.getCheckstate();
                  SysUser checkUser=userService.selectUserById(Long.valueOf(d.getCheckuserid()));
                  List<SysRole> _rolelist=checkUser.getRoles();
                  String Recheckstate=null;
                    // The role line is built only when the checker has a recheck role id.
                    // Otherwise Recheckstate stays null and the row has no checker name.
                    if(!StringUtils.isEmpty(UserUtils.reCheckRoleID(checkUser))){
                        SysRole sysRole=roleService.selectRoleById(Long.valueOf(UserUtils.reCheckRoleID(checkUser)));
                        // role 126 confirms instead of reviewing
                        if(sysDictDataMapper.selectDictLabel("wf_Status",checkstate).contains("不")){
                            if("126".equals(String.valueOf(sysRole.getRoleId()))){
                                Recheckstate="【" +sysRole.getRoleName()+ "】确认不通过(确认人:" +sysUser.getNickName()+")";
                            }else{
                                Recheckstate= "【" +sysRole.getRoleName()+ "】审核不通过(审核人:" +sysUser.getNickName()+")";
                            }
                        }else{
                            if("126".equals(String.valueOf(sysRole.getRoleId()))){
                                Recheckstate="【" +sysRole.getRoleName()+ "】确认通过 (确认人:" +sysUser.getNickName()+")";
                            }else{
                                Recheckstate= "【" +sysRole.getRoleName()+ "】审核通过 (审核人:" +sysUser.getNickName()+")";
                            }
                        }
                    }
                 // This overwrites the nickname set earlier in the loop with the role-and-verdict
                 // text.
                 dto.setCheckuserName(Recheckstate);
                 dto.setCheckstate(sysDictDataMapper.selectDictLabel("wf_Status",checkstate));
                  // A null comment becomes an empty string, so the row reads "审核意见：" rather than
                  // containing "null".
                  String wf= d.getWfcomments()==null? "":d.getWfcomments();
                  dto.setWfcomments("审核意见："+wf);
             }
              reList.add(dto);
       }

        // A checkroleid of "-1" means no role is awaited, so no pending row is added. Any other
        // value must parse as a role id, or Long.valueOf throws.
        if("-1".equals(wfCheckinfo.getCheckroleid())){
            return reList;
        }
        // The pending row describes the role that must act next. It is stamped with the current
        // time rather than a stored time.
        WFCheckinfoDTO dto=new WFCheckinfoDTO();
         String roleid = wfCheckinfo.getCheckroleid();
        SysRole sysRole=roleService.selectRoleById(Long.valueOf(roleid));
        String roleName = sysRole.getRoleName();
        dto.setCommitTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        SysUser sysUser=userService.selectUserById(SecurityUtils.getLoginUser().getUser().getUserId());
        List<SysRole> _rolelist=sysUser.getRoles();
        // The fallback avatar is kept unless the logged-in user holds a role with the same name as
        // the awaited role. For example, if the awaited role is named "科长" and the user has a role
        // "科长", the user's own avatar is shown.
        dto.setUserImg("5.jpg");
        for (SysRole r:_rolelist) {
            if(roleName.equals(r.getRoleName())){
                dto.setUserImg(sysUser.getAvatar());
            }

        }
        dto.setUnitName(iSysDeptService.selectDeptById(sysUser.getDeptId()).getDeptName());
        // As in the history rows, role id 126 gets "确认" wording and every other role gets "审核".
        if("126".equals(String.valueOf(sysRole.getRoleId()))) {
            dto.setCheckuserName("待【" + roleName + "】确认");
        }else{
            dto.setCheckuserName("待【"+ roleName +"】审核" );
        }
         // For the pending row, commitUser holds the role name instead of a user id, because no
         // user has acted yet.
         dto.setCommitUser(roleName);
         dto.setWfcomments("审核意见：");

         reList.add(dto);

        return reList;
    }
}
