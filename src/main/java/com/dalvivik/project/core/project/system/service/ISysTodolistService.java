/*
 * Service contract for to-do rows: it inherits the generic MyBatis-Plus CRUD of IService and adds
 * one per-user listing.
 */
package com.dalvivik.project.core.project.system.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.core.project.system.domain.SysTodolist;
import com.dalvivik.project.core.project.system.domain.dto.SysTodoListDTO;

import java.util.List;

/**
 * <p>
 * 待办事项表 服务类
 * </p>
 */
public interface ISysTodolistService extends IService<SysTodolist> {
    /**
     * Returns the logged-in user's newest published to-dos, or null if the user has no roles.
     */
    List<SysTodoListDTO> getTodolist();
}
