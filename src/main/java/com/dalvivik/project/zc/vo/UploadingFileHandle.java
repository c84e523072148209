/*
 * Turns uploaded images into UploadingFileInfoVo records. Each file is checked for an image
 * content type and a 100 MB limit, then written under a random hex name to the configured sync
 * directory. It is shrunk in place to fit 350×280 and reopened as an input stream. The batch
 * method runs each element through the owner-key path, which delegates to the core path; that path
 * calls saveTempImage, then saveFile, then rescales.
 */
package com.dalvivik.project.zc.vo;

import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.framework.config.DalvivikConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.coobird.thumbnailator.Thumbnails;

import org.springframework.web.multipart.MultipartFile;

public class UploadingFileHandle {


    /**
     * Results keep the array order; a null array yields an empty list, and the first file that
     * throws ends the batch, leaving the earlier files already on disk.
     */
    public static List<UploadingFileInfoVo> preHandleUploadingFile(MultipartFile[] fileList,String ownerKey,String fileDescription) throws IOException {
        List<UploadingFileInfoVo> uploadingFileInfoVoList =new ArrayList<>();
        if (fileList!=null){
            for (MultipartFile multipartFile : fileList){
                UploadingFileInfoVo uploadingFileInfoVo=preHandleUploadingSingleFile(multipartFile,ownerKey,fileDescription);
                uploadingFileInfoVoList.add(uploadingFileInfoVo);
            }
        }
        return uploadingFileInfoVoList;
    }


    /**
     *
     * 文件处理组件
     * @param file
     * @return
     * @throws IOException
     */
    public static UploadingFileInfoVo preHandleUploadingSingleFile(MultipartFile file,String ownerKey,String fileDescription) throws IOException {
        UploadingFileInfoVo uploadingFileInfoVo=preHandleUploadingSingleFile(file,fileDescription);
        uploadingFileInfoVo.setFileOwnerKey(ownerKey);
        return uploadingFileInfoVo;
    }

    /**
     *
     * 文件处理组件
     * @param file
     * @return
     * @throws IOException
     */
    public static UploadingFileInfoVo preHandleUploadingSingleFile(MultipartFile file,String fileDescription) throws IOException {
        UploadingFileInfoVo uploadingFileInfoVo = new UploadingFileInfoVo();
//        获取文件类型
        String contentType = file.getContentType();
        if (contentType == null || contentType.length() < 6) {
            throw new CustomException("上传失败！不支持的文件类型！");
        }
        // Removes the first six characters, the "image/" of a type such as "image/png", leaving
        // "png"; the prefix itself is not checked, but the next test accepts only suffixes ImageIO
        // can write.
        String type = contentType.substring(6);
        if (!ImageIO.getImageWritersBySuffix(type).hasNext()) {
            throw new CustomException("上传失败！不支持的文件类型！");
        }
        String fileType = "." + type;
//        生成随机文件名
        String fileName = UUID.randomUUID().toString().replaceAll("-","") + fileType;
        // 104857600 bytes is 100 × 1024 × 1024, the 100MB in the message; this check runs before
        // anything is written to disk.
        if(file.getSize()>104857600l){
            throw new CustomException("上传失败！上传文件大小限制100MB以内！");
        }
//        使用全局文件目录 保存临时文件&加工文件
        String imgPath= saveTempImage(file,fileName);
        // Rescaling overwrites the saved file, so the fileSize recorded below describes the
        // upload, not the stored image.
        formatterImage(imgPath);

//        获取文件名称
        String fullName = file.getOriginalFilename();
//        获取文件大小
        String fileSize = convertFileSize(file.getSize());
        long fileSizel = file.getSize();

        // The stream stays open on the rescaled file; whoever takes the returned object must close
        // it.
        InputStream input=new FileInputStream(imgPath);
//        将对应的值封装
        uploadingFileInfoVo.setFileName(fileName);
        uploadingFileInfoVo.setFileSize(fileSize);
        uploadingFileInfoVo.setInputStream(input);
        uploadingFileInfoVo.setFileDescription(fileDescription);
        uploadingFileInfoVo.setTempUrl(imgPath);
        return uploadingFileInfoVo;
    }


    private static void formatterImage(String imgPath) throws IOException {
//        缩放图像并覆盖原文件
        Thumbnails.of(imgPath).size(350, 280).toFile(imgPath);
    }

    /**
     * 将临时文件保存至全局同步路径下
     *
     * @param file
     * @return
     */
    public static String saveTempImage(MultipartFile file,String fileName) {
        // Any failure reading the upload or writing the file is rethrown as CustomException, with
        // the cause only printed.
        String filePath= DalvivikConfig.getSynchPath();
        try {
            saveFile(file.getBytes(), filePath, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("文件异常!");
        }
        return filePath+"/"+fileName;
    }

    /**
     * 将file保存至指定位置
     *
     * @param file
     * @param filePath
     * @param fileName
     * @throws Exception
     */
    public static void saveFile(byte[] file, String filePath, String fileName) throws Exception {
        // Rejects names that would point outside filePath; generated UUID names always pass.
        if (!isPlainFileName(fileName)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        File targetFile = new File(filePath);
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(filePath+"/"+fileName)) {
            out.write(file);
            out.flush();
        }
    }

    /**
     * Beyond the explicit checks, the comparison with File.getName catches anything the platform's
     * path parser would still split off as a directory part.
     */
    private static boolean isPlainFileName(String fileName) {
        return fileName != null && !fileName.isEmpty()
                && !".".equals(fileName) && !"..".equals(fileName)
                && fileName.indexOf('/') < 0 && fileName.indexOf('\\') < 0
                && new File(fileName).getName().equals(fileName);
    }


    /**
     * java文件大小转换
     *
     * @param size
     * @return
     */
    public static String convertFileSize(long size) {
        // Uses binary units, and above 100 the decimal is dropped: 500 gives "500 B", 1536 gives
        // "1.5 KB" and 157286400 gives "150 MB".
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            return String.format("%.1f GB", (float) size / gb).toUpperCase();
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f).toUpperCase();
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f).toUpperCase();
        } else {
            return String.format("%d B", size).toUpperCase();
        }
    }


}
