/*
 * Builds HttpTimedTaskJob, ShellTimedTaskJob, PythonTimedTaskJob and HSFTimedTaskJob as Spring
 * beans and calls each on item 1 of 2, as Elastic-Job's executor would. Each call gets a JSON job
 * parameter holding a shared payload, the service's keys and BUSINESS_ID. Before all tests it
 * starts HttpServiceServer on a free port and an in-JVM SSH server whose exec commands run as
 * local shell processes, so scripts written to a temporary directory execute on this machine.
 * Results are read either from files the scripts write or from captured standard output.
 * assertReceived applies the same checks to every target.
 */
package com.quanovio.task.timing.lite.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;
import com.dangdang.ddframe.job.executor.ShardingContexts;
import com.quanovio.stubs.HttpServiceServer;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * The timed task jobs made by Spring as the lite makes them and called as Elastic-Job calls them, with the job parameter
 * that the console's ZKJobServiceImpl builds, against the HTTP stand-in, an SSH server (Apache MINA) and the HSF stand-in.
 */
@SpringBootTest(classes = {HttpTimedTaskJob.class, ShellTimedTaskJob.class, PythonTimedTaskJob.class, HSFTimedTaskJob.class},
        webEnvironment = SpringBootTest.WebEnvironment.NONE)
@ExtendWith(OutputCaptureExtension.class)
class TimedTaskJobsTest {

    private static final String SUFFIX = UUID.randomUUID().toString().substring(0, 8);
    // Job name; the task id below joins it with further fields using @-@.
    private static final String JOB = "81_task" + SUFFIX;
    private static final String TASK_ID = JOB + "@-@0,1@-@READY@-@127.0.0.1@-@1";
    private static final long BUSINESS_ID = 7;
    private static final String PASSWORD = "pw" + SUFFIX;
    // Counts every password attempt, including refused ones, because the authenticator increments
    // it before comparing the password.
    private static final AtomicInteger LOGINS = new AtomicInteger();

    // Static, so one directory is shared by all tests of the class and exists before @BeforeAll
    // runs.
    @TempDir
    static Path dir;
    private static HttpServer http;
    private static SshServer sshd;

    @Autowired
    private HttpTimedTaskJob httpJob;
    @Autowired
    private ShellTimedTaskJob shellJob;
    @Autowired
    private PythonTimedTaskJob pythonJob;
    @Autowired
    private HSFTimedTaskJob hsfJob;

    @BeforeAll
    static void startServers() throws Exception {
        // Port 0 binds a free port, which url() later reads back from the server's address.
        http = HttpServiceServer.start(0);
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        // Port 0 binds a free port; the tests read it back with sshd.getPort().
        sshd.setPort(0);
        SimpleGeneratorHostKeyProvider hostKey = new SimpleGeneratorHostKeyProvider();
        hostKey.setAlgorithm(KeyUtils.RSA_ALGORITHM);
        hostKey.setKeySize(2048);
        // made now: made at the first login it may outlast the jobs' 3 s socket timeout
        hostKey.loadKeys(null);
        sshd.setKeyPairProvider(hostKey);
        // ganymed-ssh2, the jobs' client, speaks only SHA-1 key exchange
        sshd.setKeyExchangeFactories(NamedFactory.setUpTransformedFactories(false, List.of(BuiltinDHFactories.dhg14), ServerBuilder.DH2KEX));
        // incrementAndGet() > 0 is always true after an increment, so the count rises on every
        // attempt and the password comparison alone decides; any user name is accepted.
        sshd.setPasswordAuthenticator((user, password, session) -> LOGINS.incrementAndGet() > 0 && PASSWORD.equals(password));
        // Each exec request's command line is handed to a LocalCommand and run on this machine.
        sshd.setCommandFactory((channel, command) -> new LocalCommand(command));
        sshd.start();
    }

    @AfterAll
    static void stopServers() throws Exception {
        http.stop(0);
        sshd.stop();
    }

