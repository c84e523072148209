package com.dalvivik.project.paper.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.paper.domain.HwPaperHistory;
import com.dalvivik.project.paper.mapper.HwPaperHistoryMapper;
import com.dalvivik.project.paper.service.IHwPaperHistoryService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 船员或船只证书历史表 服务实现类
 * </p>
 */
@Service
public class HwPaperHistoryServiceImpl extends ServiceImpl<HwPaperHistoryMapper, HwPaperHistory> implements IHwPaperHistoryService {

}
