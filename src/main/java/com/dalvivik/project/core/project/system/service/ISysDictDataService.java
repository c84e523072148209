package com.dalvivik.project.core.project.system.service;

import com.dalvivik.project.core.framework.web.domain.TreeSelect;
import com.dalvivik.project.core.project.system.domain.SysDictData;

import java.util.List;

/**
 * 字典 业务层
 * 
 */
public interface ISysDictDataService
{
    /**
     * 根据条件分页查询字典数据
     * 
     * @param dictData 字典数据信息
     * @return 字典数据集合信息
     */
    public List<SysDictData> selectDictDataList(SysDictData dictData);

    /**
     * 构建前端所需要树结构
     *
     * @param dictData 数据字典
     * @return 树结构列表
     */
    public List<SysDictData> buildDeptTree(List<SysDictData> dictData);

    /**
     * 构建前端所需要下拉树结构
     *
     * @param dictData 数据字典
     * @return 下拉树结构列表
     */
    public List<TreeSelect> buildDeptTreeSelect(List<SysDictData> dictData);

    /**
     * 根据字典类型和字典值查询字典数据信息
     * 
     * @param dictType 字典类型
     * @param dictValue 字典值
     * @return 字典标签
     */
    public String selectDictLabel(String dictType, String dictValue);

    /**
     * 根据字典数据ID查询信息
     * 
     * @param dictCode 字典数据ID
     * @return 字典数据
     */
    public SysDictData selectDictDataById(Long dictCode);

    /**
     * 批量删除字典数据信息
     * 
     * @param dictCodes 需要删除的字典数据ID
     * @return 结果
     */
    public int deleteDictDataByIds(Long[] dictCodes);

    /**
     * 新增保存字典数据信息
     * 
     * @param data 字典数据信息
     * @return 结果
     */
    public int insertDictData(SysDictData data);

    /**
     * 修改保存字典数据信息
     * 
     * @param data 字典数据信息
     * @return 结果
     */
    public int updateDictData(SysDictData data);
}
