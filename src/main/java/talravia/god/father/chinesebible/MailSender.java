/*
 * Sends a plain-text email over authenticated SMTP with STARTTLS on port 587, with the sender
 * object itself acting as the JavaMail Authenticator. The constructor builds the session
 * properties once, and any JVM system property whose name starts with "mail." overrides the
 * defaults set before it. The session is handed this object, so getPasswordAuthentication supplies
 * the stored username and password whenever the transport logs in. sendMail builds the message on
 * the caller's thread and sends it on an AsyncTask. The outcome reaches the optional callback from
 * onPostExecute, or at once if building the message fails.
 */
package talravia.god.father.chinesebible;

import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Extends Authenticator so that the Session created in the constructor can ask this same object
 * for credentials.
 */
public class MailSender extends Authenticator {
    private String       smtpHost;
    private Session      session;

    private String username;
    private String password;
    /**
     * Replaced with a fresh MimeMultipart on every send, so body parts from an earlier message
     * never carry into the next one.
     */
    private Multipart   multipart;

    public MailSender(String user, String pass) {
        this.smtpHost = "smtp.sina.com";
        this.multipart = new MimeMultipart();
        this.username = user;
        this.password = pass;

        Properties props = new Properties();
        props.setProperty("mail.transport.protocol", "smtp");
        props.setProperty("mail.host", smtpHost);
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.port", "587");
        props.put("mail.smtp.starttls.enable", "true");
        props.put("mail.smtp.starttls.required", "true");
        props.put("mail.smtp.socketFactory.fallback", "false");
        // With quitwait off, JavaMail closes the connection after sending QUIT without waiting for
        // the server's reply.
        props.setProperty("mail.smtp.quitwait", "false");
        // A run on another machine points the mail server elsewhere (e.g. a local stand-in) with
        // JavaMail's own property names as system properties: -Dmail.host=... -Dmail.smtp.port=...
        for (String name : System.getProperties().stringPropertyNames()) {
            // This loop runs after the defaults, so a system property wins; for example
            // -Dmail.smtp.port=2525 replaces 587.
            if (name.startsWith("mail.")) props.setProperty(name, System.getProperty(name));
        }

        // Because mail.smtp.auth is true, the transport calls getPasswordAuthentication on this
        // object when it connects.
        session = Session.getInstance(props, this);
    }
    /**
     * A read-only DataSource over a byte array. Each getInputStream call opens a new stream over
     * the same array, so the content can be read more than once, and a null type is reported as
     * application/octet-stream.
     */
    public class ByteArrayDataSource implements DataSource {
        private byte[] data;
        private String contentType;
        public ByteArrayDataSource(byte[] data, String type) {
            this.data = data;
            this.contentType = type;
        }
        public String getContentType() {
            return contentType == null ? "application/octet-stream" : contentType;
        }
        public InputStream getInputStream() {
            return new ByteArrayInputStream(data);
        }
        public String getName() {
            return "ByteArrayDataSource";
        }
        public OutputStream getOutputStream() throws IOException {
            throw new IOException("Not Supported");
        }
    }
    interface SendCallback {
        void onSendResult(boolean success);
    }
    /**
     * synchronized only covers building the message; the network send runs later on the AsyncTask
     * and is not serialised. A recipients string with a comma after its first character is parsed
     * as a comma-separated list, otherwise it is treated as one address.
     */
    public synchronized void sendMail(String subject, String body, String sender, String recipients, SendCallback callback) {
        try {
            MimeMessage message = new MimeMessage(session);

            // getBytes() with no argument encodes the body in the platform default charset.
            DataHandler handler = new DataHandler(new ByteArrayDataSource(body.getBytes(), "text/plain"));

            // The same sender string fills both the Sender and From headers; an unparsable address
            // throws here and ends in the catch below.
            message.setSender(new InternetAddress(sender));
            message.setSubject(subject);
            message.setDataHandler(handler);

            message.setFrom(new InternetAddress(sender));

            // Add the text body
            MimeBodyPart bodyPart = new MimeBodyPart();
            bodyPart.setText(body);
            // A new multipart for each call keeps earlier bodies out of this message.
            multipart = new MimeMultipart();
            multipart.addBodyPart(bodyPart);

            // Set the content of the message
            message.setContent(multipart);

            // Add recipients
            if (recipients.indexOf(',') > 0)
                message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
            else
                message.setRecipient(Message.RecipientType.TO, new InternetAddress(recipients));

            // Send email asynchronously
            new AsyncTask<MimeMessage, Void, Boolean> () {
                @Override
                protected Boolean doInBackground(javax.mail.internet.MimeMessage... message) {
                    try {
                        // Connects, authenticates and sends using the session properties; this
                        // runs off the main thread because Android disallows network access on the
                        // UI thread.
                        Transport.send(message[0]);
                        return true;
                    } catch (Exception e) {
                        // Any failure (connection, TLS, login, rejection) collapses to false; the
                        // exception itself is dropped.
                        return false;
                    }
                }

                @Override
                protected void onPostExecute(Boolean success) {
                    // onPostExecute runs on the UI thread, so the callback may update views; with
                    // a null callback the send is fire-and-forget.
                    if (callback != null) {
                        callback.onSendResult(success);
                    }
                }
            }.execute(message);

        } catch (Exception e) {
            // Reached for errors while building the message, such as a bad address or a null body;
            // the callback then fires synchronously on the caller's thread and nothing is sent.
            if (callback != null) {
                callback.onSendResult(false);
            }
        }
    }
    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // Returns the credentials captured in the constructor on every authentication request.
        return new PasswordAuthentication(username, password);
    }
}
