/*
 * Holds five header texts and a list of ReportTableDTO rows for one printed report; Lombok
 * generates the accessors, and the list stays null until it is set.
 */
package com.dalvivik.project.core.project.system.domain.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * A printable report: header text fields and table rows.
 */
@Data
public class ReportDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String textField1;
    private String textField2;
    private String textField3;
    private String textField4;
    private String textField5;
    private List<ReportTableDTO> list;
}
