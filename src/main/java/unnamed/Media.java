/*
 * One MIDI player at a time: play first stops any previous one, sets active only once playback has
 * started, and ends stopped on any failure; stop closes and drops the player.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Music and sounds through MMAPI: /sound/<name>.mid, played only while GameConfig.soundEnabled.
 */
public final class Media {
    public boolean active;
    public String current;
    private Player player;

    public final void play(String name, boolean loop) {
        stop();
        // A one-shot sound leaves current at the last looping name, and the name is kept even
        // while sound is off.
        this.current = loop ? name : this.current;
        if (!GameConfig.soundEnabled) {
            return;
        }
        try {
            InputStream in = Media.class.getResourceAsStream("/sound/" + name + ".mid");
            if (in == null) {
                return;
            }
            this.player = Manager.createPlayer(in, "audio/midi");
            // -1 loops without end; 1 plays once.
            this.player.setLoopCount(loop ? -1 : 1);
            this.player.start();
            this.active = true;
        } catch (Exception e) {
            stop();
        }
    }

    public final void stop() {
        if (this.player != null) {
            try {
                this.player.close();
            } catch (Exception e) {
            }
            this.player = null;
        }
        this.active = false;
    }
}
