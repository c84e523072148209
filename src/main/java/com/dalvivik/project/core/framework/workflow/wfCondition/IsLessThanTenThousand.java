/*
 * Workflow condition true when the yw entity's String field amount parses as a number below 10000;
 * no user is checked.
 */
package com.dalvivik.project.core.framework.workflow.wfCondition;

import com.dalvivik.project.core.common.utils.ReflectionUtils;

import java.math.BigDecimal;
import java.util.HashMap;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.math.NumberUtils;

public class IsLessThanTenThousand {

	public boolean handle(HashMap param) {
		boolean b = false;
		// 获取参数
		MapUtils.getString(param, "userId");
		Object yw = MapUtils.getObject(param, "yw");
		String amount = (String) ReflectionUtils.getFieldValue(yw, "amount");
		// Null or non-numeric text gives false; "9999.99" gives true, "10000.0" false.
		if (NumberUtils.isNumber(amount)) {
			BigDecimal zg = new BigDecimal(amount);
			if (zg.compareTo(new BigDecimal(10000)) < 0) {
				b = true;
			}
		}
		return b;
	}
}
