package com.dalvivik.project.core.framework.web.controller;

import java.beans.PropertyEditorSupport;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.dalvivik.project.core.common.utils.PageUtil;
import com.dalvivik.project.core.common.utils.ServletUtils;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import cn.hutool.core.date.DateUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;

/**
 * web层通用数据处理. Paging comes from the request parameters pageNum (1-based) and pageSize.
 */
public class BaseController
{
    @Autowired
    private VoUtil voUtil;

    /**
     * Request parameters bound to Date fields ("yyyy-MM-dd", "yyyy-MM-dd HH:mm[:ss]"); blank gives null.
     */
    @InitBinder
    public void initBinder(WebDataBinder binder)
    {
        binder.registerCustomEditor(Date.class, new PropertyEditorSupport()
        {
            @Override
            public void setAsText(String text)
            {
                setValue(text == null || text.trim().isEmpty() ? null : new Date(DateUtil.parse(text.trim()).getTime()));
            }
        });
    }

    /**
     * 设置请求分页数据: the next MyBatis query of this thread is paged (PageHelper); no paging without both params.
     */
    protected void startPage()
    {
        Integer pageNum = getIntParameter("pageNum");
        Integer pageSize = getIntParameter("pageSize");
        if (pageNum != null && pageSize != null)
        {
            PageHelper.startPage(pageNum, pageSize);
        }
    }

    /**
     * 响应请求分页数据: total from the PageHelper Page (or the list size for an unpaged list).
     */
    protected TableDataInfo getDataTable(List<?> list)
    {
        TableDataInfo rspData = new TableDataInfo();
        rspData.setCode(AjaxResult.SUCCESS);
        rspData.setMsg("查询成功");
        rspData.setRows(list);
        rspData.setTotal(new PageInfo<>(list).getTotal());
        return rspData;
    }

    /**
     * Pages a complete in-memory list with pageNum/pageSize (the whole list without them); a list already paged
     * by startPage() goes to getDataTable.
     */
    protected TableDataInfo getDataTableByList(List<?> list)
    {
        if (list instanceof Page)
        {
            return getDataTable(list);
        }
        TableDataInfo rspData = new TableDataInfo();
        rspData.setCode(AjaxResult.SUCCESS);
        rspData.setMsg("查询成功");
        rspData.setRows(pageOf(list));
        rspData.setTotal(list == null ? 0 : list.size());
        return rspData;
    }

    /**
     * Like getDataTableByList, with the rows of the page converted to clazz.
     */
    protected <V> TableDataInfo getDataTableByListVo(List<?> list, Class<V> clazz)
    {
        TableDataInfo rspData = getDataTableByList(list);
        rspData.setRows(voUtil.copyAndReList(rspData.getRows(), clazz));
        return rspData;
    }

    /**
     * 响应返回结果
     *
     * @param rows 影响行数
     */
    protected AjaxResult toAjax(int rows)
    {
        return rows > 0 ? AjaxResult.success() : AjaxResult.error("操作失败");
    }

    private List<?> pageOf(List<?> list)
    {
        if (list == null || list.isEmpty())
        {
            return Collections.emptyList();
        }
        Integer pageNum = getIntParameter("pageNum");
        Integer pageSize = getIntParameter("pageSize");
        if (pageNum == null || pageSize == null || pageNum < 1 || pageSize < 1)
        {
            return list;
        }
        if ((long) (pageNum - 1) * pageSize >= list.size())
        {
            return Collections.emptyList();
        }
        return PageUtil.startPage(list, pageNum, pageSize);
    }

    private static Integer getIntParameter(String name)
    {
        String value = ServletUtils.getParameter(name);
        if (value == null || value.trim().isEmpty())
        {
            return null;
        }
        return Integer.valueOf(value.trim());
    }
}
