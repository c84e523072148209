/*
 * Collects fixed codes that the program compares with stored fields, cache keys, JWT claims,
 * dictionary types and role, department and location ids; most are String values. All members are
 * static and the class cannot be instantiated, so nothing here holds state or needs calls in any
 * order. Each code is matched as exact, case-sensitive text, so "BJ" differs from "bj" and "001"
 * differs from "1". Many families reuse the same strings; for example, role ids overlap with
 * department and location ids. A bare value therefore gets its meaning only from the field it is
 * compared with.
 */
package com.dalvivik.project.core.common.constant;

/**
 * 通用常量信息
 */
public class Constants
{
    /**
     * The private constructor blocks instantiation, so every code is read through the class name,
     * such as Constants.TOKEN_PREFIX.
     */
    private Constants()
    {
    }

    /**
     * UTF-8 字符集
     */
    public static final String UTF8 = "UTF-8";

    /**
     * GBK 字符集
     */
    public static final String GBK = "GBK";

    /**
     * 资源映射路径 前缀
     */
    public static final String RESOURCE_PREFIX = "/profile";

    /**
     * http请求
     */
    public static final String HTTP = "http://";

    /**
     * https请求
     */
    public static final String HTTPS = "https://";

    /**
     * 成功标记
     */
    public static final String SUCCESS = "0";

    /**
     * 失败标记
     */
    public static final String FAIL = "1";

    /**
     * 登录成功
     */
    public static final String LOGIN_SUCCESS = "Success";

    /**
     * 注销
     */
    public static final String LOGOUT = "Logout";

    /**
     * 登录失败
     */
    public static final String LOGIN_FAIL = "Error";

    /**
     * 验证码 redis key
     */
    public static final String CAPTCHA_CODE_KEY = "captcha_codes:";

    /**
     * 验证码有效期（分钟）
     */
    public final static Integer CAPTCHA_EXPIRATION = 2;

    /**
     * 令牌
     */
    public static final String TOKEN = "token";

    /**
     * 令牌前缀
     */
    public static final String TOKEN_PREFIX = "Bearer ";

    /**
     * 登录用户 key
     */
    public static final String LOGIN_USER_KEY = "login_user_key";

    /**
     * Claim keys are case-sensitive strings, so "userid" and "userId" would be separate claims in
     * a token's payload.
     */
    public static final String JWT_USERID = "userid";

    /**
     * "sub" is the registered subject claim name in the JWT standard, so the username sits in the
     * standard subject slot while the neighbouring names are custom keys.
     */
    public static final String JWT_USERNAME = "sub";

    public static final String JWT_AVATAR = "avatar";

    public static final String JWT_CREATED = "created";

    /**
     * Custom claim name; unlike "sub", the JWT standard gives it no meaning.
     */
    public static final String JWT_AUTHORITIES = "authorities";

    /**
     * 登录用户 redis key
     */
    public static final String LOGIN_TOKEN_KEY = "login_tokens:";

    /**
     * 参数管理 cache key
     */
    public static final String SYS_CONFIG_KEY = "sys_config:";

    /**
     * 字典管理 cache key
     */
    public static final String SYS_DICT_KEY = "sys_dict:";

    /**
     * The scan type is the text "2"; an Integer 2 is not equal to it under equals.
     */
    public static final String QRSCAN_TYPE_PHONE = "2";

    /**
     * In this yes/no pair "1" means yes and "0" means no; IsCorrection_NO and IsCorrection_YES use
     * "1" and "2" instead, so the two flag styles cannot stand in for each other.
     */
    public static final String IS_WG_YES = "1";
    public static final String IS_WG_NO = "0";

    public static final String MAINTENANCE_TYPE_CHECKINSHIPLEVEL = "1";

    /**
     * Unit entry value "10", distinct from DIC_UNIT ("sys_unit"), which is a dictionary type name
     * rather than an entry value.
     */
    public static final String SYS_UNIT_PC = "10";

