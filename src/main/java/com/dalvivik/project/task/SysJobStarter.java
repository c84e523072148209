/*
 * Runs the enabled sys_job rows on their cron schedules. At startup run() builds a two-thread
 * scheduler and registers each row whose status is "0". On each firing runJob resolves
 * "bean.method()" by reflection against the Spring context. Rows are read only once, so changes to
 * sys_job take effect after a restart. shutdown() stops the scheduler when the context closes.
 */
package com.dalvivik.project.task;

import com.dalvivik.project.core.project.monitor.domain.SysJob;
import com.dalvivik.project.core.project.monitor.domain.SysJobLog;
import com.dalvivik.project.core.project.monitor.mapper.SysJobLogMapper;
import com.dalvivik.project.core.project.monitor.mapper.SysJobMapper;

import java.util.Date;

import javax.annotation.PreDestroy;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.context.ApplicationContext;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.scheduling.support.CronTrigger;
import org.springframework.stereotype.Component;

/**
 * 定时任务启动: at start reads the sys_job rows with status '0' and runs each row's invoke_target
 * ("bean.method()", no arguments) on its cron_expression. Each run writes a sys_job_log row
 * (status 0 success / 1 failure with the exception).
 */
@Slf4j
@Component
public class SysJobStarter implements ApplicationRunner {

    @Autowired
    private SysJobMapper sysJobMapper;

    @Autowired
    private SysJobLogMapper sysJobLogMapper;

    @Autowired
    private ApplicationContext applicationContext;

    /** Not a bean: a TaskScheduler bean would replace Boot's ThreadPoolTaskExecutor that MaintenanceTask needs. */
    private final ThreadPoolTaskScheduler scheduler = new ThreadPoolTaskScheduler();

    @Override
    public void run(ApplicationArguments args) {
        // Two threads mean at most two jobs run at once; another firing waits for a free thread.
        // initialize() must come before schedule(), or the scheduler has no executor to run on.
        scheduler.setPoolSize(2);
        scheduler.setThreadNamePrefix("sys-job-");
        scheduler.initialize();
        for (SysJob job : sysJobMapper.selectJobAll()) {
            if ("0".equals(job.getStatus())) {
                // CronTrigger takes Spring's six-field format with seconds first and throws
                // IllegalArgumentException on a bad expression. That exception leaves run() and
                // skips the rows after it. The lambda captures the row as read at startup.
                scheduler.schedule(() -> runJob(job), new CronTrigger(job.getCronExpression()));
                log.info("定时任务 {} [{}] cron {}", job.getJobName(), job.getInvokeTarget(), job.getCronExpression());
            }
        }
    }

    /** Runs the row's bean.method() once and logs the outcome; returns the sys_job_log row. */
    public SysJobLog runJob(SysJob job) {
        SysJobLog jobLog = new SysJobLog();
        jobLog.setJobName(job.getJobName());
        jobLog.setJobGroup(job.getJobGroup());
        jobLog.setInvokeTarget(job.getInvokeTarget());
        jobLog.setStartTime(new Date());
        try {
            // For "myTask.clean()" the text before '(' is "myTask.clean". Before the last '.' is
            // the bean name "myTask" and after it the method "clean". Anything between the
            // parentheses is dropped. A target without '(' or '.' throws here and is logged as a
            // failure.
            String target = job.getInvokeTarget().substring(0, job.getInvokeTarget().indexOf('('));
            // getBean throws when no bean has that name; the catch below records it as a failed
            // run.
            Object bean = applicationContext.getBean(target.substring(0, target.lastIndexOf('.')));
            // getMethod finds only public methods, and the call passes no arguments, so the target
            // must be a public no-argument method.
            bean.getClass().getMethod(target.substring(target.lastIndexOf('.') + 1)).invoke(bean);
            jobLog.setStatus("0");
        } catch (Exception e) {
            // Reflection wraps an exception thrown by the job in InvocationTargetException, so its
            // cause is what gets logged. Lookup errors with no cause are logged as they are.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            log.error("定时任务 {} [{}] 执行失败", job.getJobName(), job.getInvokeTarget(), cause);
            jobLog.setStatus("1");
            jobLog.setExceptionInfo(cause.toString());
        }
        jobLog.setStopTime(new Date());
        // Elapsed time is stop minus start in milliseconds: a start at 10:00:00.000 and a stop at
        // 10:00:01.250 give 1250.
        jobLog.setJobMessage(job.getJobName() + " 总共耗时：" + (jobLog.getStopTime().getTime() - jobLog.getStartTime().getTime()) + "毫秒");
        // The log row is written after both success and failure; an exception from this insert
        // leaves runJob.
        sysJobLogMapper.insertJobLog(jobLog);
        return jobLog;
    }

    @PreDestroy
    public void shutdown() {
        // Stops future firings when the Spring context is closed.
        scheduler.shutdown();
    }
}
