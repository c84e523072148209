/*
 * Declares an empty class with no fields and no methods.
 */
package com.dalvivik.project.core.framework.wfCondition;

public class IsCentreDirectorCond {
}
