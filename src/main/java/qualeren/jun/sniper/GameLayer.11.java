/*
 * Declares a CJunLayer subclass whose fields hold a sprite manager, a two-piece background, a
 * movement vector, an aim layer and sound playback objects.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer
{
	GameLayer layerThis;
	SpriteManager spm;
	CJunImage_2Pieces m_BG;
	/**
	 * Initialized where it is declared, so it is non-null as soon as the layer is constructed.
	 */
	CGPoint vecMove = new CGPoint();
		
	AimLayer aimLayer;
	
	SoundPool sound_pool;
	AudioManager m_audioManager;
	int sound_jombihit;
	int sound_jombidead;
}
