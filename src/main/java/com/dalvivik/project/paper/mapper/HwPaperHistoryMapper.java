/*
 * MyBatis-Plus mapper offering only the inherited CRUD operations for history records.
 */
package com.dalvivik.project.paper.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.paper.domain.HwPaperHistory;

public interface HwPaperHistoryMapper extends BaseMapper<HwPaperHistory> {

}
