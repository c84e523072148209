/*
 * Holds seven column texts as plain strings for one report table row; Lombok generates the
 * accessors, equals and hashCode.
 */
package com.dalvivik.project.core.project.system.domain.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * One table row of a ReportDTO.
 */
@Data
public class ReportTableDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String col1;
    private String col2;
    private String col3;
    private String col4;
    private String col5;
    private String col6;
    private String col7;
}
