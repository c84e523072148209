/*
 * Declares the instrument attachment operations: upload files for an instrument, list one
 * instrument's attachments, copy one attachment to a local download path, and mark several as
 * removed.
 */
package com.dalvivik.project.common.service;

import com.dalvivik.project.instrument.domain.JwInstrumentAttachments;

import java.io.IOException;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * @Description 设备电子文档
 */
public interface IInstrumentFileService {

    String uploadFile(MultipartFile[] fileList, JwInstrumentAttachments jwInstrumentAttachments) throws IOException;

    List<JwInstrumentAttachments> listDigitalData(String id);

    String downLoadAttach(String id) throws IOException;

    boolean removeFiles(String[] ids);
}
