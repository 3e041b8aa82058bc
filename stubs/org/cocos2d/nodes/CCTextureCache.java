package org.cocos2d.nodes;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

/**
 * Stand-in for cocos2d-android's CCTextureCache: textures by asset path. A texture's size is read
 * from the PNG's IHDR header in the director's activity's assets; the image is not decoded.
 */
public class CCTextureCache {
	private static final CCTextureCache shared = new CCTextureCache();

	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return shared;
	}

	/** Loads (or finds) the texture of the asset at path; a missing or non-PNG file throws. */
	public CCTexture2D addImage(String path) {
		CCTexture2D tex = textures.get(path);
		if (tex != null)
			return tex;
		try {
			InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path);
			try {
				DataInputStream data = new DataInputStream(in);
				byte[] head = new byte[16];
				data.readFully(head);
				// 8-byte signature, then the IHDR chunk: length, "IHDR", width, height
				if ((head[0] & 0xff) != 0x89 || head[1] != 'P' || head[2] != 'N' || head[3] != 'G'
						|| head[12] != 'I' || head[13] != 'H' || head[14] != 'D' || head[15] != 'R')
					throw new IllegalArgumentException("not a PNG image: " + path);
				int w = data.readInt();
				int h = data.readInt();
				tex = new CCTexture2D(path, w, h);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("cannot load texture " + path, e);
		}
		textures.put(path, tex);
		return tex;
	}

	public void removeTexture(String path) {
		textures.remove(path);
	}

	public void removeAllTextures() {
		textures.clear();
	}
}
