/*
 * Loads every paper record, calls each entity's no-argument setPaperStatus and writes the record
 * back by id.
 */
package com.dalvivik.project.task;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.paper.domain.HwPaper;
import com.dalvivik.project.paper.mapper.HwPaperMapper;

import java.util.List;

import org.apache.ibatis.logging.Log;
import org.apache.ibatis.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 图纸状态更新任务
 *
 */
@Component("paperTask")
public class PaperTask
{
    private final Log log = LogFactory.getLog(getClass());

    @Autowired
    private HwPaperMapper hwPaperMapper;

    /**
     * Any exception rolls back every update of the run, so the papers are updated all together or
     * not at all.
     */
    @Transactional(rollbackFor = Exception.class)
    public void setPaperStatus()
    {
        List<HwPaper> list = hwPaperMapper.selectList(new LambdaQueryWrapper<HwPaper>());
        // An empty table makes the run a no-op.
        if(!CollectionUtils.isEmpty(list)){
            for (HwPaper hwPaper : list) {
                hwPaper.setPaperStatus();
                hwPaperMapper.updateById(hwPaper);
            }
        }
    }

}