    /**
     * Three states "0", "1" and "2" rather than a yes/no flag; a HISTORY record ("2") is not equal
     * to DONE ("1").
     */
    public static final String ZCINSTRUMENT_SYNC_STATUS_YET = "0";
    public static final String ZCINSTRUMENT_SYNC_STATUS_DONE = "1";
    public static final String ZCINSTRUMENT_SYNC_STATUS_HISTORY = "2";

    /**工作流状态：未提交**/
    public static final String WFSTATUS_NOTREPORT = "1000000";
    /**工作流状态：主任审批通过**/
    public static final String WFSTATUS_TCZ_PASS = "1000021";
    /**工作流状态：船长审批通过**/
    public static final String WFSTATUS_CZ_PASS = "1000023";
    /**工作流状态：直接批准通过**/
    public static final String WFSTATUS_IMMEDIATEPASS = "1004001";

    //审核状态，字典里面的职工通用状态
    public static final String COMMON_WFSTATUS_NOTSTART = "9001001"; //未开始
    /**
     * The values "9001001" to "9001003" match IS_WF_END_NOTSTART, DOING and END below, so records
     * from either family compare equal; STOP ("9001004") has no IS_WF_END counterpart.
     */
    public static final String COMMON_WFSTATUS_DOING = "9001002"; //进行中
    public static final String COMMON_WFSTATUS_END = "9001003"; //已结束
    public static final String COMMON_WFSTATUS_STOP = "9001004"; //已终止


    /**
     * "0" is not passed and "1" is passed; SUCCESS above is "0", so pass and success use opposite
     * digits.
     */
    public static final String IS_WFPASS_NOTPASS = "0";
    public static final String IS_WFPASS_PASS = "1";

    //工作流状态
    public static final String STATE_SPTG = "1004001"; //审批通过
    /**
     * Together with STATE_SPTG these form the run "1004001" to "1004004"; STATE_SPTG is the same
     * text as WFSTATUS_IMMEDIATEPASS, so both names match one stored status.
     */
    public static final String STATE_SPBTG = "1004002"; //审批不通过
    public static final String STATE_JS = "1004003"; //驳回
    public static final String STATE_SB = "1004004"; //上报
    /**
     * Department id "103" equals ROLE_ThirdOffice, and SHIP_Dept_JC "104" equals ROLE_Boatswain,
     * so "103" means a department only when it is read from a department field.
     */
    public static final String SHIP_Dept_JB = "103"; //船部机部的id
    public static final String SHIP_Dept_JC = "104"; //船部甲班的id

    public static final String IS_WF_END_NOTSTART = "9001001"; //未开始审批
    public static final String IS_WF_END_DOING = "9001002"; //进行中
    public static final String IS_WF_END_END = "9001003"; //结束
    /**
     * NOTPASS uses "9001005", a value the COMMON_WFSTATUS family does not define; the other three
     * IS_WF_END codes repeat COMMON_WFSTATUS values.
     */
    public static final String IS_WF_END_NOTPASS = "9001005"; //审批未通过

    /**
     * The root user id "1" is the same text as FAIL, IS_WG_YES and QRCODE_YES; only a comparison
     * against a user id gives it this meaning.
     */
    public static final String USER_ID_ROOT = "1"; //超级管理员id

