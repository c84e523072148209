/*
 * MyBatis-Plus BaseMapper CRUD access for SynchTransMsgSent records; declares no extra methods.
 */
package com.dalvivik.project.synch.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.synch.domain.SynchTransMsgSent;

public interface SynchTransMsgSentMapper extends BaseMapper<SynchTransMsgSent> {
}
