package com.dalvivik.project.core.common.utils.poi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as a column of the ExcelUtil export.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Excel
{
    /**
     * Column header.
     */
    String name() default "";

    /**
     * Date pattern for Date values, e.g. "yyyy-MM-dd".
     */
    String dateFormat() default "";

    /**
     * Value-to-label pairs, e.g. "0=否,1=是"; other values are written as they are.
     */
    String readConverterExp() default "";

    /**
     * Column width in characters.
     */
    double width() default 16;
}
