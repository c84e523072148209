/*
 * Parsed image path: file name plus its directory segments.
 */
package com.dalvivik.project.procurement.service.utils;

import java.util.List;

import lombok.Data;

@Data
class ImageInfo {
    private String fileName;
    private List<String> directoryList;
}
