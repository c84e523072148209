package com.dalvivik.project.paper.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.paper.domain.HwPaperHistory;

/**
 * 海员证书变更记录Service接口
 */
public interface IHwPaperHistoryService extends IService<HwPaperHistory> {

}
