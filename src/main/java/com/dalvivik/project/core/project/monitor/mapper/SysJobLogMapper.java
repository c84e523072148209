package com.dalvivik.project.core.project.monitor.mapper;

import com.dalvivik.project.core.project.monitor.domain.SysJobLog;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;

/**
 * 调度任务日志表数据层
 *
 */
public interface SysJobLogMapper
{
    /**
     * 获取quartz调度器日志的计划任务
     *
     * @param jobLog 调度日志信息
     * @return 调度任务日志集合
     */
    public List<SysJobLog> selectJobLogList(SysJobLog jobLog);

    /**
     * 查询所有调度任务日志
     *
     * @return 调度任务日志列表
     */
    public List<SysJobLog> selectJobLogAll();

    /**
     * 通过调度任务日志ID查询调度信息
     *
     * @param jobLogId 调度任务日志ID
     * @return 调度任务日志对象信息
     */
    public SysJobLog selectJobLogById(Long jobLogId);

    /**
     * 新增任务日志
     *
     * @param jobLog 调度日志信息
     * @return 结果
     */
    @Insert("insert into sys_job_log(job_name, job_group, invoke_target, job_message, status, exception_info, start_time, stop_time, create_time)"
            + " values (#{jobName}, IFNULL(#{jobGroup}, 'DEFAULT'), #{invokeTarget}, #{jobMessage}, #{status}, #{exceptionInfo}, #{startTime}, #{stopTime}, now())")
    @Options(useGeneratedKeys = true, keyProperty = "jobLogId", keyColumn = "job_log_id")
    public int insertJobLog(SysJobLog jobLog);

    /**
     * 批量删除调度日志信息
     *
     * @param jobLogIds 需要删除的数据ID
     * @return 结果
     */
    public int deleteJobLogByIds(Long[] jobLogIds);

    /**
     * 删除任务日志
     *
     * @param jobId 调度日志ID
     * @return 结果
     */
    public int deleteJobLogById(Long jobId);

    /**
     * 清空任务日志
     */
    public void cleanJobLog();
}
