/*
 * Workflow condition combining three checks: the user named by userId passes UserUtils'
 * department-head-or-administrative-head test, the logged-in submitter is not a general manager,
 * and the document's amount parses as a number below 10000. All three must hold; both users are
 * loaded through the SqlSession in the map.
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

public class IsDepartmentHeadsLessThanTenThousand {

	/***
	 * 部门负责人,金额低于1W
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
		a = UserUtils.IsDepartMentHeadOrAdministrativeHeadID(checkUserInfo);

		boolean c = false;
		// 提交人也不能是总经理
		SysUser commitUserInfo = userMapper.selectUserById(SecurityUtils.getLoginUser().getUser().getUserId());
		c = !UserUtils.IsGMRole(commitUserInfo);

		boolean b = false;
		Object yw = MapUtils.getObject(param, "yw");
		String amount = (String) ReflectionUtils.getFieldValue(yw, "amount");
		// The amount field must be a String; null or non-numeric text leaves b false, and
		// compareTo ignores scale, so "9999.99" passes while "10000.00" does not.
		if (NumberUtils.isNumber(amount)) {
			BigDecimal zg = new BigDecimal(amount);
			if (zg.compareTo(new BigDecimal(10000)) < 0) {
				b = true;
			}
		}
		return a && b && c;
	}
}