    /**
     * Role ids are numeric strings; "117" does not equal the Integer 117 under equals, so
     * comparisons must use the text form.
     */
    public static final String ROLE_DEPARTMENT_HEAD = "117"; //部门负责人
    public static final String ROLE_ADMINISTRATIVE_HEAD = "123"; //行管负责人
    public static final String ROLE_CENTRE_DIRECTOR = "124"; //中心主任
    public static final String ROLE_CWAdministrat = "120"; //财务管理员
    public static final String ROLE_ZCAdministrat = "121"; //资产管理员
    public static final String ROLE_SHIPOFFICE = "126"; //船办/船长
    /**
     * The GM manager role "127" is separate from DALVIVIK_ROLE_GM_JWJL ("125") further down.
     */
    public static final String ROLE_GMMANAGER = "127"; //国际/国际采购经理
    /**
     * Role id "100" is the same string as LOCATION_DALVIVIK, so only the field being compared gives
     * it meaning.
     */
    public static final String ROLE_Caption = "100"; //国际船长
    /**
     * Department "202" belongs to the land side, and its numbers are separate from the ship
     * department ids "103", "104" and "6".
     */
    public static final String LAND_Dept_GM = "202"; //国际部的dept

    //首先是航务的角色
    public static final String ROLE_ChiefOfficer = "101"; //大副
    /**
     * Nautical roles run from "101" to "105"; "101" and "102" equal LOCATION_O2 and LOCATION_LAND,
     * another overlap that only the compared field resolves.
     */
    public static final String ROLE_SecondOfficer = "102"; //二副
    public static final String ROLE_ThirdOffice = "103"; //三副
    public static final String ROLE_Boatswain = "104"; //水手长
    public static final String ROLE_Seaman = "105"; //水手

    //机务的角色
    public static final String ROLE_ChiefEngineer = "109"; //大管（轮机长）
    /**
     * Engineering roles run from ROLE_ChiefEngineer ("109") to ROLE_DetectiveChief ("116") with no
     * gaps.
     */
    public static final String ROLE_SecondEngineer = "110"; //二管轮
    public static final String ROLE_ThirdEngineer = "111"; //三管轮
    public static final String ROLE_FourthEngineer = "112"; //四管轮
    public static final String ROLE_ElectricalEngineer = "113"; //电机员
    public static final String ROLE_ChiefMotorman = "114"; //机匠长
    public static final String ROLE_Motorman = "115"; //机匠
    public static final String ROLE_DetectiveChief = "116"; //探长

    //物资供应的角色
    public static final String ROLE_ChiefCook = "106"; //大厨
    /**
     * Supply roles "106" to "108" sit between the nautical block ending at "105" and the
     * engineering block starting at "109", so crew roles run from "101" to "116" without a break.
     */
    public static final String ROLE_SecondCook = "107"; //二厨
    public static final String ROLE_MessBoy = "108"; //服务员

    /**
     * The detective role "119" lies outside the crew run and is separate from ROLE_DetectiveChief
     * ("116").
     */
    public static final String ROLE_Detective = "119"; //探测员


    /**
     * Same values as DALVIVIK_ROLE_GM_JWJL ("125") and DALVIVIK_ROLE_GM_HWJB ("138"), so change each
     * pair together.
     */
    public static final String ROLE_GM_JW = "125"; //机务经理
    public static final String ROLE_GM_HW = "138"; //航务畸表
    /**
     * "139" follows ROLE_GM_HW ("138"); unlike the two roles above it, it has no DALVIVIK_ twin.
     */
    public static final String ROLE_GM_OD = "139"; //OD行管部门

    /** 项目部门 */
    public static final String LOCATION_DALVIVIK = "100";

    /**
     * This single-digit id belongs to the SHIP_Dept_ family even though it is declared among the
     * LOCATION_ values; "6" and "06" are different strings.
     */
    public static final String SHIP_Dept_TCB = "6"; //探测部

    /** 项目部门 */
    public static final String LOCATION_O2 = "101";

    /** 项目部门 */
    public static final String LOCATION_LAND = "102";

    /**
     * Unlike the cache prefixes such as SYS_CONFIG_KEY, this value has no trailing colon, so it
     * reads as a whole key rather than a prefix for appending an id.
     */
    public static final String SYS_LOCATION = "sys:location";

    /** CG数据来源 惠州 */
    public static final String CG_DataSource_Land = "1";

    /** CG数据来源 船上 */
    public static final String CG_DataSource_Ship = "2";

