// Stand-in for the B4A runtime's SoundPoolWrapper (written for this project from its callers).
package anywheresoftware.b4a.audio;

import android.media.AudioManager;
import android.media.SoundPool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class SoundPoolWrapper {
	private SoundPool pool;

	@SuppressWarnings("deprecation")
	public void Initialize(int maxStreams) {
		pool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
	}

	/** Loads the sound (an asset is copied to the cache folder first) and returns its id. */
	public int Load(String dir, String fileName) throws IOException {
		java.io.File file = new java.io.File(dir, fileName);
		if (File.getDirAssets().equals(dir)) {
			file = new java.io.File(File.getDirInternalCache(), fileName);
			try (InputStream in = File.openInput(dir, fileName); OutputStream out = new FileOutputStream(file)) {
				in.transferTo(out);
			}
		}
		return pool.load(file.toString(), 1);
	}

	public int Play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
		return pool.play(soundId, leftVolume, rightVolume, priority, loop, rate);
	}
}
