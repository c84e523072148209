/*
 * Workflow condition that passes when the logged-in user, loaded through the SqlSession in the
 * map, is a general manager by IsGMRole and not a department or administrative head, and the
 * document's amount is at least 10000 or not a number at all.
 */
package com.dalvivik.project.core.framework.workflow.wfCondition;

import com.dalvivik.project.core.common.utils.ReflectionUtils;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;

import java.math.BigDecimal;
import java.util.HashMap;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.ibatis.session.SqlSession;

public class IsGMMoreThanTenThousand{	

/***
	 * 总经理,金额大于等于1W或金额不是数字
	 */
	public boolean handle(HashMap param) {

		boolean a = false;

		boolean c = false;
		// 获取参数
		MapUtils.getString(param, "userId");
		SqlSession sqlSession = (SqlSession) param.get("sqlSession");
		Class mapper = null;
		try {
			mapper = Class.forName("com.dalvivik.project.core.project.system.mapper.SysUserMapper");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		SysUserMapper userMapper = (SysUserMapper) sqlSession.getMapper(mapper);
		SysUser checkUserInfo = userMapper.selectUserById(SecurityUtils.getLoginUser().getUser().getUserId());
		a = !UserUtils.IsDepartMentHeadOrAdministrativeHeadID(checkUserInfo);
		c = UserUtils.IsGMRole(checkUserInfo);

		boolean b = false;
		Object yw = MapUtils.getObject(param, "yw");
		String amount = (String) ReflectionUtils.getFieldValue(yw, "amount");

		if (NumberUtils.isNumber(amount)) {
			BigDecimal zg = new BigDecimal(amount);
			if (zg.compareTo(new BigDecimal(10000)) >= 0) {
				b = true;
			}
		}else{
			b = true;
		}
		return a && b && c;
	}
}
