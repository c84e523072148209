/*
 * Builds and uploads outgoing sync packages. First it asks the TransFactory handler for each
 * listed style code to run sentMsg. Then, for each target 102 and 100, it takes that target's
 * status-0 messages, marks them status 1 under one batch id, and writes them as JSON to
 * sentData.trf. The trf is zipped, renamed to <md5>_<milliseconds>.zip (the form getMsgTask
 * verifies), uploaded to Sync/FileSent/<target>, and recorded in the sent-file table. The fixed
 * local file names mean targets are packed one after another within one transaction.
 */
package com.dalvivik.project.task;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.Trans.TransFactory;
import com.dalvivik.project.core.common.utils.ZipUtils;
import com.dalvivik.project.core.common.utils.file.FileUtils;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import com.dalvivik.project.core.framework.ftp.FTPClientTemplate;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.synch.domain.SynchTransFileSent;
import com.dalvivik.project.synch.domain.SynchTransMsgSent;
import com.dalvivik.project.synch.mapper.SynchTransFileSentMapper;
import com.dalvivik.project.synch.mapper.SynchTransMsgSentMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Component("sentMsgTask")
public class sentMsgTask {

    @Autowired
    TransFactory transFactory;
    
    @Autowired
    SynchTransMsgSentMapper synchTransMsgSentMapper;
    @Autowired
    SynchTransFileSentMapper synchTransFileSentMapper;

     @Autowired
    private FTPClientTemplate ftp;

     @Autowired
     RedisCache redisCache;
     /**
      * Any exception, including a failed upload, rolls back the status changes and file records,
      * so the messages stay at 0 for the next run.
      */
     @Transactional(rollbackFor = Exception.class)
    public void handleMsg() throws IOException {
         // Handlers run in this array order, all before the selection below.
         String [] styleArray = new String[]{"bj_dic","ry_dic","hy_dic","wl_dic","sb_dic",
                 "by","zs","bj","cg","rk","ck","qx","wx","wxwg","cr","cd","cl","cs","ra","rd","rim","rs","rt","ro"};
         String [] sentTargetArray = new String[]{"102","100"};
         String location = (String) redisCache.getCacheObject("sys_config:sys:location");
         // 生成转压数据
         for(String style:styleArray)
         {
             transFactory.create(style).sentMsg();
         }

         String filePath = DalvivikConfig.getSynchPath();

        // 监视数据库 发送未发送的数据，打包后上传FTP
         for(String  sentTarget:sentTargetArray) {
             QueryWrapper<SynchTransMsgSent> queryWrapper = new QueryWrapper<SynchTransMsgSent>();

             // Unsent rows for this target with del_flag null or above -1, ordered by create_time
             // then count, which is the order they take in the JSON.
             List<SynchTransMsgSent> msgList = synchTransMsgSentMapper.selectList(queryWrapper.eq("status", "0").gt("IFNULL(del_flag,1)", -1).eq("sent_target", sentTarget).orderByAsc("create_time", "count"));
             // One id per target batch. It is written as every message's attachid and as the
             // sent-file record's id.
             String id = UUID.randomUUID().toString().replaceAll("-", "");
             if (CollectionUtils.isEmpty(msgList))
                 continue;
             for (SynchTransMsgSent dto : msgList) {
                 dto.setStatus("1");
                 dto.setAttachid(id);
                 synchTransMsgSentMapper.updateById(dto);
             }
             FileUtils.writeToTrf(JSON.toJSONString(msgList), filePath + "/synch/sentData.trf");
             ZipUtils.zipFile(filePath + "/synch/sentData.trf");

             File file = new File(filePath + "/synch/sentData.zip");
             FileInputStream fileInputStream = new FileInputStream(file);
             String calMD5 = DigestUtils.md5Hex(fileInputStream);
             fileInputStream.close();
             // The name is the zip's MD5 hex, an underscore, and the current epoch milliseconds.
             // For example, ab12_1300.zip: the receiver rehashes the file and compares it with
             // ab12.
             String newFileName = calMD5 + "_" + (new Date()).getTime() + ".zip";
             String newFileNamePath = filePath + "/synch/" + newFileName;
             // The destination path is the first argument, since the renamed file is opened next
             // under newFileNamePath.
             FileUtils.renameFile(newFileNamePath, filePath + "/synch/sentData.zip");
             List<String> directoryList = new ArrayList<String>();
             directoryList.add("Sync");
             directoryList.add("FileSent");
             directoryList.add(sentTarget);
             FileInputStream ftpFileInputStream = new FileInputStream(newFileNamePath);
             try {
                 // A false result becomes an IOException, which triggers the rollback above. The
                 // local zip and trf are then left in place.
                 if (!ftp.JobfileUpload(directoryList, newFileName, ftpFileInputStream)) {
                     throw new IOException("FTP upload failed: " + newFileName);
                 }
             } finally {
                 ftpFileInputStream.close();
             }
             FileUtils.deleteFile(newFileNamePath);
             FileUtils.deleteFile(filePath + "/synch/sentData.trf");

             SynchTransFileSent synchTransFileSent = new SynchTransFileSent();
             synchTransFileSent.setId(id);
             // newFileName has no "/synch/" in it, so the stored filename is the bare uploaded
             // name.
             synchTransFileSent.setFilename(newFileName.replaceAll("/synch/", ""));
             synchTransFileSent.setLocation(location);
             synchTransFileSent.setSentTarget(sentTarget);
             synchTransFileSent.setStatus("0");
             synchTransFileSent.setTime(new Date());
             synchTransFileSent.setCreateBy("1");
             synchTransFileSent.setCreateTime(new Date());
             synchTransFileSentMapper.insert(synchTransFileSent);
         }
    }
}
