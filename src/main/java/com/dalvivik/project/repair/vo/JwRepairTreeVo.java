/*
 * Read model for a repair record that holds its detail rows twice, as a flat list and as a tree,
 * plus a readable label for its source type. fillDetail loads the details and builds the tree, and
 * fillSourceTypeName looks up the label. tree2Array goes the other way: it flattens the tree back
 * into both lists. Both fill methods get their mapper and helper beans through SpringUtils, so
 * they need a running Spring context.
 */
package com.dalvivik.project.repair.vo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.common.utils.tree.TreeUtils;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.aspectj.lang.annotation.VoFill;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.repair.domain.JwRepair;
import com.dalvivik.project.repair.domain.JwRepairDetail;
import com.dalvivik.project.repair.mapper.JwRepairDetailMapper;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 船舶维修树形
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JwRepairTreeVo extends JwRepair {
    /**
     * Tree form of the detail rows, built by fillDetail and replaced by its flattened form after
     * tree2Array.
     */
    private List<JwRepairDetailTreeVo> jwRepairDetailTreeVoList;
    private List<JwRepairDetail> jwRepairDetailList;
    private String sourceTypeName;

    @VoFill
    public void fillDetail(){
        // A blank id skips the query, so both detail lists keep their previous values, which are
        // null on a fresh object.
        if(StringUtils.isNotBlank(this.getId())){
            VoUtil voUtil = SpringUtils.getBean(VoUtil.class);
            JwRepairDetailMapper jwRepairDetailMapper = SpringUtils.getBean(JwRepairDetailMapper.class);
            LambdaQueryWrapper<JwRepairDetail> lqw = new LambdaQueryWrapper<>();
            lqw.eq(JwRepairDetail::getRepairId,this.getId());
            lqw.orderByDesc(JwRepairDetail::getCreateTime);
            // The delFlag test sits inside and(...) so its OR cannot widen the repairId condition.
            lqw.and(wrapper -> wrapper.isNull(JwRepairDetail::getDelFlag).or().gt(JwRepairDetail::getDelFlag, "-1"));
            this.jwRepairDetailList = jwRepairDetailMapper.selectList(lqw);
            List<JwRepairDetailTreeVo> detailTreeVos = voUtil.copyAndReList(this.jwRepairDetailList, JwRepairDetailTreeVo.class);
            // jwRepairDetailList keeps the flat rows, newest first; this field gets the tree built
            // from copies of those rows.
            this.jwRepairDetailTreeVoList = TreeUtils.generateTrees(detailTreeVos);
        }
    }
    @VoFill
    public void fillSourceTypeName(){
        if(StringUtils.isNotBlank(this.getSourceType())){
            SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
            String typeName = sysDictDataMapper.selectDictLabel("jw_repair_sourcetype", this.getSourceType());
            this.setSourceTypeName(typeName);
        }
    }
    public void tree2Array(){
        if(this.jwRepairDetailList == null){
            this.jwRepairDetailList = new ArrayList<>();
        }else {
            // The existing list is emptied, not replaced, so a caller holding that list reference
            // sees the refreshed rows.
            this.jwRepairDetailList.clear();
        }
        this.jwRepairDetailTreeVoList = TreeUtils.tree2Array(this.getJwRepairDetailTreeVoList());
        // This compiles only because JwRepairDetailTreeVo is a subtype of JwRepairDetail, so each
        // flattened node goes into the flat list as it is.
        this.jwRepairDetailList.addAll(this.jwRepairDetailTreeVoList);

    }
}
