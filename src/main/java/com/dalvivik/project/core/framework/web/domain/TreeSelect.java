/*
 * One node of a select-widget tree, with a numeric id, a label and nested children. Jackson omits
 * children when it is null or empty, so a leaf serializes with only id and label.
 */
package com.dalvivik.project.core.framework.web.domain;

import java.io.Serializable;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

/**
 * 下拉树结构实体类
 */
@Data
public class TreeSelect implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** 节点ID */
    private Long id;

    /** 节点名称 */
    private String label;

    /** 子节点 */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private List<TreeSelect> children;
}
