/*
 * Checks the scheduled mail sender from queue to mailbox. Rows are inserted into
 * sys_email_sequence with is_send 0, and the seeded emailTask.sendEmail() job row is run through
 * SysJobStarter. The mails that arrived are then parsed from the Maildir folder alongside the
 * is_send and exception_msg columns. mails matches on subject, so a unique suffix per test keeps
 * runs apart. One test covers report, notice, invalid-address and inquiry-with-Excel mails. The
 * other shows that a row which fails partway is marked -2 and not picked up by the next run.
 */
package com.dalvivik.project.task;

import com.dalvivik.project.ApiTestBase;
import com.dalvivik.project.core.project.monitor.domain.SysJob;
import com.dalvivik.project.core.project.monitor.mapper.SysJobMapper;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import static org.junit.jupiter.api.Assertions.*;

/**
 * emailTask.sendEmail through its sys_job row, sending to the SMTP server on 127.0.0.1:25 (aiosmtpd of .ci/services),
 * which keeps each mail as a file in the Maildir $DALVIVIK_RUN/mail/new (default /tmp/dalvivik).
 */
class EmailTaskTest extends ApiTestBase {

    @Autowired
    SysJobStarter starter;
    @Autowired
    SysJobMapper sysJobMapper;
    @Autowired
    JdbcTemplate jdbc;

    private static final File MAILDIR = new File(System.getenv().getOrDefault("DALVIVIK_RUN", "/tmp/dalvivik"), "mail/new");

    /** Mails that arrived with this subject. */
    private List<MimeMessage> mails(String subject) throws Exception {
        List<MimeMessage> found = new ArrayList<>();
        Session session = Session.getInstance(new Properties());
        // Only files modified in the last ten minutes (10 × 60 × 1000 ms) are parsed, which skips
        // mail left over from older runs.
        long since = System.currentTimeMillis() - 10 * 60 * 1000;
        // listFiles returns null if the folder does not exist, so the SMTP server must have
        // created it before this runs.
        for (File f : MAILDIR.listFiles()) {
            if (f.lastModified() < since) {
                continue;
            }
            try (InputStream in = new FileInputStream(f)) {
                MimeMessage m = new MimeMessage(session, in);
                // getSubject decodes encoded-word subjects, so the non-ASCII inquiry subject
                // compares equal to the plain Java string.
                if (subject.equals(m.getSubject())) {
                    found.add(m);
                }
            }
        }
        return found;
    }

    private String to(MimeMessage m, String header) throws Exception {
        // With a delimiter, getHeader joins every value of the header with commas. String.valueOf
        // turns a missing header into the text null, so a contains check fails instead of
        // throwing.
        return String.valueOf(m.getHeader(header, ","));
    }

    /**
     * Queues an unsent row (is_send 0) whose body is the subject wrapped in a paragraph tag.
     */
    private void queue(String id, String type, String configId, String addrTo, String addrCc, String subject) {
        jdbc.update("insert into sys_email_sequence(id,type,config_id,addr_to,addr_cc,subject,text_msg,is_send,create_by,create_time,del_flag) values(?,?,?,?,?,?,?,'0','1',now(),'0')",
                id, type, configId, addrTo, addrCc, subject, "<p>" + subject + "</p>");
    }

