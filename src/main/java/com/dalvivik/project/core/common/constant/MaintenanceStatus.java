/*
 * Holds the maintenance task states as the text codes "1" to "6", plus a business-class code that
 * reuses "1", so each value means something only for its own field.
 */
package com.dalvivik.project.core.common.constant;

/**
 * 维保状态
 */
public class MaintenanceStatus
{
    public static final String PLAN = "1"; //计划中

    /** 维保作业 */
    public static final String WORK = "2";

    /** 维修完成 */
    public static final String COMPLETE = "3";

    /** 任务超时 */
    public static final String TIMEOUT = "4";

    /** 任务取消 */
    public static final String CANCEL = "5";

    /** 维保通船 */
    public static final String COMMISSIONED = "6";

    public static final String BUS_CLASS_ANNUAL_CHECK = "1";//设备类：1年度计划：2船厂检修：3临时；4超期补报；5船上维修；

}