    /** CG数据来源 惠州转国际采购 */
    public static final String CG_DataSource_LandTOGM = "3";

    /** CG数据来源 国际采购 */
    public static final String CG_DataSource_LandGM = "4";

    /** 询价方式 （不进行询价） */
    public static final String inquiryStyle_NO = "0";

    /** 询价方式 （线上询价） */
    public static final String inquiryStyle_ONLINE = "1";

    /** 询价方式 （线下询价采购统筹推送国际采购） */
    public static final String inquiryStyle_GM = "2";


    /**询价方式（ 询价中）*/
    public static final String inquiryStyle_ING = "9";

    /**询价方式（ 询价结束，转入CG单）*/
    public static final String inquiryStyle_FINISH = "10";

    /** 询价方式 （订单结束，CG已经和实际订单对接，消耗库存入库存） */
    public static final String inquiryStyle_ORDER_FINISH = "11";

    /** 询价方式 （订单结束，CG已经和实际订单未对接，消耗库存不入库存） */
    public static final String inquiryStyle_ORDER_FINISH_CG = "12";

    /** CG订单 惠州物料采购单（物料采购） */
    public static final String DALVIVIK_PROCUREMENT_TYPE_JZ = "1";

    /** CG订单 船上维修采购单（岛上维修） */
    public static final String DALVIVIK_PROCUREMENT_TYPE_ZX = "2";

    /** CG订单 船长请购单 */
    public static final String DALVIVIK_PROCUREMENT_TYPE_JJ = "3";

    /** CG订单 国际采购单 */
    public static final String DALVIVIK_PROCUREMENT_TYPE_GM = "4";

    /** CG订单 一厂一船（独立） */
    public static final String DALVIVIK_PROCUREMENT_TYPE_ONE = "5";


    /** 国际经理 角色ID */
    public static final String DALVIVIK_ROLE_GM_JWJL = "125";

    /** 航务畸表 角色ID */
    public static final String DALVIVIK_ROLE_GM_HWJB = "138";

    /**工作流状态：未提交**/
    public static final String DALVIVIK_EXAMINE_STATUS_NOTREPORT = "1000000";

    /**工作流状态：驳回**/
    public static final String DALVIVIK_EXAMINE_STATUS_BACK = "1000999";

    /**单号编码：入库单号前缀**/
    public static final String DALVIVIK_CODE_PREFIX_RK = "RK";

    /**单号编码：出库单号前缀**/
    public static final String DALVIVIK_CODE_PREFIX_CK = "CK";



    /**出入库类型：入库**/
    public static final String JW_STOCK_INOUTYPE_IN = "rk";

    /**出入库类型：出库**/
    public static final String JW_STOCK_INOUTYPE_OUT = "ck";

    /**配件类型：备件**/
    public static final String JW_ITEMTYPE_BJ = "bj";
    /**配件类型：物料**/
    public static final String JW_ITEMTYPE_WL = "wl";
    /**配件类型：滑油**/
    public static final String JW_ITEMTYPE_HY = "hy";
    /**配件类型：燃油**/
    public static final String JW_ITEMTYPE_RY = "ry";
    /**配件类型：淡水**/
    public static final String JW_ITEMTYPE_DS = "ds";

    /**配件类型：备用仪器**/
    public static final String JW_ITEMTYPE_BY = "by";


    /**
     * Declared as Object although the value is the String "1"; equals still matches "1", but
     * assigning it to a String needs a cast or toString. The same holds for the NOTNEEDSENT,
     * NOSENTYET and ISWFPASS_NOTPASS entries below.
     */
    public static final Object SYNC_ISSENT_NEEDSENT = "1"; //需要发送，不可手动修改
    public static final Object SYNC_ISSENT_NOTNEEDSENT = "0"; //不需要发送，比如来源是库存

