/*
 * Stand-in for the handset maker's MIDlet base class (sky.Hmidlet.KMidlet), which no registry serves.
 * It is a plain MIDlet: the game's own MIDlet extends it and GameStage takes it.
 */
package sky.Hmidlet;

import javax.microedition.midlet.MIDlet;

public abstract class KMidlet extends MIDlet {
}
