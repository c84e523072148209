package com.dalvivik.project.core.project.system.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 二维码 tmp_qrcode: the printed code (id) of an order line with its order and procurement ids.
 */
@Data
@TableName("tmp_qrcode")
public class TmpQrcode implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    private String orderId;
    private String orderinfoId;
    private String procumentId;
    private String procumentinfoId;
}
