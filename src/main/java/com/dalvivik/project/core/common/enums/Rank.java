/*
 * Lists crew ranks, each with a string rank code, a display name and the role ID of the role that
 * manages it. Two lookups work over that link. getManager goes from a rank code up to its managing
 * role ID, and getChildrenRole goes from a managing role ID down to every rank code under it.
 * Codes and IDs are compared as strings with equals.
 */
package com.dalvivik.project.core.common.enums;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public enum Rank {
    //船长
    CAPTIAN("1","船长","100"),
    //船舶职员：
    CHIEFOFFICER("2","大副","101"),//大副
    SECONDMATE("3","二副","101"),//二副
    THIRDMATE("4","三副","101"),//三副
    SAILOR("11","水手","101"),//水手
    FIRSTSAILOR("10","一水","101"),//一水
    CHEF("18","大厨","101"),//大厨
    SECONDCOOK("19","二厨","101"),//二厨
    THREEKITCHEN("20","三厨","101"),//三厨
    BOSUN("9","水手长","101"),//水手长
    WAITER("21","服务员","101"),//服务员
    SHIPDOCTOR("22","船医","101"),//船医
    STEWARD("13","管事","101"),//管事
    HELMSMAN("14","舵工","101"),//舵工
    //轮机职员：
    CHIEFENGINEER("5","轮机长","109"),//轮机长
    SECONDENGINEER("6","大管轮","109"),//大管轮
    THIRDENGINEER("7","二管轮","109"),//二管轮
    FOURTHENGINEER("8","三管轮","109"),//三管轮
    CARPENTER("12","木匠","109"),//木匠
    ELECTRICALENGINEER("15","电机员","109"),//电机员
    CREWCHIEF("16","机匠长","109"),//机匠长
    MACHINIST("17","机工","109")//机工
    ;

    Rank(String rank, String rankName, String managerRoleId) {
        this.rank = rank;
        this.rankName = rankName;
        this.managerRoleId = managerRoleId;
    }


    private final String rank;

    // 职务
    private final String rankName;

    /**
     * Only CAPTIAN uses 100, deck and service ranks use 101 and engine ranks use 109; 101 and 109
     * equal the roleId of Roles.CHIEFOFFICER and Roles.CHIEFENGINEER.
     */
    private final String managerRoleId;


    public static String getManager(String id) {
        // Rank codes 1 to 22 are distinct, so findAny matches at most one; a null or unknown id
        // matches none and yields "1".
        Optional<Rank> rank = Arrays.stream(Rank.values()).filter(e -> e.rank.equals(id)).findAny();
        return rank.isPresent() ? rank.get().managerRoleId : "1";
    }


    public static List<String> getChildrenRole(String manager) {
        // Results follow declaration order, e.g. "109" gives [5, 6, 7, 8, 12, 15, 16, 17]; an
        // unknown or null manager gives an empty list.
        return Arrays.stream(Rank.values()).filter(rank -> rank.managerRoleId.equals(manager)).map(rank -> rank.rank).collect(Collectors.toList());
    }

}
