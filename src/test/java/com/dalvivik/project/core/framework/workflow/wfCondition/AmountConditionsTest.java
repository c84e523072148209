/*
 * Unit tests for the two amount conditions of the approval flow. Each call gets a parameter map
 * that holds a Procurement under "yw" and a userId. The tests check the boundary at exactly 10000,
 * and that null or non-numeric text makes both conditions false instead of throwing.
 */
package com.dalvivik.project.core.framework.workflow.wfCondition;

import com.dalvivik.project.procurement.domain.Procurement;
import org.junit.jupiter.api.Test;

import java.util.HashMap;

import static org.junit.jupiter.api.Assertions.*;

/** The amount judges of the approval flow split at 10000; a missing or non-numeric amount takes neither branch. */
class AmountConditionsTest {

    /**
     * The conditions read the procurement from the "yw" key; userId is set to "1" alongside it.
     */
    static HashMap<String, Object> param(String amount) {
        Procurement procurement = new Procurement();
        procurement.setAmount(amount);
        HashMap<String, Object> param = new HashMap<>();
        param.put("yw", procurement);
        param.put("userId", "1");
        return param;
    }

    @Test
    void amountsSplitAtTenThousand() {
        assertTrue(new IsLessThanTenThousand().handle(param("9999.99")));
        assertFalse(new IsMoreThanTenThousand().handle(param("9999.99")));
        // 10000 itself belongs to the "more" branch and 9999.99 to the "less" branch, so the split
        // is less-than versus greater-or-equal.
        assertFalse(new IsLessThanTenThousand().handle(param("10000")));
        assertTrue(new IsMoreThanTenThousand().handle(param("10000")));
    }

    @Test
    void missingOrTextAmountTakesNeitherBranch() {
        // Both null and "abc" must give false from both conditions, so a request with a bad amount
        // matches neither path.
        for (String amount : new String[]{null, "abc"}) {
            assertFalse(new IsLessThanTenThousand().handle(param(amount)));
            assertFalse(new IsMoreThanTenThousand().handle(param(amount)));
        }
    }
}
