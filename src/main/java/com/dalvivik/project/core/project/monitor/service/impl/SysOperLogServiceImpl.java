/*
 * Operation-log service in which every method passes straight to SysOperLogMapper with no added
 * logic. Filtering, the returned deletion count and the cleanup behaviour all come from the
 * mapper's SQL.
 */
package com.dalvivik.project.core.project.monitor.service.impl;

import com.dalvivik.project.core.project.monitor.domain.SysOperLog;
import com.dalvivik.project.core.project.monitor.mapper.SysOperLogMapper;
import com.dalvivik.project.core.project.monitor.service.ISysOperLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 操作日志 服务实现
 */
@Service
public class SysOperLogServiceImpl implements ISysOperLogService {

    @Autowired
    private SysOperLogMapper operLogMapper;

    @Override
    public void insertOperlog(SysOperLog operLog) {
        operLogMapper.insertOperlog(operLog);
    }

    @Override
    public List<SysOperLog> selectOperLogList(SysOperLog operLog) {
        return operLogMapper.selectOperLogList(operLog);
    }

    @Override
    public int deleteOperLogByIds(Long[] operIds) {
        // Returns the mapper's count of deleted rows.
        return operLogMapper.deleteOperLogByIds(operIds);
    }

    @Override
    public SysOperLog selectOperLogById(Long operId) {
        return operLogMapper.selectOperLogById(operId);
    }

    @Override
    public void cleanOperLog() {
        operLogMapper.cleanOperLog();
    }
}
