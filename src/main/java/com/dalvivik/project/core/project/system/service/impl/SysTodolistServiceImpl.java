/*
 * Builds the short list of published to-dos shown to the logged-in user, on top of the
 * MyBatis-Plus service base. getTodolist stops at once with null if the user has no roles.
 * Otherwise it queries rows with isPublish "1", once for the user's roles with no user set and
 * once for the user's own id, each capped at the six newest. The results are merged, sorted newest
 * first and cut to five, then mapped to DTOs with the sender's avatar, a title, a date and a
 * business-type name. The one date formatter is shared by all calls and is locked while in use.
 */
package com.dalvivik.project.core.project.system.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.framework.security.LoginUser;
import com.dalvivik.project.core.framework.workflow.utils.WorkFlowBusTypeMgsUtils;
import com.dalvivik.project.core.project.system.domain.SysTodolist;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.domain.dto.SysTodoListDTO;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.mapper.SysTodolistMapper;
import com.dalvivik.project.core.project.system.service.ISysTodolistService;
import com.dalvivik.project.core.project.system.service.ISysUserService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 待办事项表 服务实现类
 * </p>
 */
@Service
public class SysTodolistServiceImpl extends ServiceImpl<SysTodolistMapper, SysTodolist> implements ISysTodolistService {

    @Autowired
    SysTodolistMapper sysTodolistMapper;
    @Autowired
    SysDictDataMapper sysDictDataMapper;
    @Autowired
    private ISysUserService userService;

    /**
     * SimpleDateFormat is not thread-safe, and this singleton bean may be called from many request
     * threads, so every use locks it.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    @Override
    public List<SysTodoListDTO> getTodolist() {
        LoginUser loginUser = SecurityUtils.getLoginUser();
        List<SysTodoListDTO> _list = new ArrayList<>();
        List<SysTodolist> list = new ArrayList<>();
        List<SysTodolist> list2 = new ArrayList<>();
        List<SysTodolist> list3 = new ArrayList<>();
        // A user with no role ids gets null, not an empty list, and even rows assigned to their
        // own id are not fetched; callers must check for null.
        if (CollectionUtils.isEmpty(UserUtils.getAllRoleIds(loginUser.getUser()))) {
            return null;
        }
        //查询自己所在角色的,已发布且未指定用户的
        list2 = sysTodolistMapper.selectList(new QueryWrapper<SysTodolist>()
                .in("roleId",UserUtils.getAllRoleIds(loginUser.getUser()))
                .eq("isPublish","1")
                .isNull("userid")
                .gt("IFNULL(del_flag,1)",-1)
                .orderByDesc("create_time")
                .last("limit 0,6"));
        // Like the query below, this one keeps only rows with isPublish "1" and IFNULL(del_flag,1)
        // > -1, at most six of them, newest first.
        list.addAll(list2);
        //查询指定给自己的
        list3 = sysTodolistMapper.selectList(new QueryWrapper<SysTodolist>()
                .eq("userid", String.valueOf(loginUser.getUser().getUserId()))
                .gt("IFNULL(del_flag,1)",-1)
                .eq("isPublish","1")
                .orderByDesc("create_time")
                .last("limit 0,6"));
        // userid is null in the role query and equals the user id in this one, so the two sets
        // never overlap.
        list.addAll(list3);
        //整理List进行排序,把最新的在最前面
        Collections.sort(list, new Comparator<SysTodolist>() {
            @Override
            public int compare(SysTodolist o1, SysTodolist o2) {
                // Sorts newest first; every row needs a non-null createTime.
                return o2.getCreateTime().compareTo(o1.getCreateTime());
            }
        });
        //只取5条数据
        if(list.size()>5) {
            // For example, 12 merged rows are cut to the 5 newest.
            list = list.subList(0,5);
        }
        //数据转换
        for(SysTodolist s:list) {
            SysTodoListDTO dto = new SysTodoListDTO();
            SysUser user = null;
            // A row with a non-empty ywuserid shows that user, who must exist and have a dept; an
            // empty one falls back to the current user from UserUtils.
            if (StringUtils.isNotEmpty(s.getYwuserid())) {
                user = userService.selectUserById(Long.valueOf(s.getYwuserid()));
            } else {
                user = UserUtils.getUser();
            }
            BeanUtils.copyProperties(s, dto);
            dto.setUserImg(user.getAvatar());
            if(!"shipcg".equals(dto.getYwstyle())) {
                // Rows whose ywstyle is not "shipcg" get the sys_location label for shipId, e.g.
                // "【label-deptName】nickName"; shipcg rows show only the dept and nick name.
                dto.setTitle("【"+sysDictDataMapper.selectDictLabel("sys_location",dto.getShipId())+"-"+user.getDept().getDeptName()+"】"+user.getNickName());
            }else {
                dto.setTitle("【"+user.getDept().getDeptName()+"】"+user.getNickName());
            }
            // The lock on the shared formatter keeps two threads from formatting with it at the
            // same time.
            synchronized (formatter) {
                dto.setTime(formatter.format(dto.getCreateTime()));
            }
            // The display name of the business type is worked out from the row's raw ywstyle.
            dto.setYeStyleName(WorkFlowBusTypeMgsUtils.BusTypeMsg(s.getYwstyle()));
            _list.add(dto);
        }
        return _list;
    }
}
