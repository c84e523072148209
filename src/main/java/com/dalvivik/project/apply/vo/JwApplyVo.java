package com.dalvivik.project.apply.vo;

import com.dalvivik.project.apply.domain.JwApply;
import com.dalvivik.project.apply.domain.JwApplyDetail;
import lombok.Data;

import java.util.List;

/**
 * 送检表 View Object 填报界面的 显示信息
 * <p/>
 * 送检单的信息就是将实体 与 填报送检连接起来的表
 * <p/>
 * 实体对应的是某个仪器，那么一个送检单就应该是连接A与B的中间表
 */
@Data
public class JwApplyVo extends JwApply {


    /**
     * 申请人
     */
    private String nickName;


    /**
     * 仪器送检的实体对象
     */
    private String instrumentId;


    /**
     * 送检物品清单
     * <p/>
     * 在送检物品清单中存储已送检的仪器数据
     */
    private List<JwApplyDetail> applyDetails;

    /**
     * 完整的送检明细信息信息（包括仪器）
     */
    private List<JwApplyDetailVo> applyDetailVos;

}
