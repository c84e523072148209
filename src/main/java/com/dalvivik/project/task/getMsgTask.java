/*
 * Fetches sync packages from the FTP folders Sync/FileGet/102 and Sync/FileGet/100 and stores the
 * messages inside them. Each package name not yet recorded is downloaded into the local synch
 * folder. Its content must hash to the MD5 before the first underscore in its name. It is then
 * recorded, unzipped, and its .trf JSON list of messages is inserted. handleMsg passes each
 * message to its TransFactory handler on the spot and stores status 1 or 3. notHandleMsg stores
 * status 0 without handling. handleMsgByFault later retries rows at status 0 or 3. isInSynchDir
 * screens every name before any file is written.
 */
package com.dalvivik.project.task;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.Trans.TransFactory;
import com.dalvivik.project.core.common.utils.JsonUtils;
import com.dalvivik.project.core.common.utils.ZipUtils;
import com.dalvivik.project.core.common.utils.file.FileUtils;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import com.dalvivik.project.core.framework.ftp.FTPClientTemplate;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.synch.domain.SynchTransFileGet;
import com.dalvivik.project.synch.domain.SynchTransMsgGet;
import com.dalvivik.project.synch.mapper.SynchTransFileGetMapper;
import com.dalvivik.project.synch.mapper.SynchTransMsgGetMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("getMsgTask")
public class getMsgTask {
    @Autowired
    TransFactory  transFactory;
    @Autowired
    SynchTransMsgGetMapper synchTransMsgGetMapper;
    @Autowired
    SynchTransFileGetMapper synchTransFileGetMapper;

    @Autowired
    private FTPClientTemplate ftp;

    @Autowired
    RedisCache redisCache;

    private static final  Logger log = LoggerFactory.getLogger(getMsgTask.class);

