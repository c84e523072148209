/*
 * Stores and navigates the material category tree through JwMaterialCategoryMapper. Reading the
 * tree is left to a mapper query, while saving derives a new category's type, code and sort order
 * from its parent and the current category count before inserting. Root lookup follows parentId
 * links upward with one getById call per level.
 */
package com.dalvivik.project.material.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.web.domain.TreeSelect2;
import com.dalvivik.project.material.domain.JwMaterialCategory;
import com.dalvivik.project.material.mapper.JwMaterialCategoryMapper;
import com.dalvivik.project.material.service.IJwMaterialCategoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JwMaterialCategoryServiceImpl extends ServiceImpl<JwMaterialCategoryMapper, JwMaterialCategory> implements IJwMaterialCategoryService {

    @Autowired
    private JwMaterialCategoryMapper jwMaterialCategoryMapper;

    @Override
    public List<TreeSelect2> treeSelect() {
        // The tree shape comes entirely from the mapper's getTreeSelect query; nothing is filtered
        // or sorted here.
        return jwMaterialCategoryMapper.getTreeSelect();
    }

    /**
     * 保存物料分类
     * @param jwMaterialCategory
     * @return
     */
    @Override
    public boolean save(JwMaterialCategory jwMaterialCategory) {
        LambdaQueryWrapper<JwMaterialCategory> lqw = new LambdaQueryWrapper<>();
        // The wrapper has no conditions, so this counts every category row, not only the parent's
        // children.
        Integer count = jwMaterialCategoryMapper.selectCount(lqw);
        // The parent must exist: its type is copied and its code becomes the prefix of the new
        // code.
        JwMaterialCategory parent = jwMaterialCategoryMapper.selectById(jwMaterialCategory.getParentId());
        jwMaterialCategory.setCategoryType(parent.getCategoryType());  // 设置分类类型
        // Example: parent code "01" with 12 categories already stored gives "01-12" and sortid 12;
        // if a category still holds "01-12", the count is raised until the code is free.
        while (jwMaterialCategoryMapper.selectCount(new LambdaQueryWrapper<JwMaterialCategory>().eq(JwMaterialCategory::getCategoryCode, parent.getCategoryCode()+"-"+count)) > 0) { count++; }
        jwMaterialCategory.setCategoryCode(parent.getCategoryCode()+"-"+count);  // 设置分类编号
        // Sort order equals the numeric suffix of the code, so both stay in step.
        jwMaterialCategory.setSortid(count.longValue());  // 设置排序
        HandelSyncDefaultValue.setSyncDefaultValue(jwMaterialCategory);
        return retBool(jwMaterialCategoryMapper.insert(jwMaterialCategory));
    }

    @Override
    public JwMaterialCategory getRootCategory(String id) {
        if (StringUtils.isBlank(id)){
            return null;
        }
        JwMaterialCategory jwMaterialCategory = getById(id);
        if (null == jwMaterialCategory){
            return null;
        }
        // A category with an empty parentId is treated as a root and returned itself; otherwise
        // the search repeats one level up.
        if (StringUtils.isEmpty(jwMaterialCategory.getParentId())){
            return jwMaterialCategory;
        }
        return getRootCategory(jwMaterialCategory.getParentId());
    }
}
