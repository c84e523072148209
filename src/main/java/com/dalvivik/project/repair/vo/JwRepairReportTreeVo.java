/*
 * Repair report view object that carries the report's detail lines both as a flat list and as a
 * tree, plus a display label for its source type. fillDetail loads the non-deleted details for the
 * report id, newest first, and nests them into the tree. fillSourceTypeName looks up the label in
 * the "jw_repair_sourcetype" dictionary. tree2Array goes the other way, flattening the tree back
 * into the flat list.
 */
package com.dalvivik.project.repair.vo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.common.utils.tree.TreeUtils;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.aspectj.lang.annotation.VoFill;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.repair.domain.JwRepairReport;
import com.dalvivik.project.repair.domain.JwRepairReportDetail;
import com.dalvivik.project.repair.mapper.JwRepairReportDetailMapper;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class JwRepairReportTreeVo extends JwRepairReport {

    /**
     * Tree form of the details; after tree2Array it holds the flattened rows instead of nested
     * roots.
     */
    private List<JwRepairReportDetailTreeVo> jwRepairReportDetailTreeVoList;

    private List<JwRepairReportDetail> jwRepairReportDetailList;

    private String sourceTypeName;

    @VoFill
    public void fillDetail() {
        // Without an id nothing is loaded and both lists keep their current contents.
        if (StringUtils.isNotBlank(this.getId())) {
            VoUtil voUtil = SpringUtils.getBean(VoUtil.class);
            JwRepairReportDetailMapper jwRepairReportDetailMapper = SpringUtils.getBean(JwRepairReportDetailMapper.class);
            LambdaQueryWrapper<JwRepairReportDetail> lqw = new LambdaQueryWrapper<>();
            lqw.eq(JwRepairReportDetail::getRepairReportId, this.getId());
            lqw.orderByDesc(BaseEntity::getCreateTime);
            // Keeps details whose delFlag is null or greater than "-1".
            lqw.and(supscheme -> {
                supscheme.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1");
            });
            this.jwRepairReportDetailList = jwRepairReportDetailMapper.selectList(lqw);
            // Copies the flat rows into tree VOs; generateTrees then nests them, replacing the
            // flat copy in this field.
            this.jwRepairReportDetailTreeVoList = voUtil.copyAndReList(this.jwRepairReportDetailList, JwRepairReportDetailTreeVo.class);
            this.jwRepairReportDetailTreeVoList = TreeUtils.generateTrees(this.jwRepairReportDetailTreeVoList);
        }
    }

    @VoFill
    public void fillSourceTypeName() {
        // A blank sourceType leaves sourceTypeName unset.
        if (StringUtils.isNotBlank(this.getSourceType())) {
            SysDictDataMapper sysDictDataMapper = SpringUtils.getBean(SysDictDataMapper.class);
            String typeName = sysDictDataMapper.selectDictLabel("jw_repair_sourcetype", this.getSourceType());
            this.setSourceTypeName(typeName);
        }
    }

    /**
     * 维修明细树型转数组
     */
    public void tree2Array() {
        // Reuses an existing list by clearing it, so rows from an earlier fill do not remain
        // beside the flattened tree.
        if (jwRepairReportDetailList == null) {
            jwRepairReportDetailList = new ArrayList<>();
        } else {
            jwRepairReportDetailList.clear();
        }
        // Afterwards both fields hold the same flat set of rows.
        jwRepairReportDetailTreeVoList = TreeUtils.tree2Array(this.getJwRepairReportDetailTreeVoList());
        jwRepairReportDetailList.addAll(jwRepairReportDetailTreeVoList);
    }


}
