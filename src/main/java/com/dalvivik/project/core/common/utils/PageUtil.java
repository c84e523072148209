/*
 * Cuts one page out of an in-memory list and returns it as a subList view backed by that list, or
 * null for a null or empty list.
 */
package com.dalvivik.project.core.common.utils;

import java.util.List;

public class PageUtil {
    public static List startPage(List list, Integer pageNum, Integer pageSize) {

        if (list == null) {
            return null;
        } else if (list.size() == 0) {
            return null;
        } else {
            Integer count = list.size(); //记录总数
            Integer pageCount = 0; //页数
            // Ceiling division: 23 items at page size 10 give 3 pages; a page size of 0 throws
            // ArithmeticException here.
            if (count % pageSize == 0) {
                pageCount = count / pageSize;
            } else {
                pageCount = count / pageSize + 1;
            }
            int fromIndex = 0; //开始索引
            int toIndex = 0; //结束索引

            // pageNum is 1-based and the last page is cut short at count, so with 23 items and
            // size 10 page 2 spans 10 to 20 and page 3 spans 20 to 23; a page past the last starts
            // beyond the list and subList throws IndexOutOfBoundsException.
            if (pageNum.intValue() != pageCount.intValue()) {
                fromIndex = (pageNum - 1) * pageSize;
                toIndex = fromIndex + pageSize;
            } else {
                fromIndex = (pageNum - 1) * pageSize;
                toIndex = count;
            }
            List pageList = list.subList(fromIndex, toIndex);
            return pageList;
        }
    }
}
