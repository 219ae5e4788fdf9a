package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the clips of a sound bank: a short count, then each clip as an int length and its bytes.
 * Kind 1 banks hold MIDI clips. A clip that cannot be played (no audio device) leaves the game
 * running silently.
 */
public class SoundPlayer {
    public static boolean playing;
    private static byte[][] tracks;
    private static String type;
    private static Player player;
    private static int track;

    public static void load(String path, byte kind) {
        type = kind == 1 ? "audio/midi" : "audio/x-wav";
        try {
            DataInputStream in = new DataInputStream(SoundPlayer.class.getResourceAsStream(path));
            tracks = new byte[in.readShort()][];
            for (int i = 0; i < tracks.length; i++) {
                tracks[i] = new byte[in.readInt()];
                in.readFully(tracks[i]);
            }
            in.close();
        } catch (Exception ex) {
            System.out.println("sound " + path + ": " + ex);
        }
    }

    /**
     * loops -1 repeats the clip until it is stopped.
     */
    public static void play(int clip, int loops) {
        stop(track);
        try {
            player = Manager.createPlayer(new ByteArrayInputStream(tracks[clip]), type);
            player.setLoopCount(loops);
            player.start();
            track = clip;
            playing = true;
        } catch (Exception ex) {
            System.out.println("sound " + clip + ": " + ex);
        }
    }

    public static void stop(int clip) {
        if (player != null && clip == track) {
            player.close();
            player = null;
        }
        playing = false;
    }

    public static int current() {
        return track;
    }
}
