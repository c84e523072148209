package com.dalvivik.project.core.project.monitor.mapper;

import com.dalvivik.project.core.project.monitor.domain.SysOperLog;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;

/**
 * 操作日志 数据层
 *
 */
public interface SysOperLogMapper
{
    /**
     * 新增操作日志
     *
     * @param operLog 操作日志信息
     */
    @Insert("insert into sys_oper_log(title, business_type, method, request_method, operator_type, oper_name, dept_name, oper_url, oper_ip, oper_location, oper_param, json_result, status, error_msg, oper_time)"
            + " values (#{title}, #{businessType}, #{method}, #{requestMethod}, #{operatorType}, #{operName}, #{deptName}, #{operUrl}, #{operIp}, #{operLocation}, #{operParam}, #{jsonResult}, #{status}, #{errorMsg}, IFNULL(#{operTime}, now()))")
    @Options(useGeneratedKeys = true, keyProperty = "operId", keyColumn = "oper_id")
    public void insertOperlog(SysOperLog operLog);

    /**
     * 查询系统操作日志集合
     *
     * @param operLog 操作日志对象
     * @return 操作日志集合
     */
    @Select("<script>select * from sys_oper_log where 1=1"
            + "<if test=\"title != null and title != ''\"> and title like concat('%', #{title}, '%')</if>"
            + "<if test=\"businessType != null\"> and business_type = #{businessType}</if>"
            + "<if test=\"status != null\"> and status = #{status}</if>"
            + "<if test=\"operName != null and operName != ''\"> and oper_name like concat('%', #{operName}, '%')</if>"
            + "<if test=\"params.beginTime != null and params.beginTime != ''\"> and date_format(oper_time,'%Y-%m-%d') &gt;= #{params.beginTime}</if>"
            + "<if test=\"params.endTime != null and params.endTime != ''\"> and date_format(oper_time,'%Y-%m-%d') &lt;= #{params.endTime}</if>"
            + " order by oper_id desc</script>")
    public List<SysOperLog> selectOperLogList(SysOperLog operLog);

    /**
     * 批量删除系统操作日志
     *
     * @param operIds 需要删除的操作日志ID
     * @return 结果
     */
    @Delete("<script>delete from sys_oper_log where oper_id in"
            + "<foreach collection=\"array\" item=\"operId\" open=\"(\" separator=\",\" close=\")\">#{operId}</foreach></script>")
    public int deleteOperLogByIds(Long[] operIds);

    /**
     * 查询操作日志详细
     *
     * @param operId 操作ID
     * @return 操作日志对象
     */
    @Select("select * from sys_oper_log where oper_id = #{operId}")
    public SysOperLog selectOperLogById(Long operId);

    /**
     * 清空操作日志
     */
    @Delete("truncate table sys_oper_log")
    public void cleanOperLog();
}
