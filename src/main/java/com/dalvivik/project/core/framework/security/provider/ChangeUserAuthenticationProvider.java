/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.dalvivik.project.core.framework.security.provider;

public class ChangeUserAuthenticationProvider
{
}
