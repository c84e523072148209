/*
 * Serializable node for a select tree, holding a value, a label and child nodes; Jackson leaves
 * the children out of JSON when the list is null or empty. A node is built either empty and filled
 * through the setters, or by recursively copying a TypeOrInsTree.
 */
package com.dalvivik.project.zc.vo;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.ibatis.type.Alias;

@Alias("ZcTreeSelectins")
public class TreeSelectins implements Serializable {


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
    @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
    private List<TreeSelectins> children;

    public TreeSelectins() {

    }

    /**
     * Every TypeOrInsTree in the hierarchy must return a non-null children list, since stream() is
     * called on it at each level; a leaf's empty list becomes an empty children list, which
     * NON_EMPTY then omits.
     */
    public TreeSelectins(TypeOrInsTree typeOrInsTree) {
        this.value = typeOrInsTree.getId();
        this.label = typeOrInsTree.getLabel();
        this.children = typeOrInsTree.getChildren().stream().map(TreeSelectins::new).collect(Collectors.toList());
    }

    public String getValue() {
        return value;
    }

    /**
     * The setter is named setValued, so JavaBean-based tools see a writable property called
     * valued, not value.
     */
    public void setValued(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<TreeSelectins> getChildren() {
        return children;
    }

    public void setChildren(List<TreeSelectins> children) {
        this.children = children;
    }
}
