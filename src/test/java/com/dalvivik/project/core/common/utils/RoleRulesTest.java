/*
 * Unit tests, with no Spring context, that pin down the role and department rules in UserUtils,
 * DeptUtils and Roles. Each case builds a bare SysUser through user(), with role objects carrying
 * only ids and a department carrying only its id. The tests fix the return format of the role-list
 * helpers, the role ids each predicate accepts and the manager mapping of Roles.
 */
package com.dalvivik.project.core.common.utils;

import com.dalvivik.project.core.common.enums.Roles;
import com.dalvivik.project.core.project.system.domain.SysDept;
import com.dalvivik.project.core.project.system.domain.SysRole;
import com.dalvivik.project.core.project.system.domain.SysUser;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The role and department rules that approvals and permissions rest on (UserUtils, DeptUtils, Roles). */
class RoleRulesTest {

    /**
     * Sets the department id both on the user and on a SysDept attached to it, so rules that read
     * either place agree; each role gets only its id, and roleType stays null unless a test sets
     * it.
     */
    static SysUser user(Long deptId, long... roleIds) {
        List<SysRole> roles = new ArrayList<>();
        for (long id : roleIds) {
            SysRole role = new SysRole();
            role.setRoleId(id);
            roles.add(role);
        }
        SysUser user = new SysUser();
        user.setRoles(roles);
        user.setDeptId(deptId);
        SysDept dept = new SysDept();
        dept.setDeptId(deptId);
        user.setDept(dept);
        return user;
    }

    @Test
    void rootIsRoleOneOnly() {
        // Role 1 makes a root user wherever it appears in the list: 117 comes first here.
        assertTrue(UserUtils.isRootUser(user(100L, 117, 1)));
        assertFalse(UserUtils.isRootUser(user(100L, 100, 101)));
    }

    @Test
    void ccRoleListKeepsListOrderAndIsEmptyWithoutMatch() {
        // For roles 123, 100, 117 the result is ('123','117'): matches keep the user's role order,
        // 100 is dropped, and with no match the result is the empty string.
        assertEquals("('123','117')", UserUtils.CheckRoleID(user(100L, 123, 100, 117)));
        assertEquals("", UserUtils.CheckRoleID(user(100L, 100)));
    }

    @Test
    void reCheckRoleTakesFirstListedKnownRole() {
        // With roles 115, 109, 117 the result is 109, because 115 alone gives the empty string and
        // is therefore not a role this method knows.
        assertEquals("109", UserUtils.reCheckRoleID(user(104L, 115, 109, 117)));
        assertEquals("", UserUtils.reCheckRoleID(user(104L, 115)));
    }

    @Test
    void normalStaffRules() {
        // A user with no roles at all counts as normal staff.
        assertTrue(UserUtils.IsNormalStaffID(user(100L)));
        assertFalse(UserUtils.IsNormalStaffID(user(100L, 105, 124)));
        assertTrue(UserUtils.IsShipNormalStaffID(user(103L, 102)));
        assertFalse(UserUtils.IsShipNormalStaffID(user(103L, 119)));
        assertTrue(UserUtils.IsDfOrDg(user(104L, 110)));
        assertTrue(UserUtils.IsRoleCcnotice(user(100L, 120)));
        assertFalse(UserUtils.IsRoleCcnotice(user(100L, 123)));
    }

    @Test
    void shipRoleIsDecidedByRoleType() {
        SysUser crew = user(103L, 101);
        assertFalse(UserUtils.IsShipRole(crew));
        // The id stays 101, and only roleType "1" changes the answer, so the ship-role rule reads
        // the type and not the id.
        crew.getRoles().get(0).setRoleType("1");
        assertTrue(UserUtils.IsShipRole(crew));
    }

    @Test
    void departmentRules() {
        assertTrue(DeptUtils.IsGMDept(user(202L)));
        // A null department id is rejected rather than throwing.
        assertFalse(DeptUtils.IsGMDept(user(null)));
        assertTrue(UserUtils.IsGMRole(user(202L)));
        assertTrue(UserUtils.IsTCRole(user(6L)));
        assertFalse(UserUtils.IsTCRole(user(202L)));
        assertTrue(UserUtils.IsCYDept("104"));
        assertFalse(UserUtils.IsCYDept(null));
    }

    @Test
    void rolesNameTheirManager() {
        assertEquals(101L, Roles.getManager(105L));
        assertEquals(133L, Roles.getManager(135L));
        // An unknown role such as 999 maps to manager 1.
        assertEquals(1L, Roles.getManager(999L));
        assertEquals(Arrays.asList(109L, 110L, 111L, 112L, 113L, 114L, 115L), Roles.getChildrenRole(109L));
    }
}
