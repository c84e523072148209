/*
 * Generic IService CRUD contract for JwMaterialRef, the material-to-category link rows.
 */
package com.dalvivik.project.material.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.material.domain.JwMaterialRef;

public interface IJwMaterialRefService extends IService<JwMaterialRef> {
}
