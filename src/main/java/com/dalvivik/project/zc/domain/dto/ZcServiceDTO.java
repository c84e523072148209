package com.dalvivik.project.zc.domain.dto;

import com.dalvivik.project.zc.domain.ZcService;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 服务入库请求: the entity fields; id is the procurement line id.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ZcServiceDTO extends ZcService {
    private static final long serialVersionUID = 1L;
}
