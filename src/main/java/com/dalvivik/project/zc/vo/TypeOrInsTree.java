package com.dalvivik.project.zc.vo;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of the instrument-category / instrument tree (ZcInstrumentMapper.selectTypeTree,
 * selectInsTree, selectInsTreeByType). parentId is the category code or parent instrument id a
 * node hangs under.
 */
@Data
public class TypeOrInsTree {

    private String id;

    private String label;

    private String parentId;

    private List<TypeOrInsTree> children = new ArrayList<>();

    /**
     * Puts node under the node of this subtree whose id equals node.parentId.
     *
     * @return true if such a node was found
     */
    public boolean addChild(TypeOrInsTree node) {
        if (node == null || node.getParentId() == null) {
            return false;
        }
        if (node.getParentId().equals(this.id)) {
            children.add(node);
            return true;
        }
        for (TypeOrInsTree child : children) {
            if (child.addChild(node)) {
                return true;
            }
        }
        return false;
    }
}
