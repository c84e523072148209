/*
 * MyBatis-Plus BaseMapper CRUD access for SynchTransFileSent records; declares no extra methods.
 */
package com.dalvivik.project.synch.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.synch.domain.SynchTransFileSent;

public interface SynchTransFileSentMapper extends BaseMapper<SynchTransFileSent> {
}
