package com.dalvivik.project.cruisemanage.dto;

import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * Paged answer of the external cruise services, read with Gson. The cruise list endpoint returns its
 * rows in content, the annual-plan endpoint in data; page and size are filled in locally.
 */
@Data
public class CruiseManageResponse {

    private List<Map<String, String>> content;

    private List<Map<String, String>> data;

    /** Total row count, parsed with Long.parseLong. */
    private String total;

    private String page;

    private String size;
}
