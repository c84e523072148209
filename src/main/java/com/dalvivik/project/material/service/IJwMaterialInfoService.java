/*
 * Material service working with JwMaterialInfoVo, which carries the linked category ids, root
 * category and stock count alongside the stored material fields; the implementation fills these
 * from the link and stock tables.
 */
package com.dalvivik.project.material.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.material.domain.JwMaterialInfo;
import com.dalvivik.project.material.vo.JwMaterialInfoVo;

import java.util.List;

public interface IJwMaterialInfoService extends IService<JwMaterialInfo> {

    List<JwMaterialInfoVo> listMaterialByCategoryId(String categoryId, LambdaQueryWrapper<JwMaterialInfo> lqw);

    boolean saveMaterialInfo(JwMaterialInfoVo jwMaterialInfoVo);

    /**
     * 根据物料组装 vo 同时设置库存
     */
    List<JwMaterialInfoVo> makeMaterialListWithStock(List<JwMaterialInfo> jwMaterialInfoList);

    boolean updateMaterialInfo(JwMaterialInfoVo jwMaterialInfoVo);

    JwMaterialInfoVo getInfo(String id);

    /**
     * Builds and returns a new vo holding the material's linked category ids rather than changing
     * the argument.
     */
    JwMaterialInfoVo setCategoryId(JwMaterialInfo jwMaterialInfo);
}
