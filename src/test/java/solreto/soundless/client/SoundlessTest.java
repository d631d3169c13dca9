/*
 * Starts the client with ./start as a separate process, types newline-separated lines into its
 * input, closes it and reads all of its output; stubs.mods names the mods the loader reports as
 * loaded. Every typed line prints one level, and levels() scales those levels so that the first
 * unmuffled play reads 1.
 */
package solreto.soundless.client;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

/** Types lines into the client as the README starts it. */
public class SoundlessTest {
    static String run(String input, String mods) throws IOException {
        Process process = new ProcessBuilder("./start", "-Dstubs.mods=" + mods).start();
        process.getOutputStream().write(input.getBytes());
        process.getOutputStream().close();
        return new String(process.getInputStream().readAllBytes());
    }

    /** The levels heard, as parts of the second: a sound started unmuffled. */
    static double[] levels(String output) {
        double[] levels = output.lines().filter(line -> line.startsWith("level ")).mapToDouble(line -> Double.parseDouble(line.substring(6))).toArray();
        return Arrays.stream(levels).map(level -> level / levels[1]).toArray();
    }

    @Test
    public void mufflingReachesPlayingNewAndVoiceSounds() throws IOException {
        String output = run("/muffle 0\nplay\n/muffle 50\n/muffle 0\n/muffle 50\nplay\nvoice\n", "");
        assertTrue(output, output.contains("Muffling set to 50%"));
        // At 50% a sound keeps 0.2 of its level, so a sound already playing, a newly started play
        // and the voice source each add 0.2, giving 0.4 and then 0.6.
        assertArrayEquals(new double[] {0, 1, 0.2, 1, 0.2, 0.4, 0.6}, levels(output), 0.02);
    }

    @Test
    public void mistakesAreRefusedAndChangeNothing() throws IOException {
        String output = run("/muffle 30\n/muffle 150\n/muffle chat maybe\n/muffle loud\n/muffle\n", "");
        // Splitting on the red escape gives one more piece than there are red lines, so 4 means
        // exactly three refusals: 150, maybe and loud.
        assertEquals(output, 4, output.split("\u001b\\[31m").length);
        assertTrue(output, output.contains("Muffling is 30%"));
    }

    @Test
    public void settingsAndChatObfuscationOutliveARestart() throws IOException {
        assertTrue(run("/muffle 37\n/muffle chat true\n", "").contains("Chat obfuscation enabled"));
        // The second process must read 37 back from the file, and a bare /muffle chat toggles the
        // saved true to false.
        String output = run("/muffle\n/muffle chat\n", "");
        assertTrue(output, output.contains("Muffling is 37%") && output.contains("Chat obfuscation disabled"));
    }

    @Test
    public void soundPhysicsFilterCarriesTheMuffling() throws IOException {
        String output = run("/muffle 0\nplay\n/muffle 50\nplay\n/muffle 0\nplay\n", "sound_physics_remastered");
        assertTrue(output, output.contains("SoundPhysics direct cutoff 0.010, gain 0.200"));
        // With Sound Physics loaded, the test expects a playing sound to keep its level when
        // muffling changes, so 50% takes effect only on the next play (1 to 1.2) and the third
        // play reaches 2.2.
        assertArrayEquals(new double[] {0, 1, 1, 1.2, 1.2, 2.2}, levels(output), 0.02);
    }
}
