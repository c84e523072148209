/*
 * MyBatis-Plus mapper offering only the inherited CRUD operations for HwPaper entities.
 */
package com.dalvivik.project.paper.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.paper.domain.HwPaper;

public interface HwPaperMapper extends BaseMapper<HwPaper> {

}
