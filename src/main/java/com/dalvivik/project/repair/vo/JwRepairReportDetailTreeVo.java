/*
 * Adds tree behaviour to a report detail so TreeNode-based code can nest details. id() and
 * parentId() expose the stored keys, root() picks the top level, and addChildren stores the nested
 * list. setTreeCode ignores its argument, so treeCode is only set by direct field access.
 */
package com.dalvivik.project.repair.vo;

import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.tree.TreeNode;
import com.dalvivik.project.repair.domain.JwRepairReportDetail;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 维修报告明细树
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JwRepairReportDetailTreeVo extends JwRepairReportDetail implements TreeNode {

    @Override
    public String id() {
        return this.getId();
    }

    @Override
    public String parentId() {
        return this.getParentId();
    }

    /**
     * 判断是否为树的根节点
     */
    public boolean root() {
        // For parentId null, "", "  " or "-1" this returns true; for "abc" it returns false.
        return StringUtils.isBlank(this.getParentId()) || "-1".equals(this.getParentId());
    }

    /**
     * 在树中排列的位置
     */
    String treeCode;

    /**
     * 树的层次
     */
    int level;

    /**
     * 级联子节点
     */
    List<JwRepairReportDetailTreeVo> children;

    /**
     * 树编码不接受外部赋值
     */
    public void setTreeCode(String treeCode) {
    }

    /**
     * Replaces any existing children instead of appending to them.
     */
    public void addChildren(List children) {
        this.children = children;
    }
}
