/*
 * Workflow condition that passes when the user named by userId counts as normal staff under
 * UserUtils.IsNormalStaffID, the logged-in submitter is not a general manager by IsGMRole, and the
 * document's amount parses as a number below 10000. Both users are loaded through the SqlSession
 * in the map, and all three checks must hold.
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

public class IsNormalStaffLessThanTenThousand {

	/***
	 * 普通员工,金额不足1W
	 */
	public boolean handle(HashMap param) {

		boolean a = false;

		// 获取参数
		String UserID = MapUtils.getString(param, "userId");
		SqlSession sqlSession = (SqlSession) param.get("sqlSession");
		Class mapper = null;
		try {
			mapper = Class.forName("com.dalvivik.project.core.project.system.mapper.SysUserMapper");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		SysUserMapper userMapper = (SysUserMapper) sqlSession.getMapper(mapper);
		SysUser checkUserInfo = userMapper.selectUserById(Long.valueOf(UserID));

		boolean c = false;
		// 提交人也不能是总经理
		SysUser commitUserInfo = userMapper.selectUserById(SecurityUtils.getLoginUser().getUser().getUserId());
		c = !UserUtils.IsGMRole(commitUserInfo);
		a = UserUtils.IsNormalStaffID(checkUserInfo);

		boolean b = false;
		Object yw = MapUtils.getObject(param, "yw");
		String amount = (String) ReflectionUtils.getFieldValue(yw, "amount");
		// Null or non-numeric amount leaves b false; "9999.99" passes, "10000" fails.
		if (NumberUtils.isNumber(amount)) {
			BigDecimal zg = new BigDecimal(amount);
			if (zg.compareTo(new BigDecimal(10000)) < 0) {
				b = true;
			}
		}
		return a && b && c;
	}
}