    /**
     * This Object-typed "0" pairs with SYNC_SENTSTATUS_SENTED ("1"), which is typed String.
     */
    public static final Object SYNC_SENTSTATUS_NOSENTYET = "0"; //未发送
    public static final String SYNC_SENTSTATUS_SENTED = "1"; //已发送，不可手动修改

    public static final Object SYNC_ISWFPASS_NOTPASS = "0"; //审批未通过

    /**
     * These are the same three values as STOCK_RKSTATUS_NOTRK, RKING and RK below, so either name
     * matches the same stored inbound status.
     */
    public static final String RK_STATUS_NOT = "2901001"; //无
    public static final String RK_STATUS_DODING = "2901002"; //进行中
    public static final String RK_STATUS_END = "2901003"; //结束

    /**
     * These upper-case codes differ from the lower-case item types such as JW_ITEMTYPE_BJ ("bj");
     * String.equals is case-sensitive, so "BJ" never equals "bj".
     */
    public static final String JW_SPARE_BJ = "BJ"; //备件

    public static final String JW_MATERIAL_WL = "WL"; //物料

    /**
     * Lube oil uses "HY" and fuel uses "RY"; they match the item types "hy" and "ry" only after a
     * case conversion.
     */
    public static final String JW_LUBEOIL_WL = "HY"; //滑油

    public static final String JW_FUEL_WL = "RY"; //燃油

    public static final String JW_INSTRUMENT_TZ = "TZ"; //仪器

    public static final String JW_INSTRUMENT_ID_JGH = "ad5705a96753afd9b1adc2facdd83f1d"; //惊涛号标识

    public static final String BY_ITEM_BY = "BY"; //备用

    public static final String BY_PACKAGE_BY = "PA"; //套装

    /**
     * The codes GD, FA, RE, CH and CI are distinct from each other and from BJ, WL, HY, RY, TZ, BY
     * and PA above, so these two-letter tags do not collide.
     */
    public static final String JW_MAINTENANCE_GD = "GD"; //保养归档

    public static final String JW_FAULT = "FA"; //故障

    public static final String JW_REPORT = "RE"; //报告

    public static final String JW_CHECK = "CH"; //检查

    public static final String JW_CHECK_ITEM = "CI"; //检查项

    /**
     * Same "4004013" as COMMON_ASSETSTYPE_BJ, so a spare-part procurement type matches under
     * either name.
     */
    public static final String CG_TYPE_BJ = "4004013"; //采购配件是备件

    /**
     * Here "1" is yes and CG_ORDER_IS_CONSUME_MANAGE_NO ("2") is no, while the
     * ZC_RK_ISCONSUMEMANAGE pair uses "1" and "0"; a "0" matches neither value of this order flag.
     */
    public static final String CG_ORDER_IS_CONSUME_MANAGE_YES = "1"; //vc:消耗类管理 备注内容：是否为消耗类管理 1：是；2：否


    /** 采购-订单-结算方式（待办） */
    public static final String CG_ORDER_SETTLEMENT_STYLE_YET = "1";

    /** 采购-订单-结算方式（进行中） */
    public static final String CG_ORDER_SETTLEMENT_STYLE_DOING = "2";

    /** 采购-订单-结算方式（已结束） */
    public static final String CG_ORDER_SETTLEMENT_STYLE_FINISH = "3";

    public static final String CG_ORDER_IS_CONSUME_MANAGE_NO = "2";//vc
    /**
     * "xj" is a return value used in procurement attachment status; it shares no text with the
     * item or target codes.
     */
    public static final String CG_PROCUREMENT_ATTACHMENT_STATUS_XJ= "xj"; //船上采购/岛上维修  基价的返回值

    /** 图片拥有者 物料 */
    public static final String IMAGE_OWNER_TYPE_MATERIAL = "material";

    /** 图片拥有者 备件 */
    public static final String IMAGE_OWNER_TYPE_SPARE = "spare";

