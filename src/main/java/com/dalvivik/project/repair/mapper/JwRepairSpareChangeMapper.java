/*
 * Mapper for spare-part change records, using only the inherited CRUD methods.
 */
package com.dalvivik.project.repair.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalvivik.project.repair.domain.JwRepairSpareChange;

public interface JwRepairSpareChangeMapper extends BaseMapper<JwRepairSpareChange> {
}
