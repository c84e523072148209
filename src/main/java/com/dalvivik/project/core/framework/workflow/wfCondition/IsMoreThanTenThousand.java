/*
 * Workflow condition true when the yw entity's String field amount parses as a number of at least
 * 10000; no user is checked.
 */
package com.dalvivik.project.core.framework.workflow.wfCondition;

import com.dalvivik.project.core.common.utils.ReflectionUtils;

import java.math.BigDecimal;
import java.util.HashMap;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.math.NumberUtils;

public class IsMoreThanTenThousand {

	public boolean handle(HashMap param) {
		boolean b = false;

		// 获取参数
		Object yw = MapUtils.getObject(param, "yw");
		MapUtils.getString(param, "userId");
		String amount = (String) ReflectionUtils.getFieldValue(yw, "amount");
		// Null or non-numeric text gives false; "10000.00" gives true because compareTo ignores
		// scale.
		if (NumberUtils.isNumber(amount)) {
			BigDecimal zg = new BigDecimal(amount);
			if (zg.compareTo(new BigDecimal(10000)) >= 0) {
				b = true;
			}
		}
		return b;
	}
}
