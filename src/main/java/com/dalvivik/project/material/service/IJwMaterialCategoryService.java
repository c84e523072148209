/*
 * Material category service: generic IService CRUD plus a tree for selection lists, saving with a
 * code derived from the parent, and a walk up parent links to the root.
 */
package com.dalvivik.project.material.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.core.framework.web.domain.TreeSelect2;
import com.dalvivik.project.material.domain.JwMaterialCategory;

import java.util.List;

public interface IJwMaterialCategoryService extends IService<JwMaterialCategory> {
    List<TreeSelect2> treeSelect();

    boolean save(JwMaterialCategory jwMaterialCategory);

    /**
     * 根据子类递归查找父级分类
     * @param id 子ID
     * @return 根节点
     */
    JwMaterialCategory getRootCategory(String id);


}
