package com.dalvivik.project.core.common.utils.tree;

import java.util.List;

/**
 * 树节点，由 TreeUtils 组装。实现类可带 String treeCode / int level 字段，组装时按位置填写
 * （如 "1"、"1.2"，根为第1层）。
 */
public interface TreeNode
{
    String id();

    String parentId();

    /**
     * True for a top-level node.
     */
    boolean root();

    /**
     * Replaces the node's children.
     */
    void addChildren(List<? extends TreeNode> children);

    List<? extends TreeNode> getChildren();
}