    /** 图片拥有者 滑油 */
    public static final String IMAGE_OWNER_TYPE_LUBEOIL = "lubeoil";

    /** 图片拥有者 燃油 */
    public static final String IMAGE_OWNER_TYPE_FUEL = "fuel";

    /** 图片拥有者 仪器 */
    public static final String IMAGE_OWNER_TYPE_INSTRUMENT = "instrument";

    /** 图片拥有者 仪器 */
    public static final String IMAGE_OWNER_TYPE_INSTRUMENT_DRAWING = "drawing";

    /** 图片上传方式 普通 */
    public static final String IMAGE_UPLOAD_TYPE_COMMON = "image";

    /** 图片上传方式 位置 */
    public static final String IMAGE_UPLOAD_TYPE_POSITION = "position";

    /** 资产类型 仪器 */
    public static final String COMMON_ASSETSTYPE_YQ = "4001001";

    /** 资产类型 家具 */
    public static final String COMMON_ASSETSTYPE_JJ = "4001002";

    /**
     * These procurement-type codes use the "4004" series, while COMMON_ASSETSTYPE_YQ and JJ above
     * use "4001", though all share one prefix, so the field name alone does not tell the family.
     */
    public static final String COMMON_ASSETSTYPE_CL = "4004003"; // 采购类型-> 采购，即需要消耗库存的

    /**
     * FW ("4004005") and QTFW ("4004011") both carry the service note, so a service check that
     * compares with only one of them misses the other.
     */
    public static final String COMMON_ASSETSTYPE_FW = "4004005";//    采购类型-> 国际采购/服务,不需要消耗库存的  --》服务
    public static final String COMMON_ASSETSTYPE_JGCS = "4004006";//    采购类型-> 国际采购/考察
    public static final String COMMON_ASSETSTYPE_WX = "4004007";//    采购类型-> 国际采购/维修
    public static final String COMMON_ASSETSTYPE_BX = "4004008";//    采购类型-> 国际采购/保险
    public static final String COMMON_ASSETSTYPE_XHFU = "4004009";//    采购类型-> 国际采购/消耗品
    public static final String COMMON_ASSETSTYPE_QTFW = "4004011";//    采购类型-> 国际采购/其他（服务？？？）   -----》服务
    public static final String COMMON_ASSETSTYPE_WL = "4004012";//     采购类型-> 采购/物料
    public static final String COMMON_ASSETSTYPE_BJ = "4004013";//     采购类型-> 采购/配件
    public static final String COMMON_ASSETSTYPE_RY = "4004014";//     采购类型-> 采购/燃油
    public static final String COMMON_ASSETSTYPE_HY = "4004015";//     采购类型-> 采购/滑油
    public static final String COMMON_ASSETSTYPE_DS = "4004016";//     采购类型-> 采购/淡水
    /**
     * In this pair "0" is no and "1" is yes, unlike the order flag's "1" and "2".
     */
    public static final String ZC_RK_ISCONSUMEMANAGE_NO = "0";
    public static final String ZC_RK_ISCONSUMEMANAGE_YES = "1";

    /** 惠州入库单，未提交 */
    public static final String LAND_RK_STATUS_NOTREPORT = "1000000";
    /** 惠州入库单，已完成，在采购台账bycgqty就是采购数量了就是入库完成的 */
    public static final String LAND_RK_STATUS_SUCCESS = "1000028";
    /** 惠州出库单，出库完成 */
    public static final String LAND_CK_STATUS_SUCCESS = "1000029";

    /**字典类型：资产类型**/
    public static final String DIC_TYPE_ASSETSTYPE = "sys_assetsType";

    /**
     * A dictionary type name like DIC_TYPE_ASSETSTYPE, but it uses a jw_ prefix instead of sys_.
     */
    public static final String DIC_TYPE_INSTRUMENTTYPE = "jw_instrument_category";

