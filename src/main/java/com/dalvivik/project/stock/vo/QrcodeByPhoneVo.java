package com.dalvivik.project.stock.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * Package: com.dalvivik.project.stock.vo
 * </p>
 * <p>
 * 扫码详情手机端相应的显示
 * </p>
 */
@Data
@EqualsAndHashCode
public class QrcodeByPhoneVo {
//      扫码时候显示的信息：类型，出入库单号，出入库分类，物品类型，码，操作人
//      二维码
        private String qrcode;
//      操作人
        private String operator;
//      出入库单号
        private String stockInOutNumber;
//      出入库分类
        private String stockInOutCategory;
        //      物品类型
        private String stockType;
//      类型(类型默认1)
        private String qrType="1";


}
