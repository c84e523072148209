/*
 * Holds the workflow business-type and workflow-type keys as lower-case strings. Several of them
 * ("bj", "wl", "ry", "hy", "ds", "rk", "ck", "by", "wx", "wxgm", "wxty", "wxhb") equal values in
 * Constants, so those codes compare equal across both classes.
 */
package com.dalvivik.project.core.common.constant;

/**
 * 公用接口的常量
 */
public class WFConstants
{
    /** 物资采购 */
    public static final String WORKFLOW_BUSINESSTYPE_CG = "cg";

    /** 国际采购类型 */
    public static final String WORKFLOW_BUSINESSTYPE_GMCG = "gmcg";

    /** 备件出入库 */
    public static final String WORKFLOW_BUSINESSTYPE_BJ = "bj";

    /** 物料出入库 */
    public static final String WORKFLOW_BUSINESSTYPE_WL = "wl";

    /** 燃油出入库 */
    public static final String WORKFLOW_BUSINESSTYPE_RY = "ry";

    /** 滑油出入库 */
    public static final String WORKFLOW_BUSINESSTYPE_HY = "hy";

    /** 淡水出入库 */
    public static final String WORKFLOW_BUSINESSTYPE_DS = "ds";

    /** 入库 */
    public static final String WORKFLOW_BUSINESSTYPE_RK = "rk";

    /** 出库 */
    public static final String WORKFLOW_BUSINESSTYPE_CK = "ck";

    /** 备用 */
    public static final String WORKFLOW_BUSINESSTYPE_BY = "by";

    /**
     * "qx" has no counterpart among the Constants codes.
     */
    public static final String WORKFLOW_BUSINESSTYPE_QX = "qx";

    /** 查验点单 */
    public static final String WORKFLOW_BUSINESSTYPE_CYDP = "cydp";

    /** 工作流种类（大修cg） */
    public static final String WORKFLOW_WFTYPE_SHIP = "shipcg";

    /**
     * Success here is "1", while Constants.SUCCESS is "0", so the two success markers hold
     * opposite digits and cannot be swapped.
     */
    public static final String WORKFLOW_SUCCESS = "1";

    /** 岛上维修 */
    public static final String WORKFLOW_BUSINESSTYPE_WX = "wx";

    /** 外修 */
    public static final String WORKFLOW_BUSINESSTYPE_WXWG = "wxwg";

    /** 国际采购维修 */
    public static final String WORKFLOW_BUSINESSTYPE_WXGM = "wxgm";

    /** 厂修 */
    public static final String WORKFLOW_BUSINESSTYPE_WXTY = "wxty";

    /** 坞修 */
    public static final String WORKFLOW_BUSINESSTYPE_WXHB = "wxhb";

}
