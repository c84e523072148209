/*
 * Extends the order detail record with display fields. The override of the isrk setter stores the
 * sys_rk_status dictionary label for each non-blank value in rkStatus. It then calls the parent
 * setter and returns that setter's CgOrderInfo result.
 */
package com.dalvivik.project.procurement.vo;

import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.procurement.domain.CgOrderInfo;

import java.sql.Date;

import lombok.Data;
import org.apache.commons.lang.StringUtils;

/**
 * 采购合同/订单明细Vo对象
 */
@Data
public class OrderInfoVo extends CgOrderInfo
{

    private String rkStatus;

    private String instrumentName;

    private String name;

    private String unittype;

    private Date procurementDate;

    private String recipient;

    private String procurmenttype;

    private String rkNumber;

    private String FreezeNumber;

    private String units;

    private String unitPrice;

    private String sum;

    @Override
    public CgOrderInfo setIsrk(String isrk){
        // A blank isrk leaves the previous rkStatus in place, so clearing isrk does not clear its
        // label.
        if (StringUtils.isNotBlank(isrk)) {
            SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
            this.rkStatus = sysDictDataMapper.selectDictLabel("sys_rk_status", isrk);
        }
        return super.setIsrk(isrk);
    }
}
