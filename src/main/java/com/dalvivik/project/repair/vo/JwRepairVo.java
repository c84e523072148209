/*
 * Read model for a repair record. Unlike the tree form, it loads its detail rows as soon as the id
 * is set, through an overridden setter. fillSourceTypeName separately resolves the dictionary
 * label for the source type. Both paths fetch beans through SpringUtils.
 */
package com.dalvivik.project.repair.vo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.aspectj.lang.annotation.VoFill;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.repair.domain.JwRepair;
import com.dalvivik.project.repair.domain.JwRepairDetail;
import com.dalvivik.project.repair.mapper.JwRepairDetailMapper;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class JwRepairVo extends JwRepair {
    private List<JwRepairDetail> jwRepairDetailList;
    private String sourceTypeName;

    @Override
    public JwRepairVo setId(String id) {
        // The parent id is set before the query, so the record and its detail list always refer to
        // the same id.
        super.setId(id);
        // Every setId call runs a database query, including when id is null, and the earlier list
        // is replaced.
        JwRepairDetailMapper jwRepairDetailMapper = SpringUtils.getBean(JwRepairDetailMapper.class);
        LambdaQueryWrapper<JwRepairDetail> lqw = new LambdaQueryWrapper<>();
        lqw.eq(JwRepairDetail::getRepairId,id);
        lqw.orderByDesc(JwRepairDetail::getCreateTime);
        lqw.and(wrapper -> wrapper.isNull(JwRepairDetail::getDelFlag).or().gt(JwRepairDetail::getDelFlag, "-1"));
        this.jwRepairDetailList = jwRepairDetailMapper.selectList(lqw);
        // Returns this so chained calls keep the JwRepairVo type.
        return this;
    }
    @VoFill
    public void fillSourceTypeName(){
        // A blank source type leaves sourceTypeName unchanged, which is null unless it was set
        // before.
        if(StringUtils.isNotBlank(this.getSourceType())){
            SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
            String typeName = sysDictDataMapper.selectDictLabel("jw_repair_sourcetype", this.getSourceType());
            this.setSourceTypeName(typeName);
        }
    }
}
