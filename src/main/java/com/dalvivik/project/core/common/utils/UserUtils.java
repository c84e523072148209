/*
 * Answers role and department questions about a SysUser and fetches the logged-in user. Role
 * checks walk getRoles() and compare String.valueOf of each role ID with a fixed text ID, so a
 * null role list throws NullPointerException and an empty one gives the no-match answer. Some
 * checks return on the first hit and others set a flag and scan on; both give the same result.
 * getUser, getUserId and getUserDept read through SecurityUtils.getLoginUser and throw
 * CustomException when a link in that chain is null.
 */
package com.dalvivik.project.core.common.utils;

import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.framework.security.LoginUser;
import com.dalvivik.project.core.project.system.domain.SysDept;
import com.dalvivik.project.core.project.system.domain.SysRole;
import com.dalvivik.project.core.project.system.domain.SysUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class UserUtils {

    /**
     * 是否超级管理员账号
     *
     * @param sysUser 用户信息
     * @return 是否超级管理员
     */
    public static boolean isRootUser(SysUser sysUser) {
        // True as soon as any role has ID 1; an empty role list gives false.
        List<SysRole> list = sysUser.getRoles();

        for (SysRole i : list) {
            if("1".equals(String.valueOf(i.getRoleId()))){
                return true;
            }

        }
        return false;
    }


    /**
     * 是否存在有抄送通知角色
     *
     * @param sysUser 用户信息
     * @return 角色ID列表字符串，如 ('117','123')，无则为空串
     */
    public static String CheckRoleID(SysUser sysUser) {
        // Builds a parenthesised, quoted list of the user's role IDs among 117, 123, 124 and 121,
        // in role-list order: roles 123 then 117 give "('123','117')"; a repeated role is repeated
        // in the text.
        StringBuffer sb = new StringBuffer("(");
        boolean IsOK = false;
        List<SysRole> list = sysUser.getRoles();

        for (SysRole i : list) {
            if ("117".equals(String.valueOf(i.getRoleId()))){
                sb.append("'117',");
                IsOK = true;
            }
            if ("123".equals(String.valueOf(i.getRoleId()))){
                sb.append("'123',");
                IsOK = true;
            }
            if ("124".equals(String.valueOf(i.getRoleId()))){
                sb.append("'124',");
                IsOK = true;
            }
            if ("121".equals(String.valueOf(i.getRoleId()))){
                sb.append("'121',");
                IsOK = true;
            }

        }
        // IsOK means at least one quoted ID and comma were appended, so deleting the last
        // character removes that trailing comma and not the opening parenthesis; with no match the
        // result is "", not "()".
        if (IsOK) {
            sb.deleteCharAt(sb.length() - 1);
            sb.append(")");
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * 返回角色
     *
     */
    public static String reCheckRoleID(SysUser sysUser) {

        List<SysRole> list = sysUser.getRoles();

        // Returns at the first role matching any of the eight IDs, so priority follows the role
        // list, not the order of these tests: roles [109, 117] give "109", and no match gives "".
        for (SysRole i : list) {
            if ("117".equals(String.valueOf(i.getRoleId()))){
                return "117";
            }
            if ("124".equals(String.valueOf(i.getRoleId()))){
                return "124";
            }
            if ("100".equals(String.valueOf(i.getRoleId()))){
                return "100";
            }
            if ("101".equals(String.valueOf(i.getRoleId()))){
                return "101";
            }
            if ("109".equals(String.valueOf(i.getRoleId()))){
                return "109";
            }
            if ("126".equals(String.valueOf(i.getRoleId()))){
                return "126";
            }
            if ("127".equals(String.valueOf(i.getRoleId()))){
                return "127";
            }
            if ("139".equals(String.valueOf(i.getRoleId()))){
                return "139";
            }

        }
      return "";
    }

    /**
     * 是返回所有角色ID
     */
    public static List getAllRoleIds(SysUser sysUser) {
        List<String> _list = new ArrayList<>();
        boolean IsOK = true;
        List<SysRole> list = sysUser.getRoles();

        // Collects every role ID as text in role order, with no filtering or deduplication; a null
        // ID becomes "null".
        for (SysRole i : list) {

            _list.add(String.valueOf(i.getRoleId()));

        }
        return _list;
    }



    /**
     * 是否存在有抄送通知角色
     *
     * @return 是否存在
     */
    public static boolean IsRoleCcnotice(SysUser sysUser) {
        List<SysRole> list = sysUser.getRoles();

        // True for any of 117, 124, 100, 101, 109, 120 or 121; unlike CheckRoleID, 123 does not
        // count here.
        for (SysRole i : list) {
            //理论验证 || 试验验证组部门负责人，船舶观测长，科学家
            if ("117".equals(String.valueOf(i.getRoleId()))){
                return true;
            }
            //中心主任
            if ("124".equals(String.valueOf(i.getRoleId()))){
                return true;
            }
            //船长
            if ("100".equals(String.valueOf(i.getRoleId()))){
                return true;
            }
            //大副
            if ("101".equals(String.valueOf(i.getRoleId()))){
                return true;
            }
            //轮机长
            if ("109".equals(String.valueOf(i.getRoleId()))){
                return true;
            }
            //操调办管理员
            if ("120".equals(String.valueOf(i.getRoleId()))){
                return true;
            }
            //理论中心管理员
            if ("121".equals(String.valueOf(i.getRoleId()))){
                return true;
            }
        }
        return false;
    }

    /**
     * 验证是否普通人员
     *
     * @return 是否
     */
    public static boolean IsNormalStaffID(SysUser sysUser) {
         boolean IsOK = true;
        List<SysRole> list = sysUser.getRoles();

        // Starts true and turns false on 117, 123 or 124, so a user with no roles counts as normal
        // staff.
        for (SysRole i : list) {
            //理论验证 || 试验验证组部门负责人，船舶观测长，科学家
            if ("117".equals(String.valueOf(i.getRoleId()))){
                IsOK = false;
            }
            //行政负责人
            if ("123".equals(String.valueOf(i.getRoleId()))){
                IsOK = false;
            }
            //中心主任
            if ("124".equals(String.valueOf(i.getRoleId()))){
                IsOK = false;
            }

        }
        return IsOK;
    }

    /**
     * 验证是否船舶普通人员
     *
     * @return 是否
     */
    public static boolean IsShipNormalStaffID(SysUser sysUser) {
        boolean IsOK = true;
        List<SysRole> list = sysUser.getRoles();

        // Same pattern with 100, 101, 109 and 119, the IDs tested by IsCaptionID, IsChiefOfficer,
        // IsChiefEngineer and IsDetectiveChief.
        for (SysRole i : list) {
            //船长
            if ("100".equals(String.valueOf(i.getRoleId()))){
                IsOK = false;
            }
            //大副
            if ("101".equals(String.valueOf(i.getRoleId()))){
                IsOK = false;
            }
            //轮机长
            if ("109".equals(String.valueOf(i.getRoleId()))){
                IsOK = false;
            }
            //探测部负责人
            if ("119".equals(String.valueOf(i.getRoleId()))) {
                IsOK = false;
            }

        }
        return IsOK;
    }

    public static boolean IsGMHWStaffID(SysUser sysUser){
        boolean IsOK = false;
        List<SysRole> list = sysUser.getRoles();
        // True if any role is 138; an empty list gives false.
        for (SysRole i : list) {
            //工管海外合作组
            if ("138".equals(String.valueOf(i.getRoleId()))) {
                IsOK = true;
            }
        }
        return IsOK;
    }

    //教务组角色
    public static boolean IsGMJWStaffID(SysUser sysUser){
        boolean IsOK = false;
        List<SysRole> list = sysUser.getRoles();
        // Matches 125, the same test as isJWRole.
        for (SysRole i : list) {
            //教务组
            if ("125".equals(String.valueOf(i.getRoleId()))) {
                IsOK = true;
            }
        }
        return IsOK;
    }


    /**
     * 是否部门负责人或管理负责人
     *
     * @return 是否存在
     */
    public static boolean IsDepartMentHeadOrAdministrativeHeadID(SysUser sysUser) {
        List<SysRole> list = sysUser.getRoles();
        boolean IsOK = false;
        // True if any role is 117 or 123, which combines IsDepartMentHeadID and
        // IsAdministrativeHeadID.
        for (SysRole i : list) {
            //部门负责人
            if ("117".equals(String.valueOf(i.getRoleId()))){
                IsOK = true;
            }
            //管理负责人
            if ("123".equals(String.valueOf(i.getRoleId()))){
                IsOK= true;
            }

        }
        return IsOK;
    }

    /**
     * 部门负责人
     *
     * @return 是否存在
     */
    public static boolean IsDepartMentHeadID(SysUser sysUser) {
        boolean IsOK = false;
        List<SysRole> list = sysUser.getRoles();

        // True if any role is 117, the ID that also makes IsNormalStaffID false.
        for (SysRole i : list) {
            //部门负责人
            if ("117".equals(String.valueOf(i.getRoleId()))){
                IsOK = true;
            }
        }
        return IsOK;
    }

    /**
     * 船办主管
     *
     * @return 是否存在
     */
    public static boolean IsShipOfficeID(SysUser sysUser) {
        boolean IsOK = false;
        List<SysRole> list = sysUser.getRoles();
        // True if any role is 126, an ID reCheckRoleID can also return.
        for (SysRole i : list) {
            //船办主管
            if ("126".equals(String.valueOf(i.getRoleId()))){
                IsOK = true;
            }
        }
        return IsOK;
    }


    /**
     * 管理负责人
     *
     * @return 是否存在
     */
    public static boolean IsAdministrativeHeadID(SysUser sysUser) {
        List<SysRole> list = sysUser.getRoles();
        boolean IsOK = false;
        // True if any role is 123, the ID IsNormalStaffID and CheckRoleID also look for.
        for (SysRole i : list) {
            //管理负责人
            if ("123".equals(String.valueOf(i.getRoleId()))){
                IsOK = true;
            }
        }
        return IsOK;
    }


    /**
     * 船长
     *
     * @return 是否存在
     */
    public static boolean IsCaptionID(SysUser sysUser) {
        List<SysRole> list = sysUser.getRoles();
        boolean IsOK = false;
        // Same test as IsCaptain: true if any role is 100.
        for (SysRole i : list) {
            //船长
            if ("100".equals(String.valueOf(i.getRoleId()))) {
                IsOK = true;
            }
        }
        return IsOK;
    }

    public static boolean IsDetectiveChief(SysUser sysUser) {
        List<SysRole> list = sysUser.getRoles();
        boolean IsOK = false;
        // True if any role is 119; IsShipNormalStaffID also treats 119 as non-normal.
        for (SysRole i : list) {
            //探测部负责人
            if ("119".equals(String.valueOf(i.getRoleId()))) {
                IsOK = true;
            }
        }
        return IsOK;
    }

    public static boolean IsInstrumentManager(SysUser sysUser) {
        List<SysRole> list = sysUser.getRoles();
        boolean IsOK = false;
        // True if any role is 133, as in isInstrumentManager and isTCBInsManager.
        for (SysRole i : list) {
            //实验设备管理负责人
            if ("133".equals(String.valueOf(i.getRoleId()))) {
                IsOK = true;
            }
        }
        return IsOK;
    }

    /**
     * 大副
     *
     * @return 是否存在
     */
    public static boolean IsChiefOfficer(SysUser sysUser) {
        // 获得角色列表
        List<SysRole> list = sysUser.getRoles();
        boolean IsOK = false;
        // The brace-less if sets IsOK for role 101 and nothing resets it, so one match anywhere in
        // the list is enough.
        for (SysRole i : list) {
            //大副
            if ("101".equals(String.valueOf(i.getRoleId())))
                IsOK = true;
        }
        return IsOK;
    }


    /**
     * 轮机长
     *
     * @return 是否存在
     */
    public static boolean IsChiefEngineer(SysUser sysUser) {
        // 获得角色列表
        List<SysRole> list = sysUser.getRoles();
        boolean IsOK = false;
        // Same brace-less pattern as IsChiefOfficer, for role 109.
        for (SysRole i : list) {
            //轮机长
            if ("109".equals(String.valueOf(i.getRoleId())))
                IsOK = true;
        }
        return IsOK;
    }

    /**
     * 中心主任
     *
     * @return 是否存在
     */
    public static boolean IsCentreDirectorID(SysUser sysUser) {
        // 获得角色列表
        List<SysRole> list = sysUser.getRoles();
        boolean IsOK = false;
        // Same pattern for role 124, which IsNormalStaffID, IsRoleCcnotice and reCheckRoleID also
        // test.
        for (SysRole i : list) {
            //中心主任
            if ("124".equals(String.valueOf(i.getRoleId())))
                IsOK = true;
        }
        return IsOK;
    }

    /**
     * 实验设备管理员
     *
     * @return 是否存在
     */
    public static boolean isInstrumentManager(SysUser sysUser) {
        // 获得角色列表
        List<SysRole> list = sysUser.getRoles();
        // anyMatch stops at the first role with ID 133; an empty list gives false.
        return list.stream().anyMatch(e -> "133".equals(String.valueOf(e.getRoleId())));
    }

    public static boolean IsCWAdministratID(SysUser sysUser) {
        //获得角色列表
        List<SysRole> _list = sysUser.getRoles();

        //默认为不是操调办管理员
        boolean IsOK = false;

        // True if any role is 120, a role that IsRoleCcnotice also counts.
        for (SysRole i : _list) {
            if ("120".equals(String.valueOf(i.getRoleId())))
            {
                IsOK = true;
            }
        }
        return IsOK;
    }


    public static boolean IsZCAdministratID(SysUser sysUser) {
        //获得角色列表
        List<SysRole> _list = sysUser.getRoles();

        //默认为不是理论中心管理员
        boolean IsOK = false;

        // True if any role is 121, which both IsRoleCcnotice and CheckRoleID count.
        for (SysRole i : _list) {
            if ("121".equals(String.valueOf(i.getRoleId())))
            {
                IsOK = true;
            }
        }
        return IsOK;
    }

    /**
     * 是否船舶部门角色
     *
     * @return 是否
     */
    public static boolean IsShipRole(SysUser sysUser) {
        List<SysRole> _list = sysUser.getRoles();
        // Checks each role's role_type text, not its ID: any role with type "1" makes this true,
        // and a null type never matches.
        for (SysRole i : _list) {
            if ("1".equals(i.getRole_type()))
            {
                //如果是船舶角色，直接返回为真
                return true;
            }
        }
        return false;
    }

    /**
     * 是否工管組部門
     *
     * @return 是否
     */
    public static boolean IsGMRole(SysUser sysUser) {
        SysDept sysDept = sysUser.getDept();
        boolean IsOK = false;
        // Reads the ID through getDept(), so a null dept throws NullPointerException;
        // DeptUtils.IsGMDept tests the same 202 through getDeptId().
        if ("202".equals(String.valueOf(sysDept.getDeptId()))){
            IsOK = true;
        }
        return IsOK;
    }

    /**
     * 是否为探测部
     */
    public static boolean IsTCRole(SysUser sysUser){
        SysDept sysDept = sysUser.getDept();
        boolean IsOK = false;
        // Same department test as IsGMRole, for department 6.
        if ("6".equals(String.valueOf(sysDept.getDeptId())))
        {
            IsOK = true;
        }
        return IsOK;
    }

    public static boolean IsCYDept(String department_id){
        boolean IsOk = false;
        // Takes a department ID already in text; only "103" or "104" match, and null gives false.
        if ("103".equals(department_id) || "104".equals(department_id))
        {
           IsOk = true;
        }

        return IsOk;
    }

    public static boolean isTCBInsManager(SysUser sysUser) {
        boolean IsOK = false;
        List<SysRole> list = sysUser.getRoles();
        // Same role-133 test as isInstrumentManager, written as a loop.
        for (SysRole i : list) {

            if ("133".equals(String.valueOf(i.getRoleId()))){
                IsOK = true;
            }
        }
        return IsOK;
    }

    /**
     * 教务组
     */
    public static boolean isJWRole(SysUser sysUser) {
        boolean IsOK = false;
        List<SysRole> list = sysUser.getRoles();
        for (SysRole i : list) {

            // True if any role is 125, as in IsGMJWStaffID.
            if ("125".equals(String.valueOf(i.getRoleId()))){
                IsOK = true;
            }
        }
        return IsOK;
    }


    /**
     * 获取当前用户ID
     *
     * @return 结果
     */
    public static long getUserId() {
        // getUser already throws when there is no login user, so this orElseThrow fires only for a
        // user with a null ID; the Long is then unboxed to long.
        return Optional.ofNullable(getUser()).map(SysUser::getUserId)
                .orElseThrow(() -> new CustomException("当前登录用户不合法！"));
    }


    /**
     * 获取用户身份信息
     *
     * @return 用户实体信息
     */
    public static SysUser getUser() {

        // Throws CustomException when SecurityUtils.getLoginUser() returns null or the login user
        // holds no SysUser.
        return Optional.ofNullable(SecurityUtils.getLoginUser()).map(LoginUser::getUser)
                .orElseThrow(() -> new CustomException("当前登录用户不合法！"));
    }

    /**
     * 获取当前用户部门ID
     *
     * @return 结果
     */
    public static long getUserDept() {
        // Walks from login user to user to dept ID, throwing CustomException if any step is null;
        // the Long dept ID is then unboxed to long.
        return Optional.ofNullable(SecurityUtils.getLoginUser())
                .map(LoginUser::getUser).map(SysUser::getDeptId)
                .orElseThrow(() -> new CustomException("当前登录用户不合法！"));
    }


    public static boolean IsCaptain(SysUser user) {
        boolean IsOK = false;


        // Same role-100 test as IsCaptionID.
        List<SysRole> list = user.getRoles();
        for (SysRole i : list) {
            //船长
            if ("100".equals(String.valueOf(i.getRoleId())))
                IsOK = true;
        }
        return IsOK;
    }

    /**
     * 判断对应人员是否有大副或者大管轮角色
     *
     */
    public static boolean IsDfOrDg(SysUser user) {
        boolean isDg = false;
        List<SysRole> list = user.getRoles();
        for (SysRole i : list) {
            //大副或大管轮
            if ("110".equals(String.valueOf(i.getRoleId()))||"101".equals(String.valueOf(i.getRoleId())))
                isDg = true;
        }
        return isDg;
    }

}
