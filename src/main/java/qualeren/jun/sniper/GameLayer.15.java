/*
 * Declares a CJunLayer subclass whose fields hold the game scene's background, sprite manager, aim
 * layer, movement vector, a sound pool and several int sound fields.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer {
	
	int			nEasyOP = 0;
	/**
	 * Created with the object, so vecMove is non-null from construction onward.
	 */
	CGPoint 		vecMove = new CGPoint();
	CJunImage_2Pieces m_BG;
	AudioManager m_audioManager;
	GameLayer layerThis;
	SpriteManager spm;
	SoundPool sound_pool;
	int sound_jombidead;
	int sound_jombihit;
	int sound_jombiscream;
	int sound_scream_woman;
	int sound_scream_man;
	AimLayer aimLayer;
}
