package com.dalvivik.project.cruisemanage.qo;

import lombok.Data;

/**
 * Query for the external cruise services. Bound from the request parameters and forwarded as JSON
 * (cruise list) or as a form (annual plan). Page values are numeric strings; pageNum is 1-based
 * when it arrives.
 */
@Data
public class CruiseQo {

    private String pageNum;

    private String pageSize;

    private String pageIndex;

    private String sortField;

    private String sortOrder;

    /** 年份 (annual plan) */
    private String year;
}
