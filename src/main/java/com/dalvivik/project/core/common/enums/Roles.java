/*
 * Lists onboard roles by numeric ID, each with a name and the ID of its managing role, grouped
 * under deck (101), engine (109) and detection (133) managers. Each manager ID is itself a role
 * here and names itself as manager, so getChildrenRole(101L) includes 101. getManager and
 * getChildrenRole mirror Rank's lookups but compare Long values through longValue rather than by
 * Long identity.
 */
package com.dalvivik.project.core.common.enums;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public enum Roles {
    /**
     * 船舶部门
     */
    //大副
    CHIEFOFFICER(101L, "大副",101L),
    //二副
    SECONDMATE(102L, "二副",101L),
    //三副
    THIRDMATE(103L, "三副",101L),
    //水手
    SAILOR(105L, "水手",101L),
    //大厨
    CHEF(106L, "大厨",101L),
    //二厨
    SECONDCOOK(107L, "二厨",101L),
    //水手长
    BOSUN(104L, "水手长",101L),
    //服务员
    WAITER(108L, "服务员",101L),
    /**
     * 轮机部门
     */
    //轮机长
    CHIEFENGINEER(109L, "轮机长",109L),
    //大管轮
    SECONDENGINEER(110L, "大管轮",109L),
    //二管轮
    THIRDENGINEER(111L, "二管轮",109L),
    //三管轮
    FOURTHENGINEER(112L, "三管轮",109L),
    //电机员
    ELECTRICALENGINEER(113L, "电机员",109L),
    //机工长
    CREWCHIEF(114L, "机工长",109L),
    //机工
    MACHINIST(115L, "机工",109L),
    /**
     * 探测部
     */
    //水文气象组
    HYDROMETEOROLOGY(129L, "探测部-水文气象组",133L),
    //地球物理组
    GEOPHYSICS(131L, "探测部-地球物理组",133L),
    //甲板支援组
    DECK(130L, "探测部-甲板支援组",133L),
    //信息网络组
    INFORMATION(132L, "探测部-信息网络组",133L),
    //探测部设备管理员
    DETECTIONMANAGER(133L, "探测部设备管理员",133L),
    //实验室设备管理员
    INSTRUMENTMANAGER(135L, "实验室设备管理员",133L);

    Roles(Long roleId, String roleName, Long manager) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.manager = manager;
    }


    private final Long roleId;

    // 名称
    private final String roleName;

    private final Long manager;


    public static Long getManager(Long id) {
        // Unboxing makes a null id throw NullPointerException; an unknown id falls back to 1L.
        Optional<Roles> role = Arrays.stream(Roles.values()).filter(e -> e.roleId.longValue() == id.longValue()).findAny();
        return role.isPresent() ? role.get().manager.longValue() : 1L;
    }


    public static List<Long> getChildrenRole(Long id) {
        // For example, 133L gives [129, 131, 130, 132, 133, 135] in declaration order; an unknown
        // id gives an empty list.
        return Arrays.stream(Roles.values()).filter(role -> role.manager.longValue() == id.longValue()).map(role -> role.roleId).collect(Collectors.toList());
    }

}
