/*
 * Builds the short list of cc notices shown to the logged-in user, on top of the MyBatis-Plus
 * service base. getCcNotelist runs two queries on the notice table. One finds rows sent to any of
 * the user's roles with no user set, and the other finds rows sent to the user's own id; each
 * returns at most the six newest rows. The results are merged, sorted newest first and cut to
 * five. Each row is then copied into a DTO and given the sender's avatar, a bracketed title and a
 * date string, using ISysUserService for the sender and the dictionary mapper for the location
 * label.
 */
package com.dalvivik.project.core.project.system.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.framework.security.LoginUser;
import com.dalvivik.project.core.project.system.domain.SysCcnotice;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.domain.dto.SysCcnoticeDTO;
import com.dalvivik.project.core.project.system.mapper.SysCcnoticeMapper;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.service.ISysCcnoticeService;
import com.dalvivik.project.core.project.system.service.ISysUserService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 抄送通知表 服务实现类
 * </p>
 */
@Service
public class SysCcnoticeServiceImpl extends ServiceImpl<SysCcnoticeMapper, SysCcnotice> implements ISysCcnoticeService {

    @Autowired
    SysCcnoticeMapper sysCcnoticeMapper;
    @Autowired
    SysDictDataMapper sysDictDataMapper;
    @Autowired
    private ISysUserService userService;


    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    @Override
    public List<SysCcnoticeDTO> getCcNotelist() {
        // The method needs an authenticated user, because loginUser.getUser() is read without a
        // null check.
        LoginUser loginUser = SecurityUtils.getLoginUser();
        List<SysCcnoticeDTO> _list = new ArrayList<>();
        List<SysCcnotice> list = new ArrayList<>();
        List<SysCcnotice> list2 = new ArrayList<>();
        List<SysCcnotice> list3 = new ArrayList<>();
        //查询自己所在角色的,且未指定用户的
        if(!UserUtils.getAllRoleIds(loginUser.getUser()).isEmpty()) {
        // This runs only when the user has at least one role id; otherwise list2 stays empty.
        // IFNULL(del_flag,1) > -1 keeps rows whose flag is null (read as 1) or greater than -1,
        // and "limit 0,6" returns the six newest rows.
        list2 = sysCcnoticeMapper.selectList(new QueryWrapper<SysCcnotice>()
                .in("roleId",UserUtils.getAllRoleIds(loginUser.getUser()))
                .isNull("userid")
                .gt("IFNULL(del_flag,1)",-1)
                .orderByDesc("create_time")
                .last("limit 0,6"));
        }
        list.addAll(list2);
        //查询抄送给自己的
        list3 = sysCcnoticeMapper.selectList(new QueryWrapper<SysCcnotice>()
                .eq("userid", String.valueOf(loginUser.getUser().getUserId()))
                .gt("IFNULL(del_flag,1)",-1)
                .orderByDesc("create_time")
                .last("limit 0,6"));
        // The role query requires userid to be null and the direct query requires it to equal the
        // user id, so no row is added twice.
        list.addAll(list3);
        //整理List进行排序,把最新的在最前面
        Collections.sort(list, new Comparator<SysCcnotice>() {
            @Override
            public int compare(SysCcnotice o1, SysCcnotice o2) {
                // Comparing o2 with o1 sorts in descending order, newest first; every row must
                // have a non-null createTime.
                return o2.getCreateTime().compareTo(o1.getCreateTime());
            }
        });
        //只取5条数据
        if(list.size()>5) {
            // For example, 6 role rows plus 6 direct rows give 12 sorted rows, and only the first
            // 5 are kept. The kept list is a subList view of the merged list.
            list = list.subList(0,5);
        }
        //数据转换
        for(SysCcnotice s:list) {
            SysCcnoticeDTO dto = new SysCcnoticeDTO();
            // ywuserid must be a numeric string naming an existing user who has a dept, since
            // avatar, dept name and nick name are read from the result.
            SysUser user = userService.selectUserById(Long.valueOf(s.getYwuserid()));
            // The copy comes first so that the shipId and createTime read below come from the
            // source row.
            BeanUtils.copyProperties(s, dto);
            dto.setUserImg(user.getAvatar());
            if(!"102".equals(dto.getShipId())) {
                // For any shipId other than "102", the title gets the sys_location dictionary
                // label, e.g. "【label-deptName】nickName"; for "102" the label part is left out.
                dto.setTitle("【"+sysDictDataMapper.selectDictLabel("sys_location",dto.getShipId())+"-"+user.getDept().getDeptName()+"】"+user.getNickName());
            }else {
                dto.setTitle("【"+user.getDept().getDeptName()+"】"+user.getNickName());
            }
            // A new formatter is made for each row, so nothing is shared between threads here.
            dto.setTime(new SimpleDateFormat("yyyy-MM-dd").format(dto.getCreateTime()));
            _list.add(dto);
        }

        // The list is empty when neither query finds a row.
        return _list;
    }
}
