/*
 * Runs the plugin end to end on the stub server: run feeds a scripted console to Bukkit.main,
 * captures what players are sent and returns one player's lines joined by "|", for each test to
 * compare with the expected replies; ana is made an operator first, bob is not.
 */
package com.sytaro.clearchatplus;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Bukkit;
import org.junit.Test;

public class ClearchatplusTest {

    String run(String player, String lines) throws Exception {
        Path config = Path.of("plugins/ClearChatPlus/config.yml");
        Files.deleteIfExists(config);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        // The first stream edits the saved config once the console is first read, which is after
        // onEnable, so only a reload from disk shows "edited.".
        System.setIn(new SequenceInputStream(new InputStream() {
            public int read() throws java.io.IOException {
                Files.writeString(config, Files.readString(config).replace("reloaded.", "edited."));
                return -1;
            }
        }, new ByteArrayInputStream(("op ana\n" + lines).getBytes())));
        Bukkit.main(null);
        System.setOut(out);
        // Drops each "[CC] " tag with the two characters before it, keeps lines for player (every
        // player when it is empty) and cuts the six-character "[bob] " prefix.
        return String.join("|", printed.toString().replaceAll(".7\\[CC] ", "").lines()
                .filter(line -> line.startsWith("[" + player)).map(line -> line.substring(6)).toList());
    }

    @Test
    public void clearChat() throws Exception {
        // Each clear shows as 111 one-space lines before the notice.
        String cleared = " |".repeat(111) + "Chat cleared by ana.";
        assertEquals("No permission.|" + cleared + "|" + cleared, run("bob", "bob: /cc\nana: /clearchat\nana: /cc\n"));
    }

    @Test
    public void muteChat() throws Exception {
        assertEquals("No permission.|Chat muted by ana.|Chat is muted.|<ana> yo|Chat unmuted by ana.|<bob> ok",
                run("bob", "bob: /mc\nana: /mutechat\nbob: hi\nana: yo\nana: /mc\nbob: ok\n"));
    }

    @Test
    public void clearPlayerChat() throws Exception {
        assertEquals("No permission.|Usage: /cpc <player>|Player offline.|" + " |".repeat(111)
                + "ana cleared a chat.|ana cleared a chat.|Chat cleared by ana.",
                run("", "bob: /cpc ana\nana: /cpc\nana: /clearplayerchat cy\nana: /cpc bob\n"));
    }

    @Test
    public void reloadConfig() throws Exception {
        assertEquals("No permission.|Config edited.|Config edited.", run("", "bob: /ccr\nana: /ccr\nana: /clearchatreload\n"));
    }
}
