/*
 * Turns a slash-separated image path into a directory list and file name, then opens that file
 * through the injected ftpClientTemplate. A fixed image under image/common serves as the fallback.
 * createDirectoryByUrl does the parsing, and getImageByUrl passes its result to
 * loadFtpFileInputSteam. Both stream methods print an IOException and return null instead of
 * throwing.
 */
package com.dalvivik.project.procurement.service.utils;

import cn.hutool.core.collection.CollectionUtil;

import com.dalvivik.project.core.framework.ftp.FTPClientTemplate;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ImageInFTPUtil {
    @Autowired
    FTPClientTemplate ftpClientTemplate;

    public InputStream getDefaultImage() {
        List<String> list = new ArrayList<>();
        list.add("image");
        list.add("common");
        InputStream is = null;
        try {
            is = ftpClientTemplate.loadFtpFileInputSteam(list, "default-image-not-found.jpg");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    public InputStream getImageByUrl(String url) {
        InputStream is = null;
        ImageInfo imageInfo = createDirectoryByUrl(url);
        try {
            is = ftpClientTemplate.loadFtpFileInputSteam(imageInfo.getDirectoryList(), imageInfo.getFileName());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     *
     * @description: 根据传入的url字符串解析出FTP目录列表和文件名
     * @param url
     * @return: ImageInfo
     */
        public static ImageInfo createDirectoryByUrl(String url) {
        ImageInfo imageInfo = new ImageInfo();
        String[] dirs = url.split("/");

        // 获取字符串数组里的目录列表和文件名，根据需求进行处理
        List<String> list = new ArrayList<>(Arrays.asList(dirs));
        // The file name is read before the first segment is replaced. Example: "files/pump/a.jpg"
        // gives "a.jpg" and ["image","pump"]. A leading slash gives an empty first segment, which
        // also becomes "image". A bare "a.jpg" leaves an empty directory list.
        imageInfo.setFileName(list.get(list.size() - 1)); // 获取文件名
        if (CollectionUtil.isNotEmpty(list)) {
            list.set(0, "image");
            list.remove(list.size() - 1); // 移除文件名部分，剩余的就是目录路径
        }
        imageInfo.setDirectoryList(list);
        return imageInfo;
    }
}
