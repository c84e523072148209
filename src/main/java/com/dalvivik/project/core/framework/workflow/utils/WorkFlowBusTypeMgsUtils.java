/*
 * Maps a short document-type prefix to its Chinese business name for workflow messages, using a
 * chain of literal-first equals comparisons that also accept a null prefix.
 */
package com.dalvivik.project.core.framework.workflow.utils;

public class WorkFlowBusTypeMgsUtils {

    /**
     * 根据单据前缀返回对应的业务名称
     */
    public static String BusTypeMsg(String ywType){
        if ("cg".equals(ywType) ) {
            return "通用采购";
        } else if ("wl".equals(ywType) ) {
            return "物料申请";
        } else if ("bj".equals(ywType) ) {
            return "备件申请";
        } else if ("ry".equals(ywType)) {
            return "燃油申请";
        } else if ("hy".equals(ywType)) {
            return "滑油申请";
        } else if ("ds".equals(ywType)) {
            return "淡水申请";
        } else if ("rk".equals(ywType)) {
            return "入库申请";
        } else if ("ck".equals(ywType)) {
            return "出库申请";
        } else if ("gmcg".equals(ywType)) {
            return "国贸采购";
        } else if ("by".equals(ywType)) {
            return "保养完工";
        } else if ("wx".equals(ywType)) {
            return "维修申请";
        } else if ("wxgm".equals(ywType)) {
            // Three prefixes, wxgm, wxhb and wxty, all return the same service-purchase name, and
            // cydp and cd likewise share one name, so the mapping cannot be reversed.
            return "服务采购";
        }else if ("wxhb".equals(ywType)) {
            return "服务采购";
        } else if ("wxty".equals(ywType)) {
            return "服务采购";
        } else if ("qx".equals(ywType) ) {
            return "缺陷完工";
        } else if ("wxwg".equals(ywType)) {
            return "维修完工";
        } else if ("cydp".equals(ywType)) {
            return "船员调配";
        } else if ("cd".equals(ywType)) {
            return "船员调配";
        }else {
            return "";
        }
    }
}