    @Test
    void httpJobPostsBodyOrGetsQueryWithShardingValues(CapturedOutput output) {
        // HTTP_METHOD 2 sends a POST; the body the server printed is then parsed from the captured
        // output.
        execute(httpJob, jobParameter("HTTP", "HTTP_SERVER_ADDRESS", url("/post" + SUFFIX), "HTTP_METHOD", 2));
        assertReceived(JSONObject.parseObject(find(output, "HTTP POST /post" + SUFFIX + " query=null body=(.*)")));

        execute(httpJob, jobParameter("HTTP", "HTTP_SERVER_ADDRESS", url("/get" + SUFFIX + "?fixed=1"), "HTTP_METHOD", 1));
        JSONObject query = new JSONObject();
        // HTTP_METHOD 1 sends the values in the query string. Each &-separated pair is split at
        // its first = and URL-decoded, so "v 1&中" comes back intact, and the URL's own fixed=1 is
        // kept.
        for (String pair : find(output, "HTTP GET /get" + SUFFIX + " query=(.*) body=").split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        assertEquals("1", query.getString("fixed"));
        assertReceived(query);
    }

    @Test
    void httpJobFailsOnErrorStatusAfterItsAttempts(CapturedOutput output) {
        // A path ending in /status/500, which the server is expected to answer with status 500.
        String path = "/r" + SUFFIX + "/status/500";
        RuntimeException e = assertThrows(RuntimeException.class, () -> execute(httpJob,
                jobParameter("HTTP", "HTTP_SERVER_ADDRESS", url(path), "HTTP_METHOD", 2, "IS_RETRY", 1, "RETRY_COUNT", 3)));
        assertTrue(e.getMessage().contains("500 Internal Server Error"), e.getMessage());
        // as ShellTimedTaskJob: RETRY_COUNT counts the attempts
        assertEquals(3, output.getOut().split("HTTP POST " + path, -1).length - 1);

        assertThrows(RuntimeException.class, () -> execute(httpJob,
                jobParameter("HTTP", "HTTP_SERVER_ADDRESS", url(path), "HTTP_METHOD", 2, "IS_RETRY", 0, "RETRY_COUNT", 3)));
        // With IS_RETRY 0 only one attempt is made, so the count rises from 3 to 4. Splitting with
        // limit -1 keeps trailing empty pieces, so the number of pieces minus 1 equals the number
        // of occurrences.
        assertEquals(4, output.getOut().split("HTTP POST " + path, -1).length - 1);
    }

    @Test
    void shellJobRunsScriptWithParameters() throws Exception {
        // The script writes its first argument, the JSON payload, to <script>.out; $0 is the
        // script path.
        Path script = Files.writeString(dir.resolve("job.sh"), "printf '%s' \"$1\" > \"$0.out\"\n");
        // SHELL_PORT is the SSH server's bound port, and SHELL_PASSWORD is the one the
        // authenticator accepts.
        execute(shellJob, jobParameter("SHELL", "SHELL_HOST", "127.0.0.1", "SHELL_PORT", sshd.getPort(), "SHELL_USER_NAME", "u",
                "SHELL_PASSWORD", PASSWORD, "SHELL_ADDRESS", script.toString(), "SHELL_ENCODING", "UTF-8", "TIMEOUT", 1));
        assertReceived(JSONObject.parseObject(Files.readString(Path.of(script + ".out"))));
    }

    @Test
    void shellJobWaitsForTheScriptAndFailsOnItsExitStatusUnlessARetrySucceeds() throws Exception {
        // exits 3 at every other start
        Path script = Files.writeString(dir.resolve("odd.sh"),
                "echo \"$1\" >> \"$0.out\"\nif [ -f \"$0.ok\" ]; then rm \"$0.ok\"; exit 0; fi\ntouch \"$0.ok\"\nexit 3\n");
        Object[] shell = {"SHELL_HOST", "127.0.0.1", "SHELL_PORT", sshd.getPort(), "SHELL_USER_NAME", "u",
                "SHELL_PASSWORD", PASSWORD, "SHELL_ADDRESS", script.toString(), "TIMEOUT", 1, "IS_RETRY", 1, "RETRY_COUNT", 3};
        execute(shellJob, jobParameter("SHELL", shell));
        // The first start creates .ok and exits 3; the retry finds .ok, removes it and exits 0.
        // Two lines are appended and the job succeeds.
        assertEquals(2, Files.readAllLines(Path.of(script + ".out")).size());

        // Index 13 holds RETRY_COUNT's value. With 0, only one start is expected; it finds no .ok,
        // because the last run removed it, and exits 3.
        shell[13] = 0;
        RuntimeException e = assertThrows(RuntimeException.class, () -> execute(shellJob, jobParameter("SHELL", shell)));
        // The failure message must carry the script's exit status 3.
        assertTrue(e.getMessage().contains("退出码:3"), e.getMessage());
    }

    @Test
    void pythonJobRunsScriptWithItsInterpreterAndParameters() throws Exception {
        // sys.argv[0] is the script path and sys.argv[1] the payload, as $0 and $1 are in the
        // shell script.
        Path script = Files.writeString(dir.resolve("job.py"), "import sys\nopen(sys.argv[0] + '.out', 'w').write(sys.argv[1])\n");
        // PYTHON_VERSION names the interpreter command the job runs the script with.
        execute(pythonJob, jobParameter("PYTHON", "PYTHON_HOST", "127.0.0.1", "PYTHON_PORT", sshd.getPort(), "PYTHON_USER_NAME", "u",
                "PYTHON_PASSWORD", PASSWORD, "PYTHON_ADDRESS", script.toString(), "PYTHON_ENCODING", "UTF-8", "PYTHON_VERSION", "python3"));
        assertReceived(JSONObject.parseObject(Files.readString(Path.of(script + ".out"))));
    }

    @Test
    void sshJobsFailWhenLoginIsRefusedAfterTheirAttempts() {
        for (String type : new String[]{"SHELL", "PYTHON"}) {
            // LOGINS is read before each job, so the difference counts only that job's login
            // attempts; RETRY_COUNT 2 gives two refused logins.
            int before = LOGINS.get();
            RuntimeException e = assertThrows(RuntimeException.class, () -> execute("SHELL".equals(type) ? shellJob : pythonJob,
                    jobParameter(type, type + "_HOST", "127.0.0.1", type + "_PORT", sshd.getPort(), type + "_USER_NAME", "u",
                            type + "_PASSWORD", "wrong", type + "_ADDRESS", "/nowhere", type + "_VERSION", "python3",
                            "IS_RETRY", 1, "RETRY_COUNT", 2)));
            assertTrue(e.getMessage().contains("not authenticated"), e.getMessage());
            assertEquals(2, LOGINS.get() - before, type);
        }
    }

    @Test
    void hsfJobCallsGenericServiceWithParameters(CapturedOutput output) {
        // java.util.Map is the single parameter type of the generic call.
        execute(hsfJob, jobParameter("HSF", "HSF_SERVICE_NAME", "com.example.Report" + SUFFIX, "HSF_METHOD", "run", "HSF_VERSION", "1.0.0",
                "HSF_GROUP", "HSF", "HSF_TIME_OUT", 3000, "HSF_PARAM_TYPE", "java.util.Map"));
        // The brackets are escaped for the regex; group 1 is the text inside args=[...], parsed as
        // the map argument.
        assertReceived(JSONObject.parseObject(find(output, "HSF generic call: interface=com.example.Report" + SUFFIX
                + ", version=1.0.0, group=HSF, method=run, parameterTypes=\\[java.util.Map\\], args=\\[(.*)\\]")));
    }

    /** The job parameter as ZKJobServiceImpl builds it: the task's businessPara (a string) under TYPE_PARAM, the service's keys, BUSINESS_ID. */
    private static String jobParameter(String type, Object... keysAndValues) {
        JSONObject parameter = new JSONObject();
        // The payload is a JSON string, not an object. Its value holds a space, an & and a
        // non-ASCII character, so quoting and URL encoding are exercised on each path.
        parameter.put(type + "_PARAM", "{\"k\":\"v 1&中\"}");
        // Arguments alternate key and value, so an even count is required; each key must be a
        // String.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            parameter.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // Put last, so a BUSINESS_ID among keysAndValues would be replaced by 7.
        parameter.put("BUSINESS_ID", BUSINESS_ID);
        return parameter.toJSONString();
    }

    /** Item 1 of 2, as Elastic-Job's executor calls the job. */
    private static void execute(SimpleJob job, String jobParameter) {
        // Items 0 and 1 carry a and b; ShardingContext(..., 1) picks item 1, so every job sees b.
        job.execute(new ShardingContext(new ShardingContexts(TASK_ID, JOB, 2, jobParameter, Map.of(0, "a", 1, "b")), 1));
    }

    // Checks shared by every target: the payload value, item 1 of 2 with parameter b, job name,
    // task id, and BUSINESS_ID read as a long.
    private static void assertReceived(JSONObject received) {
        assertEquals("v 1&中", received.getString("k"));
        assertEquals(1, received.getIntValue("SHARDING_ITEM"));
        assertEquals("b", received.getString("SHARDING_PARAMETER"));
        assertEquals(JOB, received.getString("JOB_NAME"));
        assertEquals(TASK_ID, received.getString("JOB_TASK_ID"));
        assertEquals(2, received.getIntValue("SHARDING_TOTAL_COUNT"));
        assertEquals(BUSINESS_ID, received.getLongValue("BUSINESS_ID"));
    }

    private static String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    // Searches everything printed to stdout so far and returns group 1 of the first match. Output
    // accumulates, so the regex must name this call's path or service to pick the right line.
    private static String find(CapturedOutput output, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(output.getOut());
        assertTrue(matcher.find(), regex);
        return matcher.group(1);
    }

    /** The SSH host's command: runs the exec request's command line here and answers its exit status. */
    private static final class LocalCommand implements Command {

        private final String command;
        /**
         * Set through setExitCallback; the waiting thread started in start() reports the exit
         * status through it.
         */
        private ExitCallback exit;

        LocalCommand(String command) {
            this.command = command;
        }

        @Override
        public void start(ChannelSession channel, Environment env) throws java.io.IOException {
            // Runs the command line with /bin/sh -c. inheritIO sends the process's output to this
            // JVM's streams, so the SSH channel receives only the exit status.
            Process process = new ProcessBuilder("/bin/sh", "-c", command).inheritIO().start();
            // Waits on its own thread so start returns at once; the exit status goes to the
            // callback when the process ends.
            new Thread(() -> {
                try {
                    exit.onExit(process.waitFor());
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the callback is then not called.
                    Thread.currentThread().interrupt();
                }
            }).start();
        }

        @Override
        public void destroy(ChannelSession channel) {
        }

        @Override
        public void setExitCallback(ExitCallback callback) {
            exit = callback;
        }

        /**
         * The channel's streams are ignored because the process uses the JVM's own streams through
         * inheritIO.
         */
        @Override
        public void setInputStream(InputStream in) {
        }

        @Override
        public void setOutputStream(OutputStream out) {
        }

        @Override
        public void setErrorStream(OutputStream err) {
        }
    }
}
