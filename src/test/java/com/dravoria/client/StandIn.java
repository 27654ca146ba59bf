/*
 * Starts a server class from the standin package in a separate JVM, using this test's class path
 * and passing the resolved host address, the port and any extra arguments. The constructor blocks
 * until the port accepts a connection, while a daemon thread collects the process output. close()
 * stops the process and waits for it to exit, so the object belongs in try-with-resources.
 */
package com.dravoria.client;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Runs a stand-in server of stubs/server in a process of its own, on the address that stubs/hosts
 * gives the host it stands in for, and keeps the lines it prints.
 */
public class StandIn implements Closeable {
    /**
     * standin.dir is read when the class loads, so the property must be set before StandIn is
     * first touched.
     */
    public static final File BUILD = new File(System.getProperty("standin.dir"));
    public static final String KEY = new File(BUILD, "standin/standin.p12").getPath();

    private final Process process;
    /**
     * The list is synchronized because the reader thread adds lines while the test thread copies
     * them.
     */
    private final List<String> lines = Collections.synchronizedList(new ArrayList<>());

    public StandIn(String server, String host, int port, String... args) throws Exception {
        String address = InetAddress.getByName(host).getHostAddress();
        List<String> command = new ArrayList<>(Arrays.asList(
                System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "standin." + server, address, String.valueOf(port)));
        command.addAll(Arrays.asList(args));
        // Merging stderr into stdout lets one reader drain both streams, so the child cannot stall
        // on a full error pipe.
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = out.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                // the server stopped
            }
        });
        reader.setDaemon(true);
        reader.start();
        // Retries every 50 ms. After more than 200 retries (about ten seconds), or as soon as the
        // process has died, it gives up and reports the output gathered so far.
        for (int i = 0; ; i++) {
            try (Socket s = new Socket(address, port)) {
                break;
            } catch (IOException e) {
                if (i > 200 || !process.isAlive()) {
                    throw new IllegalStateException(server + " did not start: " + lines);
                }
                Thread.sleep(50);
            }
        }
    }

    public List<String> lines() {
        // The copy is made under the list's lock, as iterating a synchronized list requires, so
        // callers get a stable snapshot.
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }

    @Override
    public void close() {
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
