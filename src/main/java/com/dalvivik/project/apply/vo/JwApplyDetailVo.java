package com.dalvivik.project.apply.vo;

import com.dalvivik.project.apply.domain.JwApplyDetail;
import com.dalvivik.project.core.common.utils.poi.Excel;
import com.dalvivik.project.instrument.domain.JWInstrument;
import lombok.Data;

import java.util.List;

/**
 * 明细表 View Object
 */
@Data
public class JwApplyDetailVo extends JwApplyDetail {


    /**
     * 备品配件照片地址
     */
    private String imageSrc;

    /**
     * 单位
     * */
    @Excel(name = "单位")
    private String itemUnit;

    /**
     * 数量
     * */
    private String itemNumber;

    /**
     * 所送检的仪器清单
     * <p/>
     * 在送检物品清单中存储已送检的仪器数据
     */
    private List<JWInstrument> instrumentList;

}
