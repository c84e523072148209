/*
 * Declares the repair order service on top of the MyBatis-Plus generic service: adding from a view
 * object, updating from the tree form, removing by id list, a scoped list query, and two lookups
 * of repair details by a business id for procurement.
 */
package com.dalvivik.project.repair.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.repair.domain.JwRepair;
import com.dalvivik.project.repair.domain.JwRepairDetail;
import com.dalvivik.project.repair.vo.JwRepairDetailTreeVo;
import com.dalvivik.project.repair.vo.JwRepairTreeVo;
import com.dalvivik.project.repair.vo.JwRepairVo;

import java.util.List;

/**
 * <p>
 * 维修申请 服务类
 * </p>
 *
 */
public interface IJwRepairService extends IService<JwRepair> {

    public void add(JwRepairVo jwRepair);

    public boolean updateVo(JwRepairTreeVo jwRepairTreeVo);

    public boolean removeJwRepair(List<String> ids);

    public List<JwRepair> listWithScope(JwRepair jwRepairVo, LambdaQueryWrapper<JwRepair> lqw);

    public List<JwRepairDetail> procumentGetJwRepairDetail(String businessId);

    public List<JwRepairDetailTreeVo> procumentGetJwRepairDetailSon(String businessId);


}
