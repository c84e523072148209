package com.dalvivik.project.core.project.monitor.mapper;

import com.dalvivik.project.core.project.monitor.domain.SysJob;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * 调度任务信息 数据层
 *
 */
public interface SysJobMapper
{
    /**
     * 查询调度任务集合
     *
     * @param job 调度信息
     * @return 调度任务集合
     */
    @Select("<script>select * from sys_job where 1=1"
            + "<if test=\"jobName != null and jobName != ''\"> and job_name like concat('%', #{jobName}, '%')</if>"
            + "<if test=\"jobGroup != null and jobGroup != ''\"> and job_group = #{jobGroup}</if>"
            + "<if test=\"status != null and status != ''\"> and status = #{status}</if>"
            + "<if test=\"invokeTarget != null and invokeTarget != ''\"> and invoke_target like concat('%', #{invokeTarget}, '%')</if>"
            + " order by job_id</script>")
    public List<SysJob> selectJobList(SysJob job);

    /**
     * 查询所有调度任务
     *
     * @return 调度任务列表
     */
    @Select("select * from sys_job order by job_id")
    public List<SysJob> selectJobAll();

    /**
     * 通过调度ID查询调度任务信息
     *
     * @param jobId 调度ID
     * @return 调度任务对象信息
     */
    @Select("select * from sys_job where job_id = #{jobId}")
    public SysJob selectJobById(Long jobId);

    /**
     * 通过调度ID删除调度任务信息
     *
     * @param jobId 调度ID
     * @return 结果
     */
    @Delete("delete from sys_job where job_id = #{jobId}")
    public int deleteJobById(Long jobId);

    /**
     * 批量删除调度任务信息
     *
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    @Delete("<script>delete from sys_job where job_id in"
            + "<foreach collection=\"array\" item=\"jobId\" open=\"(\" separator=\",\" close=\")\">#{jobId}</foreach></script>")
    public int deleteJobByIds(Long[] ids);

    /**
     * 修改调度任务信息
     *
     * @param job 调度任务信息
     * @return 结果
     */
    @Update("<script>update sys_job<set>"
            + "<if test=\"jobName != null and jobName != ''\">job_name = #{jobName},</if>"
            + "<if test=\"jobGroup != null and jobGroup != ''\">job_group = #{jobGroup},</if>"
            + "<if test=\"invokeTarget != null and invokeTarget != ''\">invoke_target = #{invokeTarget},</if>"
            + "<if test=\"cronExpression != null and cronExpression != ''\">cron_expression = #{cronExpression},</if>"
            + "<if test=\"misfirePolicy != null and misfirePolicy != ''\">misfire_policy = #{misfirePolicy},</if>"
            + "<if test=\"concurrent != null and concurrent != ''\">concurrent = #{concurrent},</if>"
            + "<if test=\"status != null\">status = #{status},</if>"
            + "<if test=\"remark != null\">remark = #{remark},</if>"
            + "<if test=\"updateBy != null and updateBy != ''\">update_by = #{updateBy},</if>"
            + "update_time = now()</set> where job_id = #{jobId}</script>")
    public int updateJob(SysJob job);

    /**
     * 新增调度任务信息
     *
     * @param job 调度任务信息
     * @return 结果
     */
    @Insert("insert into sys_job(job_id, job_name, job_group, invoke_target, cron_expression, misfire_policy, concurrent, status, remark, create_by, create_time)"
            + " values (#{jobId}, #{jobName}, IFNULL(#{jobGroup}, 'DEFAULT'), #{invokeTarget}, #{cronExpression}, IFNULL(#{misfirePolicy}, '3'), IFNULL(#{concurrent}, '1'), IFNULL(#{status}, '0'), #{remark}, #{createBy}, now())")
    @Options(useGeneratedKeys = true, keyProperty = "jobId", keyColumn = "job_id")
    public int insertJob(SysJob job);
}