    @Test
    void queuedMailsArriveAndRowsAreMarked() throws Exception {
        String u = unique("m");
        // report mail (type 4, the way the navigation reports queue it): config row 1, one mail per addressee
        queue(u + "r", "4", "1", "r1" + u + "@localhost;r2" + u + "@localhost", "rc" + u + "@localhost", "report " + u);
        // supplier notice (type 1)
        queue(u + "s", "1", null, "sup" + u + "@localhost", null, "notice " + u);
        // supplier notice to an address that is not one: marked failed with its message
        queue(u + "f", "1", null, "not an address", null, "bad " + u);
        // inquiry (no type, as InquiryUtils queues it) of a procurement with two lines and a supplier: Excel attached
        jdbc.update("insert into cg_supplier(supplier_id,cn_name,del_flag) values(?,?,'0')", u + "sup", "SUP" + u);
        // A procurement with two lines, whose content and item codes are later looked for in the
        // attached workbook.
        jdbc.update("insert into cg_procurement(id,apply_code,apply_target,ship_id,del_flag) values(?,?,'bj','100','0')", u + "p", "CG" + u);
        for (int i = 0; i < 2; i++) {
            jdbc.update("insert into cg_procurement_info(id,procurementid,content,item_code,number,del_flag) values(?,?,?,?,?,'0')", u + "pi" + i, u + "p", "item " + i, "IC" + i, "3");
        }
        // The subject is built from the apply code and the supplier name. It is also the expected
        // attachment file name.
        String inquirySubject = "采购询价CG" + u + "-SUP" + u + "-报价.xlsx";
        // This row has no type but does have procurement_id and supplier_id; the test expects an
        // Excel attachment for it.
        jdbc.update("insert into sys_email_sequence(id,addr_to,addr_to_name,procurement_id,supplier_id,subject,text_msg,is_send,inquirer_id,create_by,create_time,del_flag) values(?,?,?,?,?,?,'<div>quote</div>','0','1','1',now(),'0')",
                u + "i", "q" + u + "@localhost", "Mr Q", u + "p", u + "sup", inquirySubject);

        SysJob query = new SysJob();
        query.setInvokeTarget("emailTask.sendEmail()");
        // Status 0 on the returned log means the run as a whole succeeded, even though one of its
        // rows fails.
        assertEquals("0", starter.runJob(sysJobMapper.selectJobList(query).get(0)).getStatus());

        List<MimeMessage> reports = mails("report " + u);
        // The two To addresses, separated by a semicolon, give two mails; their To headers
        // together must contain both addresses.
        assertEquals(2, reports.size());
        String rcpts = to(reports.get(0), "To") + to(reports.get(1), "To");
        assertTrue(rcpts.contains("r1" + u) && rcpts.contains("r2" + u), rcpts);
        assertTrue(to(reports.get(0), "Cc").contains("rc" + u));
        // is_send -1 marks a row as sent.
        assertEquals("-1", jdbc.queryForObject("select is_send from sys_email_sequence where id=?", String.class, u + "r"));

        List<MimeMessage> notices = mails("notice " + u);
        assertEquals(1, notices.size());
        assertTrue(to(notices.get(0), "To").contains("sup" + u));
        // The row's addr_cc is null, so this Cc address comes from outside the queued row.
        assertTrue(to(notices.get(0), "Cc").contains("cc2@localhost"));
        assertEquals("-1", jdbc.queryForObject("select is_send from sys_email_sequence where id=?", String.class, u + "s"));

        assertEquals(0, mails("bad " + u).size());
        // is_send -2 marks a failure, and exception_msg keeps the error text.
        assertEquals("-2", jdbc.queryForObject("select is_send from sys_email_sequence where id=?", String.class, u + "f"));
        assertNotNull(jdbc.queryForObject("select exception_msg from sys_email_sequence where id=?", String.class, u + "f"));

        List<MimeMessage> inquiries = mails(inquirySubject);
        assertEquals(1, inquiries.size());
        String cc = to(inquiries.get(0), "Cc");
        assertTrue(cc.contains("cc1@localhost") && cc.contains("cc2@localhost"), cc);
        Multipart parts = (Multipart) inquiries.get(0).getContent();
        Part attachment = null;
        // Keeps the last body part whose disposition is attachment.
        for (int i = 0; i < parts.getCount(); i++) {
            if (Part.ATTACHMENT.equalsIgnoreCase(parts.getBodyPart(i).getDisposition())) {
                attachment = parts.getBodyPart(i);
            }
        }
        assertNotNull(attachment);
        // decodeText undoes the encoded form of the non-ASCII file name.
        assertEquals(inquirySubject, MimeUtility.decodeText(attachment.getFileName()));
        try (XSSFWorkbook wb = new XSSFWorkbook(attachment.getInputStream())) {
            // the lines start at row 29 of the template
            assertEquals("item 0", wb.getSheetAt(0).getRow(29).getCell(0).getStringCellValue());
            assertEquals("IC1", wb.getSheetAt(0).getRow(30).getCell(1).getStringCellValue());
        }
        // queryForObject throws unless this row exists with is_send -1. The stored path must point
        // to a file that still exists.
        String path = jdbc.queryForObject("select attachement_path from sys_email_sequence where id=? and is_send='-1'", String.class, u + "i");
        assertTrue(new File(path).isFile(), path);
    }

    @Test
    void aFailedMailIsNotSentAgain() throws Exception {
        String u = unique("m");
        // a report mail to a good and a bad address: the first goes out, then the row is marked failed
        queue(u, "4", "1", "ok" + u + "@localhost;not an address", null, "half " + u);
        SysJob query = new SysJob();
        query.setInvokeTarget("emailTask.sendEmail()");
        SysJob job = sysJobMapper.selectJobList(query).get(0);
        // The first address is delivered before the invalid one fails the row.
        starter.runJob(job);
        assertEquals("-2", jdbc.queryForObject("select is_send from sys_email_sequence where id=?", String.class, u));
        // A second run must skip the -2 row, so exactly one mail with this subject exists.
        starter.runJob(job);
        assertEquals(1, mails("half " + u).size());
    }
}