    @Transactional
    public  void  handleMsg() throws Exception {
        // This location value is stamped on every file record and message row this run inserts.
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");

        String filePath = DalvivikConfig.getSynchPath();

        // Targets are processed in this order, each from its own directory Sync/FileGet/<target>.
        String[] getTargetArray = new String[]{"102","100"};
        for(String getTarget:getTargetArray)
        {
            List<String> directoryList = new ArrayList<String>();
            directoryList.add("Sync");
            directoryList.add("FileGet");
            directoryList.add(getTarget);
            List<String> ftpFileList = new ArrayList<>();

            // Rows with status 0 and del_flag null or above -1 count as already fetched. Every
            // file record inserted here has status 0, so a package left on the server is not
            // fetched twice. The lookup is not filtered by target, so a name known under either
            // target is skipped.
            QueryWrapper<SynchTransFileGet> lqw = new QueryWrapper<SynchTransFileGet>();
            lqw.eq("status",0).gt("IFNULL(del_flag,1)",-1);
            lqw.orderByDesc("time");
            List<SynchTransFileGet> fileGetList  = synchTransFileGetMapper.selectList(lqw);
            List<Map> ftpMapList = new ArrayList<>();
            ftpMapList = ftp.queryFile(directoryList);
            // A null listing skips this target and moves on to the next one.
            if (ftpMapList == null)
                continue;
            for (Map map: ftpMapList) {
                boolean flag = false;
                // Linear scan: any matching record marks the listed name as known.
                for (SynchTransFileGet synchTransFileGet:fileGetList) {
                    if (synchTransFileGet.getFileName().equals(MapUtils.getString(map,"filename")))
                    {
                        flag = true;
                    }
                }
                if (!flag){
                    ftpFileList.add(MapUtils.getString(map,"filename"));
                }
            }
            if (CollectionUtils.isEmpty(ftpFileList))
                continue;
            // apply the files in the order they were made: <md5>_<milliseconds>.zip
            ftpFileList.sort(Comparator.comparing(name -> name.substring(name.indexOf('_') + 1)));
            // The sort key is the text after the first underscore, compared as strings. For
            // example, x_1200.zip comes before y_1300.zip. A name with no underscore is keyed on
            // its whole name, because indexOf gives -1 and adding 1 gives 0.
            for(String fileName:ftpFileList)
            {
                // A rejected name is logged and left on the server. Nothing is written for it.
                if (!isInSynchDir(filePath, fileName))
                {
                    log.error("文件名不合法：" + fileName);
                    continue;
                }
                try {
                    ftp.loadFtpFileInputSteam(directoryList,fileName,filePath+"/synch/"+fileName);
                } catch (IOException e) {
                    // A file that can't be fetched now stays on the server for the next run.
                    log.error("同步文件下载失败：" + fileName + "，" + e.getMessage());
                    FileUtils.deleteFile(filePath+"/synch/"+fileName);
                    continue;
                }



                // The whole downloaded file is hashed before the name is checked, so a file with a
                // bad name is still read once.
                File file = new File(filePath+"/synch/"+fileName);
                String calMD5;
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    calMD5 = DigestUtils.md5Hex(fileInputStream);
                }
                // A name without an underscore carries no expected hash. It is deleted on the
                // server and locally so later listings drop it.
                if (!fileName.contains("_"))
                {
                    ftp.deleteFile(directoryList,fileName);
                    FileUtils.deleteFile(filePath+"/synch/"+fileName);
                    continue;
                }
                // The expected hash is the text before the first underscore. It is compared
                // exactly with the lowercase hex that md5Hex returns. On a mismatch both copies
                // are deleted and nothing is recorded.
                String fileMD5 = fileName.split("_")[0];
                if (!fileMD5.equals(calMD5))
                {
                    ftp.deleteFile(directoryList,fileName);
                    FileUtils.deleteFile(filePath+"/synch/"+fileName);
                    continue;
                }
                // A 32-character hex id. It is the file record's id and every message's attachId,
                // which links the messages to their package.
                String id = UUID.randomUUID().toString().replaceAll("-", "");
                SynchTransFileGet synchTransFileGet = new SynchTransFileGet();
                synchTransFileGet.setFileName(fileName);
                synchTransFileGet.setStatus("0");
                synchTransFileGet.setId(id);
                synchTransFileGet.setGetTarget(getTarget);
                synchTransFileGet.setLocation(location);
                synchTransFileGet.setTime(new Date());
                // The file is recorded before unpacking, so once committed the name counts as
                // known even if a later step throws.
                synchTransFileGetMapper.insert(synchTransFileGet);

                ZipUtils.unzipFile(filePath+"/synch/"+fileName);
                // replaceAll swaps every "zip" in the name, so ab12_123.zip is read as
                // ab12_123.trf. isInSynchDir checks that path too.
                List<SynchTransMsgGet> list = JsonUtils.readJsonFile(filePath+"/synch/"+fileName.replaceAll("zip","trf") , SynchTransMsgGet.class);

                // Status 1 is preset and stays only if the handler returns normally.
                for (SynchTransMsgGet synchTransMsgGet:list) {
                    synchTransMsgGet.setGetTarget(getTarget);
                    synchTransMsgGet.setLocation(location);
                    synchTransMsgGet.setAttachId(id);
                    synchTransMsgGet.setCreateTime(new Date());
                    synchTransMsgGet.setStatus("1");
                    String style = synchTransMsgGet.getYestyle();

                    try {
                        // Each message's own yestyle selects its handler. The catch keeps one bad
                        // message from stopping the rest of the package.
                        transFactory.create(style).getMsg(synchTransMsgGet.getMsg());
                    }catch (Exception e)
                    {
                        log.error("解析数据异常："+e.getMessage());
                        synchTransMsgGet.setStatus("3");
                        synchTransMsgGet.setRemark(StringUtils.left(e.getMessage(), 500)); // remark is varchar(500); SQL errors are longer
                    }
                    // Rows are inserted whether or not handling failed, so status-3 rows remain
                    // for handleMsgByFault.
                    synchTransMsgGetMapper.insert(synchTransMsgGet);
                }
                // Only the local zip and trf are removed. The server copy stays and is skipped
                // later through its file record.
                FileUtils.deleteFile(filePath+"/synch/"+fileName);
                FileUtils.deleteFile(filePath+"/synch/"+fileName.replaceAll("zip","trf"));
            }
        }
    }

    /**
     * 数据只下载，不进行处理
     */
    @Transactional
    public  void  notHandleMsg() throws Exception {
        // The same fetch-and-verify pipeline as handleMsg, but there is no sort and no handler
        // call.
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");

        String filePath = DalvivikConfig.getSynchPath();

        String[] getTargetArray = new String[]{"102","100"};
        for(String getTarget:getTargetArray)
        {
            List<String> directoryList = new ArrayList<String>();
            directoryList.add("Sync");
            directoryList.add("FileGet");
            directoryList.add(getTarget);
            List<String> ftpFileList = new ArrayList<>();

            QueryWrapper<SynchTransFileGet> lqw = new QueryWrapper<SynchTransFileGet>();
            lqw.eq("status",0).gt("IFNULL(del_flag,1)",-1);
            lqw.orderByDesc("time");
            List<SynchTransFileGet> fileGetList  = synchTransFileGetMapper.selectList(lqw);
            List<Map> ftpMapList = new ArrayList<>();
            ftpMapList = ftp.queryFile(directoryList);
            if (ftpMapList == null)
                continue;
            for (Map map: ftpMapList) {
                boolean flag = false;
                for (SynchTransFileGet synchTransFileGet:fileGetList) {
                    if (synchTransFileGet.getFileName().equals(MapUtils.getString(map,"filename")))
                    {
                        flag = true;
                    }
                }
                if (!flag){
                    ftpFileList.add(MapUtils.getString(map,"filename"));
                }
            }
            if (CollectionUtils.isEmpty(ftpFileList))
                continue;
            // Without the sort, packages are processed in the order the server listed them.
            for(String fileName:ftpFileList)
            {
                if (!isInSynchDir(filePath, fileName))
                {
                    log.error("文件名不合法：" + fileName);
                    continue;
                }
                try {
                    ftp.loadFtpFileInputSteam(directoryList,fileName,filePath+"/synch/"+fileName);
                } catch (IOException e) {
                    // A file that can't be fetched now stays on the server for the next run.
                    log.error("同步文件下载失败：" + fileName + "，" + e.getMessage());
                    FileUtils.deleteFile(filePath+"/synch/"+fileName);
                    continue;
                }



                File file = new File(filePath+"/synch/"+fileName);
                String calMD5;
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    calMD5 = DigestUtils.md5Hex(fileInputStream);
                }
                if (!fileName.contains("_"))
                {
                    ftp.deleteFile(directoryList,fileName);
                    FileUtils.deleteFile(filePath+"/synch/"+fileName);
                    continue;
                }
                String fileMD5 = fileName.split("_")[0];
                if (!fileMD5.equals(calMD5))
                {
                    ftp.deleteFile(directoryList,fileName);
                    FileUtils.deleteFile(filePath+"/synch/"+fileName);
                    continue;
                }
                String id = UUID.randomUUID().toString().replaceAll("-", "");
                SynchTransFileGet synchTransFileGet = new SynchTransFileGet();
                synchTransFileGet.setFileName(fileName);
                synchTransFileGet.setStatus("0");
                synchTransFileGet.setId(id);
                synchTransFileGet.setGetTarget(getTarget);
                synchTransFileGet.setLocation(location);
                synchTransFileGet.setTime(new Date());
                synchTransFileGetMapper.insert(synchTransFileGet);

                ZipUtils.unzipFile(filePath+"/synch/"+fileName);
                List<SynchTransMsgGet> list = JsonUtils.readJsonFile(filePath+"/synch/"+fileName.replaceAll("zip","trf") , SynchTransMsgGet.class);

                for (SynchTransMsgGet synchTransMsgGet:list) {
                    synchTransMsgGet.setGetTarget(getTarget);
                    synchTransMsgGet.setLocation(location);
                    synchTransMsgGet.setAttachId(id);
                    synchTransMsgGet.setCreateTime(new Date());
                    // Status 0 marks a message as stored but unhandled, which is one of the two
                    // statuses handleMsgByFault selects.
                    synchTransMsgGet.setStatus("0");
                    synchTransMsgGet.getYestyle();
                    synchTransMsgGetMapper.insert(synchTransMsgGet);
                }
                FileUtils.deleteFile(filePath+"/synch/"+fileName);
                FileUtils.deleteFile(filePath+"/synch/"+fileName.replaceAll("zip","trf"));
            }
        }
    }


    /**
     * Canonicalizing resolves "..", so both the zip path and its derived trf path must sit
     * directly inside <synchPath>/synch. For example, "../a.zip" resolves to a parent of synchPath
     * itself and is rejected, and so is "sub/a.zip". A null or empty name is rejected before any
     * file lookup.
     */
    private static boolean isInSynchDir(String filePath, String fileName) throws IOException {
        if (fileName == null || fileName.isEmpty())
            return false;
        File base = new File(filePath + "/synch").getCanonicalFile();
        File target = new File(base, fileName).getCanonicalFile();
        File trfTarget = new File(base, fileName.replaceAll("zip","trf")).getCanonicalFile();
        return base.equals(target.getParentFile()) && base.equals(trfTarget.getParentFile());
    }

    /**
     *    重新处理未处理和出错的数据
     */
    @Transactional
    public void handleMsgByFault(   ) throws Exception {
        // Status 0 comes from notHandleMsg and status 3 from a failed handler call.
        List<String> statusList = new ArrayList<String>();
        statusList.add("0");
        statusList.add("3"); // 出错状态
        // Every row with either status is selected, with no target or del_flag filter.
        LambdaQueryWrapper<SynchTransMsgGet> lqw = new LambdaQueryWrapper<SynchTransMsgGet>();
        lqw.in(SynchTransMsgGet::getStatus,statusList);
        List<SynchTransMsgGet> list = synchTransMsgGetMapper.selectList(lqw);
        for( SynchTransMsgGet synchTransMsgGet :list)
        {
            String style = synchTransMsgGet.getYestyle();
            try {
                transFactory.create(style).getMsg(synchTransMsgGet.getMsg());
            }catch (Exception e)
            {
                // A failure keeps or sets status 3 with the message as remark. That row is
                // selected again on every later run until a handler call succeeds.
                synchTransMsgGet.setStatus("3");
                synchTransMsgGet.setRemark(StringUtils.left(e.getMessage(), 500)); // remark is varchar(500); SQL errors are longer
                log.error("====数据包解析错误" + e.getMessage() +"");
                synchTransMsgGetMapper.updateById(synchTransMsgGet);
                continue;
            }
            // Only a normal return from the handler moves the row to status 1.
            synchTransMsgGet.setStatus("1");
            synchTransMsgGetMapper.updateById(synchTransMsgGet);
        }

    }
}
