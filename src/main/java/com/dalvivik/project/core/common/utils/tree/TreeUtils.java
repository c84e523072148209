package com.dalvivik.project.core.common.utils.tree;

import cn.hutool.core.util.ReflectUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * 树形数据工具：扁平列表与树互转
 */
public class TreeUtils
{
    /**
     * Builds trees from a flat list, keeping list order among siblings. Each node gets the nodes
     * whose parentId is its id as children (an empty list when none). Roots are nodes that say
     * root() or whose parent is not in the list. Then every node's treeCode ("1", "1.1", "1.2",
     * "2"...) and level (roots are 1) fields are set, when the node class has them.
     */
    public static <T extends TreeNode> List<T> generateTrees(List<T> nodes)
    {
        List<T> roots = new ArrayList<>();
        if (nodes == null || nodes.isEmpty())
        {
            return roots;
        }
        Set<String> ids = new HashSet<>();
        Map<String, List<T>> childrenByParent = new LinkedHashMap<>();
        for (T node : nodes)
        {
            if (node.id() != null)
            {
                ids.add(node.id());
            }
            if (node.parentId() != null)
            {
                childrenByParent.computeIfAbsent(node.parentId(), k -> new ArrayList<>()).add(node);
            }
        }
        for (T node : nodes)
        {
            List<T> children = node.id() == null ? null : childrenByParent.get(node.id());
            node.addChildren(children == null ? new ArrayList<>() : children);
            if (node.root() || !ids.contains(node.parentId()))
            {
                roots.add(node);
            }
        }
        number(roots, "", 1);
        return roots;
    }

    /**
     * Flattens trees into one list, each node followed by its subtree (depth first, sibling order
     * kept). A null list gives an empty list.
     */
    public static <T extends TreeNode> List<T> tree2Array(List<T> trees)
    {
        List<T> result = new ArrayList<>();
        forEach(trees, result::add);
        return result;
    }

    /**
     * Visits every node of the trees in the order tree2Array lists them.
     */
    @SuppressWarnings("unchecked")
    public static <T extends TreeNode> void forEach(List<T> trees, Consumer<T> action)
    {
        if (trees == null)
        {
            return;
        }
        for (T node : trees)
        {
            action.accept(node);
            forEach((List<T>) node.getChildren(), action);
        }
    }

    private static void number(List<? extends TreeNode> nodes, String prefix, int level)
    {
        int index = 1;
        for (TreeNode node : nodes)
        {
            String code = prefix + index++;
            setField(node, "treeCode", code);
            setField(node, "level", level);
            if (node.getChildren() != null)
            {
                number(node.getChildren(), code + ".", level + 1);
            }
        }
    }

    /**
     * Written straight to the field: node classes may refuse outside writes through their setter.
     */
    private static void setField(Object node, String name, Object value)
    {
        Field field = ReflectUtil.getField(node.getClass(), name);
        if (field != null)
        {
            ReflectUtil.setFieldValue(node, field, value);
        }
    }
}
