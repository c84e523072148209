/*
 * MyBatis-Plus BaseMapper CRUD access for SynchTransFileGet records; declares no extra methods.
 */
package com.dalvivik.project.synch.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.synch.domain.SynchTransFileGet;

public interface SynchTransFileGetMapper extends BaseMapper<SynchTransFileGet> {
}
