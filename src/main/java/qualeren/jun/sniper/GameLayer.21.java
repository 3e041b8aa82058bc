/*
 * Game layer whose state is held in fields: a sound pool with sound IDs, an aim layer, a sprite
 * manager, a background image and an audio manager.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer {
	/**
	 * The three int fields below store IDs of sounds in this pool, as SoundPool returns them from
	 * load and takes them back in play.
	 */
	SoundPool sound_pool;
	int sound_jombihit;
	int sound_jombiscream;
	int sound_jombidead;
	
	CGPoint vecMove = new CGPoint();
	AimLayer aimLayer;
	SpriteManager spm;
	CJunImage_2Pieces m_BG;
	GameLayer layerThis;
	AudioManager  m_audioManager;
	
}