    /**字典类型：入库状态**/
    public static final String DIC_TYPE_RKSTATUS = "sys_rk_status";
    /**
     * These repeat RK_STATUS_NOT, DODING and END; the labels differ but the stored text is
     * identical.
     */
    public static final String STOCK_RKSTATUS_NOTRK = "2901001"; //无需入库
    public static final String STOCK_RKSTATUS_RKING = "2901002"; //入库中
    public static final String STOCK_RKSTATUS_RK = "2901003"; //已入库

    public static final String STOCK_CKSTATUS_NOTCK = "0"; //未出库
    public static final String STOCK_CKSTATUS_CK = "1"; //已出库

    public static final String QRCODE_NO = "0"; //不需要二维码

    public static final String QRCODE_YES = "1"; //已分配二维码

    public static final String SYNCH_BJDIC = "bj_dic"; //备件字典

    public static final String SYNCH_WLDIC = "wl_dic"; //物料字典

    public static final String SYNCH_HYDIC = "hy_dic"; //滑油字典

    public static final String SYNCH_RYDIC = "ry_dic"; //燃油字典

    /**
     * The instrument dictionary key is "sb_dic", so it does not follow the field-name pattern of
     * the other _dic keys.
     */
    public static final String SYNCH_INSDIC = "sb_dic"; //设备字典

    /**
     * "by" also equals JW_ITEMTYPE_BY, APPLY_TARGET_BY and WFConstants.WORKFLOW_BUSINESSTYPE_BY,
     * so one string serves four families.
     */
    public static final String SYNCH_BY = "by"; //备用

    /**
     * Same "zs" as APPLY_TARGET_ZS.
     */
    public static final String SYNCH_ZS = "zs"; //申领单

    /**
     * "001" keeps its leading zeros and differs from "1" as text; Integer.parseInt("001") returns
     * 1 and would collide with the many "1" codes. It is the same string as
     * STOCKINOUT_MAINTENANCE.
     */
    public static final String STOCKINOUTCAtEGORY_ORDER= "001"; //同步新增采购到物流的类型是采购

    public static final String INQUIRY_QUOTE_STATUS_NOT= "1"; //询报价状态：未报价

    /**
     * Quote status "1" means not quoted and "2" means quoted, so there is no "0" state here.
     */
    public static final String INQUIRY_QUOTE_STATUS_YES= "2"; //询报价状态：已经报价

    public static final String DIC_UNIT = "sys_unit"; //计量单位

    public static final String STOCKINOUT_MAINTENANCE ="001"; //出入库类型：001维护保养采购

    public static final String SYS_EMAIL_TYPE_NOTIFYSUPPLIER = "1";

    /** 邮件类型（老板，行政） */
    public static final String SYS_EMAIL_TYPE_BOSS = "2";
    /**
     * The email types used here are "1", "2", "4" and "5"; each is compared as text against a
     * stored email type.
     */
    public static final String SYS_EMAIL_REPORT = "4";

    public static final String SYS_EMAIL_DISPATCH = "5";

    /**故障维修-维保-是否需要纠错*/
    public static final String IsCorrection_NO="1"; //不需要
    /**
     * Here "2" means correction is needed and "1" means it is not; there is no "0" value.
     */
    public static final String IsCorrection_YES="2"; //需要

    /**故障-处理-处理来源*/
    public static final String JwFaultHandleSource_ZX="1"; //船上
    /**
     * Handle sources run from "1" to "3"; the defect sources below add "0" for defects created
     * without a maintenance flow.
     */
    public static final String JwFaultHandleSource_WX="2"; //外修
    public static final String JwFaultHandleSource_BY="3"; //备用

    /**故障-缺陷-缺陷来源*/
    public static final String JwFaultDefectSource_New="0"; //新增，没有维保流程的之前只有新增缺陷
    public static final String JwFaultDefectSource_Failure="1"; //故障
    public static final String JwFaultDefectSource_Check="2"; //检查
    public static final String JwFaultDefectSource_BY="3"; //备用

