/*
 * Service contract for cc notice rows: it inherits the generic MyBatis-Plus CRUD of IService and
 * adds one per-user listing.
 */
package com.dalvivik.project.core.project.system.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.core.project.system.domain.SysCcnotice;
import com.dalvivik.project.core.project.system.domain.dto.SysCcnoticeDTO;

import java.util.List;

/**
 * <p>
 * 抄送通知表 服务类
 * </p>
 */
public interface ISysCcnoticeService extends IService<SysCcnotice> {
    /**
     * Returns the logged-in user's newest cc notices as display DTOs.
     */
    List<SysCcnoticeDTO> getCcNotelist();
}
