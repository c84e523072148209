/*
 * Holds string code constants for repair source types, repair types and the repair apply code
 * prefix.
 */
package com.dalvivik.project.repair.constant;

public class RepairConstant {
    public static final String SOURCE_TYPE_MT = "1";
    public static final String SOURCE_TYPE_FT = "2";
    public static final String SOURCE_TYPE_RP = "3";

    public static final String REPAIR_TYPE_FACTORY = "1"; //工厂报修
    public static final String REPAIR_TYPE_DOCK = "2";    //船坞报修
    //报修编号的前缀
    public static final String REPAIR_APPLY_CODE_PREX = "RP";
    public static final String SCHEME_NO_2021 = "01";

    /**
     * Shares the value "2" with REPAIR_TYPE_DOCK.
     */
    public static final String REPAIR_TYPE_WX = "2";
}
