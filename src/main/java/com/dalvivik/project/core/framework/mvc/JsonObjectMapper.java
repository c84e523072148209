/*
 * Holds only a serialVersionUID constant and declares no methods.
 */
package com.dalvivik.project.core.framework.mvc;

/**
 * 通用数据处理类
 */
public class JsonObjectMapper {

	private static final long serialVersionUID = 1L;
	
}
