/*
 * MyBatis-Plus BaseMapper CRUD access for SynchTransMsgGet records; declares no extra methods.
 */
package com.dalvivik.project.synch.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.synch.domain.SynchTransMsgGet;

public interface SynchTransMsgGetMapper extends BaseMapper<SynchTransMsgGet> {
}
