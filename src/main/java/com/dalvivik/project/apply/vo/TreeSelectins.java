/*
 * A value/label tree node for tree-select widgets, built recursively from a TypeOrInsTree.
 */
package com.dalvivik.project.apply.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.dalvivik.project.instrument.vo.TypeOrInsTree;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Treeselect树结构实体类
 */
public class TreeSelectins implements Serializable
{

    private static final long serialVersionUID = 1L;


    /**
     * 节点ID
     */
    private String value;

    /**
     * 节点名称
     */
    private String label;

    /**
     * 子节点
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private List<TreeSelectins> children;

    public TreeSelectins()
    {
    }

    /**
     * Copies id and label, then converts each child through this same constructor, so the whole
     * subtree is copied depth-first. Because getChildren() is streamed on every node, it must
     * return a non-null list at every level.
     */
    public TreeSelectins(TypeOrInsTree typeOrInsTree)
    {
        this.value = typeOrInsTree.getId();
        this.label = typeOrInsTree.getLabel();
        this.children = typeOrInsTree.getChildren().stream()
                .map(TreeSelectins::new)
                .collect(Collectors.toList());
    }

    public String getValue()
    {
        return value;
    }

    public void setValued(String value)
    {
        this.value = value;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    /**
     * NON_EMPTY on the field leaves null or empty children out of the JSON, so a leaf node carries
     * only value and label.
     */
    public List<TreeSelectins> getChildren()
    {
        return children;
    }

    public void setChildren(List<TreeSelectins> children)
    {
        this.children = children;
    }
}
