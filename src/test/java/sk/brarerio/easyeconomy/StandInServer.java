/*
 * Starts org.bukkit.Server in a child JVM whose working folder is the test's folder, with output
 * and errors written to log.txt there. Tests write console lines to its standard input and read
 * the log. Use run to start, type and stop in one go, or construct, awaitStarted, type and stop to
 * act between the steps.
 */
package sk.brarerio.easyeconomy;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/** The stand-in server with the plugin, started in its own JVM in a folder as the README's start command does. */
final class StandInServer {

    private final Process process;
    private final Writer console;
    private final Path log;

    StandInServer(Path dir) throws IOException {
        log = dir.resolve("log.txt");
        // Uses the same java binary and classpath as the test JVM, so the child loads the stubs
        // and plugin classes.
        process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "org.bukkit.Server")
                .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        console = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
    }

    static String run(Path dir, String... lines) throws Exception {
        return new StandInServer(dir).type(lines).stop();
    }

    /** The data folder's config.yml: the plugin's own, with one text replaced. */
    static void config(Path dir, String text, String replacement) throws IOException {
        Path file = dir.resolve("plugins/EasyEconomy/config.yml");
        Files.createDirectories(file.getParent());
        // Reads src/main/resources relative to the test's working folder. replace changes every
        // occurrence, and when the text is absent the file is written unchanged.
        Files.writeString(file, Files.readString(Path.of("src/main/resources/config.yml")).replace(text, replacement));
    }

    static void told(String log, String who, String text) {
        assertTrue(log.lines().anyMatch(line -> line.startsWith("[" + who + "] ") && line.contains(text)),
                who + " was not told '" + text + "' in:\n" + log);
    }

    StandInServer type(String... lines) throws IOException {
        for (String line : lines) {
            console.write(line + "\n");
        }
        // Nothing reaches the child process until the writer is flushed.
        console.flush();
        return this;
    }

    StandInServer awaitStarted() throws Exception {
        // Polls up to 300 times, 100 ms apart, for about 30 s in all. It returns without failing
        // if Done! never shows.
        for (int i = 0; i < 300 && !read().contains("Done!"); i++) {
            Thread.sleep(100);
        }
        return this;
    }

    String stop() throws Exception {
        type("stop");
        if (!process.waitFor(100, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            fail("the server did not stop:\n" + read());
        }
        return read();
    }

    private String read() throws IOException {
        // ISO-8859-1 maps every byte to a character, so reading never fails on bytes that are not
        // valid UTF-8.
        return Files.readString(log, StandardCharsets.ISO_8859_1);
    }
}
