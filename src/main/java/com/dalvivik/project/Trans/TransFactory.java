/*
 * Maps a short business-type key to the Spring-managed TransHandle bean that sends and receives
 * that kind of record between sites. The factory holds one injected bean per handler, and create
 * compares the key against fixed string literals in turn, returning the first match. Several keys
 * share one handler, and any key not listed, including null, ends in a CustomException. Callers
 * then call sentMsg or getMsg on the returned handler, and since these beans are singletons every
 * caller for a key gets the same instance.
 */
package com.dalvivik.project.Trans;

import com.dalvivik.project.core.common.exception.CustomException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TransFactory {
    @Autowired
    Trans_BJ trans_BJ;
    @Autowired
    Trans_CW trans_CW;
    @Autowired
    Trans_Qx trans_Qx;
    @Autowired
    Trans_SpareDic trans_SpareDic;
    @Autowired
    Trans_FuelDic trans_fuelDic;
    @Autowired
    Trans_LubeoilDic trans_lubeoilDic;
    @Autowired
    Trans_InstrumentDic trans_instrumentDic;

    @Autowired
    Trans_MaterialDic trans_materialDic;
    @Autowired
    Trans_Stock trans_Stock;

    @Autowired
    Trans_Order trans_Order;
    @Autowired
    Trans_Maintenance trans_maintenance;
    @Autowired
    private TransRepair transRepair;
    @Autowired
    private TransRepairReport transRepairReport;
    @Autowired
    private TransPaper transPaper;
    @Autowired
    private Trans_Crew trans_crew;
    @Autowired
    Trans_CrewLeave trans_crewLeave;
    @Autowired
    Trans_CrewDispatch trans_crewDispatch;
    @Autowired
    Trans_CrewService trans_crewService;

    @Autowired
    TransReportArrival transReportArrival;
    @Autowired
    TransReportDeparture transReportDeparture;
    @Autowired
    TransReportInportMovements transReportInportMovements;
    @Autowired
    TransReportOther transReportOther;
    @Autowired
    TransReportShipPosition transReportShipPosition;
    @Autowired
    TransReportTyphoon transReportTyphoon;

    /**
     * Each check uses literal.equals(type), so a null type matches nothing and reaches the throw
     * instead of causing a NullPointerException. Keys are case-sensitive, so "BJ" does not match
     * "bj". A new handler needs both an injected field and a branch here, and its key should equal
     * the one the handler tags its outgoing messages with: TransPaper sends with "zs", TransRepair
     * with "wx" and TransRepairReport with "wxwg".
     */
    public TransHandle create(String type) {
            if ("cg".equals(type)) {
                return trans_Order;
            }
        if ("bj".equals(type)) {
            return trans_BJ;
        }
        if ("bj_dic".equals(type)) {
            return trans_SpareDic;
        }
        if ("wl_dic".equals(type)) {
            return trans_materialDic;
        }
        if ("hy_dic".equals(type)) {
            return trans_lubeoilDic;
        }
        if ("ry_dic".equals(type)) { //同步燃油字典
            return  trans_fuelDic;
        }
        // wl, ry, ds and hy return the same trans_BJ instance as bj, and rk and ck likewise share
        // trans_Stock.
        if ("wl".equals(type)) {
            return trans_BJ;
        }
        if ("ry".equals(type)) {
            return trans_BJ;
        }
        if ("ds".equals(type)) {
            return trans_BJ;
        }
        if ("hy".equals(type)) {
            return trans_BJ;
        }
        if ("rk".equals(type)) {
            return trans_Stock;
        }
        if ("ck".equals(type)) {
            return trans_Stock;
        }
        if ("qx".equals(type)) {
            return trans_Qx;
        }
        if ("sb_dic".equals(type)) { //同步设备字典
            return  trans_instrumentDic;
        }
        if ("by".equals(type)) {
            return trans_maintenance;
        }
        if ("wx".equals(type)) {
            return transRepair;
        }
        if ("wxwg".equals(type)) { //同步已完工维修单
            return  transRepairReport;
        }
        if ("zs".equals(type)) {
            return  transPaper;
        }
        if ("cr".equals(type)) {
            return  trans_crew;
        }
        if ("cs".equals(type)) {
            return  trans_crewService;
        }
        if ("cl".equals(type)) {
            return  trans_crewLeave;
        }
        if ("cd".equals(type)) {
            return  trans_crewDispatch;
        }
        if ("ra".equals(type)) {
            return  transReportArrival;
        }
        if ("rd".equals(type)) {
            return  transReportDeparture;
        }
        if ("rim".equals(type)) {
            return  transReportInportMovements;
        }
        if ("rs".equals(type)) {
            return  transReportShipPosition;
        }
        if ("rt".equals(type)) {
            return  transReportTyphoon;
        }
        if ("ro".equals(type)) {
            return  transReportOther;
        }
        // Reached for any unlisted key; there is no default handler.
        throw new CustomException("不存在该业务类型!");
    }
}
