package com.dalvivik.project.core.project.system.mapper;

import com.dalvivik.project.core.project.system.domain.SysDictData;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 字典数据 数据层.
 */
public interface SysDictDataMapper {

    /** The label of one value of a dictionary type, or null when there is none. */
    @Select("select dict_label from sys_dict_data where dict_type = #{dictType} and dict_value = #{dictValue}"
            + " order by dict_sort, dict_code limit 1")
    String selectDictLabel(@Param("dictType") String dictType, @Param("dictValue") String dictValue);

    @Select("select * from sys_dict_data where dict_code = #{dictCode}")
    SysDictData selectDictDataById(Long dictCode);

    /** The enabled entries of a dictionary type in display order. */
    @Select("select * from sys_dict_data where dict_type = #{dictType} and IFNULL(status,'0') = '0'"
            + " order by dict_sort, dict_code")
    List<SysDictData> selectDictDataByType(String dictType);
}
