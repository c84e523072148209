/*
 * Spring service bean for JwMaterialRef link rows, relying entirely on the inherited MyBatis-Plus
 * ServiceImpl CRUD over JwMaterialRefMapper; JwMaterialInfoServiceImpl uses it to list a
 * material's links.
 */
package com.dalvivik.project.material.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.material.domain.JwMaterialRef;
import com.dalvivik.project.material.mapper.JwMaterialRefMapper;
import com.dalvivik.project.material.service.IJwMaterialRefService;

import org.springframework.stereotype.Service;

@Service
public class JwMaterialRefServiceImpl extends ServiceImpl<JwMaterialRefMapper, JwMaterialRef> implements IJwMaterialRefService {

}
