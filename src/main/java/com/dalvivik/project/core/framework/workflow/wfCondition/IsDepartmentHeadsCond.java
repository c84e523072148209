/*
 * Declares an empty condition class with no members or handle method.
 */
package com.dalvivik.project.core.framework.workflow.wfCondition;

public class IsDepartmentHeadsCond{
}