    /**故障-缺陷-缺陷属性*/
    public static final String JwFaultDefectProperty_SBGZ="1"; //设备故障
    /**
     * The six defect properties run from "1" to "6" with no gaps.
     */
    public static final String JwFaultDefectProperty_YEZC="2"; //液位正常
    public static final String JwFaultDefectProperty_LUJC="3"; //陆基解除
    public static final String JwFaultDefectProperty_PSC="4"; //配伍差
    public static final String JwFaultDefectProperty_FSC="5"; //反殊差
    public static final String JwFaultDefectProperty_WGFX="6"; //外观腐蚀

    /**设备维修-基础维护-保养设备-保养方式*/
    public static final String MAINTENANCE_CYCLE_TIME="0"; //按时间
    /**
     * "0" is a real choice (by time) rather than a negative flag, and "1" selects running hours.
     */
    public static final String MAINTENANCE_CYCLE_METER="1"; //按运行时长

    //角色id
    public static final String ROLE_DETECTIVE_HYDROMETEOROLOGY = "129";//设备管理员（水文）
    /**
     * The equipment-manager roles "129" to "132" and INSTRUMENT_MANAGER ("133") form one
     * consecutive block.
     */
    public static final String ROLE_DETECTIVE_DECK = "130";//设备管理员 (甲板)
    public static final String ROLE_DETECTIVE_GEOPHYSICS = "131";//设备管理员 (地球物理仪？？？)
    public static final String ROLE_DETECTIVE_INFORMATION = "132";//设备管理员（信息）

    public static final String INSTRUMENT_MANAGER = "133";//台帐管理员


    /** 出实态类型 船上出库 */
    public static final String Stock_Source_CK = "0";
    /** 出实态类型 备用 */
    public static final String Stock_Source_BY = "1";
    /** 出实态类型 请建 */
    public static final String Stock_Source_QX = "2";

    /**设备维修-维保条目设置-保养条目类型-备注类型*/
    public static final String MAINTENANCE_ITEMTYPE_ATTACHMENT="4";

    /**
     * The apply targets "wx", "wxgm", "wxty" and "wxhb" equal the WFConstants repair business
     * types, and PROCUREMENT_SOURCETYPE_WX is also "wx", so these values compare equal across the
     * three groups.
     */
    public static final String APPLY_TARGET_WX = "wx";

    public  static final String APPLY_TARGET_WXGM = "wxgm";

    public static final String APPLY_TARGET_WXTY = "wxty";

    public static final String APPLY_TARGET_WXHB = "wxhb";

    public static final String APPLY_TARGET_BY = "by";
 /**
  * "bj" equals JW_ITEMTYPE_BJ and WFConstants.WORKFLOW_BUSINESSTYPE_BJ.
  */
 public static final String APPLY_TARGET_BJ = "bj";

    public static final String PROCUREMENT_SOURCETYPE_WX = "wx";

    public static final String APPLY_TARGET_ZS = "zs";

    /**
     * All six report codes start with "r", so startsWith("r") matches every one of them; only full
     * equality picks one report type, and "rim" is the only three-letter code.
     */
    public static final String HW_ReportArrival = "ra"; //报港

    public static final String HW_ReportDeparture = "rd";//报离

    public static final String HW_ReportInportMovements  = "rim";//入港动态

    public static final String HW_ReportShipPosition  = "rs";//船位

    public static final String HW_ReportTyphoon  = "rt";//台风

    public static final String HW_ReportOther  = "ro";//其他

    public static final String QUERY_ANNUAL_PLAN = "0";//船搜索审核通过的年度计划

    /**
     * Holds "1", the same text as MaintenanceStatus.BUS_CLASS_ANNUAL_CHECK, so the two compare
     * equal.
     */
    public static final String REPAIR_BUSCLASS_CJJY = "1";//船厂检修：1
}
