/*
 * Reads and writes departments through MyBatis-Plus wrappers and SysDeptMapper's annotated SQL,
 * and turns flat lists into trees for selects. The ancestors column holds the comma-separated path
 * of ids from the root. insertDept and updateDept derive it from the parent, and updateDept also
 * rewrites it for descendants. The child count matches against it with find_in_set.
 */
package com.dalvivik.project.core.project.system.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.framework.web.domain.TreeSelect;
import com.dalvivik.project.core.project.system.domain.SysDept;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysDeptMapper;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;
import com.dalvivik.project.core.project.system.service.ISysDeptService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 部门 服务实现. A deleted department has del_flag -1; status "0" is normal.
 */
@Service
public class SysDeptServiceImpl implements ISysDeptService {

    private static final String UNIQUE = "0";
    private static final String NOT_UNIQUE = "1";

    @Autowired
    private SysDeptMapper deptMapper;

    @Autowired
    private SysUserMapper userMapper;

    @Override
    public List<SysDept> selectDeptList(SysDept dept) {
        // Deleted departments are always excluded; the other filters apply only when set, and the
        // results come grouped by parent and then by order_num.
        return deptMapper.selectList(notDeleted()
                .eq(dept.getDeptId() != null, SysDept::getDeptId, dept.getDeptId())
                .eq(dept.getParentId() != null, SysDept::getParentId, dept.getParentId())
                .like(StringUtils.isNotEmpty(dept.getDeptName()), SysDept::getDeptName, dept.getDeptName())
                .eq(StringUtils.isNotEmpty(dept.getStatus()), SysDept::getStatus, dept.getStatus())
                .orderByAsc(SysDept::getParentId, SysDept::getOrderNum));
    }

    /** Roots are the departments whose parent is not in the list; children are filled in. */
    @Override
    public List<SysDept> buildDeptTree(List<SysDept> depts) {
        // The merge function keeps the first entry on duplicate ids, so toMap does not throw.
        Map<Long, SysDept> byId = depts.stream().collect(Collectors.toMap(SysDept::getDeptId, Function.identity(), (a, b) -> a));
        List<SysDept> roots = new ArrayList<>();
        for (SysDept dept : depts) {
            // All children lists are reset in a separate pass before linking. Resetting inside the
            // next loop would wipe a child that was already added whenever its parent comes later
            // in the list.
            dept.setChildren(new ArrayList<>());
        }
        for (SysDept dept : depts) {
            // The parent is looked up only within this list, so a department whose parent was
            // filtered out becomes a root; e.g. 2 (parent 1) and 3 (parent 2) without 1 give root
            // 2 with child 3. Departments in a parent cycle reach no root and are left out.
            SysDept parent = dept.getParentId() == null ? null : byId.get(dept.getParentId());
            if (parent == null) {
                roots.add(dept);
            } else {
                parent.getChildren().add(dept);
            }
        }
        return roots;
    }

    @Override
    public List<TreeSelect> buildDeptTreeSelect(List<SysDept> depts) {
        return buildDeptTree(depts).stream().map(this::toTreeSelect).collect(Collectors.toList());
    }

    private TreeSelect toTreeSelect(SysDept dept) {
        TreeSelect node = new TreeSelect();
        node.setId(dept.getDeptId());
        node.setLabel(dept.getDeptName());
        // This relies on buildDeptTree having given every node a non-null children list.
        node.setChildren(dept.getChildren().stream().map(this::toTreeSelect).collect(Collectors.toList()));
        return node;
    }

    @Override
    public List<Integer> selectDeptListByRoleId(Long roleId) {
        return deptMapper.selectDeptListByRoleId(roleId);
    }

    @Override
    public SysDept selectDeptById(Long deptId) {
        return deptMapper.selectDeptById(deptId);
    }

    /** The number of normal, not deleted departments below the given one. */
    @Override
    public int selectNormalChildrenDeptById(Long deptId) {
        // find_in_set matches whole elements of ancestors, so all descendants are counted, not
        // just direct children; ancestors "0,1,4" matches deptId 1 or 4 but not 14.
        return deptMapper.selectCount(notDeleted().eq(SysDept::getStatus, "0")
                .apply("find_in_set({0}, ancestors) > 0", String.valueOf(deptId)));
    }

    @Override
    public boolean hasChildByDeptId(Long deptId) {
        // Only direct children count here, matched through parent_id.
        return deptMapper.selectCount(notDeleted().eq(SysDept::getParentId, deptId)) > 0;
    }

    @Override
    public boolean checkDeptExistUser(Long deptId) {
        // MyBatis returns an empty list, not null, when no user matches.
        List<SysUser> users = userMapper.selectDeptUser(deptId);
        return !users.isEmpty();
    }

    /** "0" when no other department under the same parent has this name, else "1". */
    @Override
    public String checkDeptNameUnique(SysDept dept) {
        long deptId = dept.getDeptId() == null ? -1L : dept.getDeptId();
        // Without a parentId, the name is compared across all departments.
        SysDept info = deptMapper.selectOne(notDeleted().eq(SysDept::getDeptName, dept.getDeptName())
                .eq(dept.getParentId() != null, SysDept::getParentId, dept.getParentId()).last("limit 1"));
        if (info != null && info.getDeptId() != deptId) {
            return NOT_UNIQUE;
        }
        return UNIQUE;
    }

    /** ancestors = the parent's ancestors + "," + parentId. */
    @Override
    public int insertDept(SysDept dept) {
        SysDept parent = dept.getParentId() == null ? null : deptMapper.selectDeptById(dept.getParentId());
        // A missing or unknown parent gives "0"; e.g. parent 4 with ancestors "0,1" gives "0,1,4".
        dept.setAncestors(parent == null ? "0" : parent.getAncestors() + "," + parent.getDeptId());
        return deptMapper.insert(dept);
    }

    /** Also rewrites the ancestors of the department and of every department below it. */
    @Override
    public int updateDept(SysDept dept) {
        SysDept old = deptMapper.selectDeptById(dept.getDeptId());
        SysDept parent = dept.getParentId() == null ? null : deptMapper.selectDeptById(dept.getParentId());
        // When either row is missing, ancestors stays as given in dept and no descendant is
        // touched.
        if (old != null && parent != null) {
            String newAncestors = parent.getAncestors() + "," + parent.getDeptId();
            String oldAncestors = old.getAncestors();
            dept.setAncestors(newAncestors);
            if (oldAncestors != null && !oldAncestors.equals(newAncestors)) {
                // This query has no notDeleted filter, so deleted descendants are rewritten too.
                List<SysDept> children = deptMapper.selectList(new LambdaQueryWrapper<SysDept>()
                        .apply("find_in_set({0}, ancestors) > 0", String.valueOf(dept.getDeptId())));
                for (SysDept child : children) {
                    // Only the id and ancestors are set, so updateById writes just that column.
                    SysDept update = new SysDept();
                    update.setDeptId(child.getDeptId());
                    // E.g. moving dept 4 from under 1 (old "0,1") to under 2 (ancestors "0") gives
                    // "0,2", and a child with "0,1,4" becomes "0,2,4".
                    update.setAncestors(child.getAncestors().replaceFirst(oldAncestors, newAncestors));
                    deptMapper.updateById(update);
                }
            }
        }
        return deptMapper.updateById(dept);
    }

    /** Marks the department deleted (del_flag -1). */
    @Override
    public int deleteDeptById(Long deptId) {
        SysDept update = new SysDept();
        update.setDeptId(deptId);
        update.setDelFlag("-1");
        // Departments below this one keep their own del_flag.
        return deptMapper.updateById(update);
    }

    private LambdaQueryWrapper<SysDept> notDeleted() {
        LambdaQueryWrapper<SysDept> lqw = new LambdaQueryWrapper<>();
        // The OR sits inside and(...) so it stays in parentheses when further conditions are
        // chained; a null del_flag counts as not deleted.
        lqw.and(w -> w.isNull(SysDept::getDelFlag).or().gt(SysDept::getDelFlag, "-1"));
        return lqw;
    }
}
